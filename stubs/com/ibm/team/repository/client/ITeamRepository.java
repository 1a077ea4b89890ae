// Stand-in for the team repository client library's repository handle.
package com.ibm.team.repository.client;

import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Properties told to generic listeners: "state" (0 logged out, 1 logged in), "uri" and "name".
 * Error state 0 is none, 1 means the last request failed to authenticate or connect.
 */
public interface ITeamRepository extends IEventSource {

    String getRepositoryURI();

    /** Changes the URI and fires a "uri" property change. */
    void setRepositoryURI(String uri);

    /** Changes the name and fires a "name" property change. */
    void setName(String name);

    String publicUriRoot();

    Collection getAliasRepositoryURIs();

    /** The user the next login signs in as. */
    void setUser(String userId, String emailAddress);

    void login(IProgressMonitor monitor) throws TeamRepositoryException;

    void logout();

    int getState();

    boolean loggedIn();

    IContributor loggedInContributor();

    int getErrorState();

    String getLastError();

    Object getServiceInterface(Class service);

    Object callCancelableService(IClientLibraryContext.IServiceRunnable runnable, IProgressMonitor monitor) throws TeamRepositoryException;
}
