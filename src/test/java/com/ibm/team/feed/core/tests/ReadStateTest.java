/*
 * Subscribes two channels whose items share links and checks that read state belongs to the link.
 * Reading an item in one channel marks the item with the same link in the other, updates both
 * unread counts and the manager's count over both URLs, and fires a state-change event for each
 * channel. loaded serves and loads a feed using each link as title and link, item looks one up by
 * link, and assertUnread checks the three counts.
 */
package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.*;

import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.NewsEvent;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.NewsItem;
import com.ibm.team.foundation.rcp.core.IReadStateTracker;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** Read state follows the link across channels, with the unread counts. */
public class ReadStateTest extends HostedTest {

	static Channel loaded(String path, String... links) {
		StringBuilder feed = new StringBuilder("<rss version=\"2.0\"><channel><title>R</title>");
		for (String link : links) {
			feed.append("<item><title>" + link + "</title><link>" + link + "</link></item>");
		}
		Channel channel = subscribe(serve(path, feed.append("</channel></rss>").toString()));
		load(channel);
		return channel;
	}

	static NewsItem item(Channel channel, String link) {
		// Throws if no item has that link, which fails the test.
		return Arrays.stream(channel.getItems()).filter(i -> link.equals(i.getLink())).findFirst().get();
	}

	static void assertUnread(Channel a, int inA, Channel b, int inB, int inBoth) {
		assertEquals(inA, a.getUnreadCount());
		assertEquals(inB, b.getUnreadCount());
		List<String> urls = Arrays.asList(a.getUrl(), b.getUrl());
		// Counts each link once: channels with links 1–2 and 1–3 give 3, not 5.
		assertEquals(inBoth, FeedManager.getDefault().countUnreadNews(urls, true));
	}

	@Test
	public void readStateOfALinkChangesInEveryChannelAndTheCountsFollow() {
		FeedManager manager = FeedManager.getDefault();
		List<Channel> changed = new CopyOnWriteArrayList<Channel>();
		// Only state changes are recorded, to see which channels were notified.
		manager.addNewsListener(new SubscribeAndLoadTest.Recorder() {
			public void newsStateChanged(NewsEvent event) {
				changed.add(event.getChannel());
			}
		});
		Channel a = loaded("/a.xml", "l:1", "l:2");
		Channel b = loaded("/b.xml", "l:1", "l:2", "l:3");
		assertUnread(a, 2, b, 3, 3);

		manager.setRead(item(a, "l:1"), true);
		assertTrue(item(b, "l:1").isIsRead());
		// With l:1 read, a keeps l:2 unread and b keeps l:2 and l:3, so together 2.
		assertUnread(a, 1, b, 2, 2);
		assertTrue(waitFor(() -> changed.containsAll(Arrays.asList(a, b))));

		// The array form marks both of b's remaining items; a's l:2 follows, so all counts drop to
		// 0.
		manager.setRead(new NewsItem[] { item(b, "l:2"), item(b, "l:3") }, true);
		assertTrue(item(a, "l:2").isIsRead());
		assertUnread(a, 0, b, 0, 0);

		// Marking unread through the read-state tracker adapter also reaches the other channel, so
		// each count and the total are 1.
		item(b, "l:1").getAdapter(IReadStateTracker.class).markUnread();
		assertFalse(item(a, "l:1").isIsRead());
		assertUnread(a, 1, b, 1, 1);
	}
}
