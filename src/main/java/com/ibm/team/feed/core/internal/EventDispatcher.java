package com.ibm.team.feed.core.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.SafeRunner;

/**
 * Runs the added runnables one after another, in the order added, on a thread of its own. Each one
 * runs through SafeRunner, so one that throws reaches its own handleException and does not stop
 * the ones after it.
 */
public class EventDispatcher {

	private final ExecutorService fExecutor;

	public EventDispatcher(final String name) {
		fExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, name);
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	public void add(final ISafeRunnable runnable) {
		fExecutor.execute(new Runnable() {
			public void run() {
				SafeRunner.run(runnable);
			}
		});
	}
}
