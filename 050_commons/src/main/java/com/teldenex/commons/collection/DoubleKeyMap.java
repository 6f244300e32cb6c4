package com.teldenex.commons.collection;

import java.util.HashMap;
import java.util.Map;

/**
 * Map whose values are found by two keys, stored as a map of maps (first key, then second key).
 */
public class DoubleKeyMap<K1, K2, V> {

	private final Map<K1, Map<K2, V>> map = new HashMap<K1, Map<K2, V>>();

	public V put(K1 k1, K2 k2, V value) {
		Map<K2, V> m = map.get(k1);
		if (m == null) {
			m = new HashMap<K2, V>();
			map.put(k1, m);
		}
		return m.put(k2, value);
	}

	public V get(K1 k1, K2 k2) {
		Map<K2, V> m = map.get(k1);
		return m == null ? null : m.get(k2);
	}

	public boolean containsKey(K1 k1, K2 k2) {
		Map<K2, V> m = map.get(k1);
		return m != null && m.containsKey(k2);
	}

	/**
	 * @return the values stored under the first key, by second key; null if none
	 */
	public Map<K2, V> get(K1 k1) {
		return map.get(k1);
	}

	public boolean containsKey(K1 k1) {
		return map.containsKey(k1);
	}

	public void clear() {
		map.clear();
	}
}
