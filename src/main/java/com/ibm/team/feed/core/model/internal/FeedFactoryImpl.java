package com.ibm.team.feed.core.model.internal;

import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.Channels;
import com.ibm.team.feed.core.model.FeedFactory;
import com.ibm.team.feed.core.model.FeedModel;
import com.ibm.team.feed.core.model.FeedPackage;
import com.ibm.team.feed.core.model.NewsItem;

import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class FeedFactoryImpl extends EFactoryImpl implements FeedFactory {
	/**
	 * Creates the default factory implementation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static FeedFactory init() {
		try {
			FeedFactory theFeedFactory = (FeedFactory)EPackage.Registry.INSTANCE.getEFactory(FeedPackage.eNS_URI);
			if (theFeedFactory != null) {
				return theFeedFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new FeedFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FeedFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case FeedPackage.FEED_MODEL: return createFeedModel();
			case FeedPackage.CHANNELS: return createChannels();
			case FeedPackage.CHANNEL: return (EObject)createChannel();
			case FeedPackage.NEWS_ITEM: return createNewsItem();
			case FeedPackage.CUSTOM_FIELD_ENTRY: return (EObject)createCustomFieldEntry();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case FeedPackage.NEWS_ITEM_ARRAY:
				return super.createFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case FeedPackage.NEWS_ITEM_ARRAY:
				return super.convertToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public FeedModel createFeedModel() {
		FeedModelImpl feedModel = new FeedModelImpl();
		return feedModel;
	}

	public Channels createChannels() {
		ChannelsImpl channels = new ChannelsImpl();
		return channels;
	}

	public Channel createChannel() {
		ChannelImpl channel = new ChannelImpl();
		return channel;
	}

	public NewsItem createNewsItem() {
		NewsItemImpl newsItem = new NewsItemImpl();
		return newsItem;
	}

	public Map.Entry<String, String> createCustomFieldEntry() {
		CustomFieldEntryImpl customFieldEntry = new CustomFieldEntryImpl();
		return customFieldEntry;
	}

	public FeedPackage getFeedPackage() {
		return (FeedPackage)getEPackage();
	}

} //FeedFactoryImpl
