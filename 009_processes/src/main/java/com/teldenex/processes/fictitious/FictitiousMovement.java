/*
 * Holds a target profile, a movement type and a coefficient, all set by the constructor and
 * changeable through setters, with no logic of its own. Callers read and replace the fields
 * freely; nothing checks the target for null or the range of the coefficient.
 */
package com.teldenex.processes.fictitious;

import com.teldenex.processes.profile.main.ProfileAvailable;

public class FictitiousMovement {
    private ProfileAvailable profileTarget = null;
    /**
     * The UP and 1.0 defaults are overwritten by the only constructor, so they never show.
     */
    private TypeMovement typeMovement = TypeMovement.UP;
    private double coefficient = 1.0;

    public FictitiousMovement(final ProfileAvailable profileTarget, final TypeMovement typeMovement,
            final double coefficient) {
        super();
        this.profileTarget = profileTarget;
        this.typeMovement = typeMovement;
        this.coefficient = coefficient;
    }

    public ProfileAvailable getProfileTarget() {
        return profileTarget;
    }

    public void setProfileTarget(final ProfileAvailable profileTarget) {
        this.profileTarget = profileTarget;
    }

    public TypeMovement getTypeMovement() {
        return typeMovement;
    }

    public void setTypeMovement(final TypeMovement typeMovement) {
        this.typeMovement = typeMovement;
    }

    public double getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(final double coefficient) {
        this.coefficient = coefficient;
    }
}
