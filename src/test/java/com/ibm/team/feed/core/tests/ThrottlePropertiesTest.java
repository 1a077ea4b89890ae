/*
 * Checks how ThrottleProperties reads a feed's throttle attributes from a string map and how it
 * picks a throttle rate. Values that are negative, zero or not numbers fall back to the defaults
 * in ThrottleManagementConstants. Each condition has a counter and a threshold, and its rate
 * applies only once the counter is past that threshold. When conditions apply together, the larger
 * rate is used. Calling setThrottleManagementProperties again with management disabled resets the
 * settings to their defaults.
 */
package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.internal.throttle.ThrottleManagementConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.team.feed.core.internal.throttle.FeedReadType;
import com.ibm.team.feed.core.internal.throttle.ThrottleProperties;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** How the throttle attributes of a feed are read. */
public class ThrottlePropertiesTest {

	@Test
	public void attributesAreParsedAndBadValuesFallBackToDefaults() {
		Map<String, String> attributes = new HashMap<String, String>();
		// An upper-case "TRUE" still turns management on.
		attributes.put(CONFIG_PROPERTY_THROTTLE_MANAGEMENT_ENABLED, "TRUE"); //$NON-NLS-1$
		// A negative minimum interval, a zero threshold and a non-numeric rate are each replaced
		// by their defaults, as the assertions below check.
		attributes.put(ATTRIBUTE_MIN_UPDATE_INTERVAL, "-5"); //$NON-NLS-1$
		attributes.put(CONFIG_PROPERTY_NO_USE_THRESHOLD, "0"); //$NON-NLS-1$
		attributes.put(CONFIG_PROPERTY_NO_USE_THROTTLE_RATE, "abc"); //$NON-NLS-1$
		// Threshold 1 and rate 3 are valid, so the no-new-updates condition keeps them.
		attributes.put(CONFIG_PROPERTY_NO_NEW_UPDATES_THRESHOLD, "1"); //$NON-NLS-1$
		attributes.put(CONFIG_PROPERTY_NO_NEW_UPDATES_THROTTLE_RATE, "3"); //$NON-NLS-1$
		// Only the news-focused read type is enabled, so it is the only entry in the set.
		attributes.put(CONFIG_PROPERTY_VALID_READ_TYPE_NEWS_FOCUSED, "true"); //$NON-NLS-1$
		ThrottleProperties properties = new ThrottleProperties();
		properties.setThrottleManagementProperties(attributes);

		assertTrue(properties.isFeedThrottleManagementEnabled());
		assertEquals(MIN_UPDATE_INTERVAL_DEFAULT, properties.getMinUpdateInterval());
		assertEquals(NO_USE_THRESHOLD_DEFAULT, properties.getNoUseThreshold());
		assertEquals(NO_USE_THROTTLE_RATE_DEFAULT, properties.getNoUseThrottleRate());
		assertEquals(Collections.singleton(FeedReadType.NEWS_FOCUSED), properties.getValidFeedReadTypes());

		// a condition triggers only once its counter passes the threshold
		properties.incrementNumCyclesWithoutNewUpdates();
		// After one cycle the counter is 1, which is not past threshold 1, so the rate is 1.
		assertEquals(1, properties.getThrottleRate());
		properties.incrementNumCyclesWithoutNewUpdates();
		// After the second cycle the counter is 2, which is past 1, so the condition's rate of 3
		// applies.
		assertEquals(3, properties.getThrottleRate());

		// turning the management off restores every default
		attributes.put(CONFIG_PROPERTY_THROTTLE_MANAGEMENT_ENABLED, "false"); //$NON-NLS-1$
		// The same map is read again with management off: the rate of 3 it still holds is ignored,
		// and the read types come back empty.
		properties.setThrottleManagementProperties(attributes);
		assertEquals(NO_NEW_UPDATES_THROTTLE_RATE_DEFAULT, properties.getNoNewUpdatesThrottleRate());
		assertTrue(properties.getValidFeedReadTypes().isEmpty());
	}

	@Test
	public void theLargerRateOfTheTriggeredConditionsWins() {
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put(CONFIG_PROPERTY_THROTTLE_MANAGEMENT_ENABLED, "true"); //$NON-NLS-1$
		// A positive interval of 600 is kept as given.
		attributes.put(ATTRIBUTE_MIN_UPDATE_INTERVAL, "600"); //$NON-NLS-1$
		attributes.put(CONFIG_PROPERTY_NO_USE_THRESHOLD, "1"); //$NON-NLS-1$
		attributes.put(CONFIG_PROPERTY_NO_USE_THROTTLE_RATE, "5"); //$NON-NLS-1$
		attributes.put(CONFIG_PROPERTY_NO_NEW_UPDATES_THRESHOLD, "1"); //$NON-NLS-1$
		attributes.put(CONFIG_PROPERTY_NO_NEW_UPDATES_THROTTLE_RATE, "2"); //$NON-NLS-1$
		ThrottleProperties properties = new ThrottleProperties();
		properties.setThrottleManagementProperties(attributes);
		assertEquals(600, properties.getMinUpdateInterval());
		// After two increments both counters are at 2, past threshold 1, so both conditions apply:
		// no-use gives rate 5 and no-new-updates gives 2.
		for (int i = 0; i < 2; i++) {
			properties.incrementNumCyclesNotUsed();
			properties.incrementNumCyclesWithoutNewUpdates();
		}
		// The larger of the two rates, 5, is the one returned.
		assertEquals(5, properties.getThrottleRate());
	}
}
