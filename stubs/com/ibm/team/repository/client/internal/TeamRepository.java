// Stand-in for the team repository client library's repository: keeps the login state the host
// sets (signing in is not rebuilt) and reads the feed service over real HTTP.
package com.ibm.team.repository.client.internal;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.client.util.IListener;
import com.ibm.team.repository.client.util.PropertyChangeEvent;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.Location;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.IFeedService;
import com.ibm.team.repository.common.transport.ConnectionException;
import com.ibm.team.repository.transport.client.AuthenticationException;
import com.ibm.team.repository.transport.client.ITeamRestServiceClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SafeRunner;

/**
 * Keeps a repository's URI, name, user and login state in volatile fields and tells generic
 * listeners of "uri", "name" and "state" changes, each wrapped in a PropertyChangeEvent. Unlike
 * the real client library, login never contacts the server. The only service offered is the feed
 * service, whose GET requests go out as plain HTTP through HttpURLConnection. A request that fails
 * to connect, or that gets a 401, puts the repository in error state until the next login.
 */
public class TeamRepository implements ITeamRepository {

    public static final String PROPERTY_SET = "com.ibm.team.repository.PropertySet"; //$NON-NLS-1$

    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;

    private final Map<String, List<IListener>> fListeners = new ConcurrentHashMap<String, List<IListener>>();
    private final ITeamRestServiceClient fRestClient = new RestClient();
    private volatile String fUri;
    private volatile String fName;
    private volatile String fUserId;
    private volatile String fEmailAddress;
    private volatile IContributor fContributor;
    private volatile int fState;
    private volatile int fErrorState;
    private volatile String fLastError;

    public TeamRepository(String uri) {
        fUri = uri;
        fName = uri;
    }

    public String getRepositoryURI() {
        return fUri;
    }

    public void setRepositoryURI(String uri) {
        String old = fUri;
        fUri = uri;
        fire("uri", old, uri); //$NON-NLS-1$
    }

    public void setName(String name) {
        String old = fName;
        fName = name;
        fire("name", old, name); //$NON-NLS-1$
    }

    public String publicUriRoot() {
        return null;
    }

    public Collection getAliasRepositoryURIs() {
        return Collections.emptyList();
    }

    public void setUser(String userId, String emailAddress) {
        fUserId = userId;
        fEmailAddress = emailAddress;
    }

    /**
     * Unlike the real client, which authenticates against the server, this only needs an earlier
     * setUser call and builds the contributor locally, so no password is ever checked.
     */
    public void login(IProgressMonitor monitor) throws TeamRepositoryException {
        Integer old;
        synchronized (this) {
            if (fUserId == null) {
                throw new TeamRepositoryException("No user given for " + fUri); //$NON-NLS-1$
            }
            old = Integer.valueOf(fState);
            fContributor = new Contributor(fUserId, fEmailAddress);
            fErrorState = 0;
            fLastError = null;
            fState = 1;
        }
        fire("state", old, Integer.valueOf(1)); //$NON-NLS-1$
    }

    public void logout() {
        Integer old;
        synchronized (this) {
            old = Integer.valueOf(fState);
            fState = 0;
            fContributor = null;
        }
        fire("state", old, Integer.valueOf(0)); //$NON-NLS-1$
    }

    public int getState() {
        return fState;
    }

    public boolean loggedIn() {
        return fState == 1;
    }

    public IContributor loggedInContributor() {
        return fContributor;
    }

    public int getErrorState() {
        return fErrorState;
    }

    public String getLastError() {
        return fLastError;
    }

    /**
     * Only the feed service is served here and any other class throws, whereas the real repository
     * offers many services.
     */
    public Object getServiceInterface(Class service) {
        if (service != IFeedService.class) {
            throw new IllegalArgumentException("No such service: " + service.getName()); //$NON-NLS-1$
        }
        return fRestClient;
    }

