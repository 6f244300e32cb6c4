package com.teldenex.services.core.planner.selection;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Defines a Selection of objects
 * 
 * @param <E> class of target objects
 */
public class Selection <E> {
	/**
	 * Per-object flag and priority.
	 */
	private static class Option {
		private boolean selected;
		private int priority;
	}

	private final Map<E, Option> map;

	public Selection() {
		map = new HashMap<E, Option>();
	}

	public Selection(final Collection<E> coll) {
		this();
		for (final E e : coll) {
			add(e);
		}
	}

	/**
	 * @param coll must be unique
	 */
	public Selection(final E... coll) {
		this();
		add(coll);
	}

	/**
	 * Adding an object already present replaces its previous option.
	 */
	public void add(final E object, final boolean selected, final int priority) {
		final Option o = new Option();
		o.priority = priority;
		o.selected = selected;
		map.put(object, o);
	}

	/**
	 * Each object is added as selected with priority 1.
	 */
	public void add(final E... objects) {
		for (final E object : objects) {
			add(object, true, 1);
		}
	}

	public void add(final E object, final int priority) {
		add(object, true, priority);
	}

	public Set <E> getSelection() {
		// A copy of the keys, holding selected and unselected objects alike.
		return new HashSet<E>(map.keySet());
	}

	/**
	 * Returns true if the given object is in the selection and marked as selected
	 */
	public boolean isSelected(final E object) {
		if(map.containsKey(object)) {
			return map.get(object).selected;
		}
		return false;
	}

	/**
	 * Returns the priority of the given object or -1 if the object is not in the selection.
	 */
	public int getPriority(final E object) {
		// An object stored with priority -1 gives the same answer as an absent one.
		if(map.containsKey(object)) {
			return map.get(object).priority;
		}
		return -1;
	}

	/**
	 * Returns true if the given object is contained in this selection
	 */
	public boolean isObject(final E obj) {
		return map.containsKey(obj);
	}
}
