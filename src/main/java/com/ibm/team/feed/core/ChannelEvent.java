package com.ibm.team.feed.core;

import com.ibm.team.feed.core.model.Channel;

/**
 * Event about one channel. The internal flag is true for events the feed manager raises itself
 * while loading or renaming the channel.
 */
public class ChannelEvent {

	private final Channel fChannel;
	private final boolean fInternal;

	public ChannelEvent(Channel channel) {
		this(channel, false);
	}

	public ChannelEvent(Channel channel, boolean internal) {
		fChannel = channel;
		fInternal = internal;
	}

	public Channel getChannel() {
		return fChannel;
	}

	public boolean isInternal() {
		return fInternal;
	}
}
