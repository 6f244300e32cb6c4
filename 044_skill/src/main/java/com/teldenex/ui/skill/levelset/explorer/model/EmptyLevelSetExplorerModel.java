/*
 * Model with no level sets: each call returns a new empty list, so a caller that adds to it
 * changes nothing seen by later calls.
 */
package com.teldenex.ui.skill.levelset.explorer.model;

import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;

import java.util.ArrayList;
import java.util.List;

public class EmptyLevelSetExplorerModel implements ILevelSetExplorerModel {

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.model.ILevelSetExplorerModel
     * #getLevelsSets()
     */
    @Override
    public List<SkillLevelSet> getLevelsSets() {
        return new ArrayList<SkillLevelSet>(0);
    }

}
