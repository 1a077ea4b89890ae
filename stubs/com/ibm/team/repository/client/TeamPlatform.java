// Stand-in for the team repository client library's entry point: gives the JVM-wide repository
// service.
package com.ibm.team.repository.client;

import com.ibm.team.repository.client.internal.TeamRepositoryService;

public class TeamPlatform {

    private static final ITeamRepositoryService SERVICE = new TeamRepositoryService();

    public static ITeamRepositoryService getTeamRepositoryService() {
        return SERVICE;
    }
}
