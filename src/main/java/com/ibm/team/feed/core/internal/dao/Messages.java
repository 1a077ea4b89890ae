/*
 * Localized texts that NLS fills at class load from the bundle
 * com.ibm.team.feed.core.internal.dao.messages, each field taking the key of its own name.
 */
package com.ibm.team.feed.core.internal.dao;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.team.feed.core.internal.dao.messages"; //$NON-NLS-1$

	public static String ConnectionManager_AUTHENTICATION_REQUIRED;
	public static String FeedCreator_UNKNOWN_REPOSITORY;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
