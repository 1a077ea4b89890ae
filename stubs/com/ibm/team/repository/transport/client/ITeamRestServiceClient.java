// Stand-in for the team repository library's REST service client.
package com.ibm.team.repository.transport.client;

import com.ibm.team.repository.common.Location;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.InputStream;

public interface ITeamRestServiceClient {

    IRestClientConnection getConnection(Location location);

    interface IRestClientConnection {

        void addRequestHeader(String name, String value);

        /**
         * Sends the GET. A 401 or an unreachable server fails with an AuthenticationException or
         * ConnectionException cause; other error codes fail too; 304 is a response.
         */
        Response doGet() throws TeamRepositoryException;

        interface Response {

            String getResponseHeader(String name);

            int getStatusCode();

            /** The body; empty for 304. */
            InputStream getResponseStream();

            interface StatusCode {

                int NOT_MODIFIED = 304;
            }
        }
    }
}
