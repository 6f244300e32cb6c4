/*
 * Copies the planning result held in the task set back to the client scheduler once the inherited
 * solution step has run. Each non-null task has its client task updated, then its assignment data
 * is cleaned and its interval lists are sent: one list per profile, plus a simple list sent with a
 * null profile. The scheduler then gets the total number of per-profile intervals. Last, each
 * project that has both a permanent necessary profile and a chosen available profile gets one
 * permanent allocation covering its start and end dates.
 */
package com.teldenex.processes.gate.updateclient;

import com.teldenex.processes.facade.interval.IIntervalAssignment;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.interval.IntervalAssignmentPermanent;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryProject;
import com.teldenex.processes.project.AbstractProcessProject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.set.task.ListProject;
import com.teldenex.processes.task.data.AssignmentDataTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

/**
 *
 * @see AbstractUpdateSingleSolution
 */
public class UpdateClientSimple extends AbstractUpdateSingleSolution {


	private ITaskPlanner planner = null;

	public UpdateClientSimple(ISchedulerProcess clientScheduler, ISetProcessTask setTask, ITaskPlanner planner) {
		super(clientScheduler, setTask);
		this.planner = planner;
	}

	@Override
	public void execute() {

		// The inherited step runs first, so the scheduler update reads the task set as that step
		// leaves it.
		super.execute();

		updateClientScheduler();

	}

	private void updateClientScheduler(){

		long numIntrvl = 0;

		AssignmentDataTask setProfileAssignment = null;
		List<IIntervalAssignment> listInterval = null;
		int posProfile = 0;
		List<AbstractProfile> listProfile = null;

		// Tasks update
		for (AbstractProcessTask task : setTask.getListTask()) {

			if (task != null) {

				updateClientTask(task);

				// Time Slots update
				setProfileAssignment = task.getListProfileAssignment();
				if (setProfileAssignment != null) {

					// Cleaning runs before any list is read, so the intervals sent and counted are
					// only those that remain after cleaning.
					setProfileAssignment.cleanDegenerateInterval();

					// posProfile restarts for each task and advances even for null profiles. This
					// keeps it equal to the profile's position in listProfile: for profiles [A,
					// null, B], intervals are read at positions 0 and 2.
					posProfile = 0;
					listProfile = setProfileAssignment.getListProfile();

					if (listProfile != null) {

						for (AbstractProfile profile : listProfile) {

							if (profile != null) {

								listInterval = setProfileAssignment.getListInterval(posProfile);
								clientScheduler.setAllocationIntervals(listInterval, (ITaskProcess) task.getClientTask(), profile.getProfile());
								// Only per-profile lists add to the count. With profile lists of 3
								// and 2 intervals and a simple list of 4, this task adds 5.
								numIntrvl += listInterval.size();
							}
							posProfile++;
						}
					}
					listInterval = setProfileAssignment.getListIntervalSimple();

					if (listInterval != null) {

						// The null profile sends these intervals without a profile, and they are
						// not added to numIntrvl.
						clientScheduler.setAllocationIntervals(listInterval, (ITaskProcess) task.getClientTask(), null);
					}
				}
			} // end if
		} // end for

		// The total is sent once, after all tasks, so it sums every task's per-profile intervals.
		clientScheduler.setNumberAllocationInterval(numIntrvl);

		// Projects update
		ListProject mapProject = setTask.getListProject();
		if (mapProject != null) {

			IntervalAssignmentPermanent intervalAssignmentPermanent = null;
			ProfileNecessaryProject profileNecessaryPermanent = null;

			for (AbstractProcessProject p : mapProject.values()) {

				if (p != null) {

					profileNecessaryPermanent = p.getProfileNecessaryPermanent();
					ProfileAvailable profileAvailableChoosen = p.getProfileAvailableChoosen();

					// A project missing either profile gets no permanent allocation.
					if ((profileNecessaryPermanent != null) && (profileAvailableChoosen != null)) {

						intervalAssignmentPermanent = new IntervalAssignmentPermanent(p.getStartDate(), p.getEndDate(), p.getClientProject(),
								profileAvailableChoosen.getProfile(), profileNecessaryPermanent.getProfile());

						clientScheduler.setPermanentProfileAllocation(intervalAssignmentPermanent, p.getClientProject());
					}
				}
			} // end for
		}

		setProfileAssignment = null;
		listInterval = null;
	}

}
