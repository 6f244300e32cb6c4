package com.teldenex.biz.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Records created, updated and deleted objects as sets, so reporting the same object twice keeps
 * one entry.
 */
public class ModelUpdate<E>{

	private final Set<E> creations = new HashSet<E>();
	private final Set<E> updates = new HashSet<E>();
	private final Set<E> deletions = new HashSet<E>();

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
		return new HashSet<E>(creations);
	}

	public Set<E> getUpdates(){
		return new HashSet<E>(updates);
	}

	public Set<E> getDeletions(){
		return new HashSet<E>(deletions);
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
