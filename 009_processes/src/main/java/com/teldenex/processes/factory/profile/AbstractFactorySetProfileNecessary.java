/*
 * Turns a task's required client profiles into a SetProfileNecessary built with a
 * ComparatorProfileNecessary, and also builds single project-level necessary profiles. For each
 * client profile it copies identity, quantities, intensity and drop quantity onto a new
 * ProfileNecessaryTask, then calls the subclass hook createSkill. The status that hook returns
 * decides whether the profile is kept and whether the loop goes on. Results are recorded in the
 * status field that getStatus returns, and each call overwrites it, so read it right after the
 * call.
 */
package com.teldenex.processes.factory.profile;

import com.teldenex.processes.comparator.profile.ComparatorProfileNecessary;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.collision.CheckNeededManageCollision;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.main.ProfileNecessaryProject;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.project.Project;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public abstract class AbstractFactorySetProfileNecessary extends
		AbstractFactorySetProfile {

	/**
	 * Divisor for the drop quantity; the long drop quantity is divided as a double, so a drop of 7
	 * gives 0.35 and a drop of 100 gives 5, before the client's minimum is compared.
	 */
	private static double DropQtyDiv = 20;
	/**
	 * Starting value; createSetProfileNecessary also resets to it on every call.
	 */
	protected ProcessStatus status = ProcessStatus.PROFILE_COMPLETED;
	protected static final DebugObject debugObject = new DebugObject();

	/**
	 * Subclass hook whose return value becomes status; createOneProfileNecessaryProject passes
	 * null for both the collision list and the task.
	 */
	public abstract ProcessStatus createSkill(
			AbstractProfileNecessary necessaryProfile,
			IProfile clientProfile, SetProfileAvailable setProfileAvailable,
			CheckNeededManageCollision collisionList,
			AbstractProcessTask task);

	@Override
	public ProcessStatus getStatus() {
		return status;
	}

	public SetProfileNecessary createSetProfileNecessary(
			AbstractProcessTask task,
			SetProfileAvailable setProfileAvailable,
			List<AbstractPriorityProfile> listPriorityProfile,
			SchedulerConstraint schedulerConstraint,
			CheckNeededManageCollision checkNeededManageCollision,
			FactoryPoolObject factoryPoolObject) {

		// Reset so that an error status from an earlier call does not stop this run.
		this.status = ProcessStatus.PROFILE_COMPLETED;

		SetProfileNecessary setProfileNecessary = null;
		ITaskProcess clientTask = null;
		List<IProfile> listClientProfilesTask = null;

		clientTask = (ITaskProcess) task.getClientTask();

		// A failure here is printed and recorded, and the list stays null, so the check below
		// returns at once.
		try {
			listClientProfilesTask = clientTask.getListRequiredProfile();
		} catch (final Exception e) {
			e.printStackTrace();
			this.status = ProcessStatus.ERR_PROFILE_REQUIRED_PROFILE;
		}

		// Returns null because the set is not created yet; callers must check for null or read
		// getStatus.
		if (listClientProfilesTask == null) {
			this.status = ProcessStatus.ERR_PROFILE_REQUIRED_PROFILE;
			return setProfileNecessary;
		}

		setProfileNecessary = new SetProfileNecessary(
				new ComparatorProfileNecessary());
		double neededQuantityTotal = 0;
		ProfileNecessaryTask newProfileNecessary = null;
		double neededQuantity = 0;
		long dropQuantity = 0;
		double maxIntensity = 0;

		for (final IProfile clientProfile : listClientProfilesTask) {

			// A null entry ends the loop; profiles already added stay in the set.
			if (clientProfile == null) {
				this.status = ProcessStatus.ERR_PROFILE_NO_PROFILE;
				break;
			}

			newProfileNecessary = new ProfileNecessaryTask(clientProfile,
					listPriorityProfile, factoryPoolObject);
			newProfileNecessary.setName(clientProfile.getName());
			newProfileNecessary.setUniqueID(clientProfile.getUniqueID());

			newProfileNecessary.setTask(task);
			neededQuantity = clientTask.getQuantityNeeded(clientProfile);
			maxIntensity = clientTask.getMaxIntensity(clientProfile);
			// The task accumulates the intensity of every profile reached, including one whose
			// createSkill then fails.
			task.addMaxIntensity(maxIntensity);

			newProfileNecessary.setMaxIntensityAllocable(maxIntensity);
			dropQuantity = clientTask.getDropQuantity(clientProfile);

			// Runs for each profile, before createSkill and before any error check. The client
			// task's minimum quantity to allocate, when above, raises it.
			task.setAbsoluteMinQuantityToAllocate(Math.max(dropQuantity
					/ AbstractFactorySetProfileNecessary.DropQtyDiv, clientTask.getMinQuantityToAllocate()));
			newProfileNecessary.setQuantityDrop(dropQuantity);

			// Minimum quantity is the full drop quantity only when the scheduler constraint asks
			// for it; otherwise it is 0.
			if (schedulerConstraint.isMinQtyToAllocate()) {
				newProfileNecessary.setMinQuantity(dropQuantity);
			} else {
				newProfileNecessary.setMinQuantity(0);
			}
			newProfileNecessary.setQuantityInitial(neededQuantity);
			// Runs after drop, minimum and initial quantity are all set.
			newProfileNecessary.checkQuantity();

			this.status = createSkill(newProfileNecessary, clientProfile,
					setProfileAvailable, checkNeededManageCollision, task);
			// The needed quantity is read again after createSkill, so the total uses the value the
			// client task reports at that point.
			neededQuantity = clientTask.getQuantityNeeded(clientProfile);
			neededQuantityTotal += neededQuantity;

			// The failing profile is not added to the set, and no later profile is processed.
			if (this.status.getType() == TypeStatus.ERROR) {
				break;
			}

			if (this.status.getType() != TypeStatus.ERROR) {
				setProfileNecessary.add(newProfileNecessary);
			}

		}

		// The load is added to the task only when the final status is not an error, for example
		// after a clean run through every profile.
		if (this.status.getType() != TypeStatus.ERROR) {
			task.addLoad(neededQuantityTotal);
		}
		return setProfileNecessary;
	}

	/**
	 * Builds a project-level profile with drop, minimum and initial quantity all zero, and it is
	 * returned whatever createSkill reports, so callers must read getStatus to tell success from
	 * failure.
	 */
	public ProfileNecessaryProject createOneProfileNecessaryProject(
			IProfile clientProfile,
			List<AbstractPriorityProfile> listPriorityProfile,
			FactoryPoolObject factoryPoolObject, Project project,
			SetProfileAvailable setProfileAvailable) {

		ProfileNecessaryProject newProfileNecessary = null;
		long dropQuantity = 0;

		newProfileNecessary = new ProfileNecessaryProject(clientProfile,
				listPriorityProfile, factoryPoolObject);
		newProfileNecessary.setName(clientProfile.getName());
		newProfileNecessary.setUniqueID(clientProfile.getUniqueID());
		newProfileNecessary.setProject(project);

		newProfileNecessary.setQuantityDrop(dropQuantity);
		newProfileNecessary.setMinQuantity(0);
		newProfileNecessary.setQuantityInitial(0);
		newProfileNecessary.checkQuantity();
		this.status = this.createSkill(newProfileNecessary, clientProfile,
				setProfileAvailable, null, null);

		return newProfileNecessary;
	}

}
