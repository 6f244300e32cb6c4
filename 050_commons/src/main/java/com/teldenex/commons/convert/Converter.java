package com.teldenex.commons.convert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Applies a BidiConvertor to every element of a collection or map, keeping the order.
 */
public final class Converter {

	private Converter() {
	}

	/**
	 * @return the elements converted with {@link BidiConvertor#to}
	 */
	public static <F, T> List<T> convert(Collection<? extends F> collection, BidiConvertor<F, T> convertor) {
		List<T> list = new ArrayList<T>(collection.size());
		for (F f : collection) {
			list.add(convertor.to(f));
		}
		return list;
	}

	/**
	 * @return the elements converted back with {@link BidiConvertor#backTo}
	 */
	public static <F, T> List<F> unconvert(Collection<? extends T> collection, BidiConvertor<F, T> convertor) {
		List<F> list = new ArrayList<F>(collection.size());
		for (T t : collection) {
			list.add(convertor.backTo(t));
		}
		return list;
	}

	/**
	 * Rebuilds a map from its text form: keys and values are converted back with
	 * {@link BidiConvertor#backTo}.
	 */
	public static <K, V> Map<K, V> convert(Map<String, String> map, BidiConvertor<K, String> keys,
			BidiConvertor<V, String> values) {
		Map<K, V> res = new LinkedHashMap<K, V>(map.size() * 2);
		for (Map.Entry<String, String> e : map.entrySet()) {
			res.put(keys.backTo(e.getKey()), values.backTo(e.getValue()));
		}
		return res;
	}
}
