/*
 * Controller for the skill filter tree: it supplies the skill filter tooltip texts for the
 * creation actions and refreshes through the base controller only when an updated object is a
 * Skill.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.controller;

import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.ui.ressources.SkillActionDic;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilterView;

public class SkillsController extends SkillFilterController
{

    public SkillsController( ISkillFilterView aView )
    {
        super( aView );
    }

    @Override
    public String getCreationElementFolderToolTipText()
    {
        return SkillActionDic.SKILLFILTER_NEW_FOLDER;
    }

    @Override
    public String getCreationElementToolTipText()
    {
        return SkillActionDic.SKILLFILTER_NEW;
    }

    public void objectUpdated( PropertyUpdateEvent anEvent )
    {
        if ( anEvent == null )
            return;
        // Updates to any other target, and null events, are ignored here; replacement events are
        // ignored entirely.
        if ( anEvent.getTarget() instanceof Skill )
        {
            super.refresh( anEvent );
        }
    }

    public void objectReplaced( ReplacementEvent anEvent )
    {

    }

}
