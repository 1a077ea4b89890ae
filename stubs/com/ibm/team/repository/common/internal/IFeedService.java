// Stand-in for the team repository's feed service interface: names the service in URLs.
package com.ibm.team.repository.common.internal;

public interface IFeedService {

    /** Path segment under which the feed service is addressed; equals IFeedConstants.SERVICE_NAME. */
    String SERVICE_NAME = "com.ibm.team.repository.common.internal.IFeedService"; //$NON-NLS-1$
}
