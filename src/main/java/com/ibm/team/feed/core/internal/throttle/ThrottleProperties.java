/*
 * Holds one channel's throttle settings, parsed from a feed's custom-field map, and the two cycle
 * counters that ThrottleManager advances. setThrottleManagementProperties replaces every setting
 * on each load. A missing, unparsable or out-of-range value falls back to its default. The
 * counters survive reloads and change only through the clear and increment methods.
 * getThrottleRate combines both: among the thresholds that have been exceeded, the largest
 * configured rate wins.
 */
package com.ibm.team.feed.core.internal.throttle;

import static com.ibm.team.feed.core.internal.throttle.ThrottleManagementConstants.*;

import com.ibm.team.feed.core.model.Channel;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ThrottleProperties
{
    private boolean feedThrottleManagementEnabled = false;
    private int minUpdateIntervalInSeconds = MIN_UPDATE_INTERVAL_DEFAULT;
    private int noNewUpdatesThreshold = NO_NEW_UPDATES_THRESHOLD_DEFAULT;
    private int noNewUpdatesThrottleRate = NO_NEW_UPDATES_THROTTLE_RATE_DEFAULT;
    private int noUseThreshold = NO_NEW_UPDATES_THRESHOLD_DEFAULT;
    private int noUseThrottleRate = NO_USE_THROTTLE_RATE_DEFAULT;
    /**
     * Not touched by setThrottleManagementProperties; only the clear and increment methods change
     * these.
     */
    private int numCyclesNotUsed = 0;
    private int numCyclesWithoutNewUpdates = 0;
    /**
     * Empty means no read type counts as use of the channel.
     */
    private Set<Channel.IFeedReadType> validFeedReadTypes = new HashSet<Channel.IFeedReadType>();

    public void setThrottleManagementProperties(Map<String, String> customAttributes) {
        // A null map acts as empty: the enabled flag parses as false and every setting returns to
        // its default.
        if (customAttributes == null) {
            customAttributes = new HashMap<String, String>();
        }
        // Boolean.parseBoolean is true only for "true" in any case; a missing key or any other
        // text disables throttling.
        setFeedThrottleManagementEnabled(Boolean.parseBoolean(customAttributes
            .get(CONFIG_PROPERTY_THROTTLE_MANAGEMENT_ENABLED)));
        if (isFeedThrottleManagementEnabled()) {
            // Each setter validates its own value, so one bad entry falls back to its default
            // without affecting the others.
            setMinUpdateInterval(customAttributes.get(ATTRIBUTE_MIN_UPDATE_INTERVAL));
            setNoNewUpdatesThreshold(customAttributes.get(CONFIG_PROPERTY_NO_NEW_UPDATES_THRESHOLD));
            setNoNewUpdatesThrottleRate(customAttributes.get(CONFIG_PROPERTY_NO_NEW_UPDATES_THROTTLE_RATE));
            setNoUseThreshold(customAttributes.get(CONFIG_PROPERTY_NO_USE_THRESHOLD));
            setNoUseThrottleRate(customAttributes.get(CONFIG_PROPERTY_NO_USE_THROTTLE_RATE));
            setValidFeedReadTypes(customAttributes);
        } else {
            clearThrottleManagementProperties();
        }
    }

    public void clearNumCyclesNotUsed() {
        this.numCyclesNotUsed = 0;
    }

    public void clearNumCyclesWithoutNewUpdates() {
        this.numCyclesWithoutNewUpdates = 0;
    }

    public void clearThrottleCounters() {
        clearNumCyclesWithoutNewUpdates();
        clearNumCyclesNotUsed();
    }

    public int getMinUpdateInterval() {
        return this.minUpdateIntervalInSeconds;
    }

    public int getNoNewUpdatesThreshold() {
        return this.noNewUpdatesThreshold;
    }

    public int getNoNewUpdatesThrottleRate() {
        return this.noNewUpdatesThrottleRate;
    }

    public int getNoUseThreshold() {
        return this.noUseThreshold;
    }

    public int getNoUseThrottleRate() {
        return this.noUseThrottleRate;
    }

    public int getNumCyclesNotUsed() {
        return this.numCyclesNotUsed;
    }

    public int getNumCyclesWithoutNewUpdates() {
        return this.numCyclesWithoutNewUpdates;
    }

    /**
     * Starts at 1 and raises the rate for each counter strictly above its threshold. Example:
     * no-use threshold 5 with rate 2, no-new-updates threshold 3 with rate 4. Six unused cycles
     * and four without updates give 4. Six unused cycles and two without updates give 2.
     */
    public int getThrottleRate() {
        int throttleRate = NO_THROTTLE_RATE;
        boolean channelNotUsed = getNumCyclesNotUsed() > getNoUseThreshold();
        if (channelNotUsed && getNoUseThrottleRate() > throttleRate) {
            throttleRate = getNoUseThrottleRate();
        }
        boolean noNewUpdates = getNumCyclesWithoutNewUpdates() > getNoNewUpdatesThreshold();
        if (noNewUpdates && getNoNewUpdatesThrottleRate() > throttleRate) {
            throttleRate = getNoNewUpdatesThrottleRate();
        }
        return throttleRate;
    }

    public Set<Channel.IFeedReadType> getValidFeedReadTypes() {
        // A read-only view of the set that setValidFeedReadTypes clears and refills in place, so
        // it shows later reloads.
        return Collections.unmodifiableSet(validFeedReadTypes);
    }

    public void incrementNumCyclesNotUsed() {
        this.numCyclesNotUsed++;
    }

    public void incrementNumCyclesWithoutNewUpdates() {
        this.numCyclesWithoutNewUpdates++;
    }

    public boolean isFeedThrottleManagementEnabled() {
        return this.feedThrottleManagementEnabled;
    }

    /**
     * These compare against the defaults, so a value explicitly configured as the default, such as
     * rate "1", also reads as not set.
     */
    public boolean isSetMinUpdateInterval() {
        if (getMinUpdateInterval() != MIN_UPDATE_INTERVAL_DEFAULT) {
            return true;
        }
        return false;
    }

    public boolean isSetNoNewUpdatesThreshold() {
        if (getNoNewUpdatesThreshold() != NO_NEW_UPDATES_THRESHOLD_DEFAULT) {
            return true;
        }
        return false;
    }

    public boolean isSetNoNewUpdatesThrottleRate() {
        if (getNoNewUpdatesThrottleRate() != NO_NEW_UPDATES_THROTTLE_RATE_DEFAULT) {
            return true;
        }
        return false;
    }

    public boolean isSetNoUseThreshold() {
        if (getNoUseThreshold() != NO_USE_THRESHOLD_DEFAULT) {
            return true;
        }
        return false;
    }

    public boolean isSetNoUseThrottleRate() {
        if (getNoUseThrottleRate() != NO_USE_THROTTLE_RATE_DEFAULT) {
            return true;
        }
        return false;
    }

    /**
     * True once the last load enabled at least one read type.
     */
    public boolean isSetValidFeedReadTypes() {
        if (validFeedReadTypes.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Routes the defaults through the string setters so they pass the same parsing; the null map
     * empties the read-type set.
     */
    private void clearThrottleManagementProperties() {
        setMinUpdateInterval(Integer.toString(MIN_UPDATE_INTERVAL_DEFAULT));
        setNoNewUpdatesThreshold(Integer.toString(NO_NEW_UPDATES_THRESHOLD_DEFAULT));
        setNoNewUpdatesThrottleRate(Integer.toString(NO_NEW_UPDATES_THROTTLE_RATE_DEFAULT));
        setNoUseThreshold(Integer.toString(NO_USE_THRESHOLD_DEFAULT));
        setNoUseThrottleRate(Integer.toString(NO_USE_THROTTLE_RATE_DEFAULT));
        setValidFeedReadTypes(null);
    }

    private void setFeedThrottleManagementEnabled(boolean feedThrottleManagementEnabled) {
        this.feedThrottleManagementEnabled = feedThrottleManagementEnabled;
    }

    private void setMinUpdateInterval(String newMinUpdateIntervalInSecondsString) {
        Integer newMinUpdateIntervalInSeconds = parseIntegerString(newMinUpdateIntervalInSecondsString);
        // Unlike the other settings, zero is accepted here and equals the default; negative or
        // unparsable values become 0.
        if ((newMinUpdateIntervalInSeconds == null) || newMinUpdateIntervalInSeconds < 0) {
            this.minUpdateIntervalInSeconds = MIN_UPDATE_INTERVAL_DEFAULT;
            return;
        }
        this.minUpdateIntervalInSeconds = newMinUpdateIntervalInSeconds;
    }

    private void setNoNewUpdatesThreshold(String newThresholdString) {
        Integer newThreshold = parseIntegerString(newThresholdString);
        // Zero or below falls back to Integer.MAX_VALUE, which no int counter can exceed, so this
        // trigger stays off.
        if ((newThreshold == null) || newThreshold <= 0) {
            newThreshold = NO_NEW_UPDATES_THRESHOLD_DEFAULT;
        }
        this.noNewUpdatesThreshold = newThreshold;
    }

    private void setNoNewUpdatesThrottleRate(String newThrottleRateString) {
        Integer newThrottleRate = parseIntegerString(newThrottleRateString);
        // Zero or below reverts to 1, and a configured 1 behaves as no rate at all.
        if ((newThrottleRate == null) || newThrottleRate <= 0) {
            newThrottleRate = NO_NEW_UPDATES_THROTTLE_RATE_DEFAULT;
        }
        this.noNewUpdatesThrottleRate = newThrottleRate;
    }

    private void setNoUseThreshold(String newThresholdString) {
        Integer newThreshold = parseIntegerString(newThresholdString);
        // Same fallback as the no-new-updates threshold: zero or below disables this trigger.
        if ((newThreshold == null) || newThreshold <= 0) {
            newThreshold = NO_USE_THRESHOLD_DEFAULT;
        }
        this.noUseThreshold = newThreshold;
    }

    private void setNoUseThrottleRate(String newThrottleRateString) {
        Integer newThrottleRate = parseIntegerString(newThrottleRateString);
        // Same fallback as the no-new-updates rate.
        if ((newThrottleRate == null) || newThrottleRate <= 0) {
            newThrottleRate = NO_USE_THROTTLE_RATE_DEFAULT;
        }
        this.noUseThrottleRate = newThrottleRate;
    }

    private void setValidFeedReadTypes(Map<String, String> customAttributes) {
        // Cleared first so a read type switched off in a later feed does not linger.
        this.validFeedReadTypes.clear();
        if (customAttributes == null) {
            return;
        }
        // Each flag is read independently; only the exact constant named by a true flag is added.
        if (Boolean.parseBoolean(customAttributes.get(CONFIG_PROPERTY_VALID_READ_TYPE_NEWS_MARKED_READ))) {
            validFeedReadTypes.add(FeedReadType.NEWS_MARKED_READ);
        }
        if (Boolean.parseBoolean(customAttributes.get(CONFIG_PROPERTY_VALID_READ_TYPE_VIEW_FOCUSED))) {
            validFeedReadTypes.add(FeedReadType.VIEW_FOCUSED);
        }
        if (Boolean.parseBoolean(customAttributes.get(CONFIG_PROPERTY_VALID_READ_TYPE_NEWS_FOCUSED))) {
            validFeedReadTypes.add(FeedReadType.NEWS_FOCUSED);
        }
    }

    /**
     * Returns null for null, empty, non-numeric or out-of-int-range text; Integer.parseInt throws
     * NumberFormatException for all of these, including null.
     */
    private Integer parseIntegerString(String integerString) {
        try {
            return Integer.parseInt(integerString);
        } catch (NumberFormatException e) {
            // Unable to parse.
        }
        return null;
    }
}
