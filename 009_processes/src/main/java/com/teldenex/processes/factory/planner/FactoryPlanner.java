/*
 * Builds a TaskPlanner from a client scheduler's settings. createPlanner picks a direction from
 * the scheduler's direction type and an allocator from its scheme type. It then configures the
 * allocator with the project frame, granularity, direction and allocation intervals, and builds
 * its period allocation. Next it checks the client's task and resource priority lists and converts
 * them into priority objects set on the planner. Each failure puts an error value in the inherited
 * status field and the method returns null, so callers read getStatus to learn why.
 */
package com.teldenex.processes.factory.planner;

import com.teldenex.processes.allocator.main.AbstractAllocator;
import com.teldenex.processes.allocator.main.AllocatorFCChrono;
import com.teldenex.processes.allocator.main.AllocatorFCChronoDiagnostic;
import com.teldenex.processes.allocator.main.AllocatorICChrono;
import com.teldenex.processes.allocator.main.AllocatorNull;
import com.teldenex.processes.constants.TimeGranularity;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.direction.BackwardDirection;
import com.teldenex.processes.direction.BiDirection;
import com.teldenex.processes.direction.ForwardDirection;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.factory.periodallocation.FactoryPeriodAllocation;
import com.teldenex.processes.factory.priority.FactoryPriorityProfile;
import com.teldenex.processes.factory.priority.FactoryPriorityTask;
import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.planner.TaskPlanner;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.timeSplitter.RelativeTimeSplitter;

import java.util.LinkedList;
import java.util.List;

/**
 * FactoryPlanner : Used to create a task planner in accordance with the
 * options selected for the calculation
 * 
 */
public class FactoryPlanner extends AbstractFactoryPlanner {

	public FactoryPlanner() {
	}

	@Override
	public void terminate() {

	}

	/**
	 * Converts the client intervals into IntervalProcess objects, copying begin and end. A null
	 * list yields an empty list and null entries are skipped, so [A, null, B] gives two intervals.
	 */
	private List<IntervalProcess> createListIntervalProcess(
			final List<IInterval> listClient,
			final FactoryPoolObject factoryPoolObject) {

		final List<IntervalProcess> list = new LinkedList<IntervalProcess>();
		IntervalProcess interval;

		if (listClient != null) {
			for (final IInterval intrvlClient : listClient) {
				if (intrvlClient != null) {
					interval = new IntervalProcess((intrvlClient.getBegin()),
							(intrvlClient.getEnd()));
					list.add(interval);
				}
			}
			return list;
		}
		return list;
	}

