/*
 * Sorts available profiles into buckets by usage level. execute must run first: it replaces the
 * category list with one TreeSet per level, indexed 0 to STRONG_USED. It then files each non-null
 * profile that has a non-null evaluation into the bucket that HashingUsedQtyLevel picks.
 * getProfileToAmeliorate returns the strong bucket.
 */
package com.teldenex.processes.fictitious;

import com.teldenex.processes.comparator.profile.CompProfileToAmeliorate;
import com.teldenex.processes.hashing.profile.HashingUsedQtyLevel;
import com.teldenex.processes.hashing.profile.UsedQtyProfileLevel;
import com.teldenex.processes.indicator.profile.AbstractProfileAvailableIndicator;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.set.profile.SetProfileAvailable;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

public class CategoryProfileUsed {
    private List<NavigableSet<ProfileAvailable>> category = null;

    public NavigableSet<ProfileAvailable> getProfileToAmeliorate() {
        return category.get(ConstTypeUsedQtyLevel.STRONG_USED);
    }

    public void execute(final SetProfileAvailable setProfileAvailable, final UsedQtyProfileLevel usedQtyProfileLevel) {
        AbstractProfileAvailableIndicator evaluation = null;
        NavigableSet<ProfileAvailable> treeSet = null;
        int i = 0;

        final int size = ConstTypeUsedQtyLevel.STRONG_USED + 1;

        // A new list is made on each call, so earlier results are discarded.
        category = new ArrayList<NavigableSet<ProfileAvailable>>(size);

        for (i = 0; i < size; i++) {
            // Each bucket is ordered by CompProfileToAmeliorate, and of profiles it ranks as
            // equal, only the first one added is kept.
            category.add(new TreeSet<ProfileAvailable>(new CompProfileToAmeliorate()));
        }

        int type = ConstTypeUsedQtyLevel.WEAK_USED;

        for (final ProfileAvailable profileAvailable : setProfileAvailable) {
            if (profileAvailable != null) {
                evaluation = profileAvailable.getEvaluation();
                if (evaluation != null) {
                    // The hash result is used as a list index, so it must lie between 0 and
                    // STRONG_USED.
                    type = HashingUsedQtyLevel.hashCode(evaluation, usedQtyProfileLevel);
                    treeSet = category.get(type);
                    treeSet.add(profileAvailable);
                }
            }
        }
    }

    public List<NavigableSet<ProfileAvailable>> getCategory() {
        return category;
    }
}
