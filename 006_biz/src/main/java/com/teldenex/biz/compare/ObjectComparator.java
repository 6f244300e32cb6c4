/*
 * Compares objects criterion by criterion, reading each named property through bean getters and
 * returning the first nonzero result, negated for descending criteria. Null values sort before
 * non-null ones and empty collections before non-empty ones. Non-empty collections are compared
 * element-wise by a sub-comparator registered for the element class, and other values must be
 * Comparable.
 */
package com.teldenex.biz.compare;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;

public class ObjectComparator<E> extends AbstractComparator<E> {
	
	/**
	 * Sub-comparators keyed by the exact runtime class of collection elements; lookup uses that
	 * class, not a supertype.
	 */
	private final Map<Class<?>, ObjectComparator<?>> comparators;
	
	private ObjectComparator(List<Criteria> criteria, Map<Class<?>, ObjectComparator<?>> comparators) {
		super(criteria);
		this.comparators = new HashMap<Class<?>, ObjectComparator<?>>(comparators);
	}

	public ObjectComparator(String... criteria) {
		super(criteria);
		this.comparators = new HashMap<Class<?>, ObjectComparator<?>>();
	}
		
	public <F> void addSubModelComparator(Class<F> clazz, ObjectComparator<F> sc) {
		comparators.put(clazz, sc);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ObjectComparator<E> clone() {
		// Copies both the criteria list and the sub-comparator map, so later registrations on
		// either comparator do not reach the other.
		return new ObjectComparator(criteria, comparators);
	}
	
	@SuppressWarnings("unchecked")
	public int compare(final E o1, final E o2) {
		
		for (final Criteria c: criteria) {
			int res = 0;
			
			Object v1 = null;
			Object v2 = null;
			
			try {
				// A failed property read is only logged. If the first read fails, both values stay
				// null and the criterion counts as equal; if only the second fails, v1 is set, v2
				// stays null and the result is 1.
				v1 = PropertyUtils.getSimpleProperty(o1, c.getName());
				v2 = PropertyUtils.getSimpleProperty(o2, c.getName());
			} catch (Exception e) {
				logger.error("Exception", e);
			}
			
			if (v1 == null && v2 == null) {
				res = 0;
			} else {
				if (v1 == null) {
					res = -1;
				} else if (v2 == null) {
					res = 1;
				} else {
					if (v1 instanceof Collection) {
						Collection c1 = ((Collection) v1);
						Collection c2 = ((Collection) v2);
													
						if (c1.isEmpty() && c2.isEmpty()) {
							res = 0;
						} else if (c1.isEmpty()) {
							res = -1;
						} else if (c2.isEmpty()) {
							res = 1;
						} else {
							// sub comparator chosen by the class of the first element
							Class<?> k = c1.iterator().next().getClass(); 
							ObjectComparator oc = comparators.get(k);
							if (v1 instanceof Set) {
								Set l1 = (Set) v1;
								Set l2 = (Set) v2;
								res = oc.compare(l1, l2);
							} else if (v2 instanceof List) {
								List l1 = (List) v1;
								List l2 = (List) v2;
								res = oc.compare(l1, l2);
							}
						}
					} else if (v1 instanceof Comparable<?>) {
						res = ((Comparable<Object>) v1).compareTo(v2);
					} else {
						throw new UnsupportedOperationException();
					}
				}
			}
			
			if (res != 0) {
				return getRes(res, c);
			}
		}
		
	    return 0;
	}
	
}
