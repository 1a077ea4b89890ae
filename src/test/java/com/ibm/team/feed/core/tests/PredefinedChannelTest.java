/*
 * Checks that registerPredefinedChannel accepts only the channel instance the manager holds, not
 * another channel with the same URL. Unregistering must report whether the key was registered, and
 * removing the channel must drop its registration.
 */
package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.*;

import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.FeedFactory;

import org.junit.Test;

/** Predefined channels are registered by constant for the manager's own instance only. */
public class PredefinedChannelTest extends HostedTest {

	@Test
	public void onlyTheHeldInstanceRegistersAndRemovingTheChannelDropsIt() {
		FeedManager manager = FeedManager.getDefault();
		String url = url("/predefined.xml"); //$NON-NLS-1$
		Channel held = subscribe(url);
		// Created but never added, so the manager does not hold it even though the URL matches.
		Channel sameUrl = FeedFactory.eINSTANCE.createChannel();
		sameUrl.setUrl(url);

		assertFalse(manager.registerPredefinedChannel(sameUrl, "P")); //$NON-NLS-1$
		assertNull(manager.getPredefinedChannel("P")); //$NON-NLS-1$
		assertTrue(manager.registerPredefinedChannel(held, "P")); //$NON-NLS-1$
		assertSame(held, manager.getPredefinedChannel("P")); //$NON-NLS-1$
		assertTrue(manager.unregisterPredefinedChannel("P")); //$NON-NLS-1$
		// The key is already gone, so a second unregister reports false.
		assertFalse(manager.unregisterPredefinedChannel("P")); //$NON-NLS-1$
		assertNull(manager.getPredefinedChannel("P")); //$NON-NLS-1$

		assertTrue(manager.registerPredefinedChannel(held, "P")); //$NON-NLS-1$
		// Removing the channel must drop its registration without an explicit unregister.
		manager.removeChannel(held);
		assertNull(manager.getPredefinedChannel("P")); //$NON-NLS-1$
	}
}
