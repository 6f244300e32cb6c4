package com.teldenex.commons.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Compact store of key/value pairs (two parallel lists instead of a hash table), turned into a
 * map on demand. A key put twice keeps its last value in the map.
 */
public class StorageBean2<A, B> {

	private final List<A> keys = new ArrayList<A>();

	private final List<B> values = new ArrayList<B>();

	public void put(A key, B value) {
		keys.add(key);
		values.add(value);
	}

	public void clear() {
		keys.clear();
		values.clear();
	}

	/**
	 * @return a new map of the stored pairs
	 */
	public Map<A, B> toMap() {
		Map<A, B> map = new HashMap<A, B>(keys.size() * 2);
		for (int i = 0; i < keys.size(); i++) {
			map.put(keys.get(i), values.get(i));
		}
		return map;
	}
}
