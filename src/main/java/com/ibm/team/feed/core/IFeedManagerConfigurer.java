package com.ibm.team.feed.core;

/**
 * Contributed through the extension point com.ibm.team.feed.core.feedManagerConfigurer; called
 * once by {@link FeedManager#loadFeedConfigurers()}.
 */
public interface IFeedManagerConfigurer {

	public void configure(FeedManager feedManager);
}
