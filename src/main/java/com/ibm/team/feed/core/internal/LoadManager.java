/*
 * Downloads channels on background jobs and keeps each channel reloading on its own interval.
 * loadChannel cancels any job for the channel and registers a fresh ThrottleManager as a channel
 * listener. It then schedules a system job that parses the feed through a FeedCreator cached per
 * channel, converts the items into model news items, passes them to FeedManager.addNews and
 * records errors on the channel. Each job counts itself in fRunningJobs while it runs, and
 * BoundedSchedulingRule reads that count to hold back new runs once three are active. Jobs belong
 * to both their channel and a shared family, so cancelChannel, channel removal and dispose can all
 * stop them.
 */
package com.ibm.team.feed.core.internal;

import com.ibm.team.feed.core.ChannelEvent;
import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.INewsManagerListener;
import com.ibm.team.feed.core.internal.dao.FeedCreator;
import com.ibm.team.feed.core.internal.throttle.ThrottleManager;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.FeedFactory;
import com.ibm.team.foundation.client.util.FoundationJob;
import com.ibm.team.repository.common.transport.ConnectionException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.repository.transport.client.AuthenticationException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.xml.sax.SAXException;

/**
 * Manages the loading (downloading) of news feeds.
 * 
 */
public class LoadManager {

	/**
	 * Label placed before the raw exception text in each headed error message that formatException
	 * builds.
	 */
	private static final String MESSAGE_DETAIL= Messages.LoadManager_DETAIL;
	public static final String MESSAGE_IO_ERROR= Messages.LoadManager_UNABLE_CONNECT;
	public static final String MESSAGE_FEED_PARSE_ERROR= Messages.LoadManager_UNABLE_INTERPRET;
	public static final String MESSAGE_MALFORMED_URL= Messages.LoadManager_INVALID_LINK;
	public static final String MESSAGE_AUTHENTICATION_ERROR= Messages.LoadManager_AUTH_REQUIRED;

	/**
	 * Family token that every load job belongs to, so dispose can cancel and find all of them at
	 * once.
	 */
	private static final Object ALL_CHANNELS_FAMILY= new Object();

	/**
	 * Upper bound on load jobs running at once, enforced through BoundedSchedulingRule.
	 */
	private static final int MAX_JOBS= 3;

	private final FeedManager fNewsManager;

	/**
	 * Guards fRunningJobs. The job listeners change it and the scheduling rule reads it, on
	 * different threads.
	 */
	private final Object fLock= new Object();

	private int fRunningJobs;

	/**
	 * Parser cache holding one FeedCreator per channel, reused by every later download of that
	 * channel until cancelChannel or dispose removes it.
	 */
	private final Map<Channel, FeedCreator> fChannelToFeedParser= new HashMap<Channel, FeedCreator>();

	/**
	 * Guards both the parser cache and the throttle-manager map.
	 */
	private final Object fChannelToFeedParserLock= new Object();

	/**
	 * The throttle listener last registered for each channel, so a new load replaces it.
	 */
	private final Map<Channel, ThrottleManager> fChannelToThrottleManager= new HashMap<Channel, ThrottleManager>();

	/**
	 * Rule given to each load job. Each job gets its own instance, so a rule matches only itself
	 * by identity, and the conflict test consults the shared running count instead. For example,
	 * with three jobs running, a fourth job's rule conflicts and the job manager holds that job
	 * back.
	 */
	private class BoundedSchedulingRule implements ISchedulingRule {

		public boolean contains(ISchedulingRule rule) {
			if (rule == this) {
				return true;
			}
			return false;
		}

		public boolean isConflicting(ISchedulingRule rule) {
			if (rule == this) {
				return true;
			}
			if (!(rule instanceof BoundedSchedulingRule)) {
				return false;
			}

			synchronized (fLock) {
				return fRunningJobs >= MAX_JOBS;
			}
		}

	}

  /**
   * Cancels the load job and drops the cached parser of any channel removed from the manager;
   * channel additions are ignored here.
   */
  private final INewsManagerListener fNewsMgrListener = new INewsManagerListener() {
    
    public void channelAdded(ChannelEvent event) {
    }
    
    public void channelRemoved(ChannelEvent event) {
      Channel channel= event.getChannel();
      cancelChannel(channel);
    }
    
  };
	

	/**
	 * Registers the removal listener at once; it stays registered until dispose removes it.
	 */
	public LoadManager(FeedManager newsManager) {
		this.fNewsManager= newsManager;
		this.fNewsManager.addNewsManagerListener(this.fNewsMgrListener);
	}

