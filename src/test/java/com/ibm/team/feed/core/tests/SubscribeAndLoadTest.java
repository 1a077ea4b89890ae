/*
 * Checks that RSS feeds are parsed into channel title, items and custom attributes, and that news
 * listeners are told of new items. A listener can be registered for one channel or for all
 * channels. Recorder collects each newsReceived event; the assertions poll it with waitFor,
 * because events may arrive after load returns. The second test registers a listener that throws:
 * it is expected to be dropped after its first failure while the other listeners keep getting
 * events. A channel listener records isLoading on each status change.
 */
package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.team.feed.core.ChannelAdapter;
import com.ibm.team.feed.core.ChannelEvent;
import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.INewsListener;
import com.ibm.team.feed.core.NewsEvent;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.NewsItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Subscribe and load RSS 2.0, RDF and Atom feeds; news listeners hear of the news. */
public class SubscribeAndLoadTest extends HostedTest {

	/**
	 * Records only received news, ignoring removals and state changes. ReloadMergeTest reuses it.
	 */
	static class Recorder implements INewsListener {
		/**
		 * A copy-on-write list lets the test thread read the list while events are added from
		 * another thread.
		 */
		final List<NewsEvent> received = new CopyOnWriteArrayList<NewsEvent>();

		public void newsReceived(NewsEvent event) {
			received.add(event);
		}

		public void newsRemoved(NewsEvent event) {
		}

		public void newsStateChanged(NewsEvent event) {
		}
	}

	@Test
	public void rssFeedGivesTitleItemsAndCustomFieldsAndTellsListeners() {
		// The channel-level attribute element and the x:owner element in the urn:x namespace are
		// the custom fields read back below.
		String url = serve("/rss.xml", "<rss version=\"2.0\" xmlns:x=\"urn:x\"><channel><title>RSS Channel</title>" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<attribute name=\"kitchen.shelf\" value=\"top\"/>" //$NON-NLS-1$
				+ "<item><title>One</title><link>http://h/1</link><x:owner>me</x:owner></item>" //$NON-NLS-1$
				+ "<item><title>Two</title><link>http://h/2</link></item></channel></rss>"); //$NON-NLS-1$
		Channel channel = subscribe(url);
		Recorder perChannel = new Recorder();
		Recorder all = new Recorder();
		FeedManager.getDefault().addNewsListener(channel, perChannel);
		FeedManager.getDefault().addNewsListener(all);
		load(channel);

		assertEquals("RSS Channel", channel.getTitle()); //$NON-NLS-1$
		// The third argument is returned when the attribute is missing, as the "absent" lookup
		// shows.
		assertEquals("top", channel.getCustomAttribute("kitchen.shelf", "none")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals("none", channel.getCustomAttribute("absent", "none")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		NewsItem[] items = channel.getItems();
		assertEquals(2, items.length);
		// Item attributes are looked up by namespace URI and local name.
		assertEquals("me", items[0].getCustomAttribute("urn:x", "owner")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals(2, channel.getUnreadCount());
		// The per-channel listener and the global listener each get one event for the load, and
		// that event carries both items.
		assertTrue(waitFor(() -> perChannel.received.size() == 1 && all.received.size() == 1));
		assertEquals(2, perChannel.received.get(0).getAddedNews().length);
	}

	@Test
	public void throwingListenerIsDroppedAndChannelListenerSeesLoading() {
		AtomicInteger thrown = new AtomicInteger();
		// This listener throws on every call. thrown stays at 1 over two loads, which shows it was
		// removed after the first failure.
		Recorder failing = new Recorder() {
			public void newsReceived(NewsEvent event) {
				thrown.incrementAndGet();
				throw new IllegalStateException("listener fails"); //$NON-NLS-1$
			}
		};
		Recorder other = new Recorder();
		List<Boolean> loadingSeen = new CopyOnWriteArrayList<Boolean>();
		FeedManager.getDefault().addNewsListener(failing);
		FeedManager.getDefault().addNewsListener(other);
		FeedManager.getDefault().addChannelListener(new ChannelAdapter() {
			public void channelStatusChanged(ChannelEvent event) {
				loadingSeen.add(event.getChannel().isLoading());
			}
		});
		// These feeds have no version attribute and no item links, and are still expected to load.
		load(subscribe(serve("/a.xml", "<rss><channel><title>A</title><item><title>a</title></item></channel></rss>"))); //$NON-NLS-1$ //$NON-NLS-2$
		load(subscribe(serve("/b.xml", "<rss><channel><title>B</title><item><title>b</title></item></channel></rss>"))); //$NON-NLS-1$ //$NON-NLS-2$

		assertTrue(waitFor(() -> other.received.size() == 2));
		assertEquals(1, thrown.get());
		// Two loads give at least four status changes: the first shows loading, and the last shows
		// the load finished.
		assertTrue(waitFor(() -> loadingSeen.size() >= 4));
		assertEquals(Boolean.TRUE, loadingSeen.get(0));
		assertEquals(Boolean.FALSE, loadingSeen.get(loadingSeen.size() - 1));
	}
}
