/*
 * Extends the skill filter contract with what the filter's actions call: creating skills, skill
 * folders and role resources, deleting skills or role resources, unregistering, an id accessor
 * pair, and tooltip texts for creating an element and a folder.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.controller;

import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter;

public interface ISkillFilterController extends ISkillFilter
{
    public SkillFolder createSkillFolder();

    public void createSimpleSkill();

    public void createRoleResource( boolean asFolder );

    public void deleteSkill();

    public void deleteRoleResource();

    public void unregister();

    public void setId( String id );

    public String getId();
    public String getCreationElementToolTipText();
    public String getCreationElementFolderToolTipText();
}
