/*
 * Pairs model objects with scheduling objects, stored in both directions, with models also kept in
 * insertion order. Lookups by scheduling id string read two extra maps that only buildIDMaps
 * fills, so it must run after entries are added and again after any later additions; clear empties
 * every map and the list together.
 */
package com.teldenex.biz.planner.model;

import com.teldenex.biz.model.Identifiable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Catalog<M extends Identifiable, S extends Identifiable> {

	private final Map<M, S> map = new HashMap<M, S>();

	private final Map<S, M> rmap = new HashMap<S, M>();

	private final List<M> list = new LinkedList<M>();

	private final Map<String, M> mmap = new HashMap<String, M>();

	private final Map<String, S> smap = new HashMap<String, S>();

	/**
	 * A model already present is ignored, so the first scheduling object given for it is kept and
	 * the list never holds the same model twice.
	 */
	public void addEntry(M modelObject, S schedulingObject) {

		if (!this.map.containsKey(modelObject)) {

			this.map.put(modelObject, schedulingObject);
			this.rmap.put(schedulingObject, modelObject);
			this.list.add(modelObject);
		}
	}

	public void clear() {

		this.map.clear();
		this.list.clear();
		this.mmap.clear();
		this.smap.clear();
		this.rmap.clear();
	}

	/**
	 * Throws IllegalArgumentException for an unknown model instead of returning null as getSO
	 * does.
	 */
	public String getSOId(M modelObject) {

		if (!this.map.containsKey(modelObject))
			throw new IllegalArgumentException("Catalog does not contains object : " + modelObject);

		return this.map.get(modelObject).getId();
	}

	public S getSO(M modelObject) {
		return this.map.get(modelObject);
	}

	/**
	 * Returns the internal list itself, so changes made through it bypass the maps.
	 */
	public List<M> getList() {
		return this.list;
	}

	@Override
	public String toString() {

		return "Size : " + this.list.size();
	}

	public int size() {
		return this.list.size();
	}

	/**
	 * Both maps are keyed by the scheduling object's id, not the model's id; before this runs,
	 * getSO(String) and getMO return null.
	 */
	public void buildIDMaps() {

		for (final Map.Entry<M, S> entry : this.map.entrySet()) {
			this.mmap.put(entry.getValue().getId(), entry.getKey());
			this.smap.put(entry.getValue().getId(), entry.getValue());
		}
	}

	public S getSO(String id) {
		return this.smap.get(id);
	}

	/**
	 * Linear scan over all pairs; returns null when no model has that id and throws
	 * NullPointerException on a null coreId.
	 */
	public S getSOFromCoreId(String coreId) {
		// The core id is the model object's id; mmap is keyed by the scheduling object's id.
		for (final Map.Entry<M, S> entry : this.map.entrySet()) {
			if (coreId.equals(entry.getKey().getId())) {
				return entry.getValue();
			}
		}
		return null;
	}

	public M getMO(String id) {
		return this.mmap.get(id);
	}

	public String getContent() {

		final StringBuilder sb = new StringBuilder("Catalog " + this.size());
		for (int i = 0; i < this.list.size(); i++)
			sb.append("\n\t" + i + " --> " + this.getSOId(this.list.get(i)) + " / " + this.list.get(i).getId());
		return sb.toString();
	}

	/**
	 * Unknown models give null entries, so the result keeps the input's size and order.
	 */
	public List<S> getSOs(Collection<M> models) {

		final List<S> sos = new ArrayList<S>(models.size());

		for (final M m : models)
			sos.add(getSO(m));

		return sos;
	}

	/**
	 * Order follows the reverse map's hashing, not insertion order.
	 */
	public List<S> getSOs() {

		return new ArrayList<S>(this.rmap.keySet());
	}

	public boolean containsValue(S scheduling) {

		return this.rmap.containsKey(scheduling);
	}

	public boolean containsKey(M key) {

		return this.map.containsKey(key);
	}

}
