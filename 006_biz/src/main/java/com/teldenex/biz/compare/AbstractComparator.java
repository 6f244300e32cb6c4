/*
 * Base for comparators holding an ordered list of sort criteria; beyond single elements, it orders
 * lists, arrays and sets lexicographically through the element comparison.
 */
package com.teldenex.biz.compare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

@SuppressWarnings({ "unchecked", "rawtypes" })
abstract class AbstractComparator<E> implements Comparator<E>, Cloneable {

    /** Logger */
    public static final Logger logger = Logger.getLogger(AbstractComparator.class);
    
	protected final List<Criteria> criteria;
	
	protected AbstractComparator(String... criteria) {
		this.criteria = new ArrayList<Criteria>(criteria.length);
		for (final String c: criteria) {
			this.criteria.add(CriteriaFactory.createCriteria(c));
		}
	}

	protected AbstractComparator(List<Criteria> criteria) {
		this.criteria = new ArrayList<Criteria>(criteria);
	}

	protected int getRes(final int res, final Criteria c) {
		if (c.isAscending()) {
			return res;
		} else {
			return -res;
		}
	}

	// The first unequal element decides, and if one list is a prefix of the other the shorter
	// sorts first: [a, b] against [a, b, c] reaches i = 2 and returns -1.
	public int compare(final List<E> l1, final List<E> l2) {
		final int max = Math.max(l1.size(), l2.size());
		for (int i = 0; i < max; i++) {
			if (i >= l1.size()) {
				return -1;
			}
			if (i >= l2.size()) {
				return 1;
			}
			final int res = compare(l1.get(i), l2.get(i));
			if (res != 0) {
				return res;
			}
		}
		return 0;
	}
	
	public int compare(final E[] l1, final E[] l2) {
		return compare(Arrays.asList(l1), Arrays.asList(l2));
	}
	
	// Each set is first ordered by this comparator through a TreeSet, which also merges elements
	// that compare as 0, and then the two ordered lists are compared.
	public int compare(final Set<E> set1, final Set<E> set2) {
		Set<E> tree = new TreeSet<E>(this);
		tree.addAll(set1);
		final List<E> l1 = new ArrayList<E>(tree);
		tree = new TreeSet<E>(this);
		tree.addAll(set2);
		final List<E> l2 = new ArrayList<E>(tree);
		return compare(l1, l2);
	}

}
