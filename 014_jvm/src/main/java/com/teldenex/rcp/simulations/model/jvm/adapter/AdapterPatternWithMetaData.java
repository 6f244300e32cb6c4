/*
 * Wraps a target object and keeps its adapter registry in that target's metadata, so the registry
 * is found through the target rather than stored in the wrapper. getAdapterService fetches the
 * registry stored under this pattern's key, creating an AdapterServiceImpl on first use, and every
 * other operation delegates to it. Methods that take a plain adaptee object first wrap it in a new
 * pattern with the same key and factory, so both sides look up their registries in the same
 * metadata slot.
 */
package com.teldenex.rcp.simulations.model.jvm.adapter;

import com.teldenex.rcp.simulations.model.jvm.metaData.MetaData;
import com.teldenex.rcp.simulations.model.jvm.metaData.MetaDataService;
import com.teldenex.rcp.simulations.model.jvm.metaData.MetaDataServiceImpl;
import com.teldenex.rcp.simulations.model.jvm.metaData.ObjectWithMetaData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterPatternWithMetaData<T> implements AdapterPattern<T> {

	private final AdapterFactory adapterFactory;
	private final T target;
	private final TargetWrapper<T> targetWrapper;
	/**
	 * Metadata slot that holds the registry; patterns built with different keys on one target get
	 * separate registries.
	 */
	private final Object key;
	private final MetaDataService mds = new MetaDataServiceImpl();
	
	@Override
	public AdapterPatternService getAdapterService() {

		assert targetWrapper != null;
		
		MetaData metaData = TargetWrapper.getMetaData(targetWrapper, mds);
		
		assert metaData != null;
		
		// The registry is created lazily and stored back, so later calls that reach the same
		// metadata return the same service.
		AdapterPatternService service = (AdapterPatternService) TargetWrapper.getMetaData(targetWrapper, mds).get(key);

		if (service == null) {
			service = new AdapterServiceImpl(this, adapterFactory);
			TargetWrapper.getMetaData(targetWrapper, mds).put(key, service);
		}
		
		return service;
	}

	public AdapterPatternWithMetaData(final Object metaDataKey, final AdapterFactory adapterFactory, T target) {
		this.key = metaDataKey;
		this.target = target;
		this.adapterFactory = adapterFactory;
		// Null when target is null, in which case the asserts in getAdapterService fail when
		// assertions are enabled.
		this.targetWrapper = TargetWrapper.createTargetWrapper(target);
	}



	public AdapterPatternWithMetaData(final AdapterFactory adapterFactory, T target) {
		// Uses a fixed enum constant as the key, so every pattern built with this constructor uses
		// the same key.
		this((Object) Key.adapterServiceKey, adapterFactory, target);
	}


	@Override
	public T getTarget() {
		return target;
	}



	@Override
	public <S> AdapterPattern<S> getOneAdapterOrAdapt(AdapterPatternPredicate<S> predicate, Object adaptee) {


		
		// The lookup runs on this pattern's registry: an existing adapter matching the predicate
		// is returned, otherwise the factory adapts the wrapped adaptee and the two sides are
		// linked.
		AdapterPattern<Object> adapterPattern = new AdapterPatternWithMetaData<Object>(this.key, this.adapterFactory, adaptee);

		return getAdapterService().getOneAdapterOrAdapt(predicate, adapterPattern);
	}

	@Override
	public <S> S getOneAdapterOrAdaptFacility(AdapterPatternPredicate<S> predicate, Object adaptee) {
		
		AdapterPattern<Object> adapterPattern = new AdapterPatternWithMetaData<Object>(this.key, this.adapterFactory, adaptee);
		
		// Unlike getOneAdapterOrAdapt, the service resolves this through the adaptee's own
		// registry and returns the adapter's target; a null adaptee gives null.
		return getAdapterService().getOneAdapterOrAdaptFacility(predicate, adapterPattern);
		
	}

	@Override
	public <S> S adaptFacility(AdapterPatternPredicate<S> predicate, Object adaptee) {

		AdapterPattern<Object> adapterPattern = new AdapterPatternWithMetaData<Object>(this.key, this.adapterFactory, adaptee);
		
		// Always creates a new adapter through the factory, even when a matching one already
		// exists.
		return getAdapterService().adapt(predicate, adapterPattern).getTarget();

	}

	@Override
	public <K> K adapt(AdapterPattern<K> pattern, Object adaptee) {

		AdapterPattern<Object> adapterPattern = new AdapterPatternWithMetaData<Object>(this.key, this.adapterFactory, adaptee);

		return getAdapterService().adapt(pattern, adapterPattern).getTarget();
	}

	@Override
	public void removeAdaptee(Object adaptee) {
		
		AdapterPattern<Object> adapterPattern = new AdapterPatternWithMetaData<Object>(this.key, this.adapterFactory, adaptee);

		getAdapterService().removeAdaptee(adapterPattern);
	}

	@Override
	public <S> List<S> getOneAdapterOrAdaptFacility(AdapterPatternPredicate<S> predicate, List<? extends Object> adaptees) {
		

		// The result keeps input order and size; each element is resolved through its own
		// registry, and null elements map to null.
		List<AdapterPattern<?>> adapterPatterns = new ArrayList<>(adaptees.size());

		for (Object object : adaptees) {

			AdapterPatternWithMetaData<Object> childPattern = new AdapterPatternWithMetaData<Object>(this.key, this.adapterFactory, object);
			
			adapterPatterns.add(childPattern);
			
		}

		return getAdapterService().getOneAdapterOrAdaptFacility(predicate, adapterPatterns);
	}

	@Override
	public <S> Set<S> getOneAdapterOrAdaptFacility(AdapterPatternPredicate<S> predicate, Set<? extends Object> adaptees) {

		// These wrappers do not override equals, so each element stays distinct here, but the
		// returned Set merges equal targets and can be smaller than the input.
		Set<AdapterPattern<?>> adapterPatterns = new HashSet<>(adaptees.size());

		for (Object object : adaptees) {

			AdapterPatternWithMetaData<Object> childPattern = new AdapterPatternWithMetaData<Object>(this.key, this.adapterFactory, object);

			adapterPatterns.add(childPattern);

		}

		return getAdapterService().getOneAdapterOrAdaptFacility(predicate, adapterPatterns);
		
	}

	@Override
	public <S> AdapterPattern<S> getOneAdapter(AdapterPatternPredicate<S> predicate) {
		return getAdapterService().getOneAdapter(predicate);
	}
	@Override
	public <S> AdapterPattern<S> getOneAdaptee(AdapterPatternPredicate<S> predicate) {

		return getAdapterService().getOneAdaptee(predicate);
	}

	@Override
	public <S> AdapterPattern<S> create(S adaptee) {
		return new AdapterPatternWithMetaData<S>(this.key, this.adapterFactory, adaptee);
	}


	
	/**
	 * Keys the metadata lookup by target identity: equals compares targets with ==, and hashCode
	 * delegates to the target, which stays consistent because identical targets share a hash code.
	 */
	private static class TargetWrapper<K> {
		final K target;
		
		public TargetWrapper(K target) {
			this.target = target;
		}
		
		public K getTarget() {
			return target;
		}

		@Override
		public boolean equals(Object obj) {
			boolean eq = false;
			
			if (obj instanceof TargetWrapper) {
				TargetWrapper<?> wrapper = (TargetWrapper<?>) obj;
				if (obj != null) {
					eq = wrapper.getTarget() == target;
				}
			}
			
			return eq;
		}

		@Override
		public int hashCode() {

			return target.hashCode();
		}
		
		public static <M> TargetWrapper<M> createTargetWrapper(M target) {
			
			TargetWrapper<M> targetWrapper = null;
			
			if (target != null) {
				targetWrapper = new TargetWrapper<M>(target);
			}
			return targetWrapper;
		}
		
		public static MetaData getMetaData(TargetWrapper<?> targetWrapper, MetaDataService mds) {
			
			MetaData metaData = null;

			// A target implementing ObjectWithMetaData supplies its own metadata; any other target
			// is looked up in the service by its wrapper.
			if (targetWrapper != null && targetWrapper.getTarget() instanceof ObjectWithMetaData) {
					metaData = ((ObjectWithMetaData)targetWrapper.getTarget()).getMetaData();
				} else {
					metaData = mds.getMetaData(targetWrapper);
				}
			
			
			return metaData;
		}
	}
	
	private static enum Key {
		adapterServiceKey
	}

}
