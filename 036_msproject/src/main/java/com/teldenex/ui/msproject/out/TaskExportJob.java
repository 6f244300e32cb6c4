/*
 * Writes the task tree under the chosen project folder into an MPXJ ProjectFile as MS Project
 * tasks, and returns a map from model task ids to the numeric IDs it gave them. run adds one
 * fixed-named top task. addTask then walks the model tree depth first, numbering each task in
 * visit order and filling in data for its type. Scheduled dates and resource assignments come from
 * the context's last planner. Resource IDs are looked up in resourceMap's data by resource set id.
 */
package com.teldenex.ui.msproject.out;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.ui.msproject.MSProjectDataConverter;
import com.teldenex.ui.msproject.resources.NodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.mpxj.ConstraintType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.MPXJException;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimephasedResourceAssignment;
import net.sf.mpxj.mspdi.MSPDITimephasedResourceAssignmentNormaliser;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class TaskExportJob extends SingleJob<Map<String, Integer>> {
	private static final Logger logger = Logger.getLogger(TaskExportJob.class);

	private final TaskOptions options;
	private final ProjectFile file;
	/**
	 * Maps each model task id to its MS Project ID and UniqueID; the synthetic top task is stored
	 * under an empty key.
	 */
	private final Map<String, Integer> idmap;
	/**
	 * Depth of the export root in the model tree, subtracted in getOutlineLevel so that outline
	 * levels are counted from it.
	 */
	private final int rootDepth;
	private final DataProvider<Map<String, Integer>> resourceMap;

	public TaskExportJob(TaskOptions options, ProjectFile file,
			DataProvider<Map<String, Integer>> resourceMap) {
		super(Messages.TaskExportJob_exporting_tasks);
		this.options = options;
		this.file = file;
		this.resourceMap = resourceMap;

		idmap = new HashMap<>();
		rootDepth = NodeUtils.getDepth(options.getRootProjectFolder());
	}

	@Override
	protected Map<String, Integer> run() throws Exception {
		// Cleared first so a rerun numbers tasks from 1 again; the returned map is this same
		// field.
		idmap.clear();
		// May be null, in which case populateUniqueTask skips dates and assignments, leaving only
		// names, IDs, outline levels and durations.
		ResourcePlanner lastPlanner = options
				.getRootProjectFolder().getContext().getLastPlanner();

		// A single summary task with ID and UniqueID 1 holds the whole tree; mapping it in idmap
		// makes the next task number 2.
		Task task = file.addTask();
		task.setName("TeldeNex");
		task.setID(1);
		task.setUniqueID(1);
		idmap.put("", 1);

		for (com.teldenex.rcp.simulations.model.services.task.Task child : options
				.getRootProjectFolder().getChildren())
			addTask(child, lastPlanner, task);
		return idmap;
	}

	private Task addTask(
			com.teldenex.rcp.simulations.model.services.task.Task task,
			ResourcePlanner planner, Task parentTask) throws MPXJException {
		Task outTask;
		// IDs follow depth-first visit order because size is read before the put: with the top
		// task at 1, the first child gets 2, its first child 3, then that child's sibling 4.
		idmap.put(task.getId(), idmap.size() + 1);
		outTask = (parentTask == null) ? file.addTask() : parentTask.addTask();
		outTask.setName(task.getName());
		outTask.setID(idmap.get(task.getId()));
		outTask.setUniqueID(idmap.get(task.getId()));
		outTask.setOutlineLevel(getOutlineLevel(task));

		// The recurrent check is a separate if, so the SingleTask/Milestone branch below still
		// runs for the same task.
		if (task instanceof RecurrentTask)
			populateRecurrentTask(outTask, (RecurrentTask) task, planner);
		if (task instanceof SingleTask)
			populateSingleTask(outTask, (SingleTask) task, planner);
		else if (task instanceof Milestone)
			populateMilestone(outTask, (Milestone) task, planner);

		// Children are added after the parent's own data is set, and the recursion passes outTask
		// as their parent.
		for (com.teldenex.rcp.simulations.model.services.task.Task child : task
				.getChildren()) {
			logger.info("Adding : "
					+ child.getName()
					+ " to "
					+ task.getName()
					+ " ["
					+ outTask.getChildTasks().size()
					+ "]");
			Task childOut = addTask(child, planner, outTask);
			logger.info("New children count is " + outTask.getChildTasks().size() 
					+ " / new parent is " + childOut.getParentTask());
		}
		return outTask;
	}

	private void populateMilestone(Task task, Milestone milestone,
			ResourcePlanner planner) {
		task.setMilestone(true);
		populateUniqueTask(task, milestone, planner);
	}

	private void populateRecurrentTask(Task task, RecurrentTask recurrentTask,
			ResourcePlanner planner) {
		task.setRecurring(true);
		populateUniqueTask(task, recurrentTask, planner);
	}

	private void populateUniqueTask(Task task, LeafTask leafTask,
			ResourcePlanner planner) {
		if (planner == null)
			return;
		TaskAllocation taskAllocation = planner.getTaskAllocation(leafTask);
		AllocationStatus status = planner.getStatus(leafTask);
		// Only fully planned tasks get dates and assignments; a missing allocation or any other
		// status leaves the task without a schedule in the file.
		if (taskAllocation == null || status == null
				|| status != AllocationStatus.COMPLETE)
			return;

		DateTime startDate = taskAllocation.getStartDate();
		// If the task could have started before its planned start, a start-no-earlier-than
		// constraint at the planned start keeps MS Project from moving it earlier.
		if (taskAllocation.getEarlyStartDate().isBefore(startDate)) {
			task.setConstraintType(ConstraintType.START_NO_EARLIER_THAN);
			task.setConstraintDate(taskAllocation.getStartDate().toDate());
		}
		task.setStart(taskAllocation.getStartDate().toDate());
		task.setFinish(taskAllocation.getEndDate().toDate());

		logger.info("Task " + task.getName() + " : " + task.getStart()
				+ " -> " + task.getFinish());

		// Copied into a set so that each distinct resource set gets exactly one assignment.
		Set<ResourceSet> allocatedResources = new HashSet<>(
				planner.getAllocatedResources(leafTask));
		for (ResourceSet resourceSet : allocatedResources) {
			// resourceMap translates the resource set id into the MS Project resource ID used to
			// find the file's resource.
			ResourceAssignment assignment = task.addResourceAssignment(file
					.getResourceByID(resourceMap.getData().get(
							resourceSet.getId())));
			AllocationCurve allocationCurve = planner.getAllocationCurve(
					AllocationNature.TASK, leafTask, resourceSet);
			List<TimephasedResourceAssignment> timephased = new ArrayList<>();
			// Each non-null interval of the curve becomes one planned timephased record, whose
			// total work is the interval's volume converted by exportQuantity.
			for (SimpleCurve.Entry<Allocation> entry : allocationCurve
					.getNotNullEntries()) {
				DateTime end = entry.getInterval().getEnd();
				DateTime start = entry.getInterval().getStart();
				TimephasedResourceAssignment timephasedAssignment = new TimephasedResourceAssignment();
				timephasedAssignment.setFinish(end.toDate());
				timephasedAssignment.setStart(start.toDate());
				timephasedAssignment.setTotalWork(MSProjectDataConverter
						.exportQuantity(entry.getValue().getVolume(), file));
				timephased.add(timephasedAssignment);
			}
			assignment
					.setTimephasedNormaliser(new MSPDITimephasedResourceAssignmentNormaliser());
			assignment.setTimephasedPlanned(timephased, true);
			// No work done yet; MPXJ's MSPDI writer needs this list beside the planned one.
			assignment.setTimephasedComplete(new ArrayList<TimephasedResourceAssignment>(), false);

			// Remaining work is set to the assignment's total work, matching the empty completed
			// list.
			assignment.setRemainingWork(assignment.getWork());
		}
	}

	private void populateSingleTask(Task task, SingleTask singleTask,
			ResourcePlanner planner) {
		// The duration in milliseconds is divided by TimeUnit.DAY.length() to give MPXJ days; the
		// double cast keeps the fractions that integer division would drop.
		task.setDuration(Duration.getInstance((double) singleTask.getDuration()
				.getMillis() / TimeUnit.DAY.length(), net.sf.mpxj.TimeUnit.DAYS));
		populateUniqueTask(task, singleTask, planner);
	}

	private int getOutlineLevel(
			com.teldenex.rcp.simulations.model.services.task.Task task) {
		// Counts from the export root: a direct child of the root folder is one deeper than
		// rootDepth, giving 1 + 1 = 2.
		return NodeUtils.getDepth(task) - rootDepth + 1;
	}
}
