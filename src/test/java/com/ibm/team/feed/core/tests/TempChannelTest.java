package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.*;

import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.TempChannel;
import com.ibm.team.feed.core.model.Channel;

import java.net.URL;

import org.eclipse.core.runtime.jobs.Job;
import org.junit.Test;

/** Temp channels share one channel per URL, the last dispose cancels its load, a subscribed channel is used. */
public class TempChannelTest extends HostedTest {

	private static final String RSS = "<rss version=\"2.0\"><channel><title>Temp</title><item><title>A</title><link>http://h/a</link></item></channel></rss>"; //$NON-NLS-1$


	/** The channel's load job is waiting for its next automatic reload. */
	private static boolean sleeping(Channel channel) {
		Job[] jobs = Job.getJobManager().find(channel);
		return jobs.length == 1 && jobs[0].getState() == Job.SLEEPING;
	}

	@Test
	public void tempChannelsForOneUrlShareOneChannelUntilTheLastIsDisposed() throws Exception {
		URL url = new URL(serve("/temp.xml", RSS)); //$NON-NLS-1$
		TempChannel first = FeedManager.getDefault().addTempChannel(url, "Temp"); //$NON-NLS-1$
		TempChannel second = FeedManager.getDefault().addTempChannel(url, "Temp"); //$NON-NLS-1$
		Channel shared = first.getChannel();
		assertSame(shared, second.getChannel());
		first.setEffectiveUpdateInterval(2, Channel.TimeUnit.MINUTES);
		assertEquals(120, shared.getEffectiveUpdateIntervalInSeconds());
		assertNull(FeedManager.getDefault().getChannel(url.toString()));
		assertTrue(waitFor(() -> shared.getItems().length == 1 && sleeping(shared)));

		first.dispose();
		first.dispose(); // a second dispose of the same temp channel does not count again
		assertTrue(sleeping(shared));
		second.dispose();
		assertTrue(waitFor(() -> Job.getJobManager().find(shared).length == 0));
	}

	@Test
	public void tempChannelForASubscribedUrlUsesThatChannelAndLeavesItsLoad() throws Exception {
		String url = serve("/subscribed.xml", RSS); //$NON-NLS-1$
		Channel channel = subscribe(url);
		channel.setUpdateInterval(3600);
		TempChannel temp = FeedManager.getDefault().addTempChannel(new URL(url), "Other"); //$NON-NLS-1$
		assertEquals(temp, channel);
		assertSame(channel, temp.getChannel());
		awaitLoad(channel);
		temp.dispose();
		assertTrue(waitFor(() -> sleeping(channel)));
	}
}
