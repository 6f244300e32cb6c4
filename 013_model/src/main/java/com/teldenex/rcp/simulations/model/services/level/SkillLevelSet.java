package com.teldenex.rcp.simulations.model.services.level;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * Interface of a levelset in the SACA model.
 * 
 * @model kind="interface"
 * 
 */
public interface SkillLevelSet extends INamedEntity {

    /**
     * Basic getter for the levels.
     * 
     * @return the levels
     * @model
     */
    java.util.List<Level> getLevels();

    /**
     * Basic removal of the level: the level will be removed from the resources and requirements.
     * 
     * @model
     */
    boolean removeLevel(Level level) throws ModelException;

    /**
     * Add the level, with tests to be sure that it is possible.
     * 
     * @model
     */
    void addLevel(Level level) throws ModelException;

    /**
     * Add the level to the given position, with tests to be sure that it is possible.
     * 
     * @model
     */
    void addLevel(Level level, int position) throws ModelException;

    /**
     * Get the default level of resources.
     * 
     * @model
     */
    Level getResourceDefaultLevel();

    /**
     * Set the default level of resources.
     * 
     * @model
     */
    void setResourceDefaultLevel(Level lvl) throws ModelException;

    /**
     * Get the default level range of requirement levels.
     * 
     * @model
     */
    Range<Level> getRequirementDefaultLevelRange();

    /**
     * Set the default level range of requirement levels.
     * 
     * @model
     */
    void setRequirementDefaultLevelRange(Range<Level> lvlRange) throws ModelException;

    /**
     * Method that assesses whether this levelset can be deleted or not regarding its usage in
     * resources and requirements.
     * 
     * @model
     */
    boolean isDeletable();

    /**
     * Get the parent context of this level set.
     * 
     * @return the context this level set belongs to.
     */
    Context getContext();
}
