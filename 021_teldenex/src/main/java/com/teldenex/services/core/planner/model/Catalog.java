/*
 * Pairs each model object with its scheduling object in two hash maps and keeps the model objects
 * in insertion order. Once buildIDMaps has run, it also finds both by the scheduling object's id.
 * Lookups by id return null until buildIDMaps has run after the ids are assigned.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.services.core.bo.ModelObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Catalog<M extends ModelObject, S extends SchedulingObject<M>> {

	private final Map<M, S> map;
	private final Map<S, M> rmap;
	private final List<M> list;
	private final Map<String, M> mmap;
	private final Map<String, S> smap;

	Catalog() {
		map = new HashMap<M, S>();
		rmap = new HashMap<S, M>();
		list = new LinkedList<M>();
		mmap = new HashMap<String, M>();
		smap = new HashMap<String, S>();
	}

	void addEntry(final M mo, final S so) {
		// A model object already present keeps its first scheduling object; the new pair is
		// ignored.
		if (!map.containsKey(mo)) {
			map.put(mo, so);
			rmap.put(so, mo);
			list.add(mo);
		}
	}

	/**
	 * Cleans the catalog.
	 */
	void drop() {
		// Each scheduling object is dropped before the maps are cleared.
		for (final S so : getSOs()) {
			so.drop();
		}
		map.clear();
		list.clear();
		mmap.clear();
		smap.clear();
		rmap.clear();
	}

	public String getSOId(final M mo) {
		// Unlike getSO, an unknown object throws instead of giving null.
		if (!map.containsKey(mo)) {
			throw new IllegalArgumentException(
					"Catalog does not contains object : " + mo);
		}
		return map.get(mo).getId();
	}

	public S getSO(final M mo) {
		return map.get(mo);
	}

	public List<M> getList() {
		return list;
	}

	/**
	 * To String
	 */
	@Override
	public String toString() {
		return "Size : " + list.size();
	}

	int size() {
		return list.size();
	}

	void buildIDMaps() {
		// Snapshot of the current ids: entries added or ids changed later are not reflected until
		// it is called again.
		for (Map.Entry<M, S> entry : map.entrySet()) {
			mmap.put(entry.getValue().getId(), entry.getKey());
			smap.put(entry.getValue().getId(), entry.getValue());
		}
	}

	public S getSO(final String id) {
		return smap.get(id);
	}

	S getSOFromCoreId(final String id) {
		// The core id is the model object's id, which each scheduling object gives by getCoreId.
		for (final S so : map.values()) {
			if (id.equals(so.getCoreId())) {
				return so;
			}
		}
		return null;
	}

	public M getMO(final String id) {
		return mmap.get(id);
	}

	public String getContent() {
		final StringBuilder sb = new StringBuilder("Catalog " + size());
		for (int i = 0; i < list.size(); i++) {
			sb.append("\n\t" + i + " --> " + getSOId(list.get(i)) + " / " + list.get(i).getLabel());
		}
		return sb.toString();
	}

	public List<S> getSOs(final Collection<M> collection) {
		final List<S> sos = new ArrayList<S>(collection.size());
		for (final M m : collection) {
			// An unknown model object adds null.
			sos.add(getSO(m));
		}
		return sos;
	}

	public List<S> getSOs() {
		// Follows hash order, not the insertion order of getList.
		return new ArrayList<S>(rmap.keySet());
	}

	boolean contains(S so) {
		return rmap.containsKey(so);
	}
	
	boolean contains(M mo) {
		return map.containsKey(mo);
	}

	String getHTMLLog() {
		final StringBuilder b = new StringBuilder();
		// Logs follow insertion order.
		for (final M m : getList()) {
			b.append(getSO(m).getHTMLLog());
		}
		return b.toString();
	}
}
