/*
 * Exercises the feed parser directly, without the host. parse runs FeedCreator's SAX reader over a
 * string with a FeedHandler and returns the handler's feed, so each test passes raw XML and
 * asserts on the internal Feed and NewsItem. The cases cover RSS 1.0 RDF, RSS 0.91 with HTML
 * entities, Atom link choice and XHTML content, feed attributes, foreign namespaces, and which
 * dates DateParser accepts or rejects.
 */
package com.ibm.team.feed.core.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.team.feed.core.internal.Feed;
import com.ibm.team.feed.core.internal.NewsItem;
import com.ibm.team.feed.core.internal.dao.DateParser;
import com.ibm.team.feed.core.internal.dao.FeedCreator;
import com.ibm.team.feed.core.internal.dao.FeedHandler;

import java.io.StringReader;
import java.time.Instant;
import java.util.Date;

import org.junit.Test;
import org.xml.sax.InputSource;

/** The rules the feed parser rests on: formats, dates, XHTML content, attributes, namespaces. */
public class FeedParsingTest {

	private static Feed parse(String xml) throws Exception {
		FeedHandler handler = new FeedHandler("http://feed"); //$NON-NLS-1$
		FeedCreator.getReader(handler).parse(new InputSource(new StringReader(xml)));
		// Read only after parse returns, once the handler has seen the whole document.
		return handler.getFeed();
	}

	/**
	 * Turns an ISO-8601 UTC instant such as "2009-01-01T00:00:00Z" into a Date for comparison.
	 */
	private static Date date(String iso) {
		return Date.from(Instant.parse(iso));
	}

	@Test
	public void rdfAndRss091WithHtmlEntities() throws Exception {
		Feed rdf = parse("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns=\"http://purl.org/rss/1.0/\"" //$NON-NLS-1$
				+ " xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel><title>RDF</title></channel>" //$NON-NLS-1$
				+ "<item><title>R1</title><link>http://h/r1</link><dc:date>2008-06-03T11:05:30+02:00</dc:date></item></rdf:RDF>"); //$NON-NLS-1$
		assertEquals("RDF", rdf.getTitle()); //$NON-NLS-1$
		assertEquals(1, rdf.getItems().length);
		// 11:05:30 at +02:00 is 09:05:30 UTC, so the offset must be applied.
		assertEquals(date("2008-06-03T09:05:30Z"), rdf.getItems()[0].getPublishDate()); //$NON-NLS-1$

		// The title uses HTML entities that plain XML does not define; the parser must resolve
		// them to U+2014, U+00A0 and U+20AC.
		Feed rss = parse("<?xml version=\"1.0\"?><!DOCTYPE rss PUBLIC \"-//Netscape Communications//DTD RSS 0.91//EN\"" //$NON-NLS-1$
				+ " \"http://my.netscape.com/publish/formats/rss-0.91.dtd\"><rss version=\"0.91\"><channel><title>A &mdash; B&nbsp;&euro;</title>" //$NON-NLS-1$
				+ "</channel></rss>"); //$NON-NLS-1$
		assertEquals("A \u2014 B\u00a0\u20ac", rss.getTitle()); //$NON-NLS-1$
	}

