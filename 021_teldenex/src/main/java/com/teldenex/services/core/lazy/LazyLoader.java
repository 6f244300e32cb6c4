/*
 * Contract for loading a model object's parts one attribute at a time, with flags queried through
 * isLoaded and set through forceAsLoaded.
 */
package com.teldenex.services.core.lazy;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;

public interface LazyLoader<E extends ModelObject, F> {
	/**
	 * One shared FullLoader, declared raw so it can be assigned to a loader of any object and
	 * attribute type.
	 */
	final static LazyLoader FULL_LOADER = new FullLoader<LazyAttribute>(); 
	
	public abstract void load(E client, F attribute) throws CoreException;
	public abstract void loadAll(E object, F... attributes) throws CoreException;
	public abstract void loadAll(E object) throws CoreException;
	public abstract boolean isUnloaded();
	public abstract boolean isLoaded(F attribute) ;
	public abstract void forceAsLoaded(F attribute);
	public abstract void enable();
	public abstract void disable();
	
	
}
