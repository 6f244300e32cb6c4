/*
 * Empty marker type used to filter adaptees through Adapter's predicate methods.
 */
package com.teldenex.rcp.simulations.model.jvm.adapter;

public interface AdapteePredicate {
	
}
