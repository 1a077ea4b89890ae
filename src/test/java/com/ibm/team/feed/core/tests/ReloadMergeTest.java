/*
 * Checks how a reload merges a changed feed into a channel that already holds items, and how the
 * item limit and age limit prune items. Feed text comes from rss(). It is published with serve().
 * Between loads it is replaced by setting the PAGES entry's body. titles() turns an item array
 * into a sorted list of titles, so the assertions don't depend on item order. The last test checks
 * NewsItem equality by guid alone, which the merge's matching can rest on.
 */
package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.*;

import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.FeedFactory;
import com.ibm.team.feed.core.model.NewsItem;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** A reload merges the feed into the channel. */
public class ReloadMergeTest extends HostedTest {

	/** An RSS feed of items given as title, link, publish date (null: none). */
	static String rss(String... f) {
		// The arguments are read three at a time (title, link, date). If their count is not a
		// multiple of three, f[i + 1] or f[i + 2] goes out of range.
		StringBuilder s = new StringBuilder("<rss version=\"2.0\"><channel><title>M</title>");
		for (int i = 0; i < f.length; i += 3) {
			// A null date leaves out the pubDate element entirely rather than writing an empty
			// one.
			s.append("<item><title>" + f[i] + "</title><link>" + f[i + 1] + "</link>"
					+ (f[i + 2] == null ? "" : "<pubDate>" + f[i + 2] + "</pubDate>") + "</item>");
		}
		return s.append("</channel></rss>").toString();
	}

	static List<String> titles(NewsItem[] items) {
		return Arrays.stream(items).map(NewsItem::getTitle).sorted().collect(Collectors.toList());
	}

	@Test
	public void changedItemIsReplacedLeftItemStaysAndUserDeletedItemStaysAMarkerUntilItLeaves() {
		// None of the three items has a date, so only title and link tell them apart.
		String url = serve("/m.xml", rss("A", "l:a", null, "B", "l:b", null, "C", "l:c", null));
		Channel channel = subscribe(url);
		load(channel);
		// Taking index 0 relies on the first load keeping the feed's order, which the next
		// assertion confirms.
		NewsItem oldA = channel.getItems()[0];
		assertEquals("A", oldA.getTitle());
		NewsItem b = channel.getItems()[1];
		NewsItem c = channel.getItems()[2];
		// B is marked read before the reload. It is later expected to stay read through the old
		// reference, so the merge keeps B's object.
		FeedManager.getDefault().setRead(b, true);
		// The listener is added after the first load, so it records only the reload's event.
		SubscribeAndLoadTest.Recorder events = new SubscribeAndLoadTest.Recorder();
		FeedManager.getDefault().addNewsListener(channel, events);
		FeedManager.getDefault().deleteNewsItems(new NewsItem[] { c });

		// A keeps its link l:a but gets a new title, B leaves the feed, and C stays in the feed
		// although the user deleted it.
		PAGES.get("/m.xml").body = rss("A2", "l:a", null, "C", "l:c", null);
		load(channel);
		assertEquals(Arrays.asList("A2", "B"), titles(channel.getItems()));
		// C appears only in getAllItems: it is a hidden marker, not a visible item.
		assertEquals(Arrays.asList("A2", "B", "C"), titles(channel.getAllItems()));
		assertTrue(b.isIsRead());
		// The one unread item is A2, since B is read.
		assertEquals(1, channel.getUnreadCount());
		// The event may arrive after load returns, so the test polls until exactly one has been
		// recorded.
		assertTrue(waitFor(() -> events.received.size() == 1));
		assertEquals(Arrays.asList("A2"), titles(events.received.get(0).getAddedNews()));
		assertTrue(Arrays.asList(events.received.get(0).getRemovedNews()).contains(oldA));

		// Once C leaves the feed its marker goes, while B, which left earlier, stays.
		PAGES.get("/m.xml").body = rss("A2", "l:a", null);
		load(channel);
		assertEquals(Arrays.asList("A2", "B"), titles(channel.getAllItems()));
	}

	@Test
	public void itemLimitDeletesTheOldestAndAgeLimitTheOld() {
		String feed = rss("Y1", "l:1", "2001-01-01", "Y2", "l:2", "2002-01-01", "Y3", "l:3", "2003-01-01");
		Channel limited = subscribe(serve("/limit.xml", feed));
		// A limit of 2 on three dated items keeps the two newest, Y2 and Y3, and drops Y1 from
		// 2001.
		limited.setItemLimit(2);
		Channel aged = subscribe(serve("/age.xml", rss("Old", "l:o", "2001-01-01", "New", "l:n", null)));
		// 86400000 ms is one day: "Old" from 2001 is past it, while the undated "New" is kept.
		aged.setAgeLimit(86400000L);
		// This adds an undated "Now" item to the three dated ones, and both limits are set on this
		// channel.
		Channel both = subscribe(serve("/both.xml", feed.replace("</channel>", "<item><title>Now</title><link>l:n</link></item></channel>")));
		both.setItemLimit(2);
		both.setAgeLimit(86400000L);
		// The assertions follow a second load, when each channel already holds items from the
		// first.
		for (int i = 0; i < 2; i++) {
			load(limited);
			load(aged);
			load(both);
		}
		assertEquals(Arrays.asList("Y2", "Y3"), titles(limited.getItems()));
		// The unread count covers only the two kept items, not the deleted Y1.
		assertEquals(2, limited.getUnreadCount());
		assertEquals(Arrays.asList("New"), titles(aged.getItems()));
		// the age limit goes on past the items the item limit deleted
		assertEquals(Arrays.asList("Now"), titles(both.getItems()));
	}

	@Test
	public void itemsWithOneGuidAreOneInAHashSet() {
		// The two items share guid "g" but differ in link and publish date. A set size of 1 means
		// equals and hashCode use the guid alone.
		NewsItem first = FeedFactory.eINSTANCE.createNewsItem();
		first.setGuid("g");
		first.setLink("l:1");
		NewsItem second = FeedFactory.eINSTANCE.createNewsItem();
		second.setGuid("g");
		second.setLink("l:2");
		second.setPublishDate(new Date());
		assertEquals(1, new HashSet<NewsItem>(Arrays.asList(first, second)).size());
	}
}
