/*
 * Captures standard output while a two-item feed loads and checks the notification lines printed.
 * Each new item gets a line with a priority taken from its severity, marked "by user" when its
 * modifier is the logged-in contributor. One summary line gives the channel title and the count of
 * new items.
 */
package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.*;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** One notification per new item and a summary, with priority from severity and the user's own changes marked. */
public class NotificationTest extends HostedTest {

	/**
	 * The prefix every notification line carries; the final check counts its occurrences.
	 */
	private static final String LINE = "Notification com.ibm.team.feed.core."; //$NON-NLS-1$


	@Test
	public void itemsAndSummaryAreNotifiedWithPriorityAndUser() throws Exception {
		ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/ccm"); //$NON-NLS-1$
		repository.setUser("alice", "alice@example.org"); //$NON-NLS-1$ //$NON-NLS-2$
		repository.login(null);
		// The contributor's UUID, set as the modifier of the critical item so that only that item
		// is marked as the user's own.
		String alice = repository.loggedInContributor().getItemId().getUuidValue();
		String url = serve("/notify.xml", "<rss version=\"2.0\" xmlns:f=\"http://www.ibm.com/team/Feed\"><channel><title>Notify</title>" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<item><title>Crit</title><link>http://h/1</link><f:severity>critical</f:severity><f:modifier>" + alice + "</f:modifier></item>" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<item><title>Small</title><link>http://h/2</link><f:severity>minor</f:severity><f:modifier>someone</f:modifier></item>" //$NON-NLS-1$
				+ "</channel></rss>"); //$NON-NLS-1$

		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// A tee stream: each byte goes to the real output and to the buffer. write is synchronized
		// because loader threads may print concurrently.
		System.setOut(new PrintStream(new OutputStream() {
			public synchronized void write(int b) {
				out.write(b);
				captured.write(b);
			}
		}, true));
		try {
			load(subscribe(url));
		} finally {
			// Restores the real output even if the load fails.
			System.setOut(out);
		}
		String lines = captured.toString();
		// Critical severity gives priority 5 and the own-change mark; minor gives 2 and no mark.
		assertTrue(lines, lines.contains(LINE + "IncomingNews [Unknown, priority 5, by user] Crit: null")); //$NON-NLS-1$
		assertTrue(lines, lines.contains(LINE + "IncomingNews [Unknown, priority 2] Small: null")); //$NON-NLS-1$
		// The summary carries priority 5, the same as the critical item.
		assertTrue(lines, lines.contains(LINE + "IncomingMultiNews [Unknown, priority 5] null: Notify has 2 new news items")); //$NON-NLS-1$
		// A split limit of -1 keeps trailing empty parts, so parts minus one equals the number of
		// occurrences: exactly three lines.
		assertEquals(lines, 3, lines.split(LINE, -1).length - 1);
	}
}
