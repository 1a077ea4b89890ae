/*
 * Checks the HTTP caching path. The first load reads a gzip-compressed body and keeps the ETag and
 * Last-Modified values. The next load sends them back as If-None-Match and If-Modified-Since. A
 * 304 answer keeps the loaded items and sets no error.
 */
package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.*;

import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.model.Channel;

import org.junit.Test;

/** Conditional GET and gzip. */
public class ConditionalGetTest extends HostedTest {

	@Test
	public void gzipBodyIsReadNextRequestIsConditionalAndNotModifiedKeepsItems() {
		String modified = "Wed, 01 Jan 2020 00:00:00 GMT";
		Channel channel = subscribe(serve("/c.xml",
				"<rss version=\"2.0\"><channel><title>C</title><item><title>A</title><link>l:a</link></item></channel></rss>"));
		Page page = PAGES.get("/c.xml");
		page.gzip = true;
		page.headers.put("Content-Encoding", "gzip");
		page.headers.put("ETag", "\"v1\"");
		page.headers.put("Last-Modified", modified);
		load(channel);
		assertEquals(1, channel.getItems().length);
		// The first request has no stored ETag yet, so it is unconditional.
		assertNull(requests("/c.xml").get(0).headers.getFirst("If-None-Match"));

		// A 304 has no body, so the one item can only remain from the previous load.
		page.status = 304;
		load(channel);
		Request second = requests("/c.xml").get(1);
		assertEquals("\"v1\"", second.headers.getFirst("If-None-Match"));
		assertEquals(modified, second.headers.getFirst("If-Modified-Since"));
		assertEquals(1, channel.getItems().length);
		assertNull(channel.getLastError());

		FeedManager.getDefault().removeChannel(channel); // forgets ETag and Last-Modified
		page.status = 200;
		// The new channel for the same URL starts without the cached values, so its request, the
		// third one, is unconditional again.
		load(subscribe(channel.getUrl()));
		assertNull(requests("/c.xml").get(2).headers.getFirst("If-None-Match"));
	}
}
