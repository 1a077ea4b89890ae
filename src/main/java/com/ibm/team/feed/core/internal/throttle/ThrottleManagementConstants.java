/*
 * Gathers the custom-field keys a feed uses to switch on and tune channel throttling, and the
 * fallback values ThrottleProperties uses when a field is missing or invalid.
 */
package com.ibm.team.feed.core.internal.throttle;

public interface ThrottleManagementConstants
{
    /**
     * Rates are multipliers applied to the update interval, thresholds are counts of update
     * cycles, and the enabled and validReadType keys take boolean strings.
     */
    public static final String CONFIG_PROPERTY_NO_NEW_UPDATES_THROTTLE_RATE = "feed.throttle.rate.noUpdates"; //$NON-NLS-1$
    public static final String CONFIG_PROPERTY_NO_USE_THROTTLE_RATE = "feed.throttle.rate.noUse"; //$NON-NLS-1$
    public static final String CONFIG_PROPERTY_NO_NEW_UPDATES_THRESHOLD = "feed.throttle.threshold.noUpdates"; //$NON-NLS-1$
    public static final String CONFIG_PROPERTY_NO_USE_THRESHOLD = "feed.throttle.threshold.noUse"; //$NON-NLS-1$
    public static final String CONFIG_PROPERTY_VALID_READ_TYPE_NEWS_MARKED_READ = "feed.throttle.validReadType.newsMarkedRead"; //$NON-NLS-1$
    public static final String CONFIG_PROPERTY_VALID_READ_TYPE_VIEW_FOCUSED = "feed.throttle.validReadType.viewFocused"; //$NON-NLS-1$
    public static final String CONFIG_PROPERTY_VALID_READ_TYPE_NEWS_FOCUSED = "feed.throttle.validReadType.newsFocused"; //$NON-NLS-1$
    public static final String CONFIG_PROPERTY_THROTTLE_MANAGEMENT_ENABLED = "feed.throttle.management.enabled"; //$NON-NLS-1$
    public static final String ATTRIBUTE_MIN_UPDATE_INTERVAL = "feed.throttle.updateInterval.minimum"; //$NON-NLS-1$
    public static final String OVERRIDE_SERVER_CONFIGURATION_ATTRIBUTE_NAME = "com.ibm.team.feed.core.overrideServerConfiguration"; //$NON-NLS-1$

    /**
     * A rate of 1 leaves the interval unchanged, so it also serves as the off value.
     */
    public static final int NO_THROTTLE_RATE = 1;
    public static final int NO_UPDATE_INTERVAL = 0;
    /**
     * An int counter can never be greater than Integer.MAX_VALUE, so with these default thresholds
     * throttling only fires once a threshold is configured.
     */
    public static final int NO_NEW_UPDATES_THRESHOLD_DEFAULT = Integer.MAX_VALUE;
    public static final int NO_NEW_UPDATES_THROTTLE_RATE_DEFAULT = NO_THROTTLE_RATE;
    public static final int NO_USE_THRESHOLD_DEFAULT = Integer.MAX_VALUE;
    public static final int NO_USE_THROTTLE_RATE_DEFAULT = NO_THROTTLE_RATE;
    public static final int MIN_UPDATE_INTERVAL_DEFAULT = NO_UPDATE_INTERVAL;
}
