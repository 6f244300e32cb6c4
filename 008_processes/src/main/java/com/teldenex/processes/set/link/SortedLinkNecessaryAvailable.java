/*
 * A TreeSet places each link when it is inserted, so a later change to a value the comparator
 * reads leaves the order stale. sort and restoreValue rebuild the order by copying the links out,
 * clearing the set and adding them back. terminate releases each link and then empties the set.
 */
package com.teldenex.processes.set.link;

import com.teldenex.processes.comparator.profile.link.AbstractComparatorLinkNecessaryAvailable;
import com.teldenex.processes.comparator.profile.link.ComparatorLinkNecessaryAvailable;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

/**
 * This Class SortedLinkNecessaryAvailable is a set that allow the storage of
 * Necessary - Available links with a TreeSet. The sort of the TreeSet is done
 * with an AbstractComparatorLinkNecessaryAvailable
 */
public class SortedLinkNecessaryAvailable extends TreeSet<LinkNecessaryAvailable> {
    public SortedLinkNecessaryAvailable(AbstractComparatorLinkNecessaryAvailable comparator) {
        super(comparator);
    }

    public void terminate() {
        for (LinkNecessaryAvailable elem : this) {
            elem.terminate();
            elem = null;
        }
        this.clear();
    }

    @Override
    public Iterator<LinkNecessaryAvailable> iterator() {
        return super.iterator();
    }

    /**
     * The copy, clear and re-add makes the comparator place every link again after its sort key
     * changes. Links that the comparator reports as equal collapse into one on re-insertion, as
     * with any TreeSet.
     */
    public void sort() {
        List<LinkNecessaryAvailable> list = null;
        list = new LinkedList<LinkNecessaryAvailable>();
        list.addAll(this);
        this.clear();
        this.addAll(list);
        list.clear();
        list = null;
    }

    /**
     * Links are restored and copied out before the clear, so the comparator's rules can be
     * replaced while the set is empty and every link is then re-inserted under the new rules. A
     * null list keeps the current rules. A non-null list needs the set's comparator to be a
     * ComparatorLinkNecessaryAvailable, or the cast throws ClassCastException.
     */
    public void restoreValue(List<AbstractPriorityProfile> listPriorityProfile) {
        List<LinkNecessaryAvailable> list = null;
        list = new LinkedList<LinkNecessaryAvailable>();

        for (LinkNecessaryAvailable link : this) {
            if (link != null) {
                link.restoreValue(link.getProfileTarget());
                list.add(link);
            }
        }
        this.clear();
        if (listPriorityProfile != null) {
            ComparatorLinkNecessaryAvailable comparator = null;
            comparator = (ComparatorLinkNecessaryAvailable) comparator();
            comparator.setListRules(listPriorityProfile);
        }
        this.addAll(list);

        list.clear();
        list = null;
    }
}
