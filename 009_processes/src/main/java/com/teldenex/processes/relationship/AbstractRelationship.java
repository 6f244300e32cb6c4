package com.teldenex.processes.relationship;

import com.teldenex.processes.facade.scheduler.IRelationshipProfileAssignment;

/**
 * The Class AbstractRelationship.
 */
public abstract class AbstractRelationship implements IRelationshipProfileAssignment {

    /**
     * Returns the effectiveness profile.
     * 
     * @return the effectiveness profile.
     */
    @Override
    public abstract double getEffectivenessProfile() ;

    /**
     * Sets the effectiveness profile.
     * 
     * @param effectivenessProfile
     *        the effectiveness profile.
     */
    public abstract void setEffectivenessProfile( double effectivenessProfile ) ;

    /**
     * Returns the relationship coefficient.
     * 
     * @return the relationship coefficient.
     */
    @Override
    public abstract double getRelationshipCoefficient() ;

    /**
     * Sets the relationship coefficient.
     * 
     * @param relationshipCoeff
     *        the relationship coefficient
     */
    public abstract void setRelationshipCoefficient( double relationshipCoeff ) ;

    /**
     * Returns the task quality.
     * 
     * @return the task quality.
     */
    @Override
    public abstract double getTaskQuality() ;

    /**
     * Sets the task quality.
     * 
     * @param taskQuality
     *        the task quality.
     */
    public abstract void setTaskQuality( double taskQuality ) ;

}
