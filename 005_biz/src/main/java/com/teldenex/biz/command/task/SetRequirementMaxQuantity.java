/*
 * Holds a requirement and a new maximum quantity as a double. Being non-executable, running it
 * only checks the command against the rules and leaves the requirement unchanged.
 */
package com.teldenex.biz.command.task;

import com.teldenex.biz.command.NonExecutableCommand;
import com.teldenex.biz.model.requirement.ModelRequirement;

public class SetRequirementMaxQuantity extends NonExecutableCommand {

	private final double newQuantity;
	private final ModelRequirement requirement;

	public SetRequirementMaxQuantity(ModelRequirement requirement, double newQuantity) {
		this.requirement = requirement;
		this.newQuantity = newQuantity;
	}

	public double getNewQuantity() {
		return newQuantity;
	}

	public ModelRequirement getRequirement() {
		return requirement;
	}

	@Override
	public String getName() {
		return Messages.getString("SetRequirementMaxQuantity.name"); //$NON-NLS-1$
	}

	@Override
	public String getFailureMessage() {
		return Messages.getString("SetRequirementMaxQuantity.fail"); //$NON-NLS-1$
	}

}
