/*
 * Wraps another Channel and forwards every Channel call to it, so reads and writes land on the
 * wrapped instance. The one difference is that the first isExplicitRefresh call on a wrapper
 * answers true, whatever the wrapped channel reports. LoadManager's download reads
 * isExplicitRefresh once per run, so the first load of a wrapper counts as explicit and later
 * loads follow the wrapped channel's own flag. Equality and hashing also defer to the wrapped
 * channel, and dispose asks the default FeedManager to remove the wrapper.
 */
package com.ibm.team.feed.core;

import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.NewsItem;

import java.util.Date;
import java.util.Map;

/**
 * This is a wrapper class for Channels that are desired to be used only once. Every call is delegated to the
 * wrapped channel, except that the first call to isExplicitRefresh returns true.
 */

public class TempChannel implements Channel {

	/**
	 * Identifier supplied by the creator; only getId returns it, and it is never passed to the
	 * wrapped channel.
	 */
	private final long fId;
	/**
	 * Target of every delegated call; it is fixed at construction, so a wrapper never switches
	 * channels.
	 */
	private final Channel fChannel;
	private boolean fFirstTime; // Used to determine whether a call to isExplicitRefresh should return true or false

	/**
	 * Starts with fFirstTime set, so the wrapper's first isExplicitRefresh call answers true. No
	 * null check is made on channel; every later forwarded call dereferences it.
	 */
	protected TempChannel(Channel channel, long id) {
		this.fChannel= channel;
		this.fId= id;
		this.fFirstTime= true;
	}

	/**
	 * Hands this wrapper to the default FeedManager's removeTempChannel; the wrapped channel
	 * itself receives no call here.
	 */
	public void dispose() {
		FeedManager.getDefault().removeTempChannel(this);
	}

	public long getId() {
		return this.fId;
	}

	public Channel getChannel() {
		return this.fChannel;
	}

	public boolean addNewsItem(NewsItem newsItem) {
		return this.fChannel.addNewsItem(newsItem);
	}

	public void clearCustomAttributes() {
		this.fChannel.clearCustomAttributes();
	}

	public void clearNewsItems() {
		this.fChannel.clearNewsItems();
	}

	public boolean contains(NewsItem newsItem) {
		return this.fChannel.contains(newsItem);
	}

	public long getAgeLimit() {
		return this.fChannel.getAgeLimit();
	}

	public NewsItem[] getAllItems() {
		return this.fChannel.getAllItems();
	}

	public String getCategory() {
		return this.fChannel.getCategory();
	}

	public int getColor() {
		return this.fChannel.getColor();
	}

	public String getCustomAttribute(String namespace, String name) {
		return this.fChannel.getCustomAttribute(namespace, name);
	}

	public Map getCustomFields() {
		return this.fChannel.getCustomFields();
	}

	public String getDescription() {
		return this.fChannel.getDescription();
	}

	public String getETag() {
		return this.fChannel.getETag();
	}

	public String getHomepage() {
		return this.fChannel.getHomepage();
	}

	public int getItemLimit() {
		return this.fChannel.getItemLimit();
	}

	public NewsItem[] getItems() {
		return this.fChannel.getItems();
	}

	public String getLastError() {
		return this.fChannel.getLastError();
	}

	public String getLastModified() {
		return this.fChannel.getLastModified();
	}

	public String getPreviousURL() {
		return this.fChannel.getPreviousURL();
	}

	public NewsItem[] getRelated(NewsItem newsItem) {
		return this.fChannel.getRelated(newsItem);
	}

	public String getTitle() {
		return this.fChannel.getTitle();
	}

	public int getUnreadCount() {
		return this.fChannel.getUnreadCount();
	}

	public int getUpdateInterval() {
		return this.fChannel.getUpdateInterval();
	}

	public String getUrl() {
		return this.fChannel.getUrl();
	}

	/**
	 * Answers true once and clears the flag before returning, so the second and later calls fall
	 * through to the wrapped channel. For example, if the wrapped channel reports false,
	 * successive calls give true, false, false. setExplicitRefresh goes to the wrapped channel and
	 * does not reset this flag.
	 */
	public boolean isExplicitRefresh() {
		if (this.fFirstTime) {
			this.fFirstTime= false;
			return true;
		}
		return this.fChannel.isExplicitRefresh();
	}

	public boolean isForceDownload() {
		return this.fChannel.isForceDownload();
	}

	public boolean isLoading() {
		return this.fChannel.isLoading();
	}

	public boolean removeNewsItem(NewsItem newsItem) {
		return this.fChannel.removeNewsItem(newsItem);
	}

	public void setAgeLimit(long age) {
		this.fChannel.setAgeLimit(age);
	}

	public void setCategory(String category) {
		this.fChannel.setCategory(category);
	}

	public void setColor(int color) {
		this.fChannel.setColor(color);
	}

