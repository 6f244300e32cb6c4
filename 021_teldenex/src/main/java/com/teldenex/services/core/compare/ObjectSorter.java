/*
 * Returns a sorted copy of a list, set or array using a clone of the given comparator.
 * Collections.sort is stable, so elements that compare equal keep their input order and none are
 * dropped.
 */
package com.teldenex.services.core.compare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ObjectSorter<E> {
    private final ObjectComparator<E> comparator;

    public ObjectSorter(ObjectComparator<E> comparator) {
        this.comparator = comparator.clone();
    }

    public List<E> sort(List<E> list) {
        List<E> lst = new ArrayList<E>(list);
        Collections.sort(lst, comparator);
        return lst;
    }

    public List<E> sort(Set<E> set) {
        List<E> lst = new ArrayList<E>(set);
        Collections.sort(lst, comparator);
        return lst;
    }

    public List<E> sort(E... array) {
        return sort(Arrays.asList(array));
    }
}
