/*
 * Builds a Feed from an RSS, RDF or Atom document as SAX events arrive. Each start tag extends a
 * slash-joined path, which is looked up in a fixed table to choose the field the element fills.
 * Text is collected only while a field is active, and at the end tag the trimmed text is stored on
 * the open NewsItem, or on the feed when none is open. An element mapped to the item marker opens
 * a new NewsItem that takes later fields until it closes. Atom content typed as XHTML keeps its
 * nested tags as text.
 */
package com.ibm.team.feed.core.internal.dao;

import com.ibm.team.feed.core.internal.Feed;
import com.ibm.team.feed.core.internal.NewsItem;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class FeedHandler extends DefaultHandler {
	public static final String NEWSITEM_MARKER = "com.ibm.feed.core.NewsItemMarker";
	public static final String FEED_ATTRIBUTE = "attribute";

	private static final Map<String, String> MAPPER = createMapper();
	
	private Feed fFeed;
	private NewsItem fCurrentItem;
	/**
	 * Slash-joined names of the open elements seen outside XHTML mode, e.g.
	 * "/rss/channel/item/title".
	 */
	private String fXPath;
	/**
	 * Name under which the current element's text is stored; null means text is ignored.
	 */
	private String fCurrentField;
	private final StringBuffer fBuffer;
	private final String fUrl;
	/**
	 * While set, start and end tags are echoed into the buffer and the path stays unchanged;
	 * fDivCounter tracks div nesting so the mode ends when the wrapping div closes.
	 */
	private boolean fInAtomContentXHTMLMode;
	private int fDivCounter;
	private static final String DIV = "div";

	public FeedHandler(String url) {
		fXPath = "";		
		fBuffer = new StringBuffer();
		fUrl = url;
		fInAtomContentXHTMLMode = false;
		fDivCounter = 0;
	}

	public Feed getFeed() {
		return fFeed;
	}

	public void startDocument() {
		fFeed = new Feed(fUrl);
		clear();
	}

	public void endDocument() {
		clear();
	}

	private void clear() {
		fXPath = "";
		fBuffer.setLength(0);
		fCurrentField = null;
		fCurrentItem = null;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		
		if (fInAtomContentXHTMLMode) {
			// inside XHTML content, nested markup is collected as text (except the wrapping div)
			if (DIV.equals(qName)) {
				fDivCounter++;
			}
			
			// Restores the field for the content path, which is not extended while in this mode.
			if (fCurrentField == null) {
				fCurrentField = MAPPER.get(fXPath);
			}
			
			// The wrapping div (count 1) is left out; other tags are echoed by name only, without
			// attributes.
			if (fDivCounter > 1 || !DIV.equals(qName)) {
				fBuffer.append('<').append(qName).append('>');
			}
		} else {
			// Clearing here keeps only text after the latest start tag; a parent's text before a
			// child is lost.
			fBuffer.setLength(0);
			fXPath = new StringBuffer(fXPath).append('/').append(qName).toString();
			fCurrentField = MAPPER.get(fXPath);
			
			// A prefixed name missing from the table still gets a field named after its namespace
			// URI; the listed dc: paths skip this.
			if (fCurrentField == null && qName.indexOf(':') >= 0) {
				handleUnknownNamespace(uri, localName);
			}
			
			// The item is added to the feed at once, so its fields are filled in place.
			if (NEWSITEM_MARKER.equals(fCurrentField)) {
				fCurrentItem = new NewsItem();
				fFeed.addItem(fCurrentItem);
			}
			
			if (FEED_ATTRIBUTE.equals(fCurrentField)) {
				fFeed.setField(attributes.getValue("name"), attributes.getValue("value"));
			}
			
			// Any path containing both /feed and /link, at feed or entry level, is read from the
			// element's attributes.
			if (fXPath.indexOf("/feed") >= 0 && fXPath.indexOf("/link") >= 0) {
				handleAtomLinkElement(attributes);
			} else if (fXPath.indexOf("/feed/entry/category") >= 0) {
				handleAtomCategoryElement(attributes);
			} else if (fXPath.startsWith("/feed")&& (fXPath.contains("/content") || fXPath.contains("/summary") 
					|| fXPath.contains("/subtitle") || fXPath.contains("/title"))) {
				
				// fCurrentField stays set here, so the element's text or echoed markup is
				// collected.
				handleAtomContentElement(attributes);			
			}
		}
	}
	
	/**
	 * Builds "uri:localName", e.g. uri "urn:x" with local name "tag" gives "urn:x:tag"; three
	 * listed URIs are first replaced by one common URI, so they give the same key. On an item such
	 * a key matches no slot and ends in the custom fields.
	 */
	private void handleUnknownNamespace(String uri, String localName) {
		if ("http:///magnolia/model.ecore".equals(uri) || 
				"http://com.ibm.magnolia.rss".equals(uri) ||
				"com.ibm.team.workitem".equals(uri)) {
			uri = "http://www.ibm.com/team/Feed";
		}
		fCurrentField = new StringBuffer(uri).append(':').append(localName).toString();
	}
	
	/**
	 * Only type "xhtml" or "application/xhtml+xml" turns the mode on.
	 */
	private void handleAtomContentElement(Attributes attributes) {
		String type = attributes.getValue("type");
		if ("xhtml".equals(type) || "application/xhtml+xml".equals(type)) {
			fInAtomContentXHTMLMode = true;
		}
	}
	
	/**
	 * Prefers label over term, and stores nothing outside an item. The field is cleared so
	 * endElement does not overwrite the value with the element's text.
	 */
	private void handleAtomCategoryElement(Attributes attributes) {
		String label = attributes.getValue("label");
		String term = attributes.getValue("term");
		
		if (label != null && fCurrentItem != null) {
			fCurrentItem.setField(fCurrentField, label);
		} else if (term != null && fCurrentItem != null) { 
			fCurrentItem.setField(fCurrentField, term);
		}
		
		fCurrentField = null;
	}
	
	private void handleAtomLinkElement(Attributes attributes) {
		final String relValue = attributes.getValue("rel");
		final String hrefValue = attributes.getValue("href");
		
		// For any other rel, nothing is stored. The field is cleared in both cases, so endElement
		// does not store the element's empty text over the link.
		if (("alternate".equals(relValue) || relValue == null) && hrefValue != null) {
			// Inside an entry, NewsItem keeps only the first non-empty link, so the first
			// alternate link wins.
			if (fCurrentItem == null) {
				fFeed.setField(fCurrentField, hrefValue);
			} else {
				fCurrentItem.setField(fCurrentField, hrefValue);
			}
		}
		fCurrentField = null;
	}

	/**
	 * For <content type="xhtml"><div><p>Hi</p></div></content>, closing p appends "</p>" and
	 * returns. Closing div drops the count to 0, ends the mode and stores "<p>Hi</p>" as
	 * description. Closing content finds no field and only pops the path.
	 */
	public void endElement(String uri, String localName, String qName) {

		if (DIV.equals(qName)) {
			fDivCounter--;
		}
		
		if (fInAtomContentXHTMLMode && fDivCounter == 0) {
			fInAtomContentXHTMLMode = false;
		}
		
		if (fInAtomContentXHTMLMode && fDivCounter > 0) {
			fBuffer.append("</").append(qName).append('>');
			return;
		}
			
		// The text is trimmed, so an element holding only whitespace stores an empty string.
		if (fCurrentField != null) {
			if (fCurrentItem != null) {
				fCurrentItem.setField(fCurrentField, fBuffer.toString().trim());
			} else {
				fFeed.setField(fCurrentField, fBuffer.toString().trim());
			}
		}

		// Checked before the pop, while the path still names the item element, so later fields go
		// back to the feed.
		if (NEWSITEM_MARKER.equals(MAPPER.get(fXPath))) {
			fCurrentItem = null;
		}

		// Pops only a name that was pushed; the wrapping div of XHTML content never was.
		if (fXPath.endsWith(new StringBuilder().append('/').append(qName).toString())) {
			fXPath = fXPath.substring(0, fXPath.length() - qName.length() - 1);
		}
		
		fCurrentField = null;
	}

	public void characters(char[] ch, int start, int length) {
		// SAX may split one text node over several calls, so the chunks are appended.
		if (fCurrentField != null) {
			fBuffer.append(ch, start, length);
		}
	}
	
	/**
	 * Merge order does not matter: RSS, RDF and Atom keys start with distinct roots, so no entry
	 * overrides another.
	 */
	private static Map<String, String> createMapper(){
		Map<String, String> mapper = new HashMap<String, String>();
		mapper.putAll(createRSSMapper());
		mapper.putAll(createRDFMapper());
		mapper.putAll(createAtomMapper());
		return mapper;
	}


	private static Map<String, String> createRSSMapper() {
		Map<String, String> mapper = new HashMap<String, String>();
		String channel = "/rss/channel";

		mapper.put(new StringBuilder(channel).append("/link").toString(), "link");
		mapper.put(new StringBuilder(channel).append("/title").toString(), "title");
		mapper.put(new StringBuilder(channel).append("/dc:title").toString(), "title");
		mapper.put(new StringBuilder(channel).append("/description").toString(), "description");
		mapper.put(new StringBuilder(channel).append("/dc:description").toString(), "description");
		mapper.put(new StringBuilder(channel).append("/attribute").toString(), "attribute");
		mapper.put(new StringBuilder(channel).append("/dc:attribute").toString(), "attribute");
		mapper.put(new StringBuilder(channel).append("/updated").toString(), "updated");
		mapper.put(new StringBuilder(channel).append("/dc:updated").toString(), "updated");

		mapper.put(new StringBuilder(channel).append("/item").toString(), NEWSITEM_MARKER);
		mapper.put(new StringBuilder(channel).append("/item/title").toString(), "title");
		mapper.put(new StringBuilder(channel).append("/item/dc:title").toString(), "title");
		mapper.put(new StringBuilder(channel).append("/item/link").toString(), "link");
		mapper.put(new StringBuilder(channel).append("/item/description").toString(), "description");
		mapper.put(new StringBuilder(channel).append("/item/dc:description").toString(), "description");
		mapper.put(new StringBuilder(channel).append("/item/pubDate").toString(), "pubDate");
		mapper.put(new StringBuilder(channel).append("/item/dc:date").toString(), "pubDate");
		mapper.put(new StringBuilder(channel).append("/item/category").toString(), "category");
		mapper.put(new StringBuilder(channel).append("/item/guid").toString(), "guid");
		// This key matches no NewsItem slot, so an item's author ends in its custom fields.
		mapper.put(new StringBuilder(channel).append("/item/author").toString(), "team.feed.authorEmail");
		return mapper;
	}

	private static Map<String, String> createRDFMapper() {
		Map<String, String> mapper = new HashMap<String, String>();

		String root = "/rdf:RDF";
		// The root maps to an empty, non-null field name, so the prefixed rdf:RDF root is not
		// passed to handleUnknownNamespace.
		mapper.put(root, "");
		mapper.put(new StringBuilder(root).append("/channel/link").toString(), "link");
		mapper.put(new StringBuilder(root).append("/channel/title").toString(), "title");
		mapper.put(new StringBuilder(root).append("/channel/dc:title").toString(), "title");
		mapper.put(new StringBuilder(root).append("/channel/description").toString(), "description");
		mapper.put(new StringBuilder(root).append("/channel/dc:description").toString(), "description");
		mapper.put(new StringBuilder(root).append("/channel/attribute").toString(), "attribute");
		mapper.put(new StringBuilder(root).append("/channel/dc:attribute").toString(), "attribute");
		mapper.put(new StringBuilder(root).append("/channel/updated").toString(), "updated");
		mapper.put(new StringBuilder(root).append("/channel/dc:updated").toString(), "updated");

		mapper.put(new StringBuilder(root).append("/item").toString(), NEWSITEM_MARKER);
		mapper.put(new StringBuilder(root).append("/item/title").toString(), "title");
		mapper.put(new StringBuilder(root).append("/item/dc:title").toString(), "title");
		mapper.put(new StringBuilder(root).append("/item/link").toString(), "link");
		mapper.put(new StringBuilder(root).append("/item/description").toString(), "description");
		mapper.put(new StringBuilder(root).append("/item/dc:description").toString(), "description");
		mapper.put(new StringBuilder(root).append("/item/dc:date").toString(), "pubDate");
		return mapper;
	}
	
	private static Map<String, String> createAtomMapper() {
		Map<String, String> mapper = new HashMap<String, String>();
		
		String root = "/feed";
		//Atom document level elements
		//link, title, tagline, updated, attribute
		
		//link
		mapper.put(new StringBuilder(root).append("/link").toString(), "link");
		//title
		mapper.put(new StringBuilder(root).append("/title").toString(), "title");
		//tagline
		mapper.put(new StringBuilder(root).append("/tagline").toString(), "description");
		mapper.put(new StringBuilder(root).append("/subtitle").toString(), "description");
		//attribute
		mapper.put(new StringBuilder(root).append("/attribute").toString(), "attribute");
		//updated
		mapper.put(new StringBuilder(root).append("/updated").toString(), "updated");
		
		//News Item level elements
		mapper.put(new StringBuilder(root).append("/entry").toString(), NEWSITEM_MARKER);
		//title
		mapper.put(new StringBuilder(root).append("/entry/title").toString(), "title");
		//link
		mapper.put(new StringBuilder(root).append("/entry/link").toString(), "link");
		//guid
		mapper.put(new StringBuilder(root).append("/entry/id").toString(), "guid");
		//description
		mapper.put(new StringBuilder(root).append("/entry/content").toString(), "description");
		mapper.put(new StringBuilder(root).append("/entry/summary").toString(), "description");
		//pubDate
		mapper.put(new StringBuilder(root).append("/entry/issued").toString(), "pubDate");
		// Issued, published and updated all set pubDate, and NewsItem overwrites it, so the last
		// one in an entry wins.
		mapper.put(new StringBuilder(root).append("/entry/published").toString(), "pubDate");
		mapper.put(new StringBuilder(root).append("/entry/updated").toString(), "pubDate");
		//category
		mapper.put(new StringBuilder(root).append("/entry/category").toString(), "category");
		//atom:author
		mapper.put(new StringBuilder(root).append("/entry/author/email").toString(), "team.feed.authorEmail");
		
		return mapper;
	}
}
