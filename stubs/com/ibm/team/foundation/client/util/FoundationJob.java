// Stand-in for the foundation library's FoundationJob: a job whose work goes in runProtected.
package com.ibm.team.foundation.client.util;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public abstract class FoundationJob extends Job {

    private static final String PLUGIN_ID = "com.ibm.team.foundation.client"; //$NON-NLS-1$

    public FoundationJob(String name) {
        super(name);
    }

    /**
     * Runs runProtected; a cancellation gives the cancel status and any other exception an error
     * status instead of escaping the job.
     */
    protected IStatus run(IProgressMonitor monitor) {
        try {
            return runProtected(monitor);
        } catch (OperationCanceledException e) {
            return Status.CANCEL_STATUS;
        } catch (Exception e) {
            return new Status(IStatus.ERROR, PLUGIN_ID, getName() + ": " + e, e); //$NON-NLS-1$
        }
    }

    protected abstract IStatus runProtected(IProgressMonitor monitor);
}
