package com.teldenex.rcp.simulations.model.jvm.adapter;

import java.util.List;
import java.util.Set;

/**
 * Wraps a target object and exposes, through an AdapterPatternService, the adapter and adaptee
 * links stored for that target.
 */
public interface AdapterPattern<T> {

	AdapterPatternService getAdapterService();

	public T getTarget();

	/**
	 * 1. Look for one adapter <br>
	 * 2. If no adapter exist, create a new one <br>
	 * 3. Return adapter
	 * 
	 * @param predicate
	 * @param adaptee
	 * @return
	 */
	<S> AdapterPattern<S> getOneAdapterOrAdapt(AdapterPatternPredicate<S> predicate, Object adaptee);
	
	<S> S getOneAdapterOrAdaptFacility(AdapterPatternPredicate<S> predicate, Object adaptee);

	<K> K adapt(AdapterPattern<K> pattern, Object adaptee);
	
	<S> S adaptFacility(AdapterPatternPredicate<S> predicate, Object adaptee);

	<S> AdapterPattern<S> getOneAdapter(AdapterPatternPredicate<S> predicate);

	/**
	 * Searches the adaptees of this pattern, not its adapters.
	 */
	public <S> AdapterPattern<S> getOneAdaptee(AdapterPatternPredicate<S> predicate);

	/**
	 * Takes the raw adaptee object, not a pattern around it.
	 */
	void removeAdaptee(Object adaptee);

	/**
	 * Instantiate a new AdapterPattern with the given object as target
	 * 
	 * @param adaptee
	 * @return
	 */
	<S> AdapterPattern<S> create(S adaptee);

	<S> List<S> getOneAdapterOrAdaptFacility(AdapterPatternPredicate<S> predicate, List<? extends Object> adaptee);

	<S> Set<S> getOneAdapterOrAdaptFacility(AdapterPatternPredicate<S> predicate, Set<? extends Object> adaptee);


}
