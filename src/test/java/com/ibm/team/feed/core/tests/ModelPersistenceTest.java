/*
 * Builds a feed model by hand with the EMF factory, saves it to a temporary XMI file and loads it
 * back. It then compares both trees with EcoreUtil.equals and spot-checks features. It runs
 * without the host and depends only on the model classes and EMF's XMI resource.
 */
package com.ibm.team.feed.core.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.FeedFactory;
import com.ibm.team.feed.core.model.FeedModel;
import com.ibm.team.feed.core.model.NewsItem;

import java.io.File;
import java.util.Collections;
import java.util.Date;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.junit.Test;

/** The model saves to XMI and loads back with every persisted feature. */
public class ModelPersistenceTest {

	@Test
	public void modelRoundTripsThroughXmi() throws Exception {
		FeedFactory factory = FeedFactory.eINSTANCE;
		FeedModel model = factory.createFeedModel();
		model.setChannels(factory.createChannels());
		Channel channel = factory.createChannel();
		channel.setTitle("T"); //$NON-NLS-1$
		channel.setUrl("http://h/feed"); //$NON-NLS-1$
		// Five minutes come back from getUpdateInterval as 300, that is 5 × 60 seconds.
		channel.setUpdateInterval(5, Channel.TimeUnit.MINUTES);
		channel.setItemLimit(7);
		channel.setAgeLimit(1000L);
		channel.setETag("\"e\""); //$NON-NLS-1$
		channel.setForceDownload(true);
		channel.setOverrideServerConfiguration(true);
		channel.getCustomFields().put("c", "d"); //$NON-NLS-1$ //$NON-NLS-2$
		// Two items with publish dates 0 and 1000 ms and custom field values v0 and v1.
		for (int i = 0; i < 2; i++) {
			NewsItem item = factory.createNewsItem();
			item.setTitle("item " + i); //$NON-NLS-1$
			item.setLink("http://h/" + i); //$NON-NLS-1$
			item.setPublishDate(new Date(1000L * i));
			item.getCustomFields().put("k", "v" + i); //$NON-NLS-1$ //$NON-NLS-2$
			channel.addNewsItem(item);
		}
		// The second item is marked deleted: getItems leaves it out and getAllItems keeps it,
		// which gives the counts of 1 and 2 checked below.
		channel.getAllItems()[1].setDeleted(true);
		model.getChannels().getInternalContents().add(channel);

		File file = File.createTempFile("model", ".xmi"); //$NON-NLS-1$ //$NON-NLS-2$
		Resource saved = new XMIResourceImpl(URI.createFileURI(file.getPath()));
		// The model interfaces are cast to EObject for the resource and for EcoreUtil.
		saved.getContents().add((EObject) model);
		saved.save(Collections.emptyMap());
		Resource loaded = new XMIResourceImpl(URI.createFileURI(file.getPath()));
		loaded.load(Collections.emptyMap());

		FeedModel copy = (FeedModel) loaded.getContents().get(0);
		// A structural comparison of features and contained objects, so a feature lost in saving
		// or loading fails here.
		assertTrue(EcoreUtil.equals((EObject) model, (EObject) copy));
		Channel copied = copy.getChannels().getInternalContents().get(0);
		assertEquals(300, copied.getUpdateInterval());
		assertEquals(1, copied.getItems().length);
		assertEquals(2, copied.getAllItems().length);
		// The deleted item keeps its custom field across the round trip.
		assertEquals("v1", copied.getAllItems()[1].getCustomField("k")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
