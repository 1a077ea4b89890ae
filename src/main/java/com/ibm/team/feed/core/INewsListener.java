package com.ibm.team.feed.core;

/**
 * Told about news of one channel, or of all channels. A listener that throws is removed.
 * Contributed through the extension point com.ibm.team.feed.core.newsListener.
 */
public interface INewsListener {

	public void newsReceived(NewsEvent event);

	public void newsRemoved(NewsEvent event);

	public void newsStateChanged(NewsEvent event);
}
