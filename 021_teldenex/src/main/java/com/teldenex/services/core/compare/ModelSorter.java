/*
 * Sorts model objects into a new list using a private clone of the given comparator with ascending
 * id appended. Objects equal on every criterion but with different ids are therefore kept in the
 * TreeSet rather than dropped as duplicates.
 */
package com.teldenex.services.core.compare;

import com.teldenex.services.core.bo.ModelObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ModelSorter<E extends ModelObject> {
    private final ModelComparator<E> comparator;

    public ModelSorter(ModelComparator<E> comparator) {
        this.comparator = comparator.clone();
        this.comparator.addIDCriteria();
    }

    public List<E> sort(List<E> list) {
        TreeSet<E> tree = new TreeSet<E>(comparator);
        tree.addAll(list);
        return new ArrayList<E>(tree);
    }

    public List<E> sort(Set<E> set) {
        TreeSet<E> tree = new TreeSet<E>(comparator);
        tree.addAll(set);
        return new ArrayList<E>(tree);
    }

    public List<E> sort(E... array) {
        return sort(Arrays.asList(array));
    }
}
