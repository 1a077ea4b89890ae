package com.ibm.team.feed.example;

import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.FeedFactory;
import com.ibm.team.feed.core.model.NewsItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the host, subscribes every feed URL given, loads them and prints the channels with their
 * news, marks the first item of each read, and stops the host, which saves the model.
 * 
 * Arguments: [workspace folder] [feed URL ...]. Without URLs it lists the saved channels.
 */
public class FeedExample {

	public static void main(String[] args) throws Exception {
		File workspace = new File("target/example-workspace"); //$NON-NLS-1$
		List<String> urls = new ArrayList<String>();
		for (String arg : args) {
			if (arg.contains("://")) { //$NON-NLS-1$
				urls.add(arg);
			} else {
				workspace = new File(arg);
			}
		}
		FeedHost host = FeedHost.start(workspace.getAbsoluteFile());
		try {
			FeedManager manager = FeedManager.getDefault();
			List<Channel> subscribed = new ArrayList<Channel>();
			for (String url : urls) {
				Channel channel = FeedFactory.eINSTANCE.createChannel();
				channel.setUrl(url);
				manager.addChannel(channel);
				subscribed.add(manager.getChannel(url));
			}
			for (Channel channel : subscribed) {
				manager.loadNews(channel);
			}
			for (Channel channel : subscribed) {
				waitForLoad(channel);
			}
			for (Channel channel : manager.getChannels()) {
				print(channel);
				NewsItem[] items = channel.getItems();
				if (subscribed.contains(channel) && items.length > 0) {
					manager.setRead(items[0], true);
					System.out.println("  marked read: " + items[0].getTitle() + "; unread now " + channel.getUnreadCount()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		} finally {
			host.stop();
		}
	}

	/**
	 * Waits until the channel has news or an error and is no longer loading, 30 seconds at most.
	 */
	private static void waitForLoad(Channel channel) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end
				&& (channel.isLoading() || (channel.getItems().length == 0 && channel.getLastError() == null))) {
			Thread.sleep(100);
		}
	}

	private static void print(Channel channel) {
		System.out.println("Channel: " + channel.getTitle() + " <" + channel.getUrl() + ">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		System.out.println("  last error: " + channel.getLastError()); //$NON-NLS-1$
		System.out.println("  unread: " + channel.getUnreadCount()); //$NON-NLS-1$
		for (NewsItem item : channel.getItems()) {
			System.out.println("  - " + item.getTitle() + " | " + item.getLink() + " | " + item.getPublishDate() //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ " | read: " + item.isIsRead()); //$NON-NLS-1$
		}
	}
}
