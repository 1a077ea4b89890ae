/*
 * Holds one feed entry: title, link, description, category, guid, publish date, and a map for any
 * other named string field. Parsers fill it through setField, which sends each field name to its
 * slot, while the typed setters fill a single slot. Equality and hashing use only the custom
 * fields, link, publish date and title, so items differing only in description, category or guid
 * are equal.
 */
package com.ibm.team.feed.core.internal;

import com.ibm.team.feed.core.internal.dao.DateParser;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NewsItem {

	private String fCategory;
	private String fDescription;
	private String fLink;
	private String fGuid;
	private Date fPublishDate;
	private String fTitle;
	/**
	 * Receives every setField key that matches no named slot, and so takes part in equals and
	 * hashCode.
	 */
	private final HashMap<String, String> fCustomFields;

	public NewsItem() {
		fCustomFields = new HashMap<String, String>();
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same four members that equals compares, so equal items get equal hashes.
		result = prime * result + ((fCustomFields == null) ? 0 : fCustomFields.hashCode());
		result = prime * result + ((fLink == null) ? 0 : fLink.hashCode());
		result = prime * result + ((fPublishDate == null) ? 0 : fPublishDate.hashCode());
		result = prime * result + ((fTitle == null) ? 0 : fTitle.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NewsItem other = (NewsItem) obj;
		if (fCustomFields == null) {
			if (other.fCustomFields != null)
				return false;
		} else if (!fCustomFields.equals(other.fCustomFields))
			return false;
		if (fLink == null) {
			if (other.fLink != null)
				return false;
		} else if (!fLink.equals(other.fLink))
			return false;
		if (fPublishDate == null) {
			if (other.fPublishDate != null)
				return false;
		} else if (!fPublishDate.equals(other.fPublishDate))
			return false;
		if (fTitle == null) {
			if (other.fTitle != null)
				return false;
		} else if (!fTitle.equals(other.fTitle))
			return false;
		return true;
	}

	public String getCategory() {
		return fCategory;
	}

	public String getDescription() {
		return fDescription;
	}

	public String getLink() {
		return fLink;
	}

	public Date getPublishDate() {
		return fPublishDate;
	}
	
	public String getTitle() {
		return fTitle;
	}

	public void setCategory(String category) {
		this.fCategory = category;
	}

	public void setDescription(String description) {
		this.fDescription = description;
	}

	public void setLink(String link) {
		this.fLink = link;
	}

	public void setPublishDate(Date publishDate) {
		this.fPublishDate = publishDate;
	}
	
	public void setTitle(String title) {
		this.fTitle = title;
	}

	public Object getCustomFieldValue(String fieldname) {
		return fCustomFields.get(fieldname);
	}
	
	/**
	 * Returns the internal map itself, so a caller's changes alter this item's fields, equality
	 * and hash.
	 */
	public Map getCustomFields(){
		return fCustomFields;
	}

	public HashMap getAllCustomFields() {
		return fCustomFields;
	}

	/**
	 * Sends a parsed element name to its slot; any unknown key goes to the custom fields. A
	 * repeated key overwrites the earlier value, except for link.
	 */
	public void setField(String key, String value) {
		if("title".equals(key))
			fTitle = value;
		else if("link".equals(key)) {
			// only the first non-empty link is kept
			if(!isSet(fLink)) {
				fLink = value;
			}						
		}
		else if("description".equals(key))
			fDescription = value;
		else if("pubDate".equals(key))
			fPublishDate = DateParser.parseDate(value);
		else if("category".equals(key))
			fCategory = value;
		else if("guid".equals(key))
			fGuid = value;
		else
			fCustomFields.put(key, value);
	}
	
	private boolean isSet(String value) {
		if(value != null && value.length() > 0)
			return true;
		return false;
	}

	public String toString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("\n[NewsItem]");
		strBuf.append("\nLink: ").append(fLink);
		strBuf.append("\nTitle: ").append(fTitle);
		strBuf.append("\nDate: ").append(fPublishDate);
		strBuf.append("\nDescription: ").append(fDescription);
		strBuf.append("\nGuid: ").append(fGuid);
		
		// Keys come out in HashMap iteration order, which is unspecified, so the order of the
		// custom field lines may vary.
		if (fCustomFields.size() > 0) {
			strBuf.append("\nCustom Fields:\n");
			Set<String> keys = fCustomFields.keySet();
			Iterator<String> iterator = keys.iterator();

			while (iterator.hasNext()) {
				String key = iterator.next();
				strBuf.append(key).append(" => ").append(fCustomFields.get(key)).append('\n');
			}
		}

		return strBuf.toString();
	}
	
	public String getGuid() {
		return this.fGuid;
	}
	
	public void setGuid(String guid) {
		fGuid = guid;
	}

}
