package com.teldenex.biz.planner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Catalog class that index values upon "new" specific catalog values.
 * 
 */
public class ValueIndexedCatalog<E> {

	/** Map value to index */
	private final Map<E, Integer> map = new HashMap<E, Integer>();

	/**
	 * Adapted getIndex for values.<br>
	 * If value is not found in map, re-indexes it and returns calculated new index.
	 * 
	 * @param value
	 *            The value to retrieve index
	 * @return The index of this value within map
	 */
	public int getIndex(final E value) {
		// Unseen values get the next dense index: 0, 1, 2 in order of first request. An index
		// never changes until clear().
		if (!map.containsKey(value)) {
			final int size = map.size();
			map.put(value, size);
			return size;
		}
		return map.get(value);
	}

	/**
	 * @return the catalog as a List
	 */
	public List<E> getCatalogAsList() {
		final ArrayList<E> list = new ArrayList<E>(map.size());
		// Indexes are exactly 0..size-1, so each pre-filled null slot gets overwritten.
		// Pre-filling allows set() in any entry order.
		for (int i = 0; i < map.size(); i++) {
			list.add(null);
		}
		for (Map.Entry<E, Integer> entry : map.entrySet()) {
			list.set(entry.getValue(), entry.getKey());
		}
		return list;
	}

	/**
	 * Clears catalog values.
	 */
	public void clear() {
		this.map.clear();
	}

}
