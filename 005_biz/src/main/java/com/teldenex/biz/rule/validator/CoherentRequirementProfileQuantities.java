package com.teldenex.biz.rule.validator;

import com.teldenex.biz.command.Command;
import com.teldenex.biz.command.task.SetRequirementMaxProfileQuantity;
import com.teldenex.biz.command.task.SetRequirementMinProfileQuantity;
import com.teldenex.biz.rule.Fault;

import java.util.Set;

/**
 * The task requirement min available quantity implies that the max available quantity must be not lower than the min
 * available quantity and reciprocally. An optional requirement (profile quantity = 0) is always coherent.
 * 
 *
 */
public class CoherentRequirementProfileQuantities extends AbstractValidator {

	/**
	 * Only min and max profile quantity commands are registered; any other command adds no fault.
	 */
	public CoherentRequirementProfileQuantities() {
		super(SetRequirementMinProfileQuantity.class, SetRequirementMaxProfileQuantity.class);
	}

	@Override
	public void addFaults(Set<Fault> faults, Command command) {
		if (command instanceof SetRequirementMinProfileQuantity) {
			addFault(faults, (SetRequirementMinProfileQuantity) command);
		} else if (command instanceof SetRequirementMaxProfileQuantity) {
			addFault(faults, (SetRequirementMaxProfileQuantity) command);
		}
	}

	/**
	 * The new min is checked against the max held on the requirement; a zero or negative new min,
	 * or a max of zero or less, never faults.
	 */
	private void addFault(Set<Fault> faults, SetRequirementMinProfileQuantity command) {
		// optional requirement is always valid
		if (command.getQuantity() <= 0) return;
		// no max -> no fault
		if (command.getRequirement().getMaxProfileQuantity() <= 0) return;
		// min <= max -> no fault
		if (command.getQuantity() <= command.getRequirement().getMaxProfileQuantity()) return;
		// min > max -> fault
		faults.add(new Fault(Messages.getString("CoherentRequirementProfileQuantities.incoherence"))); //$NON-NLS-1$
	}

	/**
	 * An unset min of zero or less needs no separate test, because any positive max is already at
	 * least that min.
	 */
	private void addFault(Set<Fault> faults, SetRequirementMaxProfileQuantity command) {
		// optional requirement is always valid
		if (command.getQuantity() <= 0) return;
		// Example: max 3 with min 5 faults; max 5 with min 5 passes.
		if (command.getQuantity() >= command.getRequirement().getMinProfileQuantity()) return;
		faults.add(new Fault(Messages.getString("CoherentRequirementProfileQuantities.incoherence"))); //$NON-NLS-1$
	}
}
