/*
 * Holds localized texts in static fields; at class load the static block has NLS fill each public
 * static String field from the properties bundle named below.
 */
package com.ibm.team.feed.core;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.team.feed.core.messages"; //$NON-NLS-1$

	/**
	 * Each field name must equal a key in that bundle, since NLS finds each text by the field's
	 * name.
	 */
	public static String FeedManager_DEFERRED_STORING;
	public static String FeedManager_ERROR_LOADING_CONTRIBUTIONS;
	public static String FeedManager_HAS_NEW_NEWS;
	public static String FeedManager_LOAD_FEED_CONFIGURERS;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
