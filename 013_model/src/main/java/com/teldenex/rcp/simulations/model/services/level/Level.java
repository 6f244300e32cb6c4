package com.teldenex.rcp.simulations.model.services.level;

import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * Interface representing a level in the SACA model. Levels are used in relation to resources and
 * requirements.
 * 
 * @model kind="interface"
 * 
 */
public interface Level extends INamedEntity {

    /**
     * Get the description associated to this level.
     * 
     * @model
     */
    java.lang.String getDescription();

    /**
     * Set the description associated to this level.
     * 
     * @throws ModelException
     */
    void setDescription(java.lang.String description) throws ModelException;

    /**
     * Method that assesses whether this level is used by resources or requirement ranges.
     * 
     * @model
     */
    boolean isDeletable();

    /**
     * Get the efficiency associated to this level.
     * 
     * @model
     */
    double getEfficiency();

    /**
     * Set the efficiency associated to this level.
     * 
     * @throws ModelException
     */
    void setEfficiency(double efficiency) throws ModelException;

    /**
     * Get the parent level set of this level.
     * 
     * @return the level set this level belongs to.
     */
    SkillLevelSet getLevelSet();
}
