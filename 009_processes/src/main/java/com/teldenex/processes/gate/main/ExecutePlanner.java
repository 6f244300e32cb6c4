/*
 * Runs a scheduling job as a fixed chain of stages: constraints, a planner, availability profiles
 * and their coefficients, a task set and its coefficients, margins, then one of several
 * schedulers. Each stage runs only while the previous ProcessStatus type is not ERROR, and the
 * method returns the status of the last stage reached. The planner, profile set, task set and
 * constraint are kept on the instance so that the update methods and getters can work on the
 * result of the last run. Most entry points first release the previous task and profile sets.
 * Timing and debug output go through two static objects shared by all instances.
 */
package com.teldenex.processes.gate.main;

import com.teldenex.processes.config.main.AbstractMultiConfig;
import com.teldenex.processes.config.main.MultiConfigStandard;
import com.teldenex.processes.config.set.SetConfigStandard;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.diagnostic.main.AbstractDiagnostic;
import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.diagnostic.IDiagnostic;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.multi.ISelectedProcess;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.factory.config.FactoryConfigMultiStandard;
import com.teldenex.processes.factory.parameter.FactoryParameter;
import com.teldenex.processes.factory.planner.AbstractFactoryPlanner;
import com.teldenex.processes.factory.planner.FactoryPlanner;
import com.teldenex.processes.gate.calculatemargin.ExecuteCalculateMargin;
import com.teldenex.processes.gate.client.SchedulerProcess;
import com.teldenex.processes.gate.createcoefficient.ExecuteCreateCoefficient;
import com.teldenex.processes.gate.creatediagnostic.ExecuteCreateDiagnostic;
import com.teldenex.processes.gate.createsetprofile.ExecuteCreateSetProfile;
import com.teldenex.processes.gate.createsettask.ExecuteCreateSetTask;
import com.teldenex.processes.gate.printresult.ExecutePrintResult;
import com.teldenex.processes.gate.scheduler.ExecuteScheduler;
import com.teldenex.processes.gate.schedulerconstraint.ExecuteSchedulerConstraint;
import com.teldenex.processes.gate.timeprocessing.TimeProcessing;
import com.teldenex.processes.gate.update.ExecuteUpdateClient;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the results of the most recent run between calls; the update methods act only once a run
 * has stored a planner and a task set.
 */
public class ExecutePlanner implements IExecutePlanner {

	/**
	 * Rebuilt from the client at the start of most runs; the multi-config runs modify it for each
	 * config and undo the change afterwards.
	 */
	private SchedulerConstraint schedulerConstraint;
	/**
	 * Static, so every instance shares it; execute and executePerfect each replace it with a fresh
	 * object at the start of a run.
	 */
	private static TimeProcessing timeProcessing;

	/**
	 * Shared debug sink; its output directory string is extended during some runs and restored
	 * before they return.
	 */
	private static final DebugObject debugObject;

	static {
		timeProcessing = null;
		debugObject = new DebugObject();
	}

	/**
	 * Created by createPlanner, and terminated before it is replaced or when terminate is called.
	 */
	private ITaskPlanner planner;

	private SetProfileAvailable setProfileAvailable;

	private ISetProcessTask setTask;

	/**
	 * All state starts null, so the getters return null until a run fills them.
	 */
	public ExecutePlanner() {
		this.schedulerConstraint = null;
		this.planner = null;
		this.setProfileAvailable = null;
		this.setTask = null;
	}

	/**
	 * Ends the planner and releases the task and profile sets; the constraint is kept.
	 */
	@Override
	public void terminate() {
		if (this.planner != null)
			this.planner.terminate();
		this.planner = null;
		this.removeSetTasks();
		this.removeSetProfile();
	}

