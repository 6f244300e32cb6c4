/*
 * Keeps a collection's elements as their toString() texts, in iteration order, with null elements
 * kept as null. It writes the letter C, the count and a colon, then each text as length:text, or
 * "-" for null.
 */
package com.teldenex.commons.serializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Ordered values, each kept as its toString() text.
 */
public class SerializableCollection extends SerializableComponent {

	static final char TYPE = 'C';

	private final List<String> value = new ArrayList<String>();

	public SerializableCollection(Collection<?> collection) {
		for (Object o : collection) {
			value.add(o == null ? null : o.toString());
		}
	}

	public List<String> getValue() {
		return value;
	}

	@Override
	void write(StringBuilder sb) {
		// Example: the list ["ab", null] is written as C2:2:ab-.
		sb.append(TYPE).append(value.size()).append(':');
		for (String s : value) {
			write(sb, s);
		}
	}
}
