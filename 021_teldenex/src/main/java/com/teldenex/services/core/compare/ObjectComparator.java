/*
 * Orders arbitrary beans by named properties read through PropertyUtils, trying each criterion
 * until one differs. A non-empty collection property is handed to a sub-comparator chosen by the
 * class of the first element of the first collection. Sets are sorted before comparison, while
 * lists keep their order. Unlike ModelComparator, it needs no metadata.
 */
package com.teldenex.services.core.compare;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;

public class ObjectComparator<E> extends AbstractComparator<E> {

    private final Map<Class<?>, ObjectComparator<?>> comparators;

    private ObjectComparator(List<Criteria> list, Map<Class<?>, ObjectComparator<?>> map) {
        super(list);
        comparators = new HashMap<Class<?>, ObjectComparator<?>>(map);
    }

    public ObjectComparator(String... array) {
        super(array);
        comparators = new HashMap<Class<?>, ObjectComparator<?>>();
    }

    @SuppressWarnings("unchecked")
    public <F> void addSubModelComparator(Class<F> klass, ObjectComparator<F> sc) {
        comparators.put(klass, sc);
    }

    @Override
    public ObjectComparator<E> clone() {
        return new ObjectComparator<E>(criteria, comparators);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(E o1, E o2) {
        for (Criteria c : criteria) {
            int res = 0;
            Object v1 = null;
            Object v2 = null;
            // A property that cannot be read is logged and treated as null, so it sorts as missing
            // instead of aborting the comparison.
            try {
                v1 = PropertyUtils.getSimpleProperty(o1, c.getName());
                v2 = PropertyUtils.getSimpleProperty(o2, c.getName());
            } catch (Exception e) {
                logger.error("Exception", e);
            }
            // Before any direction flip, null sorts before non-null and an empty collection before
            // a non-empty one.
            if (v1 == null && v2 == null) {
                res = 0;
            } else if (v1 == null) {
                res = -1;
            } else if (v2 == null) {
                res = 1;
            } else if (v1 instanceof Collection<?>) {
                Collection<Object> c1 = (Collection<Object>) v1;
                Collection<Object> c2 = (Collection<Object>) v2;
                if (c1.isEmpty() && c2.isEmpty()) {
                    res = 0;
                } else if (c1.isEmpty()) {
                    res = -1;
                } else if (c2.isEmpty()) {
                    res = 1;
                } else {
                    // The lookup uses the runtime class of the first element, e.g. a set of String
                    // picks the comparator registered for String.class.
                    Class<?> k = c1.iterator().next().getClass();
                    ObjectComparator oc = comparators.get(k);
                    if (v1 instanceof Set<?>) {
                        Set<Object> l1 = (Set<Object>) v1;
                        Set<Object> l2 = (Set<Object>) v2;
                        res = oc.compare(l1, l2);
                    } else if (v2 instanceof List<?>) {
                        List<Object> l1 = (List<Object>) v1;
                        List<Object> l2 = (List<Object>) v2;
                        res = oc.compare(l1, l2);
                    }
                }
            } else if (v1 instanceof Comparable) {
                res = ((Comparable<Object>) v1).compareTo(v2);
            } else {
                throw new UnsupportedOperationException();
            }
            if (res != 0) {
                return getRes(res, c);
            }
        }
        return 0;
    }
}
