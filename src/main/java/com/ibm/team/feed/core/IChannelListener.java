package com.ibm.team.feed.core;

/**
 * Told when a channel's status (loading, last error) changes or when the channel is edited.
 * Calls come from the feed manager's channel event dispatcher, not from the caller's thread.
 */
public interface IChannelListener {

	public void channelStatusChanged(ChannelEvent event);

	public void channelEdited(ChannelEvent event);
}