	public void setDescription(String description) {
		this.fChannel.setDescription(description);
	}

	public void setETag(String tag) {
		this.fChannel.setETag(tag);
	}

	public void setExplicitRefresh(boolean isExplicit) {
		this.fChannel.setExplicitRefresh(isExplicit);
	}

	public void setForceDownload(boolean force) {
		this.fChannel.setForceDownload(force);
	}

	public void setHomepage(String homepage) {
		this.fChannel.setHomepage(homepage);
	}

	public void setIsLoading(boolean isLoading) {
		this.fChannel.setIsLoading(isLoading);
	}

	public void setItemLimit(int limit) {
		this.fChannel.setItemLimit(limit);
	}

	public void setLastError(String error) {
		this.fChannel.setLastError(error);
	}

	public void setLastModified(String lastModified) {
		this.fChannel.setLastModified(lastModified);
	}

	public void setPreviousURL(String prevUrl) {
		this.fChannel.setPreviousURL(prevUrl);
	}

	public void setTitle(String title) {
		this.fChannel.setTitle(title);
	}

	public void setUpdateInterval(int interval) {
		this.fChannel.setUpdateInterval(interval);
	}

	public void setUrl(String url) {
		this.fChannel.setUrl(url);
	}

	public Object getAdapter(Class adapter) {
		return this.fChannel.getAdapter(adapter);
	}

	/**
	 * Compares wrapped channels. Another wrapper matches when both wrap equal channels, and a
	 * plain Channel matches when it equals the wrapped one; anything else, including null, gives
	 * false.
	 */
	public boolean equals(Object object) {
		if (object instanceof TempChannel) {
			TempChannel tempChannel= (TempChannel) object;
			return this.fChannel.equals(tempChannel.getChannel());
		} else if (object instanceof Channel) {
			Channel channel= (Channel) object;
			return this.fChannel.equals(channel);
		}
		return false;
	}

	/**
	 * Uses the wrapped channel's hash, consistent with equals comparing wrapped channels.
	 */
	public int hashCode() {
		return this.fChannel.hashCode();
	}

	public void resetEffectiveUpdateInterval() {
		this.fChannel.resetEffectiveUpdateInterval();
	}

	public Date getLastUpdated() {
		return this.fChannel.getLastUpdated();
	}

	public void addUpdated(Date timeUpdated) {
		this.fChannel.addUpdated(timeUpdated);
	}

	public void addUsed(IFeedReadType feedReadType, Date timeUsed) {
		this.fChannel.addUsed(feedReadType, timeUsed);
	}

	public boolean wasUsedSinceLastUpdate(IFeedReadType feedReadType) {
		return this.fChannel.wasUsedSinceLastUpdate(feedReadType);
	}

	public int getUpdateInterval(TimeUnit unit) {
		return this.fChannel.getUpdateInterval(unit);
	}

	public void setUpdateInterval(int interval, TimeUnit unit) {
		this.fChannel.setUpdateInterval(interval, unit);
	}

	/**
	 * Converts to seconds before forwarding. TimeUnit.MINUTES multiplies by 60, so 5 minutes
	 * becomes 300; any other unit passes the value through unchanged and it is treated as seconds.
	 */
	public void setEffectiveUpdateInterval(int value, TimeUnit timeUnit) {
		this.fChannel.setEffectiveUpdateIntervalInSeconds(timeUnit == TimeUnit.MINUTES ? value * 60 : value);
	}

	/**
	 * This is the value LoadManager reads after each successful download to decide when the next
	 * load runs.
	 */
	public int getEffectiveUpdateIntervalInSeconds() {
		return this.fChannel.getEffectiveUpdateIntervalInSeconds();
	}

	public void setEffectiveUpdateIntervalInSeconds(int effectiveUpdateIntervalInSeconds) {
		this.fChannel.setEffectiveUpdateIntervalInSeconds(effectiveUpdateIntervalInSeconds);
	}

	public int getServerMinimumUpdateIntervalInSeconds() {
		return this.fChannel.getServerMinimumUpdateIntervalInSeconds();
	}

	public void setServerMinimumUpdateIntervalInSeconds(int serverMinimumUpdateInterval) {
		this.fChannel.setServerMinimumUpdateIntervalInSeconds(serverMinimumUpdateInterval);
	}

	public boolean getOverrideServerConfiguration() {
		return this.fChannel.getOverrideServerConfiguration();
	}

	public void setOverrideServerConfiguration(boolean overrideServerConfiguration) {
		this.fChannel.setOverrideServerConfiguration(overrideServerConfiguration);
	}

	public boolean isSetServerMinimumUpdateIntervalInSeconds() {
		return this.fChannel.isSetServerMinimumUpdateIntervalInSeconds();
	}
	
	public void unsetServerMinimumUpdateInterval() {
		this.fChannel.unsetServerMinimumUpdateInterval();
	}
}
