package com.ibm.team.feed.core.internal;

import com.ibm.team.feed.core.ClientFeedUtils;
import com.ibm.team.feed.core.FeedManager;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The bundle activator. Stopping the bundle shuts the feed manager down, which saves the model.
 */
public class FeedCorePlugin extends Plugin {

	public static final String PLUGIN_ID = "com.ibm.team.feed.core"; //$NON-NLS-1$

	private static FeedCorePlugin fgPlugin;

	public FeedCorePlugin() {
		fgPlugin = this;
	}

	public static FeedCorePlugin getDefault() {
		return fgPlugin;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		try {
			FeedManager.shutdown();
			ClientFeedUtils.getInstance().dispose();
		} finally {
			super.stop(context);
		}
	}

	public void log(Throwable exception) {
		log(exception == null ? null : exception.getMessage(), exception);
	}

	/**
	 * Writes an error to the bundle's log. The throwable may be null.
	 */
	public void log(String message, Throwable exception) {
		getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, message == null ? "" : message, exception)); //$NON-NLS-1$
	}
}
