/*
 * Adjusts a channel's polling interval after each feed load. addNewFeed reads throttle settings
 * from the feed's custom fields into a ThrottleProperties. When throttling is enabled, an explicit
 * refresh or recent use restores the normal interval. Otherwise the manager counts unused and
 * unchanged cycles and multiplies the effective interval once a threshold is passed. As a channel
 * listener, channelStatusChanged resets throttling as soon as the channel is used and reschedules
 * the channel's jobs. The resetSinceLastUpdate flag, guarded by this object's lock, limits that
 * reset to one per load.
 */
package com.ibm.team.feed.core.internal.throttle;

import com.ibm.team.feed.core.ChannelEvent;
import com.ibm.team.feed.core.IChannelListener;
import com.ibm.team.feed.core.internal.IFeed;
import com.ibm.team.feed.core.internal.NewsItem;
import com.ibm.team.feed.core.model.Channel;

import org.eclipse.core.runtime.jobs.Job;

public class ThrottleManager
    implements IChannelListener
{
    private final Channel channel;
    private final ThrottleProperties throttleProperties;
    /**
     * Set when a status change has reset the interval and cleared by the next addNewFeed, so reset
     * and reschedule happen at most once between loads.
     */
    private boolean resetSinceLastUpdate;

    public ThrottleManager(Channel channel) {
        this(channel, new ThrottleProperties());
    }

    protected ThrottleManager(Channel channel, ThrottleProperties throttleProperties) {
        this.throttleProperties = throttleProperties;
        this.channel = channel;
    }

    public synchronized void addNewFeed(IFeed newFeed, boolean isExplicitRefresh) {
        resetSinceLastUpdate = false;
        // With a user override, only the counters are dropped; the feed's settings are ignored and
        // addUpdated is not called.
        if (channel.getOverrideServerConfiguration()) {
            throttleProperties.clearThrottleCounters();
            return;
        }
        // Settings are re-read on every load, so a feed that no longer carries the enabled flag
        // turns throttling off and resets the interval and server minimum.
        throttleProperties.setThrottleManagementProperties(newFeed.getCustomFields());
        if (throttleProperties.isFeedThrottleManagementEnabled()) {
            handleThrottleManagement(newFeed, isExplicitRefresh);
        } else {
            clearChannelThrottleManagementProperties();
        }
        // Comes after handleThrottleManagement because hasNewUpdates compares item dates with
        // channel.getLastUpdated().
        channel.addUpdated(newFeed.getLastUpdated());
    }

    private void clearChannelThrottleManagementProperties() {
        channel.resetEffectiveUpdateInterval();
        channel.unsetServerMinimumUpdateInterval();
    }

    /**
     * With no valid read types configured this is always false, so then only explicit refreshes
     * reset throttling.
     */
    public boolean channelHasBeenUsedSinceLastUpdate() {
        for (Channel.IFeedReadType validFeedReadType : throttleProperties.getValidFeedReadTypes()) {
            if (channel.wasUsedSinceLastUpdate(validFeedReadType)) {
                return true;
            }
        }
        return false;
    }

    private void handleThrottleManagement(IFeed newFeed, boolean isExplicitRefresh) {
        if (!throttleProperties.isFeedThrottleManagementEnabled())
            throw new IllegalStateException("Internal error"); //$NON-NLS-1$
        channel.setServerMinimumUpdateIntervalInSeconds(throttleProperties.getMinUpdateInterval());

        // Otherwise this cycle always counts as unused, and also as without new updates unless
        // some item is newer than the last update.
        if (isExplicitRefresh || channelHasBeenUsedSinceLastUpdate()) {
            throttleProperties.clearThrottleCounters();
            channel.resetEffectiveUpdateInterval();
        } else {
            if (hasNewUpdates(newFeed)) {
                throttleProperties.clearNumCyclesWithoutNewUpdates();
            } else {
                throttleProperties.incrementNumCyclesWithoutNewUpdates();
            }
            throttleProperties.incrementNumCyclesNotUsed();
            throttleChannel();
        }
    }

    private boolean hasNewUpdates(IFeed newFeed) {
        for (NewsItem newsItem : newFeed.getItems()) {
            // Strictly after: an item dated exactly at the last update is not new.
            boolean newsItemNewerThanLastUpdate = newsItem.getPublishDate().after(channel.getLastUpdated());
            if (newsItemNewerThanLastUpdate) {
                return true;
            }
        }
        return false;
    }

    protected void throttleChannel() {
        if (!throttleProperties.isFeedThrottleManagementEnabled())
            throw new IllegalStateException("Internal error"); //$NON-NLS-1$
        int newEffectiveUpdateIntervalInSeconds =
            calculateThrottledUpdateIntervalInSeconds(channel.getEffectiveUpdateIntervalInSeconds());
        // Only lengthens the interval, then zeroes the counters so a threshold must be exceeded
        // again before the next step; for example, interval 600 with rate 3 becomes 1800.
        boolean shouldThrottle = newEffectiveUpdateIntervalInSeconds > channel.getEffectiveUpdateIntervalInSeconds();
        if (shouldThrottle) {
            channel.setEffectiveUpdateIntervalInSeconds(newEffectiveUpdateIntervalInSeconds);
            throttleProperties.clearThrottleCounters();
        }
    }

    protected int calculateThrottledUpdateIntervalInSeconds(int updateIntervalToThrottleInSeconds) {
        int throttleRate = throttleProperties.getThrottleRate();
        if (throttleRate > ThrottleManagementConstants.NO_THROTTLE_RATE) {
            return ThrottleRateCalculator.calculateThrottledUpdateInterval(throttleRate,
                updateIntervalToThrottleInSeconds);
        }
        return updateIntervalToThrottleInSeconds;
    }

    public boolean isValidReadType(Channel.IFeedReadType feedReadType) {
        return throttleProperties.getValidFeedReadTypes().contains(feedReadType);
    }

    private static class ThrottleRateCalculator
    {
        public synchronized static int calculateThrottledUpdateInterval(int throttleRate,
            int updateIntervalToThrottleInSeconds) {
            // Saturates instead of overflowing: with rate 4, any interval above 536870911
            // (Integer.MAX_VALUE / 4) yields Integer.MAX_VALUE.
            if (isThrottleRateTooLarge(throttleRate, updateIntervalToThrottleInSeconds)) {
                return Integer.MAX_VALUE;
            }
            return updateIntervalToThrottleInSeconds * throttleRate;
        }

        private static boolean isThrottleRateTooLarge(int throttleRate, int updateInterval) {
            if (updateInterval > (Integer.MAX_VALUE / throttleRate))
                return true;
            return false;
        }

    }

    @Override
    public void channelEdited(ChannelEvent event) {
        // Do nothing
    }

    @Override
    public void channelStatusChanged(ChannelEvent event) {
        synchronized (this) {
            if (!throttleProperties.isFeedThrottleManagementEnabled() || resetSinceLastUpdate) {
                return;
            }
            if (!channelHasBeenUsedSinceLastUpdate()) {
                return;
            }
            throttleProperties.clearThrottleCounters();
            channel.resetEffectiveUpdateInterval();
            resetSinceLastUpdate = true;
        }
        // Outside the lock: a running load job needs it in addNewFeed before it can end.
        rescheduleJobs();
    }

    /**
     * Finds the jobs in this channel's family and schedules each again after the reset effective
     * interval, converted to milliseconds with a long multiply.
     */
    private void rescheduleJobs() {
        for (final Job job : Job.getJobManager().find(channel)) {
            while (!job.cancel()) {
                // must stall until we successfully cancel the job in order to reschedule it
                try {
                    // cancel() fails while a job is running, so this retries each second;
                    // interrupts are swallowed and polling continues.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
            // reschedule
            job.schedule(channel.getEffectiveUpdateIntervalInSeconds() * 1000L);
        }
    }

}
