/*
 * Turns a list of model objects into one string of their ids joined by commas, and turns such a
 * string back into objects, keeping the order both ways. Each id is converted by a
 * ModelObjectConverter, which looks the object up through the persistence wrapper.
 */
package com.teldenex.services.core.util;

import com.teldenex.services.core.bo.ModelObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a list of model objects to their ids separated by commas, and back, keeping the order.
 */
public class MOListConverter<E extends ModelObject> {

	private static final String SEP = ",";

	private final ModelObjectConverter<E> converter = new ModelObjectConverter<E>();

	public String to(List<? extends E> list) {
		if (list == null) {
			return null;
		}
		StringBuilder b = new StringBuilder();
		for (E mo : list) {
			// A separator goes before every element but the first, so a one-element list gives
			// just that id, and an empty list gives an empty string.
			if (b.length() > 0) {
				b.append(SEP);
			}
			b.append(converter.to(mo));
		}
		return b.toString();
	}

	@SuppressWarnings("unchecked")
	public <T extends E> List<T> backTo(String value) {
		List<T> list = new ArrayList<T>();
		// Null or blank input gives a new, empty list, not null. Each piece is trimmed, so "a, b"
		// and "a,b" give the same ids.
		if (value == null || value.trim().isEmpty()) {
			return list;
		}
		for (String id : value.split(SEP)) {
			list.add((T) converter.backTo(id.trim()));
		}
		return list;
	}
}
