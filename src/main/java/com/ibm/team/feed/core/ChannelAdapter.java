/*
 * Empty IChannelListener callbacks for status changes and edits; a subclass overrides only those
 * it needs.
 */
package com.ibm.team.feed.core;

public class ChannelAdapter implements IChannelListener {

	public void channelStatusChanged(ChannelEvent event) {
	}
	
	public void channelEdited(ChannelEvent event) {
	}
}
