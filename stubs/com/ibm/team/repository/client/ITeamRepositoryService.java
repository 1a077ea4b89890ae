// Stand-in for the team repository client library's repository service: the repositories this
// client knows, and listeners told when one is created or removed.
package com.ibm.team.repository.client;

public interface ITeamRepositoryService {

    ITeamRepository[] getTeamRepositories();

    /**
     * The known repository for the URI, a trailing slash ignored; null when there is none. The
     * flags are accepted and ignored.
     */
    ITeamRepository getTeamRepository(String uri, int flags);

    /** The known repository for the URI; a new, logged out one (and listeners told) when unknown. */
    ITeamRepository getTeamRepository(String uri);

    /** Forgets the repository and tells the listeners. */
    void removeTeamRepository(ITeamRepository repository);

    void addRepositoryServiceListener(IRepositoryServiceListener listener);

    void removeRepositoryServiceListener(IRepositoryServiceListener listener);

    interface IRepositoryServiceListener {

        void addedRepository(ITeamRepository repository);

        void removedRepository(ITeamRepository repository);
    }
}
