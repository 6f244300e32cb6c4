/*
 * Contract for an object that tracks the adaptees it wraps: listing them, filtering them by
 * AdapteePredicate, and adding, removing and replacing them.
 */
package com.teldenex.rcp.simulations.model.jvm.adapter;

import java.util.List;

public interface Adapter {
	List<Adaptee> getAdaptees();
	List<Adaptee> getAdaptees(AdapteePredicate predicate);
	Adaptee getOneAdaptee(AdapteePredicate predicate);
	void addAdaptee(Adaptee adaptee);
	void removeAdaptee(Adaptee adaptee);
	void removeAdaptee(AdapteePredicate predicate);
	void addAndRemoveAdaptee(Adaptee adaptee, AdapteePredicate predicate);
}
