package com.teldenex.commons.serializer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map of values, keys and values each kept as their toString() text, in the map's order.
 */
public class SerializableLOMap extends SerializableComponent {

	static final char TYPE = 'M';

	private final Map<String, String> value = new LinkedHashMap<String, String>();

	public SerializableLOMap(Map<?, ?> map) {
		for (Map.Entry<?, ?> e : map.entrySet()) {
			value.put(e.getKey() == null ? null : e.getKey().toString(),
					e.getValue() == null ? null : e.getValue().toString());
		}
	}

	public Map<String, String> getValue() {
		return value;
	}

	@Override
	void write(StringBuilder sb) {
		sb.append(TYPE).append(value.size()).append(':');
		for (Map.Entry<String, String> e : value.entrySet()) {
			write(sb, e.getKey());
			write(sb, e.getValue());
		}
	}
}
