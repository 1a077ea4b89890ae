package com.ibm.team.feed.core.model;

import com.ibm.team.feed.core.model.internal.FeedFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.team.feed.core.model.FeedPackage
 * @generated
 */
public interface FeedFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	FeedFactory eINSTANCE = FeedFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Feed Model</em>'.
	 * @generated
	 */
	FeedModel createFeedModel();

	/**
	 * Returns a new object of class '<em>Channels</em>'.
	 * @generated
	 */
	Channels createChannels();

	/**
	 * Returns a new object of class '<em>Channel</em>'.
	 * @generated
	 */
	Channel createChannel();

	/**
	 * Returns a new object of class '<em>News Item</em>'.
	 * @generated
	 */
	NewsItem createNewsItem();

	/**
	 * Returns the package supported by this factory.
	 * @generated
	 */
	FeedPackage getFeedPackage();

} //FeedFactory
