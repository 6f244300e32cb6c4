/*
 * Action factory contract for a skill filter: bind a controller, recompute enablement with
 * refreshActions, and fetch the creation actions for skills, role resources and their folders,
 * plus role resource deletion.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.controller;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.actions.common.IActionsFactory;

public interface ISkillFilterActionFactory extends IActionsFactory
{
    public void setController( ISkillFilterController controller );

    public void refreshActions();

    public Action getAddSkillAction();

    public Action getAddSkillFolderAction();

    public Action getAddRoleResourceFolderAction();

    public Action getAddRoleResourceAction();

    public Action getDeleteRoleResourceAction();

}
