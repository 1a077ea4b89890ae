/*
 * Checks how the feed utilities relate news items to the contributor logged in to each item's
 * repository. The served feed holds one item per expected relation, each titled with that
 * relation, and the test asserts the relation, the creator and modifier flags and the author id.
 * It then logs out, expecting the answers to hold. Finally it stops the host and runs Restarted in
 * a JVM of its own on the same workspace, which must still print the contributor id. The login
 * must come before the load, and stopHost must come before runJava so that only one host uses the
 * workspace at a time.
 */
package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.*;

import com.ibm.team.feed.core.ClientFeedUtils;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.FeedFactory;
import com.ibm.team.feed.core.model.NewsItem;
import com.ibm.team.feed.example.FeedHost;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** How news items relate to the contributor logged in to their repository. */
public class ClientFeedUtilsTest extends HostedTest {

	/**
	 * The namespace of the s: prefix in the served feed, and the prefix of the custom field key
	 * that Restarted sets. Custom fields are keyed as namespace, colon, local name.
	 */
	static final String SYNDICATION = "http://www.ibm.com/jazz/0.1.0/syndication"; //$NON-NLS-1$


	/** The host restarted on the workspace: prints the contributor known for an item of the repository. */
	public static class Restarted {
		/**
		 * Takes the workspace folder as args[0] and the repository URI as args[1].
		 */
		public static void main(String[] args) throws Exception {
			FeedHost host = FeedHost.start(new File(args[0]));
			// The item is built by hand with only its repository URL, so the contributor can come
			// only from what the restarted host knows for that repository.
			TeamPlatform.getTeamRepositoryService().getTeamRepository(args[1]);
			NewsItem item = FeedFactory.eINSTANCE.createNewsItem();
			item.getCustomFields().put(SYNDICATION + ":repositoryURL", args[1]); //$NON-NLS-1$
			System.out.println("contributor=" + ClientFeedUtils.getInstance().getCurrentContributorId(item)); //$NON-NLS-1$
			host.stop();
			// Exits explicitly so the child JVM ends, and runJava's wait returns, even if threads
			// the host started are still running.
			System.exit(0);
		}
	}

	@Test
	public void relationsToTheLoggedInContributorSurviveLogoutAndRestart() throws Exception {
		String repoUri = url("/jazz"); //$NON-NLS-1$
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(repoUri);
		repo.setUser("carol", "carol@example.org"); //$NON-NLS-1$ //$NON-NLS-2$
		repo.login(null);
		// The contributor's UUID string, which the feed embeds in the owner, creator, modifier and
		// subscriber elements.
		String me = repo.loggedInContributor().getItemId().getUuidValue();
		// item title = the relation expected
		String[][] items = { { "owner", "<f:owner>" + me + "</f:owner><author>carol@example.org</author>" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ "creator", "<f:creator>" + me + "</f:creator>" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ "modifier", "<f:modifier>" + me + "</f:modifier>" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ "subscriber", "<f:subscriber_count>2</f:subscriber_count><f:subscriber_0>x</f:subscriber_0><f:subscriber_1>" + me //$NON-NLS-1$ //$NON-NLS-2$
						+ "</f:subscriber_1>" }, //$NON-NLS-1$
				{ "unknown", "<f:owner>x</f:owner><f:creator>x</f:creator><f:modifier>x</f:modifier>" } }; //$NON-NLS-1$ //$NON-NLS-2$
		// The f prefix binds the namespace whose elements the parser stores as custom fields under
		// that namespace's key.
		StringBuilder rss = new StringBuilder("<rss version=\"2.0\" xmlns:f=\"http://www.ibm.com/team/Feed\" xmlns:s=\"" //$NON-NLS-1$
				+ SYNDICATION + "\"><channel><title>R</title>"); //$NON-NLS-1$
		for (String[] item : items) {
			// Each item gets its own link and the test repository's URI, which ties it to the
			// logged-in contributor.
			rss.append("<item><title>").append(item[0]).append("</title><link>http://h/").append(item[0]) //$NON-NLS-1$ //$NON-NLS-2$
					.append("</link><s:repositoryURL>").append(repoUri).append("</s:repositoryURL>").append(item[1]).append("</item>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		Channel channel = subscribe(serve("/jazz/relations.xml", rss + "</channel></rss>")); //$NON-NLS-1$ //$NON-NLS-2$
		load(channel);

		ClientFeedUtils utils = ClientFeedUtils.getInstance();
		Map<String, NewsItem> byTitle = new HashMap<String, NewsItem>();
		for (NewsItem item : channel.getItems()) {
			byTitle.put(item.getTitle(), item);
			assertEquals(item.getTitle(), utils.getRelation(item));
		}
		// Equal sizes show that all five items loaded and that no two titles collided.
		assertEquals(items.length, byTitle.size());
		NewsItem creator = byTitle.get("creator"); //$NON-NLS-1$
		NewsItem modifier = byTitle.get("modifier"); //$NON-NLS-1$
		assertTrue(utils.isCreator(creator) && !utils.isModifier(creator));
		assertTrue(utils.isModifier(modifier) && !utils.isCreator(modifier));
		assertEquals(me, utils.getCurrentAuthorContributorUserId(byTitle.get("owner"))); //$NON-NLS-1$
		// The creator item has no author element, so no author id is found for it.
		assertNull(utils.getCurrentAuthorContributorUserId(creator));

		// The owner relation and the modifier flag must still resolve after logout.
		repo.logout();
		assertEquals("owner", utils.getRelation(byTitle.get("owner"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(utils.isModifier(modifier));

		stopHost();
		String output = runJava(Restarted.class, workspace.getPath(), repoUri);
		// The child prints "contributor=" followed by the id, so the UUID must survive the
		// restart.
		assertTrue(output, output.contains("contributor=" + me)); //$NON-NLS-1$
	}
}
