package com.ibm.team.feed.core.tests;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Base of the tests that run in the host: started once per test class (each has its own JVM). */
public abstract class HostedTest {

	@BeforeClass
	public static void startHostForClass() throws Exception {
		FeedTestSupport.startHost();
	}

	@AfterClass
	public static void stopHostForClass() throws Exception {
		FeedTestSupport.stopHost();
	}
}
