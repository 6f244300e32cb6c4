/*
 * Command holding a requirement and the maximum quantity to give it; it only carries the values,
 * and validity checking is inherited from the base command.
 */
package com.teldenex.biz.command.task;

import com.teldenex.biz.command.AbstractCommand;
import com.teldenex.biz.model.requirement.ModelRequirement;

/**
 * The command to change a Requirement max quantity.
 */
public class SetRequirementMaxQuantity extends AbstractCommand {

    /**
     * Stored as given; this class applies no range check to it.
     */
    private final double newQuantity;

    private final ModelRequirement requirement;

    public SetRequirementMaxQuantity(ModelRequirement requirement, double newQuantity) {
        this.requirement = requirement;
        this.newQuantity = newQuantity;
    }

    /**
     * @return the newQuantity
     */
    public double getNewQuantity() {
        return newQuantity;
    }

    /**
     * @return the requirement to be modified.
     */
    public ModelRequirement getRequirement() {
        return requirement;
    }

    @Override
    public String getName() {
        // Name and failure text come from the task message bundle under fixed keys.
        return Messages.getString("SetRequirementMaxQuantity.name");
    }

    @Override
    public String getFailureMessage() {
        return Messages.getString("SetRequirementMaxQuantity.fail");
    }

}
