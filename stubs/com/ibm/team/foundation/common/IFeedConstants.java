// Stand-in for the foundation library's feed constants.
package com.ibm.team.foundation.common;

public interface IFeedConstants {

    /** Name under which the repository's feed service is addressed in URLs. */
    String SERVICE_NAME = "com.ibm.team.repository.common.internal.IFeedService"; //$NON-NLS-1$
}
