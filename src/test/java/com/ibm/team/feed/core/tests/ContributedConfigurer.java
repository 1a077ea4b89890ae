package com.ibm.team.feed.core.tests;

import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.IFeedManagerConfigurer;

import java.util.concurrent.atomic.AtomicInteger;

/** Contributed by the test bundle's plugin.xml; counts its calls. */
public class ContributedConfigurer implements IFeedManagerConfigurer {

	public static final AtomicInteger CALLS = new AtomicInteger();

	public void configure(FeedManager feedManager) {
		CALLS.incrementAndGet();
	}
}
