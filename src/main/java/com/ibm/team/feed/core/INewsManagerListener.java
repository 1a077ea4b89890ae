package com.ibm.team.feed.core;

/**
 * Told when a channel is added to or removed from the feed manager.
 */
public interface INewsManagerListener {

	public void channelAdded(ChannelEvent event);

	public void channelRemoved(ChannelEvent event);
}
