package com.teldenex.rcp.simulations.model.jvm.adapter;

import java.util.List;

/**
 * The adaptee side of the adapter relation. It holds the adapters attached to it and lets callers
 * query, add or replace them by predicate.
 */
public interface Adaptee {

	/**
	 * 
	 * @return a list of Adapters
	 */
	List<Adapter> getAdapters();

	/**
	 * 
	 * @param predicate 
	 * @return a list of adapters which match the predicate
	 */
	List<Adapter> getAdapters(AdapterPredicate predicate);

	/**
	 * 
	 * @param predicate
	 * @return an adapter to this Adaptee which match the predicate. 
	 * <br> if multiple matching adapters are present only one is returned
	 * <br> if no matching adapter is present null is returned
	 */
	Adapter getOneAdapter(AdapterPredicate predicate);

	/**
	 * Adds an Adapter
	 * @param adapter the new Adapter
	 */
	void addAdapter(Adapter adapter);

	/**
	 * Removes an existing Adapter from this Adaptee
	 * @param adapter
	 */
	void removeAdapter(Adapter adapter);
	
	/**
	 * Predicate counterpart of removeAdapter(Adapter).
	 */
	void removeAdapter(AdapterPredicate predicate); 

	/**
	 * Adds an Adapter. Removes the Adapters matching the predicate
	 * @param adapter the new Adapter
	 * @param predicate 
	 */
	void addAndRemoveAdapter(Adapter adapter, AdapterPredicate predicate);
}
