package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.*;

import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.internal.Messages;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.foundation.common.IFeedConstants;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.Platform;
import org.junit.Test;

/** Channels of a team repository's feed service; each test has a repository of its own. */
public class RepositoryTest extends HostedTest {

	static final String SERVICE = "/service/" + IFeedConstants.SERVICE_NAME; //$NON-NLS-1$
	static final String USER_QUERY = "?user={$user}"; //$NON-NLS-1$
	static final String FEED = "<rss version=\"2.0\"><channel><title>T</title><item><title>One</title>" //$NON-NLS-1$
			+ "<link>http://h/1</link><pubDate>Wed, 01 May 2024 12:30:00 GMT</pubDate></item></channel></rss>"; //$NON-NLS-1$


	/** Serves one item at the root's feed service and answers the repository, user alice set. */
	static ITeamRepository repository(String root) {
		serve(root + SERVICE, FEED);
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(url(root));
		repo.setUser("alice", "alice@example.org"); //$NON-NLS-1$ //$NON-NLS-2$
		return repo;
	}

	static String lastRequest(String path) {
		List<Request> requests = requests(path);
		return requests.get(requests.size() - 1).uri;
	}

	@Test
	public void loginLoadsForceDownloadChannelsForTheLoggedInUser() throws Exception {
		ITeamRepository repo = repository("/login"); //$NON-NLS-1$
		Channel channel = subscribe(url("/login" + SERVICE + USER_QUERY)); //$NON-NLS-1$
		channel.setForceDownload(true);
		subscribe(url("/login/other.xml")); //$NON-NLS-1$
		repo.login(null);
		awaitLoad(channel);

		assertEquals(1, channel.getItems().length);
		assertEquals("/login" + SERVICE + "?user=alice&since=1970-01-01T00:00:00.000Z", lastRequest("/login/service")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertTrue("not force-download: not loaded", requests("/login/other").isEmpty()); //$NON-NLS-1$ //$NON-NLS-2$
		load(channel);
		assertTrue(lastRequest("/login/service").endsWith("?user=alice&maxResults=1000&since=2024-05-01T12:30:00.000Z")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void uriChangeMovesChannelsAndCredentialsAndNameChangeRenamesTitles() throws Exception {
		ITeamRepository repo = repository("/old"); //$NON-NLS-1$
		serve("/new" + SERVICE, FEED); //$NON-NLS-1$
		repo.setName("Alpha"); //$NON-NLS-1$
		repo.login(null);
		String oldUrl = url("/old" + SERVICE + USER_QUERY); //$NON-NLS-1$
		// another server name for this machine: stored credentials are kept per server
		String newRoot = "http://localhost:" + port() + "/new"; //$NON-NLS-1$ //$NON-NLS-2$
		String newUrl = newRoot + SERVICE + USER_QUERY;
		subscribe(newRoot + "/untitled.xml"); // of the repository once moved, no title: not renamed //$NON-NLS-1$
		Channel old = subscribe(oldUrl);
		old.setTitle("Alpha news"); //$NON-NLS-1$
		Map<String, String> credentials = Collections.singletonMap("password", "secret"); //$NON-NLS-1$ //$NON-NLS-2$
		Platform.addAuthorizationInfo(new URL(oldUrl), "", "Basic", credentials); //$NON-NLS-1$ //$NON-NLS-2$

		repo.setRepositoryURI(newRoot);
		FeedManager manager = FeedManager.getDefault();
		Channel moved = manager.getChannel(newUrl);
		assertNull(manager.getChannel(oldUrl));
		assertEquals(oldUrl, moved.getPreviousURL());
		assertEquals("Alpha news", moved.getTitle()); //$NON-NLS-1$
		assertEquals(credentials, Platform.getAuthorizationInfo(new URL(newUrl), "", "Basic")); //$NON-NLS-1$ //$NON-NLS-2$
		assertNull(Platform.getAuthorizationInfo(new URL(oldUrl), "", "Basic")); //$NON-NLS-1$ //$NON-NLS-2$
		awaitLoad(moved);
		assertEquals(1, moved.getItems().length);
		assertTrue(lastRequest("/new/service").contains("?user=alice&since=")); //$NON-NLS-1$ //$NON-NLS-2$

		repo.setName("Beta"); //$NON-NLS-1$
		assertEquals("Beta news", moved.getTitle()); //$NON-NLS-1$
		awaitLoad(moved);
	}

	@Test
	public void stoppedServerGivesConnectionErrorAndExplicitRefreshLogsInAgain() throws Exception {
		// LoadManager takes any error text holding "401" for an authentication error; the text names the port
		while (String.valueOf(port()).contains("401")) { //$NON-NLS-1$
			stopServer();
			startServer(0);
		}
		ITeamRepository repo = repository("/down"); //$NON-NLS-1$
		repo.login(null);
		Channel channel = subscribe(url("/down" + SERVICE + USER_QUERY)); //$NON-NLS-1$
		int port = port();
		stopServer();
		load(channel);
		assertTrue(channel.getLastError(), channel.getLastError().startsWith(Messages.LoadManager_MESSAGE_CONNECTION_FAILED));
		assertEquals(1, repo.getErrorState());
		assertEquals(0, channel.getItems().length);

		startServer(port);
		AtomicInteger stateEvents = new AtomicInteger();
		repo.addGenericListener("state", events -> stateEvents.addAndGet(events.size())); //$NON-NLS-1$
		channel.setExplicitRefresh(true);
		load(channel);
		assertEquals(1, stateEvents.get());
		assertEquals(0, repo.getErrorState());
		assertNull(channel.getLastError());
		load(channel);
		assertEquals(1, channel.getItems().length);
	}

	@Test
	public void notFoundFailsOnlyItsChannelAndUnauthorizedPutsTheRepositoryInError() throws Exception {
		ITeamRepository repo = repository("/two"); //$NON-NLS-1$
		repo.login(null);
		Channel missing = subscribe(url("/two/missing.xml")); //$NON-NLS-1$
		Channel other = subscribe(url("/two" + SERVICE + USER_QUERY)); //$NON-NLS-1$
		load(missing);
		assertTrue(missing.getLastError(), missing.getLastError().contains("404")); //$NON-NLS-1$
		assertEquals(0, repo.getErrorState());
		load(other);
		assertEquals(1, other.getItems().length);

		PAGES.get("/two" + SERVICE).status = 401; //$NON-NLS-1$
		load(other);
		assertEquals(1, repo.getErrorState());
	}
}
