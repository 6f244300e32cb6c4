/*
 * Keeps values under three keys joined into one list key, so lookups compare each key by equals
 * and hashCode, and null keys are accepted.
 */
package com.teldenex.commons.collection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map whose values are found by three keys.
 */
public class TripleKeyMap<K1, K2, K3, V> {

	private final Map<List<Object>, V> map = new HashMap<List<Object>, V>();

	/**
	 * Key order matters: (a, b, c) and (b, a, c) are separate entries.
	 */
	private static List<Object> key(Object k1, Object k2, Object k3) {
		return Arrays.asList(k1, k2, k3);
	}

	public V put(K1 k1, K2 k2, K3 k3, V value) {
		return map.put(key(k1, k2, k3), value);
	}

	public V get(K1 k1, K2 k2, K3 k3) {
		return map.get(key(k1, k2, k3));
	}

	public boolean containsKey(K1 k1, K2 k2, K3 k3) {
		return map.containsKey(key(k1, k2, k3));
	}

	/**
	 * @return the number of stored values
	 */
	public int size() {
		return map.size();
	}

	public void clear() {
		map.clear();
	}
}
