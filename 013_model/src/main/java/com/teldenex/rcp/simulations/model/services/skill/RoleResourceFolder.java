/*
 * Skill folder tied to one resource group, exposed through its only added accessor.
 */
package com.teldenex.rcp.simulations.model.services.skill;

import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;

public interface RoleResourceFolder extends SkillFolder
{
    public ResourceGroup getResourceGroup();
}
