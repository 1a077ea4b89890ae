package com.ibm.team.feed.core.internal;

import com.ibm.team.feed.core.internal.dao.DateParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parsed feed. Items keep insertion order, and an item equal to one already present is dropped.
 */
public class Feed implements IFeed {

	private String fDescription;
	private String fLink;
	private final List<NewsItem> fNewsItems;
	private String fTitle;
	private String fUrl;
	private Map<String,String> fCustomFields;
	/**
	 * Starts at the epoch so getLastUpdated never returns null; the first non-null later date
	 * replaces it.
	 */
	private Date lastUpdated = new Date(0);

	public Feed(String url) {
		this.fUrl = url;
		this.fNewsItems = new ArrayList<NewsItem>();
	}

	public void addItem(NewsItem newsItem) {
		// A rejected duplicate does not contribute its publish date. The check scans the whole
		// list on every add.
		if (!this.fNewsItems.contains(newsItem)) {
			this.fNewsItems.add(newsItem);
			// The publish date may be null; addUpdated ignores null.
			addUpdated(newsItem.getPublishDate());
		}
	}

	public String getDescription() {
		return this.fDescription;
	}

	public NewsItem[] getItems() {
		// Returns a fresh array, so changing it does not change the feed's list.
		return this.fNewsItems.toArray(new NewsItem[this.fNewsItems.size()]);
	}

	public String getLink() {
		return this.fLink;
	}

	public String getTitle() {
		return this.fTitle;
	}

	public String getUrl() {
		return this.fUrl;
	}
	
	public void setDescription(String description) {
		this.fDescription= description;
	}

	public void setLink(String link) {
		this.fLink= link;
	}

	public void setTitle(String title) {
		this.fTitle= title;
	}

	public void setUrl(String url) {
		this.fUrl= url;
	}
	/**
	 * Add a time to the list of update times, keeping the latest time overall
	 * 
	 * @param updated the update time, ignored if null
	 */
	public void addUpdated(Date updated) {
		if (updated == null) {
			return;
		}
		// Only a strictly later date replaces the current one. An equal date, or one before the
		// epoch, leaves it unchanged.
		if (updated.after(this.lastUpdated)) {
			this.lastUpdated= updated;
		}
	}
	
	/**
	 * @return the most recent update time
	 */
	public Date getLastUpdated() {
		return this.lastUpdated;
	}

	/**
	 * Set a field -- the set of fields is as follows:
	 * Field | Format
	 * link - straight string
	 * title - straight string
	 * description - straight string
	 * updated - atom date format
	 * everything else - hashmap
	 * @param key the field to set
	 * @param value the value 
	 */
	public void setField(String key, String value) {
		if ("link".equals(key)) { //$NON-NLS-1$
			fLink= value;
		} else if ("title".equals(key)) { //$NON-NLS-1$
			fTitle= value;
		} else if ("description".equals(key)) { //$NON-NLS-1$
			fDescription= value;
		} else if ("updated".equals(key)) { //$NON-NLS-1$
			// A null parse result is ignored by addUpdated.
			addUpdated(DateParser.parseDate(value));
		} else {
			// Created lazily, so getCustomFields stays null until the first unrecognised key. A
			// repeated key overwrites the earlier value.
			if (fCustomFields == null) {
				fCustomFields= new HashMap< String,String>();
			}
			fCustomFields.put(key, value);
		}
	}

	/**
	 * Returns the value of a custom field..
	 * returns null if no matching field name is found
	 * @param key the field name
	 * @return the field value, or null
	 */
	public String getCustomField(String key) {
		if (fCustomFields == null) {
			return null;
		}
		return fCustomFields.get(key);
	}

	/**
	 * Returns the map of custom fields
	 * @return the custom fields, or null if none were set
	 */
	public Map<String,String> getCustomFields() {
		return fCustomFields;
	}

	@Override
	public String toString() {
		StringBuffer strBuf= new StringBuffer();
		strBuf.append("\n[Feed]"); //$NON-NLS-1$
		strBuf.append("\nTitle: ").append(this.fTitle);//$NON-NLS-1$
		strBuf.append("\nLink: ").append(this.fLink);//$NON-NLS-1$
		strBuf.append("\nDescription: ").append(this.fDescription);//$NON-NLS-1$
		// Custom fields print in HashMap iteration order, not in the order they were set.
		if (fCustomFields != null && fCustomFields.size() > 0) {
			strBuf.append("\nCustom Fields:\n");//$NON-NLS-1$
			Set<String> s = fCustomFields.keySet();
			Iterator<String> i = s.iterator();
			while (i.hasNext()) {
				String fieldName= i.next();
				strBuf.append(fieldName).append(" => ").append(this.fCustomFields.get(fieldName)).append('\n');//$NON-NLS-1$
			}
		}
		final NewsItem[] items= getItems();
		for (int i= 0; i < items.length; i++) {
			strBuf.append(items[i]);
		}
		return strBuf.toString();

	}

}
