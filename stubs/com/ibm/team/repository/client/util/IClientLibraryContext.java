// Stand-in for the team repository client library's service call context.
package com.ibm.team.repository.client.util;

import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IClientLibraryContext {

    interface IServiceRunnable {

        Object run(IProgressMonitor monitor) throws TeamRepositoryException;
    }
}
