package com.ibm.team.feed.core.tests;

import com.ibm.team.feed.core.INewsListener;
import com.ibm.team.feed.core.NewsEvent;
import com.ibm.team.feed.core.model.NewsItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Contributed by the test bundle's plugin.xml; records the titles of the news it receives. */
public class ContributedNewsListener implements INewsListener {

	public static final List<String> RECEIVED = new CopyOnWriteArrayList<String>();

	public void newsReceived(NewsEvent event) {
		for (NewsItem item : event.getAddedNews()) {
			RECEIVED.add(item.getTitle());
		}
	}

	public void newsRemoved(NewsEvent event) {
	}

	public void newsStateChanged(NewsEvent event) {
	}
}