	@Override
	public ProcessStatus execute(final ISchedulerProcess cs, final TimeFrame datePlanning) {
		String rep = "";

		// -------- for debug managing
		rep = debugObject.getRep();
		// Nests this run's debug output below the current directory: with rep "out" and a name "A"
		// the new value is "out\A", since the Java literal holds one backslash. The saved rep is
		// put back before returning.
		debugObject.setRep(String.valueOf(rep) + "\\" + debugObject.createRepName(cs));

		// Stage labels are set on this wrapper through setCurrentTaskProcess as the chain
		// advances.
		final SchedulerProcess clientScheduler = new SchedulerProcess(cs);
		debugObject.setPrintingResult(clientScheduler.isPrintingResult());

		// A new timing object per run, so times from an earlier run are not mixed into this one.
		ExecutePlanner.timeProcessing = new TimeProcessing();
		ExecutePlanner.timeProcessing.setGlobalStart(System.currentTimeMillis());

		ProcessStatus status = ProcessStatus.ERROR;

		// Releases what a previous run left before new sets are built.
		this.removeSetTasks();
		this.removeSetProfile();

		clientScheduler.setCurrentTaskProcess("Create planner");
		// The constraint must exist before createPlanner, which passes it to the planner factory.
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);
		status = this.createPlanner(clientScheduler, datePlanning);

		if (status.getType() != TypeStatus.ERROR) {
			clientScheduler.setCurrentTaskProcess("Create Availabilities");
			ExecutePlanner.timeProcessing.setProfileStart(System.currentTimeMillis());
			// The profile set is built for the planner's direction and uses the planner's pool
			// object, so the planner must be created first.
			this.setProfileAvailable = ExecuteCreateSetProfile.createSetProfile(clientScheduler, this.planner.getDirection().getDirection(),
					this.schedulerConstraint, this.planner.getFactoryPoolObject(),datePlanning);
			// The status comes from a static getter of the stage class rather than from the return
			// value, so it is read directly after the create call.
			status = ExecuteCreateSetProfile.getStatus();
			ExecutePlanner.timeProcessing.setProfileEnd(System.currentTimeMillis());

			if (status.getType() != TypeStatus.ERROR)
				status = ExecuteCreateCoefficient.createCoefficientProfile(clientScheduler, this.setProfileAvailable);
			// Printed even when a profile stage returned ERROR, because this call sits outside the
			// status check.
			debugObject.printSetProfileAvailable(this.setProfileAvailable);

			if (status.getType() != TypeStatus.ERROR) {
				clientScheduler.setCurrentTaskProcess("Create Tasks");
				ExecutePlanner.timeProcessing.setTaskStart(System.currentTimeMillis());
				// Tasks are built with the planner and the profile set as allocator inputs, so
				// both earlier stages must have succeeded.
				this.setTask = ExecuteCreateSetTask.createSetTasksAllocator(clientScheduler, this.planner, this.setProfileAvailable,
						this.schedulerConstraint);
				status = ExecuteCreateSetTask.getStatus();
				ExecutePlanner.timeProcessing.setTaskEnd(System.currentTimeMillis());
				if (status.getType() != TypeStatus.ERROR) {
					clientScheduler.setCurrentTaskProcess("Create Coefficients");
					ExecutePlanner.timeProcessing.setCoefficientStart(System.currentTimeMillis());
					status = ExecuteCreateCoefficient.createCoefficientTask(clientScheduler, this.setTask);
					ExecutePlanner.timeProcessing.setCoefficientEnd(System.currentTimeMillis());
					if (status.getType() != TypeStatus.ERROR) {
						clientScheduler.setCurrentTaskProcess("Calculate margins");
						// A copy of the planning window, so narrowing its end below leaves the
						// caller's datePlanning unchanged.
						final TimeFrame projectFrame = new TimeFrame(datePlanning.getStart(), datePlanning.getEnd());
						// May pull the frame's end in to the earliest end date before margins are
						// calculated on it.
						this.adjustWithEarliestDate(projectFrame, clientScheduler);
						ExecutePlanner.timeProcessing.setMarginStart(System.currentTimeMillis());
						status = ExecuteCalculateMargin.calculateMargin(clientScheduler, projectFrame, this.setTask, this.planner.getFactoryPoolObject());
						ExecutePlanner.timeProcessing.setMarginEnd(System.currentTimeMillis());

						debugObject.printTaskDescription(this.setTask);
						debugObject.SystemOut(status.getName());

						if (status.getType() != TypeStatus.ERROR && status.getType() != TypeStatus.ERROR) {
							clientScheduler.setCurrentTaskProcess("Scheduling");
							ExecutePlanner.timeProcessing.setSchedulingStart(System.currentTimeMillis());
							// Bundles the constraint, planner, task set and profile set built
							// above for the scheduler.
							final SchedulerParameter schedulerParameter = FactoryParameter.createSchedulerParameter(clientScheduler, this.schedulerConstraint,
									this.planner, this.setTask, this.setProfileAvailable);
							status = ExecuteScheduler.EXECUTE_SIMPLE_SCHEDULER(schedulerParameter, ExecutePlanner.debugObject);
							ExecutePlanner.timeProcessing.setSchedulingEnd(System.currentTimeMillis());
						}
					}
				}
			}
		}

