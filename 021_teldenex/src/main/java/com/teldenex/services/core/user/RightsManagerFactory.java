/*
 * Picks the rights manager for a user: a fake user is cast to FakeUser and gets a
 * FakeRightsManager built from its full flag; any other user gets a RealRightsManager.
 */
package com.teldenex.services.core.user;

import com.teldenex.services.core.bo.user.User;

public abstract class RightsManagerFactory {

    public static RightsManager createRightsManager(User user) {
        if (user.isFake()) {
            final FakeUser fu = (FakeUser) user;
            return new FakeRightsManager(fu.isFull());
        } else {
            return new RealRightsManager(user);
        }
    }

}
