/*
 * Holds three factors for a relationship (relationship coefficient, task quality and effectiveness
 * profile), each 1 unless a constructor or setter gives another value. They can come from explicit
 * values, from an IRelationshipProfileAssignment, or from the defaults. The three reverse getters
 * return the reciprocal of a factor, with zero mapped to zero.
 */
package com.teldenex.processes.relationship;

import com.teldenex.processes.facade.scheduler.IRelationshipProfileAssignment;

public class RelationshipTaskProfile extends AbstractRelationship {
    /**
     * Each constructor assigns all three fields, so these initialisers only restate the default of
     * 1.
     */
    private double relationshipCoefficient = 1;
    private double taskQuality = 1;
    private double effectivenessProfile = 1;
    public RelationshipTaskProfile(double relationshipCoefficient, double taskQuality, double effectivenessProfile) {
        this.relationshipCoefficient = relationshipCoefficient;
        this.taskQuality = taskQuality;
        this.effectivenessProfile = effectivenessProfile;
    }

    public RelationshipTaskProfile() {
        this.relationshipCoefficient = 1;
        this.taskQuality = 1;
        this.effectivenessProfile = 1;
    }

    /**
     * Copies the three factors from the assignment; a null assignment gives the same all-1 values
     * as the no-argument constructor.
     */
    public RelationshipTaskProfile(IRelationshipProfileAssignment assignment) {
        if (assignment != null) {
            this.relationshipCoefficient = assignment.getRelationshipCoefficient();
            this.taskQuality = assignment.getTaskQuality();
            this.effectivenessProfile = assignment.getEffectivenessProfile();
        } else {
            this.relationshipCoefficient = 1;
            this.taskQuality = 1;
            this.effectivenessProfile = 1;
        }
    }
    @Override
    public double getEffectivenessProfile() {
        return effectivenessProfile;
    }

    @Override
    public void setEffectivenessProfile(double effectivenessProfile) {
        this.effectivenessProfile = effectivenessProfile;
    }

    @Override
    public double getRelationshipCoefficient() {
        return relationshipCoefficient;
    }

    @Override
    public void setRelationshipCoefficient(double relationshipCoefficient) {
        this.relationshipCoefficient = relationshipCoefficient;
    }

    @Override
    public double getTaskQuality() {
        return taskQuality;
    }

    @Override
    public void setTaskQuality(double taskQuality) {
        this.taskQuality = taskQuality;
    }

    /**
     * The order here is effectiveness, quality, then coefficient, not field order: the defaults
     * print as "Profile Effectiveness : 1.0 - Task Quality : 1.0 - Relationship Coefficient :
     * 1.0".
     */
    @Override
    public String toString() {
        String result = "";
        String sep = " - ";
        String sEffectiveness = new StringBuilder().append("Profile Effectiveness : ").append(this.effectivenessProfile).toString();
        String sQuality = new StringBuilder().append("Task Quality : ").append(this.taskQuality).toString();
        String sRelCoeff = new StringBuilder().append("Relationship Coefficient : ").append(this.relationshipCoefficient).toString();
        result = new StringBuilder().append(sEffectiveness).append(sep).append(sQuality).append(sep).append(sRelCoeff).toString();
        return result;
    }

    /**
     * The reciprocal is guarded against zero: an effectiveness of 4 gives 0.25, and 0 gives 0
     * rather than Infinity. Negative values pass through, so -2 gives -0.5.
     */
    @Override
    public double getReverseEffectivenessProfile() {
        double result = 0;
        if (this.effectivenessProfile != 0) {
            result = 1.0 / this.effectivenessProfile;
        }
        return result;
    }

    @Override
    public double getReverseTaskQuality() {
        double result = 0;
        if (this.taskQuality != 0) {
            result = 1.0 / this.taskQuality;
        }
        return result;
    }

    public double getReverseRelationshipCoefficient() {
        double result = 0;
        if (this.relationshipCoefficient != 0) {
            result = 1.0 / this.relationshipCoefficient;
        }
        return result;
    }
}
