/*
 * Base for the criteria-driven comparators. Subclasses compare single elements, and this class
 * builds the ordered criteria list. It also extends element comparison to lists, arrays and sets,
 * compared lexicographically.
 */
package com.teldenex.services.core.compare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

abstract class AbstractComparator<E> implements Comparator<E>, Cloneable {
    public static final Logger logger = Logger.getLogger(AbstractComparator.class);

    protected final List<Criteria> criteria;

    protected AbstractComparator(String... array) {
        criteria = new ArrayList<Criteria>(array.length);
        for (String name : array) {
            criteria.add(CriteriaFactory.createCriteria(name));
        }
    }

    protected AbstractComparator(List<Criteria> list) {
        criteria = new ArrayList<Criteria>(list);
    }

    /**
     * Flips the sign of a raw result for a descending criterion, e.g. 3 becomes -3.
     */
    protected int getRes(int res, Criteria c) {
        if (c.isAscending()) {
            return res;
        } else {
            return -res;
        }
    }

    /**
     * The first non-zero element result wins. If one list is a prefix of the other, the shorter
     * sorts first, e.g. [a, b] against [a, b, c] gives -1.
     */
    public int compare(List<E> l1, List<E> l2) {
        int max = Math.max(l1.size(), l2.size());
        for (int i = 0; i < max; i++) {
            if (i >= l1.size()) {
                return -1;
            }
            if (i >= l2.size()) {
                return 1;
            }
            int res = compare(l1.get(i), l2.get(i));
            if (res != 0) {
                return res;
            }
        }
        return 0;
    }

    public int compare(E[] l1, E[] l2) {
        return compare(Arrays.asList(l1), Arrays.asList(l2));
    }

    /**
     * Each set is sorted with this comparator first, so the sets' own iteration order does not
     * matter. Elements that compare equal collapse into one in the TreeSet.
     */
    public int compare(Set<E> set1, Set<E> set2) {
        Set<E> tree = new TreeSet<E>(this);
        tree.addAll(set1);
        List<E> l1 = new ArrayList<E>(tree);
        tree = new TreeSet<E>(this);
        tree.addAll(set2);
        List<E> l2 = new ArrayList<E>(tree);
        return compare(l1, l2);
    }
}
