package com.teldenex.processes.relationship;

/**
 * Holds the three factors applied between a relationship and a task; each is 1.0 unless given.
 */
public class RelationshipTaskProfile extends AbstractRelationship {

    /**
     * The effectiveness profile.
     */
    private double effectivenessProfile = 1.0;

    /**
     * The relationship coefficient.
     */
    private double relationshipCoefficient = 1.0;

    /**
     * The task quality.
     */
    private double taskQuality = 1.0;

    /**
     * Subclass constructor.
     * 
     * @param relationshipCoefficient
     *        the relationship coefficient.
     * @param taskQuality
     *        the task quality.
     * @param effectivenessProfile
     *        the effectiveness profile.
     */
    public RelationshipTaskProfile(double relationshipCoefficient, double taskQuality, double effectivenessProfile) {

        this.relationshipCoefficient = relationshipCoefficient;
        this.taskQuality = taskQuality;
        this.effectivenessProfile = effectivenessProfile;
    }

    /**
     * Default constructor.
     */
    public RelationshipTaskProfile() {

        this.relationshipCoefficient = 1.0;
        this.taskQuality = 1.0;
        this.effectivenessProfile = 1.0;
    }

    /**
     * Attached constructor.
     * 
     * @param relationship
     *        the relationship profile.
     */
    public RelationshipTaskProfile(AbstractRelationship relationship) {

        // The three doubles are copied once, so later changes to the source relationship are not
        // seen here.
        this.relationshipCoefficient = relationship.getRelationshipCoefficient();
        this.taskQuality = relationship.getTaskQuality();
        this.effectivenessProfile = relationship.getEffectivenessProfile();
    }

    /**
     * Returns the effectiveness profile.
     * 
     * @return the effectiveness profile.
     */
    @Override
    public double getEffectivenessProfile() {

        return effectivenessProfile;
    }

    /**
     * Sets the effectiveness profile.
     * 
     * @param effectivenessProfile
     *        the effectiveness profile.
     */
    @Override
    public void setEffectivenessProfile(double effectivenessProfile) {

        this.effectivenessProfile = effectivenessProfile;
    }

    /**
     * Returns the relationship coefficient.
     * 
     * @return the relationship coefficient.
     */
    @Override
    public double getRelationshipCoefficient() {

        return relationshipCoefficient;
    }

    /**
     * Sets the relationship coefficient.
     * 
     * @param relationshipCoefficient
     *        the relationship coefficient
     */
    @Override
    public void setRelationshipCoefficient(double relationshipCoefficient) {

        this.relationshipCoefficient = relationshipCoefficient;
    }

    /**
     * Returns the task quality.
     * 
     * @return the task quality.
     */
    @Override
    public double getTaskQuality() {

        return taskQuality;
    }

    /**
     * Sets the task quality.
     * 
     * @param taskQuality
     *        the task quality.
     */
    @Override
    public void setTaskQuality(double taskQuality) {

        this.taskQuality = taskQuality;
    }

    /**
     * Returns <code>String</code> representation of the object.
     * 
     * @return String representation of the object.
     */
    @Override
    public String toString() {

        String result = "";

        String sep = " - ";
        String sEffectiveness = "Profile Effectiveness : " + effectivenessProfile;
        String sQuality = "Task Quality : " + taskQuality;
        String sRelCoeff = "Relationship Coefficient : " + relationshipCoefficient;

        // With the defaults this gives "Profile Effectiveness : 1.0 - Task Quality : 1.0 -
        // Relationship Coefficient : 1.0".
        result = sEffectiveness + sep + sQuality + sep + sRelCoeff;

        return result;
    }

    /**
     * Compute the reverse value of effectivness profile.
     * 
     * @return the reverse value of effectivness profile.
     */
    @Override
    public double getReverseEffectivenessProfile() {

        double result = 0.0;
        // A zero profile returns 0.0 instead of dividing by zero; for example 4.0 gives 0.25 and
        // 0.5 gives 2.0.
        if ( effectivenessProfile != 0.0 ) {

            result = 1.0 / effectivenessProfile;
        }

        return result;
    }

    /**
     * Compute the reverse value of task quality.
     * 
     * @return the reverse value of task quality.
     */
    @Override
    public double getReverseTaskQuality() {

        double result = 0.0;
        // A zero quality returns 0.0 instead of dividing by zero; 2.0 gives 0.5.
        if ( taskQuality != 0.0 ) {

            result = 1.0 / taskQuality;
        }

        return result;
    }

    /**
     * Compute the reverse value of relationship coefficient.
     * 
     * @return the reverse value of relationship coefficient.
     */
    public double getReverseRelationshipCoefficient() {

        double result = 0.0;
        // A zero coefficient returns 0.0 instead of dividing by zero; 0.25 gives 4.0.
        if ( relationshipCoefficient != 0.0 ) {

            result = 1.0 / relationshipCoefficient;
        }

        return result;
    }

}
