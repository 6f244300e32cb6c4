/*
 * Object filter that keeps a node when the current user's direct rights on it reach the threshold
 * given at construction. A node that is not Moderated always passes.
 */
package com.teldenex.services.core.user;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.filter.ObjectFilter;
import com.teldenex.services.core.tree.ReadOnlyNode;

class UserRightFilter<E extends ReadOnlyNode<E>> implements ObjectFilter<E> {

    private final Rights rights;

    UserRightFilter(Rights rights) {
        this.rights = rights;
    }

    @Override
    public boolean filter(E obj) {
        if (!(obj instanceof Moderated)) {
            return true;
        }
        final Rights ur = CurrentUser.rightsManager()
                .getRights((Moderated) obj);
        // A missing permission rejects the node instead of failing.
        return ur != null && ur.isAtLeast(rights);
    }

}
