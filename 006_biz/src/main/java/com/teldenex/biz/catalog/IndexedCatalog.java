/*
 * Stores objects in the iteration order of the given collection, with a map from id to array
 * position, so lookups by id, by index and by object are constant time. Duplicate ids make the
 * constructor throw.
 */
package com.teldenex.biz.catalog;

import com.teldenex.biz.model.Identifiable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class IndexedCatalog<E extends Identifiable> {
	private final Object[] array;
	private final Map<String, Integer> map;

	public IndexedCatalog(Collection<E> data) {
		array = new Object[data.size()];
		map = new HashMap<String, Integer>(data.size());
		int index = 0;
		for (E object : data) {
			array[index] = object;
			if (map.containsKey(object.getId())) {
				throw new IllegalArgumentException(
						new StringBuilder("Two objects shares the same id : ").append(object.getId()).toString());
			}
			map.put(object.getId(), index);
			index++;
		}
	}

	/**
	 * An unknown id makes map.get return null, and unboxing it throws NullPointerException.
	 */
	public E get(String id) {
		return get(map.get(id).intValue());
	}

	@SuppressWarnings("unchecked")
	public E get(int index) {
		return (E) array[index];
	}

	public int indexOf(E object) {
		return map.get(object.getId()).intValue();
	}

}
