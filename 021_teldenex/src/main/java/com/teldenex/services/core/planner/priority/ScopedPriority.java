/*
 * Ranks nodes by their priority lists: addNode copies the accessor's list for a node, reverses it,
 * drops the zeros, and stores the result both per node and in an IndexedSet. getPriority then
 * returns the 1-based position of that node's list in the set. addNode must therefore run for a
 * node before getPriority is asked about it. Priorities wraps a list so that equal lists are equal
 * keys, and it defines a lexicographic order.
 */
package com.teldenex.services.core.planner.priority;

import com.teldenex.commons.collection.IndexedSet;
import com.teldenex.services.core.tree.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class ScopedPriority<E extends Node<E>> implements UserPriority<E>
{
    /**
     * Holds the filtered list for each added node; calling addNode again for the same node
     * replaces its entry.
     */
    private final Map<E, Priorities> priorities = new HashMap<E, Priorities>();
    /**
     * Holds the filtered lists; a list's index in this set, plus one, is the rank getPriority
     * returns.
     */
    private final IndexedSet<Priorities> iset = new IndexedSet<Priorities>();

    /*************************************************************************
     **                     Priorities Class
     ************************************************************************/
    private static class Priorities implements Comparable<Priorities>
    {
        private final List<Integer> list;

        private Priorities(List<Integer> list)
        {
            this.list = list;
        }

        /**
         * hashCode and equals delegate to the list, so two nodes with equal filtered lists give
         * equal Priorities.
         */
        @Override
        public int hashCode()
        {
            return list.hashCode();
        }

        @Override
        public boolean equals(Object o)
        {
            if (!(o instanceof Priorities))
                return false;
            return list.equals(((Priorities) o).list);
        }

        /**
         * Compares element by element and then by size, so [1, 2] sorts before [1, 3], and [1]
         * sorts before [1, 4].
         */
        public int compareTo(Priorities o)
        {
            int size = Math.min(list.size(), o.list.size());
            for (int i = 0; i < size; i++)
            {
                int res = compare(list.get(i), o.list.get(i));
                if (res != 0)
                    return res;
            }
            return compare(list.size(), o.list.size());
        }

        private int compare(int a, int b)
        {
            return a < b ? -1 : a == b ? 0 : 1;
        }
    }

    /*************************************************************************
     **                        Constructor
     ************************************************************************/
    ScopedPriority()
    {
    }

    /*************************************************************************
     **                   UserPriority Interface
     ************************************************************************/
    public void addNode(E node, PriorityAccessor<E> pa)
    {
        // The copy lets the reverse and the removals below work without touching the accessor's
        // list.
        List<Integer> ll = new ArrayList<Integer>(pa.getPriorities(node));
        // After reversing, the last value of the accessor's list comes first; [0, 2, 5] becomes
        // [5, 2, 0].
        Collections.reverse(ll);
        ListIterator<Integer> li = ll.listIterator();
        while (li.hasNext())
        {
            int p = li.next();
            // Zeros are dropped, so [5, 2, 0] becomes [5, 2], and lists that differ only by zero
            // entries compare equal.
            if (p == 0)
                li.remove();
        }
        Priorities p = new Priorities(ll);
        priorities.put(node, p);
        iset.add(p);
    }

    public int getPriority(E node, PriorityAccessor<E> pa)
    {
        // The +1 makes ranks start at 1 for the list at index 0.
        return iset.indexOf(priorities.get(node)) + 1;
    }
}
