// Stand-in for the team repository client library's repository service implementation.
package com.ibm.team.repository.client.internal;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.ITeamRepositoryService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.SafeRunner;

/**
 * Holds the known repositories in memory only. An unknown URI gets a new, logged-out
 * TeamRepository, and listeners are told after the lock is released; the int flags are ignored.
 */
public class TeamRepositoryService implements ITeamRepositoryService {

    private final List<ITeamRepository> fRepositories = new CopyOnWriteArrayList<ITeamRepository>();
    private final List<IRepositoryServiceListener> fListeners = new CopyOnWriteArrayList<IRepositoryServiceListener>();

    public ITeamRepository[] getTeamRepositories() {
        return fRepositories.toArray(new ITeamRepository[0]);
    }

    public ITeamRepository getTeamRepository(String uri, int flags) {
        String wanted = stripSlash(uri);
        for (ITeamRepository repository : fRepositories) {
            if (stripSlash(repository.getRepositoryURI()).equals(wanted)) {
                return repository;
            }
        }
        return null;
    }

    public ITeamRepository getTeamRepository(String uri) {
        ITeamRepository repository;
        synchronized (fRepositories) {
            repository = getTeamRepository(uri, 0);
            if (repository != null) {
                return repository;
            }
            repository = new TeamRepository(uri);
            fRepositories.add(repository);
        }
        fireChange(repository, true);
        return repository;
    }

    public void removeTeamRepository(ITeamRepository repository) {
        if (fRepositories.remove(repository)) {
            fireChange(repository, false);
        }
    }

    public void addRepositoryServiceListener(IRepositoryServiceListener listener) {
        fListeners.add(listener);
    }

    public void removeRepositoryServiceListener(IRepositoryServiceListener listener) {
        fListeners.remove(listener);
    }

    private void fireChange(final ITeamRepository repository, final boolean added) {
        for (final IRepositoryServiceListener listener : fListeners) {
            SafeRunner.run(new ISafeRunnable() {
                public void run() {
                    if (added) {
                        listener.addedRepository(repository);
                    } else {
                        listener.removedRepository(repository);
                    }
                }

                public void handleException(Throwable exception) {
                }
            });
        }
    }

    private static String stripSlash(String uri) {
        if (uri == null) {
            return ""; //$NON-NLS-1$
        }
        return uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri; //$NON-NLS-1$
    }
}
