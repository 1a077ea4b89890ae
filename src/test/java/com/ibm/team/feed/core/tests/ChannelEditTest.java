/*
 * Drives the default FeedManager against a served two-item RSS feed and checks that deleting news,
 * editing, removing, adding a URL-less channel and wiping each take effect. Listeners are
 * registered after subscribe and load, so the first channel's own addition is never recorded. The
 * manager's events arrive asynchronously into shared lists, so each event check polls with
 * waitFor, while state checks are asserted at once.
 */
package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.*;

import com.ibm.team.feed.core.ChannelEvent;
import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.INewsListener;
import com.ibm.team.feed.core.INewsManagerListener;
import com.ibm.team.feed.core.NewsEvent;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.FeedFactory;
import com.ibm.team.feed.core.model.NewsItem;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** Deleting news, removing, editing and wiping channels; a channel without a URL is removed. */
public class ChannelEditTest extends HostedTest {

	/**
	 * Copy-on-write lists let listener callbacks append while the test thread reads them inside
	 * waitFor lambdas.
	 */
	final List<NewsEvent> removedNews = new CopyOnWriteArrayList<NewsEvent>();
	final List<Object> addedChannels = new CopyOnWriteArrayList<Object>();
	final List<Object> removedChannels = new CopyOnWriteArrayList<Object>();

	@Test
	public void deleteNewsRemoveEditAndWipe() {
		FeedManager manager = FeedManager.getDefault();
		String url = serve("/e.xml", "<rss version=\"2.0\"><channel><title>E</title><item><title>A</title><link>l:a</link>"
				+ "</item><item><title>B</title><link>l:b</link></item></channel></rss>");
		Channel channel = subscribe(url);
		load(channel);
		manager.addNewsListener(channel, new SubscribeAndLoadTest.Recorder() {
			public void newsRemoved(NewsEvent event) {
				removedNews.add(event);
			}
		});
		manager.addNewsManagerListener(new INewsManagerListener() {
			public void channelAdded(ChannelEvent event) {
				addedChannels.add(event.getChannel());
			}

			public void channelRemoved(ChannelEvent event) {
				removedChannels.add(event.getChannel());
			}
		});

		NewsItem a = channel.getItems()[0];
		manager.deleteNewsItems(new NewsItem[] { a });
		// Deleting item A out of two leaves an unread count of 1, provided both items were unread
		// after loading.
		assertEquals(1, channel.getUnreadCount());
		assertTrue(waitFor(() -> removedNews.size() == 1));
		assertEquals(Arrays.asList(a), Arrays.asList(removedNews.get(0).getRemovedNews()));

		Channel edited = FeedFactory.eINSTANCE.createChannel();
		edited.setUrl(url("/e2.xml"));
		manager.editChannel(channel, edited);
		// Editing moves the channel to /e2.xml: the old URL survives only as the edited channel's
		// previous URL, so a lookup by the old URL now returns null.
		assertEquals(url, edited.getPreviousURL());
		assertSame(edited, manager.getChannelWithPreviousUrl(url));
		assertNull(manager.getChannel(url));
		assertTrue(waitFor(() -> removedChannels.contains(channel) && addedChannels.contains(edited)));
		assertTrue(waitFor(() -> removedNews.size() == 2)); // all items, the deleted one too
		assertEquals(2, removedNews.get(1).getRemovedNews().length);

		manager.removeChannel(edited);
		assertNull(manager.getChannel(edited.getUrl()));
		assertTrue(waitFor(() -> removedChannels.contains(edited)));

		Channel urlLess = FeedFactory.eINSTANCE.createChannel();
		manager.addChannel(urlLess);
		assertNull(manager.getChannel(url)); // removes the channel without a URL
		assertTrue(waitFor(() -> removedChannels.contains(urlLess)));
		assertFalse(Arrays.asList(manager.getChannels()).contains(urlLess));

		// Two fresh subscriptions give wipe channels to clear, so the zero count shows every one
		// was dropped.
		subscribe(url("/e3.xml"));
		subscribe(url("/e4.xml"));
		manager.wipe();
		assertEquals(0, manager.getChannels().length);
	}
}
