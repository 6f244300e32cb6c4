/*
 * Contract for the registry each adapter pattern keeps: one collection of its adapters and one of
 * the patterns it adapts, each queryable by predicate. The adapt methods link an adapter and an
 * adaptee in both directions. The getOneAdapterOrAdapt variants reuse a matching adapter before
 * creating one through a factory. The Facility variants return the adapter's target rather than
 * the pattern, and their List and Set forms apply that to each element.
 */
package com.teldenex.rcp.simulations.model.jvm.adapter;

import java.util.List;
import java.util.Set;

public interface AdapterPatternService {

	/**
	 * Registers a pattern that adapts the owner; addAdaptee records the reverse side of the same
	 * link.
	 */
	void addAdapter(AdapterPattern<?> adapter);

	<S, T> void addAndRemoveAdapter(AdapterPattern<S> adapter, AdapterPatternPredicate<T> predicate);

	List<AdapterPattern<?>> getAdapters();

	<T> List<AdapterPattern<T>> getAdapters(AdapterPatternPredicate<T> predicate);
	
	<T> AdapterPattern<T> getOneAdapter(AdapterPatternPredicate<T> predicate);

	public <T> void removeAdapter(AdapterPattern<T> adapter);

	<S> void removeAdapter(AdapterPatternPredicate<S> propertiesPredicate);

	void addAdaptee(AdapterPattern<?> adaptee);

	<S, T> void addAndRemoveAdaptee(AdapterPattern<S> adaptee, AdapterPatternPredicate<T> predicate);

	List<AdapterPattern<?>> getAdaptees();

	<T> List<AdapterPattern<T>> getAdaptees(AdapterPatternPredicate<T> predicate);

	<T> AdapterPattern<T> getOneAdaptee(AdapterPatternPredicate<T> predicate);

	public <T> void removeAdaptee(AdapterPattern<T> adaptee);

	<S> void removeAdaptee(AdapterPatternPredicate<S> propertiesPredicate);

	/**
	 * Creates a new adapter for <code>adaptee</code> and registers both
	 * with each other
	 * 
	 * @param predicate
	 * @param adaptee
	 */
	<S> AdapterPattern<S> adapt(AdapterPatternPredicate<S> predicate, AdapterPattern<?> adaptee);

	/**
	 * Adds the adapter to the adaptee and the adaptee to the adapter
	 * 
	 * @param adapter
	 * @param adaptee
	 */
	<S> AdapterPattern<S> adapt(AdapterPattern<S> adapter, AdapterPattern<?> adaptee);

	<S> AdapterPattern<S> getOneAdapterOrAdapt(AdapterPatternPredicate<S> predicate, AdapterPattern<?> adaptee);

	<S> S getOneAdapterOrAdaptFacility(AdapterPatternPredicate<S> predicate, AdapterPattern<?> adaptee);

	<S> List<S> getOneAdapterOrAdaptFacility(AdapterPatternPredicate<S> predicate, List<AdapterPattern<?>> adaptee);

	<S> Set<S> getOneAdapterOrAdaptFacility(AdapterPatternPredicate<S> predicate, Set<AdapterPattern<?>> adaptee);


}
