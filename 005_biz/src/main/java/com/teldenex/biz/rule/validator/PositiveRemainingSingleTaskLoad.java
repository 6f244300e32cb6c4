/*
 * Rejects commands that would leave a single task with an invalid remaining load. Each command
 * type registered in the constructor goes to its own check. That check rebuilds the task's
 * intensity, duration or progression rate as the command would set it, and keeps the task's other
 * values as they are. It then asks TaskLoadManager.isValid about that combination, measured
 * against the task's validation quantity. A failing check adds one localized fault to the caller's
 * set.
 */
package com.teldenex.biz.rule.validator;

import com.teldenex.biz.command.Command;
import com.teldenex.biz.command.task.DeleteRequirement;
import com.teldenex.biz.command.task.SetRequirementMaxQuantity;
import com.teldenex.biz.command.task.SetSingleTaskDuration;
import com.teldenex.biz.command.task.SetSingleTaskProgressRate;
import com.teldenex.biz.command.task.UnlinkSingleTaskRequirement;
import com.teldenex.biz.model.requirement.ModelRequirement;
import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.planner.task.TaskLoadManager;
import com.teldenex.biz.rule.Fault;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelTask;

import java.util.Set;

/**
 * Checks that commands changing a single task requirement intensity, duration or progress keep a valid remaining
 * single task load.
 * 
 *
 */
public class PositiveRemainingSingleTaskLoad extends AbstractValidator {

	/**
	 * Each class passed here has a matching instanceof branch in addFaults below.
	 */
	public PositiveRemainingSingleTaskLoad() {
		super(
			DeleteRequirement.class,
			UnlinkSingleTaskRequirement.class,
			SetRequirementMaxQuantity.class,
			SetSingleTaskProgressRate.class,
			SetSingleTaskDuration.class);
	}

	@Override
	public void addFaults(Set<Fault> faults, Command command) {
		if (command instanceof DeleteRequirement) {
			addFault(faults, (DeleteRequirement) command);
		} else if (command instanceof UnlinkSingleTaskRequirement) {
			addFault(faults, (UnlinkSingleTaskRequirement) command);
		} else if (command instanceof SetRequirementMaxQuantity) {
			addFault(faults, (SetRequirementMaxQuantity) command);
		} else if (command instanceof SetSingleTaskProgressRate) {
			addFault(faults, (SetSingleTaskProgressRate) command);
		} else if (command instanceof SetSingleTaskDuration) {
			addFault(faults, (SetSingleTaskDuration) command);
		}
	}

	private void addFault(Set<Fault> faults, UnlinkSingleTaskRequirement command) {
		ModelSingleTask task = command.getSingleTask();
		// Unlinking takes the requirement's max intensity away from the task's intensity: a task
		// at 3.0 with a requirement of 1.0 is checked at 2.0.
		double newIntensity = task.getIntensity() - command.getRequirement().getMaxIntensity();
		boolean valid =
			TaskLoadManager.isValid(
				ValidationService.getValidationQuantity(task),
				task.getDuration(),
				newIntensity,
				task.getProgressionRate());
		if (!valid) {
			faults.add(new Fault(Messages.getString("PositiveRemainingSingleTaskLoad.requirement"))); //$NON-NLS-1$
		}
	}

	private void addFault(Set<Fault> faults, DeleteRequirement command) {
		ModelRequirement req = command.getRequirement();
		ModelTask task = req.getTask();
		// A requirement with no task, or whose task is not a single task, adds no fault.
		if (task == null) return;
		if (!(task instanceof ModelSingleTask)) return;
		ModelSingleTask ist = (ModelSingleTask) task;

		// Same reduction as unlinking, applied to the single task reached through the requirement.
		double newIntensity = ist.getIntensity() - req.getMaxIntensity();
		boolean valid =
			TaskLoadManager.isValid(
				ValidationService.getValidationQuantity(ist),
				ist.getDuration(),
				newIntensity,
				ist.getProgressionRate());
		if (!valid) {
			faults.add(new Fault(Messages.getString("PositiveRemainingSingleTaskLoad.requirement"))); //$NON-NLS-1$
		}
	}

	private void addFault(Set<Fault> faults, SetRequirementMaxQuantity command) {
		ModelTask task = command.getRequirement().getTask();
		if (task == null) return;
		if (!(task instanceof ModelSingleTask)) return;
		ModelSingleTask st = (ModelSingleTask) task;

		// The requirement's old max intensity is replaced by the new quantity: intensity 3.0, old
		// max 1.0 and new quantity 2.5 give 3.0 - 1.0 + 2.5 = 4.5.
		double newIntensity = st.getIntensity() - command.getRequirement().getMaxIntensity() + command.getNewQuantity();
		boolean valid =
			TaskLoadManager.isValid(
				ValidationService.getValidationQuantity(st),
				st.getDuration(),
				newIntensity,
				st.getProgressionRate());
		if (!valid) {
			faults.add(new Fault(Messages.getString("PositiveRemainingSingleTaskLoad.reqQuantity"))); //$NON-NLS-1$
		}
	}

	/**
	 * Only the progression rate changes; duration and intensity are read from the task as it
	 * stands.
	 */
	private void addFault(Set<Fault> faults, SetSingleTaskProgressRate command) {
		boolean valid =
			TaskLoadManager.isValid(
				ValidationService.getValidationQuantity(command.getSingleTask()),
				command.getSingleTask().getDuration(),
				command.getSingleTask().getIntensity(),
				command.getNewProgress());
		if (!valid) {
			faults.add(new Fault(Messages.getString("PositiveRemainingSingleTaskLoad.progress"))); //$NON-NLS-1$
		}
	}

	private void addFault(Set<Fault> faults, SetSingleTaskDuration command) {
		ModelSingleTask ist = command.getSingleTask();
		// A command with no new duration is not checked.
		if (command.getDuration() == null) return;
		// The new duration replaces the task's own, while intensity and progression rate stay
		// unchanged.
		boolean valid =
			TaskLoadManager.isValid(
				ValidationService.getValidationQuantity(ist),
				command.getDuration(),
				ist.getIntensity(),
				ist.getProgressionRate());
		if (!valid) {
			faults.add(new Fault(Messages.getString("PositiveRemainingSingleTaskLoad.duration"))); //$NON-NLS-1$
		}
	}
}