	/**
	 * Cancels jobs whose belongsTo matches this channel by equals and drops its cached parser, so
	 * a later loadChannel builds a fresh FeedCreator.
	 */
	public void cancelChannel(Channel channel) {
		Job.getJobManager().cancel(channel);
		synchronized (this.fChannelToFeedParserLock) {
			this.fChannelToFeedParser.remove(channel);
		}
	}

	public void loadChannel(Channel channel) {
		// Cancels any earlier job for this channel first. A canceled run returns CANCEL_STATUS
		// without rescheduling, so the old periodic cycle ends.
		Job.getJobManager().cancel(channel);

		// Created for each load and captured by the job; it receives each parsed feed together
		// with that run's explicit-refresh flag.
		final ThrottleManager throttleManager= new ThrottleManager(channel);

		Job job= new FoundationJob(NLS.bind(Messages.LoadManager_LOADING_NEWS_FROM, channel
				.getTitle(), new Object[0])) {

			public boolean belongsTo(Object family) {
				if (channel.equals(family) || family == ALL_CHANNELS_FAMILY) {
					return true;
				}
				return false;
			}

			// Flags the channel as loading and announces it, downloads, then reschedules itself
			// unless the monitor was canceled. monitor.done runs in finally so the task is closed
			// even if download throws; download itself catches every Exception.
			public IStatus runProtected(IProgressMonitor monitor) {

				channel.setIsLoading(true);
				FeedManager.getDefault().fireChannelStatusChangedEvent(new ChannelEvent(channel,true));
				try {
					monitor.beginTask("", IProgressMonitor.UNKNOWN);//$NON-NLS-1$
					download(monitor);
				} finally {
					monitor.done();
				}

				IStatus status;
				if (monitor.isCanceled()) {
					status= Status.CANCEL_STATUS;
				} else {
					// Reschedule using the channel's current effective update interval.
					int effectiveUpdateInterval = channel.getEffectiveUpdateIntervalInSeconds();
			        // A zero or negative interval ends the cycle after this run. The 1000L factor
			        // does the multiplication in long, so 300 seconds becomes 300000 ms and large
			        // intervals cannot overflow int.
			        if (effectiveUpdateInterval > 0) {
			            schedule(effectiveUpdateInterval * 1000L);
			          }
					status= Status.OK_STATUS;
				}

				// Sleep for 1 sec before resetting isLoading
				try {
					// Keeps the loading state set for one more second after the download ends; an
					// interrupt only ends the wait early.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}

				channel.setIsLoading(false);
				FeedManager.getDefault().fireChannelStatusChangedEvent(new ChannelEvent(channel,true));
				return status;
			}

			// Failures never propagate from here: any Exception becomes a title fallback and a
			// lastError message on the channel.
			public void download(IProgressMonitor monitor) {

				// Keep track of the current time, as it will be the received date for the news items.
				Date now= new Date();

				try {
					// Read before parsing, so for a TempChannel the first download uses up its
					// one-time true answer. The same value goes to the throttle manager and to
					// addNews.
					boolean isExplicitRefresh= channel.isExplicitRefresh();
					FeedCreator feedParser;
					// Lookup and creation happen under the lock, so two jobs for the same channel
					// cannot each create their own parser.
					synchronized (fChannelToFeedParserLock) {
						feedParser= fChannelToFeedParser.get(channel);
						if (feedParser == null) {
							feedParser= new FeedCreator(channel);
							fChannelToFeedParser.put(channel, feedParser);
						}
					}
					Feed loadedFeed= feedParser.parseFeed(monitor);

					// If channel title was unknown, get the real title from the feed.
					if ((channel.getTitle() == null || channel.getTitle().length() == 0 ||
							Messages.LoadManager_NO_TITLE.equals(channel.getTitle()) || Messages.LoadManager_LOADING.equals(channel.getTitle())) && 
							loadedFeed.getTitle() != null && loadedFeed.getTitle().length() > 0) {
						// Reached only when the channel's title is null, empty, or one of the
						// loading or no-title placeholders, and the feed has a non-empty title;
						// listeners are then told the channel was edited.
						channel.setTitle(loadedFeed.getTitle());
						FeedManager.getDefault().fireChannelEditedEvent(new ChannelEvent(channel, true));
					}
					
					throttleManager.addNewFeed(loadedFeed, isExplicitRefresh);
					// Set or update custom fields
					Map customFieldsOfFeed = channel.getCustomFields(); 
					// Clearing before copying drops fields that have disappeared from the feed,
					// and a feed without custom fields leaves the map empty.
					customFieldsOfFeed.clear();
					if (loadedFeed.getCustomFields() != null) {
						customFieldsOfFeed.putAll(loadedFeed.getCustomFields());
					}
					
					// Convert the loaded news items to EMF news items, and add them to the channel.
					NewsItem[] loadedNewsItems= loadedFeed.getItems();
					// Each converted item gets the time captured at the start of download as its
					// receive date. It also gets that time as its publish date when the feed gives
					// none, and a missing category becomes Unknown.
					com.ibm.team.feed.core.model.NewsItem[] items= new com.ibm.team.feed.core.model.NewsItem[loadedNewsItems.length];
					for (int i= 0; i < loadedNewsItems.length; i++) {
						com.ibm.team.feed.core.model.NewsItem newEMFItem = FeedFactory.eINSTANCE.createNewsItem();
						newEMFItem.setTitle(loadedNewsItems[i].getTitle());
						newEMFItem.setLink(loadedNewsItems[i].getLink());
						newEMFItem.setDescription(loadedNewsItems[i].getDescription());
						newEMFItem.setGuid(loadedNewsItems[i].getGuid());
						newEMFItem.setReceiveDate(now);
						if (loadedNewsItems[i].getPublishDate() != null) {
							newEMFItem.setPublishDate(loadedNewsItems[i].getPublishDate());
						} else {
							newEMFItem.setPublishDate(now);
						}
						if (loadedNewsItems[i].getCategory() != null) {
							newEMFItem.setCategory(loadedNewsItems[i].getCategory());
						} else {
							newEMFItem.setCategory("Unknown");//$NON-NLS-1$
						}
						Map customFieldsOfItem = newEMFItem.getCustomFields(); 
						customFieldsOfItem.clear();
						Map newCustomFieldsOfItem = loadedNewsItems[i].getCustomFields(); 
						if (newCustomFieldsOfItem != null) {
							customFieldsOfItem.putAll(newCustomFieldsOfItem);
						}
						items[i]= newEMFItem;
					}
					// All items of one load are handed over together, with the explicit-refresh
					// flag read at the start.
					fNewsManager.addNews(channel, items, isExplicitRefresh);

					// Clear previous error caused by loading.
					boolean errorCleared= channel.getLastError() != null;
					channel.setLastError(null);
					// Status listeners hear about a success only when an earlier error was
					// actually cleared.
					if (errorCleared) {
						fNewsManager.fireChannelStatusChangedEvent(new ChannelEvent(channel));
					}

				} catch (Exception e) {
					// Only runtime exceptions are logged; checked ones appear just through the
					// channel's error message.
					if (e instanceof RuntimeException) {
						safeLog(e);
					}
					// If channel title was unknown, set it to "No title"
					if (channel.getTitle() == null 
							||channel.getTitle().length() == 0 
							|| Messages.LoadManager_LOADING.equals(channel.getTitle())) {
						// A null, empty or loading-placeholder title becomes the no-title
						// placeholder. A title already set to that placeholder is left alone and
						// fires no event.
						channel.setTitle(Messages.LoadManager_NO_TITLE);
						FeedManager.getDefault().fireChannelEditedEvent(new ChannelEvent(channel, true));
					}

					String message= formatException(e);

					String lastError= channel.getLastError();
					// An event fires only when the message changes, so identical failures repeated
					// on each scheduled run stay silent.
					boolean newError= lastError == null || !lastError.equals(message);
					channel.setLastError(message);
					if (newError) {
						fNewsManager.fireChannelStatusChangedEvent(new ChannelEvent(channel));
					}
				}
			}
		};

		// Registered before the job is scheduled, so the throttle manager is listening before the
		// first download. The one from an earlier load of the channel stops listening.
		synchronized (fChannelToFeedParserLock) {
			ThrottleManager previous= fChannelToThrottleManager.put(channel, throttleManager);
			if (previous != null) {
				fNewsManager.removeChannelListener(previous);
			}
		}
		fNewsManager.addChannelListener(throttleManager);
		
		// Make sure we don't start too many jobs at the same time.
		job.setRule(new BoundedSchedulingRule());

		// Keep track of the number of running jobs.
		job.addJobChangeListener(new JobChangeAdapter() {
			// Per-job flag so the counter moves once per run: running increments only when the run
			// is not yet counted, and done decrements only a counted run. This keeps fRunningJobs
			// balanced across the job's repeated self-scheduled runs.
			private boolean fRunning= false;

			public void done(IJobChangeEvent event) {
				synchronized (fLock) {
					if (fRunning) {
						fRunningJobs--;
					}
					fRunning= false;
				}
			}

			public void running(IJobChangeEvent event) {
				synchronized (fLock) {
					if (!fRunning) {
						fRunningJobs++;
					}
					fRunning= true;
				}
			}
		});
		// System jobs are hidden from the usual progress views.
		job.setSystem(true);
		job.schedule();
	}

	/**
	 * Takes its text from the cause's message, then the exception's message, then the localized
	 * message, and finally toString. The checks then run in order: a 401 anywhere in the text wins
	 * first, so a message containing "HTTP response code: 401" becomes the authentication error.
	 * Next come the cause's type and then the exception's own type. MalformedURLException is a
	 * subclass of IOException, so its test must come before the IOException one. An unmatched
	 * exception returns the raw text without a headline.
	 */
	private String formatException(Exception e) {
		String message= ""; //$NON-NLS-1$
		if (e.getCause() != null && e.getCause().getMessage() != null) {
			message= e.getCause().getMessage();
		} else if (e.getMessage() != null) {
			message= e.getMessage();
		} else if (e.getLocalizedMessage() != null) {
			message= e.getLocalizedMessage();
		} else {
			message= e.toString();
		}
		if (message.indexOf("401") >= 0) //$NON-NLS-1$
		{
			return NLS.bind("{0}<br><br>{1}{2}", MESSAGE_AUTHENTICATION_ERROR, new Object[] { MESSAGE_DETAIL, message }); //$NON-NLS-1$
		} else if (e.getCause() instanceof AuthenticationException) {
			return NLS.bind("{0}<br><br>{1}{2}", Messages.LoadManager_MESSAGE_AUTHENTICATION_ERROR_REPOSITORY, new Object[] { MESSAGE_DETAIL, message }); //$NON-NLS-1$
		} else if (e.getCause() instanceof ConnectException || e.getCause() instanceof ConnectionException) {
			return NLS.bind("{0}<br><br>{1}{2}", Messages.LoadManager_MESSAGE_CONNECTION_FAILED, new Object[] { MESSAGE_DETAIL, message }); //$NON-NLS-1$
		} else if (e instanceof MalformedURLException)
		{
			return NLS.bind("{0}<br><br>{1}{2}", MESSAGE_MALFORMED_URL, new Object[] { MESSAGE_DETAIL, message }); //$NON-NLS-1$
		} else if (e instanceof SAXException) {
			return NLS.bind("{0}<br><br>{1}{2}", MESSAGE_FEED_PARSE_ERROR, new Object[] { MESSAGE_DETAIL, message }); //$NON-NLS-1$
		} else if (e instanceof IOException) {
			return NLS.bind("{0}<br><br>{1}{2}", MESSAGE_IO_ERROR, new Object[] { MESSAGE_DETAIL, message }); //$NON-NLS-1$
		} else {
			return message;
		}
	}

	/**
	 * Cancels all load jobs, unregisters the removal listener and empties the parser cache. It
	 * then polls every 100 ms for up to four seconds until no job of the shared family is found;
	 * jobs still present after that are left running.
	 */
	public void dispose() {
		Job.getJobManager().cancel(ALL_CHANNELS_FAMILY);
		this.fNewsManager.removeNewsManagerListener(this.fNewsMgrListener);
		synchronized (fChannelToFeedParserLock) {
			fChannelToFeedParser.clear();
		}
		try {
			// Leave four seconds for jobs to die.
			long timeout= System.currentTimeMillis() + 4000;

			// Wait for the remaining jobs to finish.
			while (System.currentTimeMillis() < timeout && Job.getJobManager().find(ALL_CHANNELS_FAMILY).length > 0) {
				Thread.sleep(100);
			}
		} catch (OperationCanceledException e) {
			safeLog(e);
		} catch (InterruptedException e) {
			safeLog(e);
		}
	}

	/**
	 * Logs through the plugin when FeedCorePlugin.getDefault returns an instance, and drops the
	 * exception otherwise.
	 */
	private void safeLog(Exception e) {
		FeedCorePlugin plugin= FeedCorePlugin.getDefault();
		if (plugin != null) {
			plugin.log(e);
		}
	}
}
