/*
 * Indexes a fixed list of model objects by position, so callers can find an element's index by
 * object or by id, and an element by its index.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.services.core.bo.ModelObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderedList<E extends ModelObject> {

	private final Map<E, Integer> map;
	private final Map<String, Integer> idmap;
	private final List<E> list;

	OrderedList(final List<E> list) {
		this.list = list;
		map = new HashMap<E, Integer>();
		idmap = new HashMap<String, Integer>();
		int index = 0;
		for (final E element : list) {
			map.put(element, index);
			idmap.put(element.getId(), index++);
		}
	}

	int getIndex(final E element) {
		// An absent element or id fails when the null lookup is unboxed.
		return map.get(element);
	}

	int getIndex(final String id) {
		return idmap.get(id);
	}

	E getElement(final int index) {
		return list.get(index);
	}

	void clear() {
		this.map.clear();
		// Also empties the list passed to the constructor, which is held, not copied.
		this.list.clear();
		this.idmap.clear();
	}

}
