/*
 * Reads, sets and removes one user's rights on moderated objects through that user's Permission
 * records. A lookup can optionally climb the moderated-parent chain until some ancestor has a
 * permission. A write changes an existing permission in place or creates a new one through
 * UserFactory, and a removal deletes the permission with a loop deletion.
 */
package com.teldenex.services.core.user;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.user.Permission;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.factory.UserFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.LoopDeletion;

class RealRightsManager implements RightsManager {

    /**
     * Fixed at construction; every lookup and change goes through this user's permissions.
     */
    private final User user;

    /**
     * {@link RealRightsManager}'s constructor.
     * 
     * @param user
     *            The user whose permissions are managed.
     */
    RealRightsManager(User user) {
        this.user = user;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Rights getRights(Moderated object) {
        return getRights(object, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Rights getRights(Moderated object, boolean inherit) {
        Rights rights = null;
        // retrieveRights returns null for a null object or when the user holds no permission on
        // it, so null here means "nothing set directly".
        rights = retrieveRights(object);

        // Without inheritance, the direct result is final, even when it is null.
        if (!inherit) {
            return rights;
        }

        if (rights != null) {
            return rights;
        }

        // Example: a task with no permission whose parent has VIEW gives null on the first pass,
        // then recursion on the parent returns VIEW; the climb ends with null once an object has
        // no parent.
        Moderated parent = object.getModeratedParent();
        if (parent == null) {
            return null;
        }
        return getRights(parent, inherit);
    }

    private Rights retrieveRights(Moderated object) {
        if (object == null) {
            return null;
        }
        Permission p = user.getPermission(object);
        if (p == null) {
            return null;
        }
        return p.getRights();

    }

    @Override
    public void setRights(Moderated mo, Rights rights) throws CoreException {
        // Reusing an existing permission means that calling this twice on the same object changes
        // its rights instead of creating a second permission.
        Permission p = user.getPermission(mo);
        if (p != null) {
            p.setRights(rights);
        } else {
            UserFactory.createPermission(user, mo, rights);
        }
    }

    @Override
    public void removeRights(Moderated mo) throws CoreException {
        // With no permission there is nothing to delete, so the call does nothing.
        Permission p = user.getPermission(mo);
        if (p != null) {
            new LoopDeletion(p).process();
        }
    }
}
