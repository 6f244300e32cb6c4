package com.teldenex.services.core.user;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.Moderated;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to filter list with rights.
 * 
 * 
 */
public enum UserFilterType {

    /**
     * Keeps only the {@link Moderated} objects on which the current user's
     * {@link Rights} are at least the given "rights".
     */
    AT_LEAST {
        @Override
        public boolean filter(Moderated obj, Rights rights) {
            // Non-inheriting lookup. An object without its own permission is always excluded.
            Rights r = CurrentUser.rightsManager().getRights(obj);
            if (r == null) {
                return false;
            }
            return r.isAtLeast(rights);
        }
    };

    /**
     * Package-private, so only the constants and filter(List, Rights) decide membership.
     */
    abstract boolean filter(Moderated obj, Rights rights);

    /**
     * Filters a list of filtered objects.
     * 
     * @param <E>
     *            The type of object to filter.
     * @param list
     *            The list to filter.
     * @param rights
     *            The {@link Rights} that will be used to filter.
     * @return the filtered list.
     */
    <E extends Moderated> List<E> filter(List<E> list, Rights rights) {
        // Returns a new list in the original order. The input list is not modified.
        List<E> res = new ArrayList<E>(list.size());
        for (E e : list) {
            if (filter(e, rights)) {
                res.add(e);
            }
        }
        return res;
    }

}