		// Reached on every path, so the total time and the timing print also cover runs that
		// stopped early.
		ExecutePlanner.timeProcessing.setGlobalEnd(System.currentTimeMillis());
		ExecutePlanner.debugObject.printTimeProcessing(ExecutePlanner.timeProcessing);
		debugObject.setRep(rep);
		// Returns the status of the last stage that ran; for example, if task creation fails, its
		// status is returned and coefficients, margins and scheduling are skipped.
		return status;
	}

	/**
	 * Acts only when the constraint asks for it. It computes earliest dates on the task set, then
	 * takes the earliest end date of the graph node at the task set's end position and uses it as
	 * the frame's end. Example: a frame from 0 to 1000 whose end node has earliest end 800 gives
	 * margins over 0 to 800. If the earliest-date calculation returns ERROR, the frame is left
	 * unchanged.
	 */
	private void adjustWithEarliestDate(final TimeFrame projectFrame, final SchedulerProcess clientScheduler) {
		if (this.schedulerConstraint.isAdjustWithEarliestDate()) {
			long end = 0;
			int pos = 0;
			GraphListTask graph = null;
			NodeTask nodeTask = null;

			if (ExecuteCalculateMargin.calculateEarliestDate(clientScheduler, projectFrame, this.setTask, this.planner.getFactoryPoolObject()).getType() == TypeStatus.ERROR)
				return;
			pos = this.setTask.getPosEndInListGraphNode();
			graph = this.setTask.getGraphTask();
			nodeTask = graph.getElement(pos);
			end = nodeTask.getEarliestEndDate();

			// Adjust projectFrame in function of earliest date
			projectFrame.setEnd(end);
		}
	}

	/**
	 * The same stage chain as execute, ending in the perfect scheduler; it does not nest the debug
	 * directory and does not adjust the frame by earliest date.
	 */
	@Override
	public ProcessStatus executePerfect(final ISchedulerProcess cs, final TimeFrame datePlanning) {
		// -------- for debug managing
		final SchedulerProcess clientScheduler = new SchedulerProcess(cs);
		debugObject.setPrintingResult(clientScheduler.isPrintingResult());

		ExecutePlanner.timeProcessing = new TimeProcessing();
		ExecutePlanner.timeProcessing.setGlobalStart(System.currentTimeMillis());

		ProcessStatus status = ProcessStatus.ERROR;

		this.removeSetTasks();
		this.removeSetProfile();

		clientScheduler.setCurrentTaskProcess("Create planner");
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);
		status = this.createPlanner(clientScheduler, datePlanning);

		if (status.getType() != TypeStatus.ERROR) {
			clientScheduler.setCurrentTaskProcess("Create Availabilities");
			ExecutePlanner.timeProcessing.setProfileStart(System.currentTimeMillis());

			this.setProfileAvailable = ExecuteCreateSetProfile.createSetProfile(clientScheduler, this.planner.getDirection().getDirection(),
					this.schedulerConstraint, this.planner.getFactoryPoolObject(), datePlanning);
			status = ExecuteCreateSetProfile.getStatus();
			ExecutePlanner.timeProcessing.setProfileEnd(System.currentTimeMillis());

			if (status.getType() != TypeStatus.ERROR)
				status = ExecuteCreateCoefficient.createCoefficientProfile(clientScheduler, this.setProfileAvailable);
			debugObject.printSetProfileAvailable(this.setProfileAvailable);

			if (status.getType() != TypeStatus.ERROR) {
				clientScheduler.setCurrentTaskProcess("Create Tasks");
				ExecutePlanner.timeProcessing.setTaskStart(System.currentTimeMillis());
				this.setTask = ExecuteCreateSetTask.createSetTasksAllocator(clientScheduler, this.planner, this.setProfileAvailable,
						this.schedulerConstraint);
				status = ExecuteCreateSetTask.getStatus();
				ExecutePlanner.timeProcessing.setTaskEnd(System.currentTimeMillis());
				if (status.getType() != TypeStatus.ERROR) {
					clientScheduler.setCurrentTaskProcess("Create Coefficients");
					ExecutePlanner.timeProcessing.setCoefficientStart(System.currentTimeMillis());

					status = ExecuteCreateCoefficient.createCoefficientTask(clientScheduler, this.setTask);
					ExecutePlanner.timeProcessing.setCoefficientEnd(System.currentTimeMillis());
					if (status.getType() != TypeStatus.ERROR) {
						clientScheduler.setCurrentTaskProcess("Calculate margins");
						final TimeFrame projectFrame = new TimeFrame(datePlanning.getStart(), datePlanning.getEnd());
						ExecutePlanner.timeProcessing.setMarginStart(System.currentTimeMillis());
						status = ExecuteCalculateMargin.calculateMargin(clientScheduler, projectFrame, this.setTask, this.planner.getFactoryPoolObject());
						ExecutePlanner.timeProcessing.setMarginEnd(System.currentTimeMillis());
						debugObject.printTaskDescription(this.setTask);
						debugObject.SystemOut(status.getName());

						if (status.getType() != TypeStatus.ERROR && status.getType() != TypeStatus.ERROR) {
							clientScheduler.setCurrentTaskProcess("Perfect Scheduling");
							final SchedulerParameter schedulerParameter = FactoryParameter.createSchedulerParameter(clientScheduler, this.schedulerConstraint,
									this.planner, this.setTask, this.setProfileAvailable);
							// Unlike execute, the scheduling start time is stamped after the
							// parameter is built.
							ExecutePlanner.timeProcessing.setPerfectSchedulerStart(System.currentTimeMillis());
							status = ExecuteScheduler.executePerfectScheduler(schedulerParameter, ExecutePlanner.debugObject);
							ExecutePlanner.timeProcessing.setPerfectSchedulerEnd(System.currentTimeMillis());
						}
					}
				}
			}
		}

		ExecutePlanner.timeProcessing.setGlobalEnd(System.currentTimeMillis());
		ExecutePlanner.debugObject.printTimeProcessing(ExecutePlanner.timeProcessing);
		return status;
	}

	/**
	 * Runs the chain for a diagnostic: no stage labels or timing, profiles built with the client
	 * diagnostic, and several constraint options turned off before the planner is created.
	 */
	@Override
	public ProcessStatus executeDiagnostic(final ISchedulerProcess clientScheduler, final TimeFrame datePlanning, final IDiagnostic clientDiagnostic) {
		AbstractDiagnostic diagnostic = null;
		ProcessStatus status = ProcessStatus.ERROR;
		this.removeSetTasks();
		this.removeSetProfile();
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);
		// Must run before createPlanner, because the planner is built from this constraint.
		this.initConstraintForDiagnostic();
		status = this.createPlanner(clientScheduler, datePlanning);
		if (status.getType() != TypeStatus.ERROR) {
			this.setProfileAvailable = ExecuteCreateSetProfile.createSetProfileDiagnostic(clientScheduler, this.planner.getDirection().getDirection(),
					this.schedulerConstraint, this.planner.getFactoryPoolObject(), clientDiagnostic, datePlanning);
			status = ExecuteCreateSetProfile.getStatus();
			if (status.getType() != TypeStatus.ERROR)
				status = ExecuteCreateCoefficient.createCoefficientProfile(clientScheduler, this.setProfileAvailable);
			if (status.getType() != TypeStatus.ERROR) {
				this.setTask = ExecuteCreateSetTask.createSetTasksAllocator(clientScheduler, this.planner, this.setProfileAvailable, this.schedulerConstraint);
				status = ExecuteCreateSetTask.getStatus();
				if (status.getType() != TypeStatus.ERROR) {
					status = ExecuteCreateCoefficient.createCoefficientTask(clientScheduler, this.setTask);
					if (status.getType() != TypeStatus.ERROR) {
						final TimeFrame projectFrame = new TimeFrame(datePlanning.getStart(), datePlanning.getEnd());
						status = ExecuteCalculateMargin.calculateMargin(clientScheduler, projectFrame, this.setTask, this.planner.getFactoryPoolObject());
						// Built right after margins whatever their status, but only analysed and
						// handed to the client when margins did not return ERROR.
						diagnostic = ExecuteCreateDiagnostic.createDiagnosticData(clientDiagnostic, this.planner, this.setProfileAvailable, this.setTask);
						if (status.getType() != TypeStatus.ERROR && status.getType() != TypeStatus.ERROR) {
							final SchedulerParameter schedulerParameter = FactoryParameter.createSchedulerParameter(clientScheduler, this.schedulerConstraint,
									this.planner, this.setTask, this.setProfileAvailable);
							status = ExecuteScheduler.executeDiagnosticScheduler(schedulerParameter, ExecutePlanner.debugObject);
							// The analysis runs after the diagnostic scheduler, so it sees the
							// scheduled state.
							diagnostic.findDiagnostic();
							clientDiagnostic.setDiagnostic(diagnostic);
						}
					}
				}
			}
		}

		// Clears only the local reference; the client keeps the object passed to setDiagnostic.
		diagnostic = null;
		return status;
	}

	/**
	 * Switches off four constraint options for the diagnostic run; they stay off on this
	 * constraint until a later run recreates it.
	 */
	private void initConstraintForDiagnostic() {
		this.schedulerConstraint.setUnblockResourcePriority(false);
		this.schedulerConstraint.setAlreadyAllocatedPriority(false);
		this.schedulerConstraint.setIndicator(false);
		this.schedulerConstraint.setTaskScheduleInfCapacity(false);
	}

	/**
	 * Re-runs the planner on the last run's task set after tasks are moved, then checks the result
	 * against the profile set. Returns ERROR if the parameter carries no client or no run has
	 * stored a task set.
	 */
	public ProcessStatus executeUpdateMovedTask(final SchedulerParameter schedulerParameter) {
		ProcessStatus status = ProcessStatus.ERROR;

		final ISchedulerProcess clientScheduler = schedulerParameter.getClientScheduler();
		if (clientScheduler != null) {
			debugObject.setPrintingResult(clientScheduler.isPrintingResult());
			if (this.setTask != null) {
				status = this.planner.executeUpdateMovedTask(this.setTask, clientScheduler);
				// Overwrites the update status, so the caller sees only the result of the global
				// check.
				status = this.planner.globalCheck(this.setTask, this.setProfileAvailable);
			}
		}
		return status;
	}

	/**
	 * Same flow as executeUpdateMovedTask, but for adjusted tasks; the global check's status is
	 * the one returned.
	 */
	public ProcessStatus executeUpdateAdjustTask(final SchedulerParameter schedulerParameter) {
		ProcessStatus status = ProcessStatus.ERROR;

		final ISchedulerProcess clientScheduler = schedulerParameter.getClientScheduler();
		if (clientScheduler != null) {
			debugObject.setPrintingResult(clientScheduler.isPrintingResult());
			if (this.setTask != null) {
				status = this.planner.executeUpdateAdjustTask(this.setTask, clientScheduler);
				status = this.planner.globalCheck(this.setTask, this.setProfileAvailable);
			}
		}
		return status;
	}

	/**
	 * Ends any existing planner, then builds a new one from the current constraint. The factory's
	 * status is returned, and the factory is terminated once its planner has been taken.
	 */
	private ProcessStatus createPlanner(final ISchedulerProcess client, final TimeFrame datePlanning) {
		// Overwritten by factory.getStatus below on every path.
		ProcessStatus status = ProcessStatus.ERR_DATA_PLANER;
		if (this.planner != null)
			this.planner.terminate();
		this.planner = null;
		final AbstractFactoryPlanner factory = new FactoryPlanner();
		this.planner = factory.createPlanner(client, datePlanning, this.schedulerConstraint);
		status = factory.getStatus();
		factory.terminate();
		return status;
	}

	@Override
	public ISetProcessTask getSetTasks() {
		return this.setTask;
	}

	/**
	 * Works when no set exists; the field is nulled in both cases, so repeated calls do nothing
	 * more.
	 */
	private void removeSetTasks() {
		if (this.setTask != null)
			this.setTask.terminate();
		this.setTask = null;
	}

	/**
	 * Same pattern as removeSetTasks, for the profile set.
	 */
	private void removeSetProfile() {
		if (this.setProfileAvailable != null)
			this.setProfileAvailable.terminate();
		this.setProfileAvailable = null;
	}

	/**
	 * Only builds tasks and computes margins, with no planner or profiles; tasks are built without
	 * an allocator, and margins use a pool object local to this call.
	 */
	@Override
	public ProcessStatus executeCalculateMargin(final ISchedulerProcess clientScheduler, final TimeFrame projectFrame) {
		// Terminated on both the early error return and the normal end.
		final FactoryPoolObject factoryPoolObject = new FactoryPoolObject(0L);
		debugObject.setPrintingResult(clientScheduler.isPrintingResult());
		ProcessStatus status = ProcessStatus.ERROR;
		this.removeSetTasks();
		this.removeSetProfile();
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);
		clientScheduler.setCurrentTaskProcess("Create Tasks");
		// No pool object is passed here; only the margin step uses the local pool.
		this.setTask = ExecuteCreateSetTask.createSetTasksNoAllocator(clientScheduler, this.schedulerConstraint, null);
		status = ExecuteCreateSetTask.getStatus();
		if (status.getType() == TypeStatus.ERROR) {
			factoryPoolObject.terminate();
			return status;
		}
		clientScheduler.setCurrentTaskProcess("Calculate Margins");
		status = ExecuteCalculateMargin.calculateMargin(clientScheduler, projectFrame, this.setTask, factoryPoolObject);
		if (status.getType() != TypeStatus.ERROR) {
			clientScheduler.setCurrentTaskProcess("Sending Results");
			// Results are sent to the client only when margins did not return ERROR.
			ExecuteUpdateClient.updateClientCalculateMargin(clientScheduler, this.setTask);
		}
		factoryPoolObject.terminate();
		return status;
	}

	/**
	 * Builds tasks without an allocator and computes earliest dates, sending them to the client on
	 * success. It uses the pool of the planner held from an earlier call, so a planner must exist
	 * before this runs.
	 */
	@Override
	public ProcessStatus executeCalculateDuration(final ISchedulerProcess clientScheduler, final TimeFrame projectFrame) {
		ProcessStatus status = ProcessStatus.ERROR;
		this.removeSetTasks();
		this.removeSetProfile();
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);
		this.setTask = ExecuteCreateSetTask.createSetTasksNoAllocator(clientScheduler, this.schedulerConstraint, this.planner.getFactoryPoolObject());
		status = ExecuteCreateSetTask.getStatus();
		if (status.getType() == TypeStatus.ERROR)
			return status;
		status = ExecuteCalculateMargin.calculateEarliestDate(clientScheduler, projectFrame, this.setTask, this.planner.getFactoryPoolObject());
		if (status.getType() != TypeStatus.ERROR)
			ExecuteUpdateClient.updateClientCalculateDuration(clientScheduler, this.setTask);
		return status;
	}

	/**
	 * Runs the standard chain once for each configuration built from the client's multi-process
	 * request, each time with the constraint modified for that config, then sorts the configs and
	 * sends them to the client.
	 */
	@Override
	public ProcessStatus executeMultipleStandard(final ISchedulerProcess clientScheduler, final IMultiProcess clientMultiProcess, final TimeFrame datePlanning) {
		debugObject.setPrintingResult(clientScheduler.isPrintingResult());
		// Returned unchanged when the set holds no configs; otherwise the status of the last
		// config run is returned.
		ProcessStatus status = ProcessStatus.ALLOCATION_COMPLETED;
		final SchedulerProcess schedulerProcess = new SchedulerProcess(clientScheduler);
		SetConfigStandard setConfig = null;
		final FactoryConfigMultiStandard factoryConfig = new FactoryConfigMultiStandard();

		setConfig = factoryConfig.createConfigSet(clientMultiProcess, schedulerProcess);
		// Built once for all configs; each config changes it and restores it inside the loop.
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);
		for (final AbstractMultiConfig config : setConfig) {
			// Modifies the shared constraint for this config; the undo below restores it so the
			// next config starts from the base constraint.
			config.executeModifierConstraint(this.schedulerConstraint);
			schedulerProcess.modifyScheduler(config);
			// Each call releases and rebuilds the planner, profiles and tasks, so after the loop
			// the instance holds only the last config's result.
			status = this.executeConfigStandard(schedulerProcess, datePlanning, config);
			config.undoExecuteModifierConstraint(this.schedulerConstraint);
		}
		this.sortConfigStandard(setConfig);
		// Sends the configs to the client in the order they hold after sorting.
		ExecuteUpdateClient.updateClientMultipleSolutionStandard(clientScheduler, clientMultiProcess, setConfig);
		return status;
	}

	/**
	 * Same flow as executeMultipleStandard, but the configs come from the client's selection.
	 */
	@Override
	public ProcessStatus executeSelectedConfig(final ISchedulerProcess clientScheduler, final ISelectedProcess clientSelectedProcess,
			final TimeFrame datePlanning) {
		debugObject.setPrintingResult(clientScheduler.isPrintingResult());
		ProcessStatus status = ProcessStatus.ALLOCATION_COMPLETED;
		final SchedulerProcess schedulerProcess = new SchedulerProcess(clientScheduler);
		SetConfigStandard setConfig = null;
		final FactoryConfigMultiStandard factoryConfig = new FactoryConfigMultiStandard();

		setConfig = factoryConfig.createSelectedConfig(clientSelectedProcess, clientScheduler);
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);
		for (final AbstractMultiConfig config : setConfig) {
			config.executeModifierConstraint(this.schedulerConstraint);
			schedulerProcess.modifyScheduler(config);
			status = this.executeConfigStandard(schedulerProcess, datePlanning, config);
			config.undoExecuteModifierConstraint(this.schedulerConstraint);
		}
		this.sortConfigStandard(setConfig);
		ExecuteUpdateClient.updateClientMultipleSolutionStandard(clientScheduler, clientSelectedProcess, setConfig);
		return status;
	}

	/**
	 * Prints the config name and three indicator values to standard output; does nothing for null.
	 */
	private void debugConfigStandard(final AbstractMultiConfig config) {
		if (config != null) {
			System.out.println(config.getName());
			System.out.println(config.getValueIndicator(TypeIndicatorSolution.COMPLETED_TASK));
			System.out.println(config.getValueIndicator(TypeIndicatorSolution.LENGTH_PLANNING));
			System.out.println(config.getValueIndicator(TypeIndicatorSolution.LOAD_DONE));
		}
	}

	/**
	 * Runs one config through the full chain with the constraint already modified by the caller,
	 * without recreating it. Scheduling uses the chronological scheme and the config's own
	 * scheduling method, then the results are printed.
	 */
	public ProcessStatus executeConfigStandard(final ISchedulerProcess clientScheduler, final TimeFrame datePlanning, final AbstractMultiConfig config) {
		ProcessStatus status = ProcessStatus.ERROR;
		this.removeSetTasks();
		this.removeSetProfile();

		status = this.createPlanner(clientScheduler, datePlanning);
		if (status.getType() != TypeStatus.ERROR) {
			this.setProfileAvailable = ExecuteCreateSetProfile.createSetProfile(clientScheduler, this.planner.getDirection().getDirection(),
					this.schedulerConstraint, this.planner.getFactoryPoolObject(), datePlanning);
			status = ExecuteCreateSetProfile.getStatus();
			if (status.getType() != TypeStatus.ERROR)
				status = ExecuteCreateCoefficient.createCoefficientProfile(clientScheduler, this.setProfileAvailable);
			// The debug directory is nested under the config's name only once the planner exists,
			// and it is restored at the end of this branch.
			String rep = "";
			rep = debugObject.getRep();
			debugObject.setRep(String.valueOf(rep) + "\\" + config.getName());
			debugObject.printSetProfileAvailable(this.setProfileAvailable);
			if (status.getType() != TypeStatus.ERROR) {
				this.setTask = ExecuteCreateSetTask.createSetTasksAllocator(clientScheduler, this.planner, this.setProfileAvailable,
						this.schedulerConstraint);
				status = ExecuteCreateSetTask.getStatus();
				if (status.getType() != TypeStatus.ERROR) {
					status = ExecuteCreateCoefficient.createCoefficientTask(clientScheduler, this.setTask);
					if (status.getType() != TypeStatus.ERROR) {
						final TimeFrame projectFrame = new TimeFrame(datePlanning.getStart(), datePlanning.getEnd());
						status = ExecuteCalculateMargin.calculateMargin(clientScheduler, projectFrame, this.setTask, this.planner.getFactoryPoolObject());
						if (status.getType() != TypeStatus.ERROR && status.getType() != TypeStatus.ERROR) {
							debugObject.printTaskDescription(this.setTask);
							final SchedulerParameter schedulerParameter = FactoryParameter.createSchedulerParameter(clientScheduler, this.schedulerConstraint,
									this.planner, this.setTask, this.setProfileAvailable, ITypeScheme.CHRONOLOGICAL);
							// The scheduling step is chosen by the config itself rather than by
							// ExecuteScheduler.
							status = config.EXECUTE_SCHEDULING(schedulerParameter, ExecutePlanner.debugObject);
							ExecutePrintResult.printResultRepStandard(clientScheduler, clientScheduler.isPrintingResult(), this.setProfileAvailable, this.planner.getCheckAllocation(),
									this.setTask, ExecutePlanner.debugObject);
						}
					}
				}
			}
			debugObject.setRep(rep);
		}
		return status;
	}

	/**
	 * Drains the set into a list, clears it and adds every entry back, so any ordering the set
	 * applies on add is worked out again from each config's state after scheduling. A null set
	 * leaves nothing to do.
	 */
	private void sortConfigStandard(final SetConfigStandard setConfig) {
		List<MultiConfigStandard> listConfig = null;
		if (setConfig != null) {
			listConfig = new LinkedList<>();
			for (final MultiConfigStandard config : setConfig)
				listConfig.add(config);
			setConfig.clear();
			for (final MultiConfigStandard config : listConfig)
				setConfig.add(config);
		}
	}

	/**
	 * The same chain written with early returns, ending in the improvement scheduler driven by the
	 * client's fictitious process.
	 */
	@Override
	public ProcessStatus executeFictitiousProfile(final ISchedulerProcess clientScheduler, final TimeFrame datePlanning,
			final IFictitiousProcess clientFictitiousProcess) {
		debugObject.setPrintingResult(clientScheduler.isPrintingResult());
		ProcessStatus status = ProcessStatus.ERROR;
		this.removeSetTasks();
		this.removeSetProfile();
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);

		status = this.createPlanner(clientScheduler, datePlanning);
		if (status.getType() == TypeStatus.ERROR)
			return status;
		this.setProfileAvailable = ExecuteCreateSetProfile.createSetProfile(clientScheduler, this.planner.getDirection().getDirection(),
				this.schedulerConstraint, this.planner.getFactoryPoolObject(), datePlanning);
		status = ExecuteCreateSetProfile.getStatus();
		if (status.getType() != TypeStatus.ERROR)
			status = ExecuteCreateCoefficient.createCoefficientProfile(clientScheduler, this.setProfileAvailable);

		// Runs before the status check, so the profile set is printed even if its stage failed.
		debugObject.printSetProfileAvailable(this.setProfileAvailable);

		if (status.getType() == TypeStatus.ERROR)
			return status;
		this.setTask = ExecuteCreateSetTask.createSetTasksAllocator(clientScheduler, this.planner, this.setProfileAvailable, this.schedulerConstraint);
		status = ExecuteCreateSetTask.getStatus();
		if (status.getType() == TypeStatus.ERROR)
			return status;
		status = ExecuteCreateCoefficient.createCoefficientTask(clientScheduler, this.setTask);
		if (status.getType() == TypeStatus.ERROR)
			return status;
		final TimeFrame projectFrame = new TimeFrame(datePlanning.getStart(), datePlanning.getEnd());
		status = ExecuteCalculateMargin.calculateMargin(clientScheduler, projectFrame, this.setTask, this.planner.getFactoryPoolObject());

		if (status.getType() == TypeStatus.ERROR)
			return status;
		if (status.getType() == TypeStatus.ERROR)
			return status;
		final SchedulerParameter schedulerParameter = FactoryParameter.createSchedulerParameter(clientScheduler, this.schedulerConstraint, this.planner,
				this.setTask, this.setProfileAvailable);
		status = ExecuteScheduler.executeImprovementScheduling(schedulerParameter, clientFictitiousProcess);
		return status;
	}

	/**
	 * Null before the first run that creates a planner, and again after terminate.
	 */
	@Override
	public ITaskPlanner getPlanner() {
		return this.planner;
	}

	@Override
	public SetProfileAvailable getSetProfileAvailable() {
		return this.setProfileAvailable;
	}

	public SchedulerConstraint getSchedulerConstraint() {
		return this.schedulerConstraint;
	}

}
