/*
 * Sets a requirement's maximum profile quantity after the rules enforcer finds no faults for this
 * command, then reports SUCCESS. The getters expose the target requirement and the integer
 * quantity.
 */
package com.teldenex.biz.command.task;

import com.teldenex.biz.command.AbstractCommand;
import com.teldenex.biz.command.CommandResult;
import com.teldenex.biz.command.CommandResultImpl;
import com.teldenex.biz.model.requirement.ModelRequirement;

public class SetRequirementMaxProfileQuantity extends AbstractCommand {

	private final ModelRequirement requirement;
	private final int quantity;

	public SetRequirementMaxProfileQuantity(ModelRequirement requirement, int quantity) {
		this.requirement = requirement;
		this.quantity = quantity;
	}

	@Override
	public String getName() {
		return Messages.getString("SetRequirementMaxProfileQuantity.name"); //$NON-NLS-1$
	}

	@Override
	public CommandResult executeCommand() {
		// This second check matters in FORCE_EXECUTE mode, which skips assertValidity: an invalid
		// quantity still returns INVALID here and leaves the requirement untouched.
		CommandResult result = checkValidationFaults();
		if (result != null) {
			return result;
		}
		requirement.setMaxProfileQuantity(quantity);
		result = new CommandResultImpl();
		return result;
	}

	@Override
	public String getFailureMessage() {
		return Messages.getString("SetRequirementMaxProfileQuantity.fail"); //$NON-NLS-1$
	}

	public ModelRequirement getRequirement() {
		return requirement;
	}

	public int getQuantity() {
		return quantity;
	}

}
