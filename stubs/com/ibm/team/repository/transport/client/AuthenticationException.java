// Stand-in for the team repository library's exception for a request the server refused to
// authorize (HTTP 401).
package com.ibm.team.repository.transport.client;

import com.ibm.team.repository.common.TeamRepositoryException;

public class AuthenticationException extends TeamRepositoryException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException(String message) {
        super(message);
    }
}
