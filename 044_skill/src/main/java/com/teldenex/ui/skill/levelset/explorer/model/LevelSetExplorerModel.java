/*
 * Model that reads the skill level sets from a simulation Context given at construction. When that
 * context is null, getLevelsSets logs an error and returns null instead of a list, so callers must
 * check for null.
 */
package com.teldenex.ui.skill.levelset.explorer.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;

import java.util.List;

import org.apache.log4j.Logger;

public class LevelSetExplorerModel implements ILevelSetExplorerModel {

    private static final Logger logger = Logger.getLogger(LevelSetExplorerModel.class);
    /**
     * May be null, and the shown code never reassigns it after the constructor.
     */
    private Context context;

    public LevelSetExplorerModel(final Context context) {
        logger.info("creates a LevelSetExplorerModel");
        this.context = context;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.model.ILevelSetExplorerModel
     * #getLevelsSets()
     */
    @Override
    public List<SkillLevelSet> getLevelsSets() {
        if (context != null) {
            return context.getSkillLevelSets();
        } else {
            logger.error("context == null");
        }
        return null;
    }
}
