package com.teldenex.services.core.user;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.exception.CoreException;

/**
 * An interface to manage a user's {@link Rights}.
 * 
 */
public interface RightsManager {

    /**
     * Gets the {@link Rights} of a {@link Moderated} object.
     * 
     * This method call is similar to {@link #getRights(Moderated, boolean)}
     * with <i>inherit</i> set to false.
     * 
     * @param object
     *            The specified object.
     * @return <code>object</code>'s {@link Rights}. If none can be found,
     *         <code>null</code> is returned.
     */
    Rights getRights(Moderated object);

    /**
     * Gets the {@link Rights} of a {@link Moderated} object. If no {@link Rights}
     * can be found for it and <i>inherit</i> is true, then it's going to look in
     * the parents if they exist.
     * 
     * @param object
     *            The given object.
     * @param inherit
     *            If <i>true</i> then the parents of that object will be
     *            evaluated.
     * @return <code>object</code>'s {@link Rights}. If none can be found,
     *         <code>null</code> is returned.
     */
    Rights getRights(Moderated object, boolean inherit);

    /**
     * Sets the {@link Rights} of an object for the user.
     * 
     * @param mo
     *            The object to affect.
     * @param rights
     *            The {@link Rights} to be given.
     * @throws CoreException
     *             In case an error occurs.
     */
    void setRights(Moderated mo, Rights rights) throws CoreException;

    /**
     * Remove the {@link Rights} of an object for the user.
     * 
     * @param mo
     *            The object to affect.
     * @throws CoreException
     *             In case an error occurs.
     */
    void removeRights(Moderated mo) throws CoreException;
}
