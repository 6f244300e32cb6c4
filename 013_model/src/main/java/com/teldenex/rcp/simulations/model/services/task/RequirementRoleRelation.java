/*
 * Exposes only getters: a role and the range of levels that a requirement asks for with it.
 */
package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.skill.Role;

public interface RequirementRoleRelation {

    Role getRole();

    Range<Level> getLevelRange();

}
