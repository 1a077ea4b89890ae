/*
 * Holds localized strings that NLS fills at class load from the properties bundle
 * com.ibm.team.feed.core.internal.messages, one text per public static String field.
 */
package com.ibm.team.feed.core.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.team.feed.core.internal.messages"; //$NON-NLS-1$

	/**
	 * Each field name must match a key in that bundle exactly, because NLS looks up each text by
	 * the field's name.
	 */
	public static String LoadManager_AUTH_REQUIRED;
	public static String LoadManager_DETAIL;
	public static String LoadManager_INVALID_LINK;
	public static String LoadManager_LOADING;
	public static String LoadManager_LOADING_NEWS_FROM;
	public static String LoadManager_MESSAGE_AUTHENTICATION_ERROR_REPOSITORY;
	public static String LoadManager_MESSAGE_CONNECTION_FAILED;
	public static String LoadManager_NO_TITLE;
	public static String LoadManager_UNABLE_CONNECT;
	public static String LoadManager_UNABLE_INTERPRET;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private Messages() {
	}
}
