package com.teldenex.services.facade.data;

import com.teldenex.services.facade.Level;
import com.teldenex.services.facade.Role;

/* ---------------------------------------------------------------------------
 *
 * Interface ResourceRoleData
 *
 * Object containing data for a role pertaining to a resource.
 * Each role is associated with a level and an efficiency coefficient.
 *
 * --------------------------------------------------------------------------- */

public interface ResourceRoleData {

    /**
     * Returns the assigned role.
     *
     */

    public Role getRole();

    /**
     * Returns the efficiency of the resource role.
     *
     */

    public double getEfficiency();

    /**
     * Returns the level of the resource role.
     *
     */

    public Level getLevel();
}
