/*
 * Checks that the feed model written at shutdown holds each channel's URL and its caching headers.
 * It also checks that a new process reading the workspace lists the channel with its unread count,
 * and that it still does so after the model file is overwritten with garbage. FeedExample is run
 * through runJava with the workspace path, and the test checks the text it returns.
 */
package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.*;

import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.example.FeedExample;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The model is saved at shutdown, read back by the next host, and read from the backup when corrupt. */
public class SavingTest extends HostedTest {

	@Test
	public void savedChannelsComeBackAfterRestartAndFromTheBackup() throws Exception {
		String url = serve("/saved.xml", "<rss version=\"2.0\"><channel><title>Saved</title>" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<item><title>A</title><link>http://h/a</link></item><item><title>B</title><link>http://h/b</link></item></channel></rss>"); //$NON-NLS-1$
		// The ETag and Last-Modified response headers are served so the test can check that both
		// values end up in the saved file.
		PAGES.get("/saved.xml").headers.put("ETag", "\"etag-42\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		PAGES.get("/saved.xml").headers.put("Last-Modified", "Wed, 01 Jan 2020 10:00:00 GMT"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Channel channel = subscribe(url);
		load(channel);
		// One of the two items is read, so a correct reload reports "unread: 1".
		FeedManager.getDefault().setRead(channel.getItems()[0], true);
		// Stopping the host is what writes data.xmi, so the file is read only after this call.
		stopHost();

		// This is the model file under the workspace's plugin metadata folder.
		File data = new File(workspace, ".metadata/.plugins/com.ibm.team.feed.core/data.xmi"); //$NON-NLS-1$
		String saved = Files.readString(data.toPath());
		assertTrue(saved, saved.contains(url) && saved.contains("etag-42") //$NON-NLS-1$
				&& saved.contains("Wed, 01 Jan 2020 10:00:00 GMT")); //$NON-NLS-1$

		String listing = "Channel: Saved <" + url + ">"; //$NON-NLS-1$ //$NON-NLS-2$
		String restarted = runJava(FeedExample.class, workspace.getPath());
		assertTrue(restarted, restarted.contains(listing) && restarted.contains("unread: 1")); //$NON-NLS-1$

		// Overwriting the file with non-model text makes the next run fall back to the backup, and
		// the same listing is expected again.
		Files.writeString(data.toPath(), "garbage"); //$NON-NLS-1$
		String recovered = runJava(FeedExample.class, workspace.getPath());
		assertTrue(recovered, recovered.contains(listing) && recovered.contains("unread: 1")); //$NON-NLS-1$
	}
}
