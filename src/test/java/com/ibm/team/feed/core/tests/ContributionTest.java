/*
 * Checks that the news listener and configurer contributed by the test bundle are used. Loading a
 * feed must reach the listener, and loadFeedConfigurers must run the configurer exactly once, even
 * when called twice.
 */
package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.*;

import com.ibm.team.feed.core.FeedManager;

import org.junit.Test;

/** The test bundle's contributed news listener and feed manager configurer are used. */
public class ContributionTest extends HostedTest {

	@Test
	public void contributedListenerGetsNewsAndConfigurerRunsOnce() throws Exception {
		load(subscribe(serve("/contributed.xml", "<rss version=\"2.0\"><channel><title>C</title>" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<item><title>Contributed</title><link>http://h/c</link></item></channel></rss>"))); //$NON-NLS-1$
		assertTrue(waitFor(() -> ContributedNewsListener.RECEIVED.contains("Contributed"))); //$NON-NLS-1$

		// The configurer has not run before the explicit call.
		assertEquals(0, ContributedConfigurer.CALLS.get());
		FeedManager.getDefault().loadFeedConfigurers();
		assertTrue(waitFor(() -> ContributedConfigurer.CALLS.get() == 1));
		FeedManager.getDefault().loadFeedConfigurers();
		// Leaves a second for a possible asynchronous second run to show up before the count is
		// checked again.
		Thread.sleep(1000);
		assertEquals(1, ContributedConfigurer.CALLS.get());
	}
}
