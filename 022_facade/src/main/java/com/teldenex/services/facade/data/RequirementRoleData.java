package com.teldenex.services.facade.data;

import com.teldenex.commons.range.Range;
import com.teldenex.services.facade.Level;
import com.teldenex.services.facade.Role;

/* ---------------------------------------------------------------------------
 *
 * Interface RequirementRoleData
 *
 * Object containing data for a required role involved in a requirement object.
 * The provided role entry is associated with the level interval required for it.
 *
 * --------------------------------------------------------------------------- */

public interface RequirementRoleData {

    /**
     * Returns the required role.
     *
     */

    public Role getRole();

    /**
     * Returns the required level interval for the role.
     *
     */

    public Range<Level> getLevelRange();
}
