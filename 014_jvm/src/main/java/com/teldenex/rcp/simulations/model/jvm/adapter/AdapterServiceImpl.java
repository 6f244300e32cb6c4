/*
 * In-memory registry behind one adapter pattern, holding two ordered lists: the pattern's adapters
 * and the adaptees it wraps. Predicate lookups scan a list in insertion order, and the first match
 * wins. adapt links an adapter and an adaptee by adding each to the other's registry. The Facility
 * methods route the lookup to the adaptee's own registry and unwrap the adapter's target.
 */
package com.teldenex.rcp.simulations.model.jvm.adapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterServiceImpl implements AdapterPatternService {

	AdapterFactory adapterFactory;

	/**
	 * Plain lists: duplicates are kept, and removal uses the elements' equals.
	 */
	List<AdapterPattern<?>> adapteeList = new ArrayList<>();
	List<AdapterPattern<?>> adapterList = new ArrayList<>();

	public AdapterServiceImpl(AdapterPattern<?> parentAdapterPattern, AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	@Override
	public void addAdaptee(AdapterPattern<?> adaptee) {
		adapteeList.add(adaptee);
		
	}

	@Override
	public void addAdapter(AdapterPattern<?> adapter) {
		adapterList.add(adapter);
	}

	@Override
	public <S, T> void addAndRemoveAdaptee(AdapterPattern<S> adaptee, AdapterPatternPredicate<T> predicate) {
		// Removing first keeps the new element even when it matches the predicate itself.
		removeAdaptee(predicate);
		addAdaptee(adaptee);
	}

	@Override
	public <S, T> void addAndRemoveAdapter(AdapterPattern<S> adapter, AdapterPatternPredicate<T> predicate) {
		removeAdapter(predicate);
		addAdapter(adapter);
	}

	@Override
	public List<AdapterPattern<?>> getAdaptees() {
		// Returns a copy, so callers cannot change the registry through it.
		return new ArrayList<>(adapteeList);
	}

	@Override
	public <T> List<AdapterPattern<T>> getAdaptees(AdapterPatternPredicate<T> predicate) {
	
		List<AdapterPattern<T>> matchingList = new ArrayList<AdapterPattern<T>>(adapteeList.size());
	
		for(AdapterPattern<?> adapter : adapteeList) {
			if(predicate.test(adapter)) {
				// The unchecked cast relies on the predicate accepting only patterns whose target
				// is a T, as ClassAdapterPatternPredicate checks.
				matchingList.add((AdapterPattern<T>) adapter);
			}
		}		
		return matchingList;
	}


	@Override
	public List<AdapterPattern<?>> getAdapters() {
		return new ArrayList<>(adapterList);
	
	}

	@Override
	public <T> List<AdapterPattern<T>> getAdapters(AdapterPatternPredicate<T> predicate) {
		List<AdapterPattern<T>> matchingList = new ArrayList<AdapterPattern<T>>(adapterList.size());

		for(AdapterPattern<?> adapter : adapterList) {
			if(predicate.test(adapter)) {
				matchingList.add((AdapterPattern<T>) adapter);
			}
		}		
		return matchingList;
	}

	
	@Override
	public <T> AdapterPattern<T> getOneAdaptee(AdapterPatternPredicate<T> predicate) {
		AdapterPattern<T> matchingAdaptee = null;
		
		List<AdapterPattern<T>> matchingList = getAdaptees(predicate);
		
		// Null when nothing matches; with several matches, the earliest added wins.
		if (matchingList != null && matchingList.size() > 0) {
			matchingAdaptee = matchingList.get(0);
		}
		return matchingAdaptee;
	}

	@Override
	public <T> AdapterPattern<T> getOneAdapter(AdapterPatternPredicate<T> predicate) {
		AdapterPattern<T> matchingAdapter= null;

		List<AdapterPattern<T>> matchingList = getAdapters(predicate);

		if (matchingList != null && matchingList.size() > 0) {
			matchingAdapter = matchingList.get(0);
		}

		return matchingAdapter;
	}

	@Override
	public <T> void removeAdaptee(AdapterPattern<T> adaptee) {
		adapteeList.remove(adaptee);

	}

	@Override
	public <T> void removeAdaptee(AdapterPatternPredicate<T> predicate) {
		List<AdapterPattern<T>> adapterList = getAdaptees(predicate);
		
		// removeAll drops every occurrence of each match, duplicates included.
		adapteeList.removeAll(adapterList);
		
	}

	@Override
	public <T> void removeAdapter(AdapterPattern<T> adapter) {
		adapterList.remove(adapter);
		
	}



	@Override
	public <T> void removeAdapter(AdapterPatternPredicate<T> predicate) {
		List<AdapterPattern<T>> matchingAdapters = getAdapters(predicate);
		
		adapterList.removeAll(matchingAdapters);
		
	}

	@Override
	public <T> AdapterPattern<T> adapt(AdapterPatternPredicate<T> predicate, AdapterPattern<?> adaptee) {
		// Example: adapting pattern X with a predicate for Foo, the factory returns P; X's
		// registry then lists P as an adapter and P's registry lists X as an adaptee, so a later
		// getOneAdapterOrAdapt on X's registry returns P instead of creating another.
		AdapterPattern<T> adapter = adapterFactory.adapt(predicate, adaptee);
		
		adaptee.getAdapterService().addAdapter(adapter);
		
		adapter.getAdapterService().addAdaptee(adaptee);
		
		return adapter;
	}

	@Override
	public <T> AdapterPattern<T> adapt(AdapterPattern<T> adapter, AdapterPattern<?> adaptee) {

		// Same linking as the predicate form, but with a caller-supplied adapter instead of one
		// from the factory.
		adaptee.getAdapterService().addAdapter(adapter);

		adapter.getAdapterService().addAdaptee(adaptee);

		return adapter;
	}

	@Override
	public <T> AdapterPattern<T> getOneAdapterOrAdapt(AdapterPatternPredicate<T> predicate, AdapterPattern<?> adaptee) {
		// Searches this registry's adapters, so callers pass the adaptee's own service to reuse
		// its adapter.
		AdapterPattern<T> adapter = getOneAdapter(predicate);
		
		if (adapter == null) {
			adapter = adapt(predicate, adaptee); 
		}
		
		return adapter;
	}

	@Override
	public <T> T getOneAdapterOrAdaptFacility(AdapterPatternPredicate<T> predicate, AdapterPattern<?> adaptee) {

		T target = null;

		// A null adaptee, or one wrapping null, yields null and creates nothing. The lookup runs
		// on the adaptee's own service, not this one.
		if (adaptee != null && adaptee.getTarget() != null) {
			target = adaptee.getAdapterService().getOneAdapterOrAdapt(predicate, adaptee).getTarget();
		}
		return target;
	}

	@Override
	public <T> List<T> getOneAdapterOrAdaptFacility(AdapterPatternPredicate<T> predicate, List<AdapterPattern<?>> adaptees) {

		// Keeps one entry per input, in order; null adaptees give null entries.
		List<T> result = new ArrayList<>(adaptees.size());

		for (AdapterPattern<?> pattern : adaptees) {
			T oneAdapterOrAdaptFacility = getOneAdapterOrAdaptFacility(predicate, pattern);
			
			result.add(oneAdapterOrAdaptFacility);
		}

		return result;
	}

	@Override
	public <T> Set<T> getOneAdapterOrAdaptFacility(AdapterPatternPredicate<T> predicate, Set<AdapterPattern<?>> adaptee) {

		// Equal targets and nulls collapse, so the result can be smaller than the input.
		Set<T> result = new HashSet<>(adaptee.size());

		for (AdapterPattern<?> pattern : adaptee) {
			T oneAdapterOrAdaptFacility = getOneAdapterOrAdaptFacility(predicate, pattern);

			result.add(oneAdapterOrAdaptFacility);
		}

		return result;
	}
}
