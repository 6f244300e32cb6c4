package com.teldenex.biz.util;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records created, updated and deleted objects as sets, in the order they are reported (a merge
 * reports skills before the resources that hold them), so reporting the same object twice keeps
 * one entry.
 */
public class ModelUpdate<E>{

	private final Set<E> creations = new LinkedHashSet<E>();
	private final Set<E> updates = new LinkedHashSet<E>();
	private final Set<E> deletions = new LinkedHashSet<E>();

	public void objectCreated(E mo){
		creations.add(mo);
	}

	public void objectDeleted(E mo){
		deletions.add(mo);
	}

	public void objectUpdated(E mo){
		updates.add(mo);
	}

	/**
	 * Getters return copies, so callers changing them leave this record untouched.
	 */
	public Set<E> getCreations(){
		return new LinkedHashSet<E>(creations);
	}

	public Set<E> getUpdates(){
		return new LinkedHashSet<E>(updates);
	}

	public Set<E> getDeletions(){
		return new LinkedHashSet<E>(deletions);
	}

	public void clear(){
		creations.clear();
		updates.clear();
		deletions.clear();
	}

	/**
	 * Merges another record into this one without removing anything, so one object may sit in
	 * several sets.
	 */
	public void add(ModelUpdate<E> modelUpdate){
		creations.addAll(modelUpdate.getCreations());
		updates.addAll(modelUpdate.getUpdates());
		deletions.addAll(modelUpdate.getDeletions());
	}
}
