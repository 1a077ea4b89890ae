/*
 * Contract for a parsed feed: its item list, title, link, description, URL, most recent update
 * time, and custom fields looked up by key.
 */
package com.ibm.team.feed.core.internal;

import java.util.Date;
import java.util.Map;

public interface IFeed {

	public void addItem(NewsItem newsItem);

	public String getDescription();

	public NewsItem[] getItems();

	public String getLink();

	public String getTitle();

	public String getUrl();

	public Date getLastUpdated();
	
	/*
	 * Custom fields support
	 */
	public String getCustomField(String key);
	public Map<String,String> getCustomFields();
	
}
