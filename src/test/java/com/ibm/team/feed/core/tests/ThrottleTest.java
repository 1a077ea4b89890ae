package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.*;

import com.ibm.team.feed.core.ChannelAdapter;
import com.ibm.team.feed.core.ChannelEvent;
import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.model.Channel;

import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.jobs.Job;
import org.junit.Test;

/**
 * The server's throttle attributes lengthen the effective update interval of an unused
 * channel; an explicit refresh or a read resets it; the server minimum raises it; the override
 * flag ignores the server. A load cycle is the load job's own reload, woken up early.
 */
public class ThrottleTest extends HostedTest {

	private static Channel channel(String name) {
		Channel channel = subscribe(serve("/" + name, "<rss version=\"2.0\"><channel><title>" + name + "</title>" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ attribute("management.enabled", "true") + attribute("updateInterval.minimum", "5000") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ attribute("rate.noUse", "2") + attribute("threshold.noUse", "1") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ attribute("validReadType.newsMarkedRead", "true") + "<item><title>A</title><link>http://h/" + name //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ "</link><pubDate>Wed, 01 Jan 2020 10:00:00 GMT</pubDate></item></channel></rss>")); //$NON-NLS-1$
		channel.setUpdateInterval(3600);
		channel.setExplicitRefresh(true);
		FeedManager.getDefault().loadNews(channel);
		return channel;
	}

	private static String attribute(String name, String value) {
		return "<attribute name=\"feed.throttle." + name + "\" value=\"" + value + "\"/>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/** Runs one more cycle of each channel's load job now instead of after its interval. */
	private static void cycle(Channel... channels) {
		int[] before = new int[channels.length];
		for (int i = 0; i < channels.length; i++) {
			before[i] = requests(channels[i].getUrl().substring(url("").length())).size(); //$NON-NLS-1$
			Job.getJobManager().find(channels[i])[0].wakeUp();
		}
		for (int i = 0; i < channels.length; i++) {
			awaitCycle(channels[i], before[i]);
		}
	}

	/** Waits until the channel's feed was requested again and its job waits for the next reload. */
	private static void awaitCycle(Channel channel, int requestsBefore) {
		assertTrue(waitFor(() -> {
			Job[] jobs = Job.getJobManager().find(channel);
			return requests(channel.getUrl().substring(url("").length())).size() > requestsBefore //$NON-NLS-1$
					&& jobs.length == 1 && jobs[0].getState() == Job.SLEEPING;
		}));
	}

	private static void assertIntervals(int expected, Channel... channels) {
		for (Channel channel : channels) {
			assertEquals(channel.getTitle(), expected, channel.getEffectiveUpdateIntervalInSeconds());
		}
	}

	@Test
	public void unusedCyclesLengthenTheIntervalUntilRefreshOrRead() {
		Channel refreshed = channel("refreshed.xml"); //$NON-NLS-1$
		Channel read = channel("read.xml"); //$NON-NLS-1$
		Channel overriding = channel("overriding.xml"); //$NON-NLS-1$
		awaitCycle(refreshed, 0);
		awaitCycle(read, 0);
		awaitCycle(overriding, 0);
		assertIntervals(5000, refreshed, read, overriding);
		overriding.setOverrideServerConfiguration(true);
		overriding.setUpdateInterval(3600);
		assertIntervals(3600, overriding);

		cycle(refreshed, read, overriding);
		assertIntervals(5000, refreshed, read);
		cycle(refreshed, read, overriding);
		assertIntervals(10000, refreshed, read);
		assertIntervals(3600, overriding);

		refreshed.setExplicitRefresh(true);
		cycle(refreshed);
		assertIntervals(5000, refreshed);
		FeedManager.getDefault().setRead(read.getItems()[0], true);
		cycle(read);
		assertIntervals(5000, read);
	}

	@Test
	public void intervalOfThirtyDaysKeepsTheReloadJobWaitingAfterLoadAndAfterThrottleReset() {
		Channel monthly = subscribe(serve("/monthly.xml", "<rss version=\"2.0\"><channel><title>monthly</title>" //$NON-NLS-1$ //$NON-NLS-2$
				+ attribute("management.enabled", "true") + attribute("validReadType.newsMarkedRead", "true") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ "<item><title>A</title><link>http://h/m</link><pubDate>Wed, 01 Jan 2020 10:00:00 GMT</pubDate></item></channel></rss>")); //$NON-NLS-1$
		monthly.setUpdateInterval(43200, Channel.TimeUnit.MINUTES);
		load(monthly);
		awaitCycle(monthly, 0);

		FeedManager.getDefault().setRead(monthly.getItems()[0], true);
		AtomicInteger heard = new AtomicInteger();
		FeedManager.getDefault().addChannelListener(new ChannelAdapter() {
			public void channelStatusChanged(ChannelEvent event) {
				if (monthly.equals(event.getChannel())) {
					heard.incrementAndGet();
				}
			}
		});
		Job.getJobManager().find(monthly)[0].wakeUp();
		// The throttle manager, an earlier listener, has rescheduled the job once this one hears the load.
		assertTrue(waitFor(() -> heard.get() > 0));
		Job[] jobs = Job.getJobManager().find(monthly);
		assertEquals(1, jobs.length);
		assertEquals(Job.SLEEPING, jobs[0].getState());
	}
}