	/**
	 * createPlanner : Creates the task planner for the client scheduler
	 * 
	 * @param clientScheduler
	 *            client scheduler
	 * @param datePlanning
	 *            planning date
	 * @param schedulerConstraint
	 *            constraint scheduler
	 * @return planner, or null if the data is in error
	 */
	@Override
	public ITaskPlanner createPlanner(
			final ISchedulerProcess clientScheduler,
			final TimeFrame datePlanning,
			final SchedulerConstraint schedulerConstraint) {
		TaskPlanner planner;
		AbstractAllocator allocator = null;
		AbstractDirection direction = null;
		final FactoryPoolObject factoryPoolObject = new FactoryPoolObject(
				schedulerConstraint.getLengthGranularity());
		// Reset on each call, so a status left by an earlier call does not block this one; every
		// later assignment moves it only to an error value.
		status = ProcessStatus.PLANNER_COMPLETED;

		planner = null;

		ITypeScheme typeScheme = ITypeScheme.CHRONOLOGICAL;

		ITypeDirection typeDirection = ITypeDirection.FORWARD;
		// The client's direction replaces the FORWARD default; any value other than FORWARD or
		// BACKWARD leaves direction null at this point.
		typeDirection = clientScheduler.getTypeDirectionScheduler();
		if (typeDirection == ITypeDirection.FORWARD) {
			direction = new ForwardDirection();

		} else if (typeDirection == ITypeDirection.BACKWARD) {
			direction = new BackwardDirection();

		}

		// Definition engine
		typeScheme = clientScheduler.getTypeScheme();
		if (typeScheme == ITypeScheme.CHRONOLOGICAL) {
			allocator = new AllocatorFCChrono(datePlanning,
					factoryPoolObject, schedulerConstraint);

		} else if (typeScheme == ITypeScheme.DIAGNOSTIC) {
			allocator = new AllocatorFCChronoDiagnostic(datePlanning,
					factoryPoolObject, schedulerConstraint);

		} else if (typeScheme == ITypeScheme.DOWNWARD) {
			// DOWNWARD is rejected as a data error and no allocator is built.
			allocator = null;
			direction = null;
			status = ProcessStatus.ERR_DATA_PLANER_TYPE_SCHEME;
		} else if (typeScheme == ITypeScheme.INFINITE_CAPACITY) {
			allocator = new AllocatorICChrono(datePlanning,
					factoryPoolObject, schedulerConstraint);
			// Infinite capacity replaces the direction chosen above with a BiDirection whose sign
			// follows the client: -1 for BACKWARD, 1 for anything else.
			if (typeDirection == ITypeDirection.BACKWARD) {
				direction = new BiDirection(-1);

			} else {
				direction = new BiDirection(1);

			}
		} else {
			// Unknown schemes still get an AllocatorNull, but the error status stops all further
			// setup, so the planner stays null.
			allocator = new AllocatorNull(factoryPoolObject,
					schedulerConstraint);
			status = ProcessStatus.ERR_DATA_PLANER_TYPE_SCHEME;

		}

		// Everything below needs a real allocator; the DOWNWARD and unknown schemes never get
		// here.
		if (status.getType() != TypeStatus.ERROR) {
			// Periode

			allocator.setProjectFrame(datePlanning);

			// Granularity

			if (typeScheme != ITypeScheme.INFINITE_CAPACITY) {
				// Infinite-capacity allocators receive no splitter here; every other scheme gets a
				// relative time splitter over a TimeGranularity built from null.
				allocator.setGranularity(new RelativeTimeSplitter(
						new TimeGranularity(null)));

			}

			if (status.getType() != TypeStatus.ERROR) {

				List<PriorityTaskType> clientListPriorityTask = null;
				List<PriorityProfileType> clientListPriorityResource = null;
				// Direction / Priorities
				allocator.setDirection(direction);

				// Interval allocation
				allocator
						.setListIntervalAllocation(createListIntervalProcess(clientScheduler
								.getListIntervalAllocation(), factoryPoolObject));
				// Runs after the direction and intervals are set, because the period allocation
				// reads both from the allocator.
				final FactoryPeriodAllocation factoryPeriodAllocation = new FactoryPeriodAllocation();
				factoryPeriodAllocation.createPeriodAllocation(allocator);

				// Collect priority

				try {
					clientListPriorityTask = clientScheduler
							.getPriorityTaskList();
					clientListPriorityResource = clientScheduler
							.getPriorityProfileList();

					// A null list from either getter, or any exception they throw, marks the
					// priorities as bad data; the stack trace is printed and building stops.
					if (clientListPriorityTask == null
							|| clientListPriorityResource == null) {
						status = ProcessStatus.ERR_DATA_PLANER_PRIORITY;
					}
				}

				catch (final Exception e) {
					status = ProcessStatus.ERR_DATA_PLANER_PRIORITY;
					e.printStackTrace();
				}

				if (status.getType() != TypeStatus.ERROR) {

					// Empty lists are rejected too, so each priority list must hold at least one
					// entry to get a planner.
					if (clientListPriorityTask.size() == 0
							|| clientListPriorityResource.size() == 0) {

						status = ProcessStatus.ERR_DATA_PLANER_PRIORITY;
					}
				}

				if (status.getType() != TypeStatus.ERROR) {

					planner = new TaskPlanner(allocator, factoryPoolObject,
							schedulerConstraint);

					// Conversion of the client task priorities
					planner.setCalculateIndicator(schedulerConstraint
							.isIndicator());
					List<AbstractPriorityTask> listPriorityTask = null;
					final FactoryPriorityTask factoryPriorityTask = new FactoryPriorityTask();
					// Infinite capacity passes no client task list, so its planner receives only
					// the obligatory priorities from ToolKitPriority, and the CALCULATED handling
					// never touches the allocator.
					if (typeScheme != ITypeScheme.INFINITE_CAPACITY) {
						listPriorityTask = factoryPriorityTask
								.getListPriorityTask(clientScheduler,
										clientListPriorityTask, allocator);
					} else {
						listPriorityTask = factoryPriorityTask
								.getListPriorityTask(clientScheduler, null,
										allocator);
					}
					planner.setListPriorityTask(listPriorityTask);

					// Conversion priorities resources
					final FactoryPriorityProfile factoryPriorityProfile = new FactoryPriorityProfile();
					List<AbstractPriorityProfile> listPriorityProfile = null;

					listPriorityProfile = factoryPriorityProfile
							.getListPriorityProfile(clientScheduler,
									clientListPriorityResource);

					planner.setListPriorityProfile(listPriorityProfile);

				}

				clientListPriorityTask = null;
				clientListPriorityResource = null;

			}

			// The planner holds its own references to the allocator and lists; clearing these
			// locals does not affect it.
			direction = null;
			allocator = null;

		}

		// Null whenever status ended as an error; otherwise the fully configured planner.
		return planner;
	}

}
