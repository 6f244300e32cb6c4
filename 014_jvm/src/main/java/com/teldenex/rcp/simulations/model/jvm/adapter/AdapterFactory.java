package com.teldenex.rcp.simulations.model.jvm.adapter;

/**
 * Adapter Factory create new adapter objects based on the <br>
 * <li>predicate</li>
 * <li>adaptee</li>
 *  
 *
 */
public interface AdapterFactory {

	/**
	 * Builds the adapter pattern for the predicate and adaptee. The caller registers the pair
	 * afterwards.
	 */
	public <T> AdapterPattern<T> adapt(AdapterPatternPredicate<T> predicate, AdapterPattern<?> adaptee);

}
