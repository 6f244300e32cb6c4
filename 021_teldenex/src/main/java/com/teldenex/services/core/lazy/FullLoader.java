/*
 * A loader for objects that need no deferred loading: every attribute reports as loaded,
 * isUnloaded is false, and the load, enable and disable calls do nothing.
 */
package com.teldenex.services.core.lazy;

import com.teldenex.services.core.bo.ModelObject;

class FullLoader<F> implements LazyLoader<ModelObject, F> {
	
	public FullLoader() {
	}

	@Override
	public boolean equals(Object o) {
		// Any two FullLoader instances compare equal, whatever their attribute type.
		return o instanceof FullLoader<?>;
	}

	@Override
	public boolean isUnloaded() {
		return false;
	}

	@Override
	public void load(ModelObject mo, F attribute) {
		
	}
	
	@Override
	public void loadAll(ModelObject mo, F... attributes) {
		
	}
	
	@Override
	public void loadAll(ModelObject mo) {
		
	}

	@Override
	public boolean isLoaded(F attribute) {
		return true;
	}

	@Override
	public void forceAsLoaded(F attribute) {
		
	}

	@Override
	public void disable() {
		
	}

	@Override
	public void enable() {
		
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