    /**
     * Runs the call on its own thread so that a cancel through the monitor returns at once (the
     * abandoned request ends with its timeouts).
     */
    public Object callCancelableService(final IClientLibraryContext.IServiceRunnable runnable, IProgressMonitor monitor) throws TeamRepositoryException {
        final IProgressMonitor outer = monitor == null ? new NullProgressMonitor() : monitor;
        final IProgressMonitor inner = new NullProgressMonitor() {
            public boolean isCanceled() {
                return outer.isCanceled();
            }
        };
        if (outer.isCanceled()) {
            throw new OperationCanceledException();
        }
        FutureTask<Object> task = new FutureTask<Object>(() -> runnable.run(inner));
        Thread thread = new Thread(task, "Service call to " + fUri); //$NON-NLS-1$
        thread.setDaemon(true);
        thread.start();
        while (true) {
            try {
                return task.get(100, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (outer.isCanceled()) {
                    task.cancel(true);
                    throw new OperationCanceledException();
                }
            } catch (InterruptedException e) {
                task.cancel(true);
                Thread.currentThread().interrupt();
                throw new OperationCanceledException();
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                if (cause instanceof TeamRepositoryException) {
                    throw (TeamRepositoryException) cause;
                }
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new TeamRepositoryException(cause.getMessage(), cause);
            }
        }
    }

    public void addGenericListener(String property, IListener listener) {
        fListeners.computeIfAbsent(property, p -> new CopyOnWriteArrayList<IListener>()).add(listener);
    }

    public void removeGenericListener(String property, IListener listener) {
        List<IListener> listeners = fListeners.get(property);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private void fire(String property, Object oldValue, Object newValue) {
        List<IListener> listeners = fListeners.get(property);
        if (listeners == null) {
            return;
        }
        final List<Object> events = new ArrayList<Object>(1);
        events.add(new PropertyChangeEvent(this, PROPERTY_SET, property, oldValue, newValue));
        for (final IListener listener : listeners) {
            SafeRunner.run(new ISafeRunnable() {
                public void run() {
                    listener.handleEvents(Collections.unmodifiableList(events));
                }

                public void handleException(Throwable exception) {
                }
            });
        }
    }

    /** Records a request that failed to authenticate or connect; the repository stays in error until the next login. */
    private TeamRepositoryException fail(String message, TeamRepositoryException cause) {
        fErrorState = 1;
        fLastError = message;
        return new TeamRepositoryException(message, cause);
    }

    private static class Contributor implements IContributor {
        private final UUID fItemId;
        private final String fUserId;
        private final String fEmailAddress;

        Contributor(String userId, String emailAddress) {
            // The item ID is derived from the user ID, so each login as the same user gives the
            // same ID; the real library takes a contributor's ID from the server.
            fItemId = UUID.nameBased("contributor:" + userId); //$NON-NLS-1$
            fUserId = userId;
            fEmailAddress = emailAddress;
        }

        public UUID getItemId() {
            return fItemId;
        }

        public String getUserId() {
            return fUserId;
        }

        public String getEmailAddress() {
            return fEmailAddress;
        }
    }

    private class RestClient implements ITeamRestServiceClient {
        public IRestClientConnection getConnection(Location location) {
            return new RestConnection(location);
        }
    }

    private class RestConnection implements ITeamRestServiceClient.IRestClientConnection {
        private final Location fLocation;
        private final List<String[]> fHeaders = new ArrayList<String[]>();

        RestConnection(Location location) {
            fLocation = location;
        }

        public void addRequestHeader(String name, String value) {
            fHeaders.add(new String[] { name, value });
        }

        /**
         * No credentials are added to the request, unlike the real REST client, which signs the
         * request in. A server that wants a login answers 401, and the repository then goes into
         * error state.
         */
        public Response doGet() throws TeamRepositoryException {
            String url = fLocation.toURI().toString();
            HttpURLConnection connection;
            int code;
            try {
                connection = (HttpURLConnection) fLocation.toURI().toURL().openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                for (String[] header : fHeaders) {
                    connection.addRequestProperty(header[0], header[1]);
                }
                code = connection.getResponseCode();
            } catch (IOException e) {
                String message = "Could not connect to " + url + ": " + e; //$NON-NLS-1$ //$NON-NLS-2$
                throw fail(message, new ConnectionException(message, e));
            }
            try {
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    String message = "Not authorized to read " + url + ": " + connection.getResponseMessage(); //$NON-NLS-1$ //$NON-NLS-2$
                    connection.disconnect();
                    throw fail(message, new AuthenticationException(message));
                }
                if (code >= 400) {
                    String message = "Server answered " + code + " " + connection.getResponseMessage() + " for " + url; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    connection.disconnect();
                    throw new TeamRepositoryException(message);
                }
                InputStream stream = code == Response.StatusCode.NOT_MODIFIED ? null : connection.getInputStream();
                return new HttpResponse(connection, code, stream);
            } catch (IOException e) {
                connection.disconnect();
                throw new TeamRepositoryException("Could not read " + url + ": " + e, e); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    private static class HttpResponse implements ITeamRestServiceClient.IRestClientConnection.Response {
        private final HttpURLConnection fConnection;
        private final int fCode;
        private final InputStream fStream;

        HttpResponse(HttpURLConnection connection, int code, InputStream stream) {
            fConnection = connection;
            fCode = code;
            fStream = stream != null ? stream : new ByteArrayInputStream(new byte[0]);
        }

        public String getResponseHeader(String name) {
            return fConnection.getHeaderField(name);
        }

        public int getStatusCode() {
            return fCode;
        }

        public InputStream getResponseStream() {
            return fStream;
        }
    }
}
