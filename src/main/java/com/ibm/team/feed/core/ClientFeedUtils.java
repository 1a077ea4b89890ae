/*
 * Works out which contributor the current user is in each team repository and how that user
 * relates to a news item through the item's custom attributes. Two maps from repository URI to
 * contributor UUID and to user id are loaded from instance preferences when the object is built,
 * and saved back when a logged-in repository reports a different contributor, so lookups still
 * answer while a repository is logged out. Construction reads the stored mapping, puts a state
 * listener on every known and future repository, and runs update once. dispose detaches those
 * listeners and records the current logins a last time. Every access to the maps happens under
 * fLock.
 */
package com.ibm.team.feed.core;

import com.ibm.team.feed.core.internal.FeedCorePlugin;
import com.ibm.team.feed.core.model.NewsItem;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.ITeamRepositoryService;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.util.IEvent;
import com.ibm.team.repository.client.util.IListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class ClientFeedUtils {
	/**
	 * Created lazily by getInstance on the first call; since the constructor registers platform
	 * listeners, creating it has side effects.
	 */
	private static ClientFeedUtils fgInstance;

	/**
	 * Under the LOGGED_IN_USERS_PREFS node, each child node is named by a contributor UUID and
	 * holds the REPOSITORY and USERID keys.
	 */
	private static final String REPOSITORY = "repository";
	private static final String USERID = "userid";
	private static final String LOGGED_IN_USERS_PREFS = "loggedInUsers";

	/**
	 * Both maps are keyed by repository URI and guarded by fLock.
	 */
	private final Map<String, String> fRepoToContributorId;
	private final Map<String, String> fRepoToContributorUserId;

	/**
	 * Gathers the distinct repositories that are the sources of a batch of state events, so update
	 * checks each one once; events from other sources are ignored.
	 */
	private final IListener fStateListener = new IListener() {

		public void handleEvents(List events) {
			Set<ITeamRepository> repositories = new HashSet<ITeamRepository>();
			for (Iterator iterator = events.iterator(); iterator.hasNext();) {
				IEvent event = (IEvent) iterator.next();
				if (event.getEventSource() instanceof ITeamRepository) {
					repositories.add((ITeamRepository) event.getEventSource());
				}
			}
			update(repositories.toArray(new ITeamRepository[repositories.size()]));
		}
	};

	/**
	 * Private monitor for both maps and for the writes to the preference node.
	 */
	private final Object fLock = new Object();

	/**
	 * Puts the state listener on repositories added later; on removal it detaches the listener and
	 * forgets the cached contributor.
	 */
	ITeamRepositoryService.IRepositoryServiceListener fRepositoryServiceListener = new ITeamRepositoryService.IRepositoryServiceListener() {

		public void addedRepository(ITeamRepository repository) {
			repository.addGenericListener("state", fStateListener);
		}

		public void removedRepository(ITeamRepository repository) {
			repository.removeGenericListener("state", fStateListener);
			// Only the in-memory entries go here; the stored ones vanish at the next save, which
			// rebuilds the node from the maps.
			synchronized (fLock) {
				fRepoToContributorId.remove(repository.getRepositoryURI());
				fRepoToContributorUserId.remove(repository.getRepositoryURI());
			}
		}
	};

	/**
	 * The maps must exist before read fills them, and read runs before initListeners so update
	 * compares against stored UUIDs and saves only on a real change.
	 */
	protected ClientFeedUtils() {
		fRepoToContributorId = new HashMap<String, String>();
		fRepoToContributorUserId = new HashMap<String, String>();
		read();
		initListeners();
	}

	public static ClientFeedUtils getInstance() {
		if (fgInstance == null) {
			fgInstance = new ClientFeedUtils();
		}
		return fgInstance;
	}

	   /**
	    * True only when the current contributor UUID for the item's repository equals its Feed
	    * "creator" attribute; false when no contributor is known or the attribute is absent.
	    */
	   public boolean isCreator(NewsItem newsItem) {
		      String contributor = getCurrentContributorId(newsItem);
		      if (contributor == null) {
		         return false;
		      }
		      String userStr = newsItem.getCustomAttribute("http://www.ibm.com/team/Feed", "creator");
		      if (userStr != null) {
		         if (contributor.equals(userStr)) {
		            return true;
		         }
		      }
		      return false;
		   }
		   
		   public boolean isModifier(NewsItem newsItem) {
			      String contributor = getCurrentContributorId(newsItem);
			      if (contributor == null) {
			         return false;
			      }
			      String userStr = newsItem.getCustomAttribute("http://www.ibm.com/team/Feed", "modifier");
			      if (userStr != null) {
			         if (contributor.equals(userStr)) {
			            return true;
			         }
			      }
			      return false;
		   }
		   
	   /**
	    * The checks run in a fixed order (owner, creator, modifier, subscribers, consumers) and
	    * the first match wins, so an owner who is also a subscriber gets "owner". No known
	    * contributor or no match yields "unknown".
	    */
	   public String getRelation(NewsItem newsItem) {
		      String contributor = getCurrentContributorId(newsItem);
		      if (contributor == null) {
		         return "unknown";
		      }
		      String userStr = newsItem.getCustomAttribute("http://www.ibm.com/team/Feed", "owner");
		      if (userStr != null) {
		         if (contributor.equals(userStr)) {
		            return "owner";
		         }
		      }
		      userStr = newsItem.getCustomAttribute("http://www.ibm.com/team/Feed", "creator");
		      if (userStr != null) {
		         if (contributor.equals(userStr)) {
		            return "creator";
		         }
		      }
		   userStr = newsItem.getCustomAttribute("http://www.ibm.com/team/Feed", "modifier");
		    if (userStr != null) {
		      if (contributor.equals(userStr)) {
		         return "modifier";
		      }
		    }
		      // The count names indexed attributes: a count of "2" checks subscriber_0 and
		      // subscriber_1. A count that isn't an integer throws NumberFormatException out of
		      // this method.
		      String subscriberCountStr = newsItem.getCustomAttribute("http://www.ibm.com/team/Feed", "subscriber_count");
		      if (subscriberCountStr != null) {
		         int subscriberCount = Integer.parseInt(subscriberCountStr);
		         for (int i = 0; i < subscriberCount; i++) {
		            userStr = newsItem.getCustomAttribute("http://www.ibm.com/team/Feed",
		            		"subscriber_" + i);
		            if (userStr != null) {
		               if (contributor.equals(userStr)) {
		                  return "subscriber";
		               }
		            }
		         }
		      }
		      
		      String consumerCountStr = newsItem.getCustomAttribute("http://www.ibm.com/team/Feed", "consumer_count");
		      if (consumerCountStr != null) {
		         int consumerCount = Integer.parseInt(consumerCountStr);
		         for (int i = 0; i < consumerCount; i++) {
		            userStr = newsItem.getCustomAttribute("http://www.ibm.com/team/Feed",
		            		"consumer_" + i);
		            if (userStr != null) {
		               if (contributor.equals(userStr)) {
		                  return "consumer";
		               }
		            }
		         }
		      } else {
		         return "unknown";
		      }
		      return "unknown";
		   }
	
	/**
	 * removedRepository empties the cache for every known repository, then update adds back only
	 * the logged-in ones and saves, so the stored node keeps just those. If none is logged in,
	 * nothing changes, so nothing is saved and the node keeps its earlier contents.
	 */
	public void dispose() {
		TeamPlatform.getTeamRepositoryService().removeRepositoryServiceListener(fRepositoryServiceListener);
		Set<ITeamRepository> repositories = new HashSet<ITeamRepository>();
		for (ITeamRepository repo : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
			fRepositoryServiceListener.removedRepository(repo);
			if (repo.loggedIn()) {
				repositories.add(repo);
			}
		}
		update(repositories.toArray(new ITeamRepository[repositories.size()]));
	}
	
	/**
	 * Resolves the repository from the syndication repositoryURL, falling back to publicUri when
	 * that isn't found. It returns the live contributor's UUID when logged in, else the cached
	 * one, and null when the URL or repository is missing.
	 */
	public String getCurrentContributorId(NewsItem newsItem) {
		String repositoryURL = newsItem.getCustomAttribute("http://www.ibm.com/jazz/0.1.0/syndication", "repositoryURL");
		if (repositoryURL == null) {
			return null;
		}
		String publicRepositoryURL = newsItem.getCustomAttribute("http://www.ibm.com/jazz/0.1.0/syndication", "publicUri");
		ITeamRepository teamRepository = TeamPlatform.getTeamRepositoryService().getTeamRepository(repositoryURL, 4);
		if (teamRepository == null) {
			if (publicRepositoryURL != null) {
				teamRepository = TeamPlatform.getTeamRepositoryService().getTeamRepository(publicRepositoryURL, 4);			
			}
			if (teamRepository == null) {
				return null;
			}
		}
		if (teamRepository.loggedIn()) {
			return teamRepository.loggedInContributor().getItemId().getUuidValue();
		}
		// The cache key is the resolved repository's own URI, so an item found through its public
		// URI still hits the entry.
		synchronized (fLock) {
			return fRepoToContributorId.get(teamRepository.getRepositoryURI());
		}
	}

	/**
	 * Like getCurrentContributorId but takes the URL directly, has no public-URI fallback, and
	 * returns the user id.
	 */
	public String getCurrentContributorUserId(String repositoryURL) {
		ITeamRepository teamRepository = TeamPlatform.getTeamRepositoryService().getTeamRepository(repositoryURL, 4);
		if (teamRepository == null) {
			return null;
		}
		if (teamRepository.loggedIn()) {
			return teamRepository.loggedInContributor().getUserId();
		}
		synchronized (fLock) {
			return fRepoToContributorUserId.get(teamRepository.getRepositoryURI());
		}
	}
	
	/**
	 * The email must be non-empty and contain "@". The first logged-in repository whose
	 * contributor has that email wins, and its contributor's item UUID is returned, not a user id.
	 */
	public String getCurrentAuthorContributorUserId(NewsItem newsItem) {
		String authorEmail = (String)newsItem.getCustomField("team.feed.authorEmail");
		if (authorEmail == null || authorEmail.length() <= 0 ||
			!authorEmail.contains("@")) {
			return null;
		}
		for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
			if (repository.loggedIn() && authorEmail.equals(repository.loggedInContributor().getEmailAddress())) {
				return repository.loggedInContributor().getItemId().getUuidValue();
			}
		}		
		return null;
	}

	/**
	 * A child lacking the REPOSITORY key is stored under a null key, which HashMap accepts. On
	 * BackingStoreException the error is logged and the maps keep whatever was read before it.
	 */
	private void read() {
		synchronized (fLock) {
			Preferences prefs = new InstanceScope().getNode("com.ibm.team.feed.core")
					.node(LOGGED_IN_USERS_PREFS);
			if (prefs == null) {
				return;
			}
			try {
				String[] childNames = prefs.childrenNames();
				for (String uuid : childNames) {
					Preferences child = prefs.node(uuid);
					String repo = child.get(REPOSITORY, null);
					if (uuid != null) {
						fRepoToContributorId.put(repo, uuid);
					}
					String userid = child.get(USERID, null);
					if (userid != null) {
						fRepoToContributorUserId.put(repo, userid);
					}
				}
			} catch (BackingStoreException e) {
				FeedCorePlugin.getDefault().log("Error while initializing ClientFeedUtils", e);
			}
		}
	}

	/**
	 * Children are named by UUID, so two repositories cached with the same UUID share one child,
	 * and the later entry's REPOSITORY value overwrites the earlier one. Entries with a null key
	 * or value are skipped.
	 */
	private void save() {
		synchronized (fLock) {
			Preferences prefs = new InstanceScope().getNode("com.ibm.team.feed.core")
					.node(LOGGED_IN_USERS_PREFS);
			if (prefs == null) {
				return;
			}
			try {
				// Dropping the whole node clears entries no longer in the maps; the removed node
				// can't be written to, so it is fetched again.
				prefs.removeNode();
					prefs = new InstanceScope().getNode("com.ibm.team.feed.core")
							.node(LOGGED_IN_USERS_PREFS);
				for (Map.Entry<String,String> entry : fRepoToContributorId.entrySet()) {
					String repo = entry.getKey();
					String uuid = entry.getValue();
					if (repo != null && uuid != null) {
						Preferences child = prefs.node(uuid);
						child.put(REPOSITORY, repo);

						String userid = fRepoToContributorUserId.get(repo);
						if (userid != null) {
							child.put(USERID, userid);
						}
					}
				}
				// The puts persist only once flush succeeds.
				prefs.flush();
			} catch (BackingStoreException e) {
				FeedCorePlugin.getDefault().log("Error saving repo to contributor association", e);
			}
		}
	}

	private void initListeners() {
		// register listener for all future repos
		TeamPlatform.getTeamRepositoryService().addRepositoryServiceListener(fRepositoryServiceListener);

		// register listeners for existing repo
		for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
			repository.addGenericListener("state", fStateListener);
		}
		// This first pass records repositories that were logged in before any state event arrives.
		update(TeamPlatform.getTeamRepositoryService().getTeamRepositories());
	}

	/**
	 * Only logged-in repositories whose UUID differs from the cached one are recorded. A
	 * logged-out repository keeps its cached entry. save takes fLock itself and runs only on a
	 * change, so the stored node isn't rewritten on every state event.
	 */
	private void update(ITeamRepository[] repositories) {
		boolean changed = false;
		synchronized (fLock) {
			for (ITeamRepository repository : repositories) {
				String userId = fRepoToContributorId.get(repository.getRepositoryURI());
				// Cached "A" with logged-in contributor "B" replaces both entries with B's UUID
				// and user id and marks a change; cached "A" with "A" leaves the user-id map as it
				// is; a logged-out repository is skipped.
				if (repository.loggedIn() && ((userId == null || !userId.equals(repository.loggedInContributor().getItemId().getUuidValue())))) {
					fRepoToContributorId.put(repository.getRepositoryURI(), repository.loggedInContributor().getItemId().getUuidValue());
					fRepoToContributorUserId.put(repository.getRepositoryURI(), repository.loggedInContributor().getUserId());
					changed = true;
				}
			}
		}
		if (changed) {
			save();
		}
	}
}
