/*
 * Carries one channel's news change: the constructor fixes the channel, and setters fill in the
 * added, removed and changed items and whether the user caused it.
 */
package com.ibm.team.feed.core;

import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.NewsItem;

/**
 * Event about the news of one channel: the items added, removed or changed, and whether the user
 * caused it.
 */
public class NewsEvent {

	/**
	 * One shared empty array, so each item getter returns an empty array rather than null until
	 * its setter is called.
	 */
	private static final NewsItem[] NONE = new NewsItem[0];

	private final Channel fChannel;
	private NewsItem[] fAddedNews = NONE;
	private NewsItem[] fRemovedNews = NONE;
	private NewsItem[] fChangedNews = NONE;
	/**
	 * False unless setUserInitiated(true) is called.
	 */
	private boolean fUserInitiated;

	public NewsEvent(Channel channel) {
		fChannel = channel;
	}

	public Channel getChannel() {
		return fChannel;
	}

	public NewsItem[] getAddedNews() {
		return fAddedNews;
	}

	/**
	 * Keeps the given array itself, not a copy, so later changes to that array show in the event.
	 */
	public void setAddedNews(NewsItem[] addedNews) {
		fAddedNews = addedNews;
	}

	public NewsItem[] getRemovedNews() {
		return fRemovedNews;
	}

	public void setRemovedNews(NewsItem[] removedNews) {
		fRemovedNews = removedNews;
	}

	public NewsItem[] getChangedNews() {
		return fChangedNews;
	}

	public void setChangedNews(NewsItem[] changedNews) {
		fChangedNews = changedNews;
	}

	public boolean isUserInitiated() {
		return fUserInitiated;
	}

	public void setUserInitiated(boolean userInitiated) {
		fUserInitiated = userInitiated;
	}
}
