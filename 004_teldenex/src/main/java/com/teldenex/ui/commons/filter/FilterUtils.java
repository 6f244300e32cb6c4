/*
 * Reorders lists of simple skills, calendars, coefficients and categories in place, ascending by
 * each element's getIndex value. The four methods follow the same path. Each copies the non-null
 * elements into a TreeMap keyed by index, clears the list, then refills it from the map in key
 * order. A null list is left as is.
 */
package com.teldenex.ui.commons.filter;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FilterUtils {

	// Private constructor avoid instanciation
	private FilterUtils() {
	}

	public static void sortSimpleSkills(List<SimpleSkill> list) {
		if (list == null)
			return;

		// The TreeMap keeps keys sorted, but two elements with the same index collide: the later
		// one overwrites the earlier, so the list shrinks. For indexes 3, 1, 3 the result holds
		// two elements, the one at 1 and then the second 3.
		Map<Integer, SimpleSkill> map = new TreeMap<Integer, SimpleSkill>();

		for (SimpleSkill item : list) {
			// Null elements are dropped from the result rather than kept in place.
			if (item != null)
				map.put(item.getIndex(), item);
		}

		// The list is cleared and refilled, so it must be modifiable; an unmodifiable list throws
		// UnsupportedOperationException here.
		list.clear();
		for (java.util.Map.Entry<Integer, SimpleSkill> item : map.entrySet()) {
			if (item != null)
				list.add(item.getValue());
		}

		map.clear();
	}

	public static void sortCalendars(List<Calendar> list) {
		if (list == null)
			return;

		// Same ordering and duplicate-index rule as sortSimpleSkills.
		Map<Integer, Calendar> map = new TreeMap<Integer, Calendar>();

		for (Calendar item : list) {
			if (item != null)
				map.put(item.getIndex(), item);
		}

		list.clear();
		for (java.util.Map.Entry<Integer, Calendar> item : map.entrySet()) {
			if (item != null)
				list.add(item.getValue());
		}

		map.clear();
	}

	public static void sortCoefficients(List<Coefficient> list) {
		if (list == null)
			return;

		// Same ordering and duplicate-index rule as sortSimpleSkills.
		Map<Integer, Coefficient> map = new TreeMap<Integer, Coefficient>();

		for (Coefficient item : list) {
			if (item != null)
				map.put(item.getIndex(), item);
		}

		list.clear();
		for (java.util.Map.Entry<Integer, Coefficient> item : map.entrySet()) {
			if (item != null)
				list.add(item.getValue());
		}

		map.clear();
	}

	public static void sortCategories(List<AbstractCategory> list) {
		if (list == null)
			return;

		// Same ordering and duplicate-index rule as sortSimpleSkills.
		Map<Integer, AbstractCategory> map = new TreeMap<Integer, AbstractCategory>();

		for (AbstractCategory item : list) {
			if (item != null)
				map.put(item.getIndex(), item);
		}

		list.clear();
		for (java.util.Map.Entry<Integer, AbstractCategory> item : map.entrySet()) {
			if (item != null)
				list.add(item.getValue());
		}

		map.clear();
	}
}