	@Test
	public void atomLinksCategoriesAndXhtmlContent() throws Exception {
		Feed atom = parse("<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Atom</title><link rel=\"self\" href=\"http://h/self\"/>" //$NON-NLS-1$
				+ "<link href=\"http://h/\"/><link rel=\"via\" href=\"http://h/via\"/><entry><title type=\"text\">E1</title><link rel=\"edit\" href=\"http://h/edit\"/>" //$NON-NLS-1$
				+ "<link rel=\"alternate\" href=\"http://h/e1\"/><id>urn:e1</id><category term=\"t\" label=\"Label\"/>" //$NON-NLS-1$
				+ "<content type=\"xhtml\"><div xmlns=\"http://www.w3.org/1999/xhtml\"><p>Hi <b>there</b></p><div>x</div></div></content>" //$NON-NLS-1$
				+ "<author><email>a@h</email></author></entry></feed>"); //$NON-NLS-1$
		// Of the three channel links, the one without rel is chosen over self and via.
		assertEquals("http://h/", atom.getLink()); //$NON-NLS-1$
		NewsItem item = atom.getItems()[0];
		assertEquals("E1", item.getTitle()); //$NON-NLS-1$
		// The entry's alternate link is chosen over its edit link.
		assertEquals("http://h/e1", item.getLink()); //$NON-NLS-1$
		assertEquals("urn:e1", item.getGuid()); //$NON-NLS-1$
		// The category label is kept, not the term.
		assertEquals("Label", item.getCategory()); //$NON-NLS-1$
		// The wrapping XHTML div is dropped and its inner markup, nested div included, becomes the
		// description text.
		assertEquals("<p>Hi <b>there</b></p><div>x</div>", item.getDescription()); //$NON-NLS-1$
		assertEquals("a@h", item.getCustomFieldValue("team.feed.authorEmail")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void feedAttributesAndUnknownNamespaces() throws Exception {
		Feed feed = parse("<rss version=\"2.0\" xmlns:m=\"http://com.ibm.magnolia.rss\" xmlns:o=\"urn:other\"><channel><title>T</title>" //$NON-NLS-1$
				+ "<attribute name=\"feed.throttle.rate.noUse\" value=\"4\"/><updated>2009-01-01T00:00:00Z</updated>" //$NON-NLS-1$
				+ "<item><title>I</title><m:severity>major</m:severity><o:x>y</o:x><author>me@h</author></item></channel></rss>"); //$NON-NLS-1$
		// The attribute element's name and value become a custom field of the feed.
		assertEquals("4", feed.getCustomField("feed.throttle.rate.noUse")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(date("2009-01-01T00:00:00Z"), feed.getLastUpdated()); //$NON-NLS-1$
		NewsItem item = feed.getItems()[0];
		// The m prefix's namespace is stored under the team Feed namespace key, so the parser
		// treats the two namespaces as one.
		assertEquals("major", item.getCustomFieldValue("http://www.ibm.com/team/Feed:severity")); //$NON-NLS-1$ //$NON-NLS-2$
		// An unknown namespace is keyed as namespace, colon, local name.
		assertEquals("y", item.getCustomFieldValue("urn:other:x")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("me@h", item.getCustomFieldValue("team.feed.authorEmail")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void datesOfRssAndAtom() {
		Date expected = date("2008-06-03T09:39:21Z"); //$NON-NLS-1$
		// Each RFC 822 form below must give 09:39:21 UTC.
		assertEquals(expected, DateParser.parseDate("Tue, 03 Jun 2008 09:39:21 GMT")); //$NON-NLS-1$
		// 11:39:21 at +0200 is 09:39:21 UTC, with no weekday given.
		assertEquals(expected, DateParser.parseDate("3 Jun 2008 11:39:21 +0200")); //$NON-NLS-1$
		// EDT is UTC-4, so 05:39:21 becomes 09:39:21, and the two-digit year 08 becomes 2008.
		assertEquals(expected, DateParser.parseDate("Tue, 03 Jun 08 05:39:21 EDT")); //$NON-NLS-1$
		// Missing seconds read as zero.
		assertEquals(date("2008-06-03T09:39:00Z"), DateParser.parseDate("Tue, 3 Jun 2008 09:39 UT")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(expected, DateParser.parseDate("2008-06-03T09:39:21Z")); //$NON-NLS-1$
		// The fraction .25 is 250 ms, and 10:39 at +01:00 is 09:39 UTC.
		assertEquals(date("2008-06-03T09:39:21.250Z"), DateParser.parseDate("2008-06-03T10:39:21.25+01:00")); //$NON-NLS-1$ //$NON-NLS-2$
		// A date alone means midnight UTC.
		assertEquals(date("2008-06-03T00:00:00Z"), DateParser.parseDate("2008-06-03")); //$NON-NLS-1$ //$NON-NLS-2$
		// Null, free text and day 32 of June each give null instead of throwing, so out-of-range
		// days are not rolled over.
		assertNull(DateParser.parseDate(null));
		assertNull(DateParser.parseDate("yesterday")); //$NON-NLS-1$
		assertNull(DateParser.parseDate("Tue, 32 Jun 2008 09:39:21 GMT")); //$NON-NLS-1$
	}
}
