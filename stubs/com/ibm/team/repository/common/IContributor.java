// Stand-in for the team repository library's contributor (a user of the repository).
package com.ibm.team.repository.common;

public interface IContributor {

    UUID getItemId();

    String getUserId();

    String getEmailAddress();
}
