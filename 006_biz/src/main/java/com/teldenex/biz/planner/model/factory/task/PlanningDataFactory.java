package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.model.requirement.ModelRequirement;
import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.planner.model.VirtualTaskPosition;
import com.teldenex.biz.planner.model.data.OccurrenceData;
import com.teldenex.biz.planner.model.data.RequestedProfile;
import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.data.activity.PlanningData;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.planner.task.TaskLoadManager;
import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.biz.recurrent.PatternData;
import com.teldenex.biz.recurrent.RecurrentPattern;
import com.teldenex.biz.recurrent.RecurrentPatternFactory;
import com.teldenex.biz.task.IMilestone;
import com.teldenex.biz.task.IProject;
import com.teldenex.biz.task.IRecurrentTask;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.ITaskContainer;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.biz.tree.Tree;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.processes.facade.task.TypeTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds the PlanningData of single tasks, milestones, recurrent tasks, group links and the start
 * and end virtual tasks of containers.
 */
public abstract class PlanningDataFactory {

	/** Create a PlanningData matching the requested unique task. */
	static PlanningData createPlanningData(ISingleTask task, int index,
			SchedulingInputModel model, UsableInputModel uim, boolean requirements) {
		PlanningData data = new PlanningData();
		populatePlanningData(task, data, uim, model);

		// A task with remaining load is scheduled with a fixed load and no validation interval.
		// Otherwise it is VALIDATED and gets the interval derived from its task validation.
		TaskLoadManager tlm = new TaskLoadManager(task, uim.getProgress());
		if (tlm.isRemainingLoad()) {
			data.setType(TypeTask.FIXED_LOAD);
			data.setValidationInterval(null);
		} else {
			data.setType(TypeTask.VALIDATED);
			data.setValidationInterval(ValidationService.getValidatedInterval(task.getTaskValidation()));
		}

		// Generate the requested profiles.
		if (requirements) {
			// The input model's comparator fixes the order, so rindex, and with it each profile
			// id, is the same on every run. Requirements that the comparator finds equal collapse
			// into one.
			Set<ModelRequirement> reqs = new TreeSet<ModelRequirement>(uim.getRequirementComparator());
			reqs.addAll(task.getRequirements());
			int rindex = 0;
			for (ModelRequirement req : reqs) {
				RequestedProfile rp = RequestedProfileFactory.createRequestedProfile(req, index, rindex, model, uim);
				data.addRequestedProfile(rp);
				rindex++;
			}
		}
		
		return data;
	}

	private static void populatePlanningData(ITask task, PlanningData data,
			UsableInputModel uim, SchedulingInputModel model) {
		// Direction, priority, stability group and project are common to every task kind; each
		// caller sets the type and validation interval.
		data.setDirection(uim.getTaskDirection(task));
		data.setPriority(uim.getTaskPriority(task));
		data.setStabilityGroup(uim.getStabilityGroup(task));
	
		IProject project = getProject(task);
		// Tasks with no project on their path keep no project.
		if (project != null) {
			data.setProject(model.getProject(project.getId()));
		}
	}

	/** Returns the innermost project on the path from the root to the requested task. */
	private static IProject getProject(ITask task) {
		IProject res = null;
		// The loop does not stop at the first match, so the last project on the root-to-task path,
		// the nearest one, wins.
		for (ITask pathNode : Tree.TASK.getPathFromRoot(task)) {
			if (pathNode instanceof IProject) {
				res = (IProject) pathNode;
			}
		}
		return res;
	}
	
	/**
	 * Creates the planning data for this task.
	 * 
	 * @param task The task to process.
	 * @param index The task index in the scheduling model.
	 * @param uim The input model.
	 * @param model The model to fill and proceed.
	 * @param requirements Whether the requested profiles are generated.
	 * 
	 * @return the planning data matching the task.
	 */
	static PlanningData createPlanningData(IUniqueTask task, int index,
			UsableInputModel uim, SchedulingInputModel model, boolean requirements) {
		// Any IUniqueTask that is not a milestone, recurrent or single task is rejected.
		if (task instanceof IMilestone) {
			return createPlanningData((IMilestone) task, uim, model);
		} else if (task instanceof IRecurrentTask) {
			return createPlanningData((IRecurrentTask) task, index, uim, model, requirements);
		} else if (task instanceof ISingleTask) {
			return createPlanningData((ISingleTask) task, index, model, uim, requirements);
		}
		throw new IllegalArgumentException("Unexpected type : "
				+ task.getClass());
	}
	
	/** Create a PlanningData matching the requested unique task. */
	static PlanningData createPlanningData(IMilestone task, UsableInputModel uim, SchedulingInputModel model) {
		PlanningData data = new PlanningData();
		populatePlanningData(task, data, uim, model);
		// Milestones always get the MILESTONE type and never a validation interval, whatever their
		// progress.
		data.setType(TypeTask.MILESTONE);
		data.setValidationInterval(null);
		return data;
	}
	
	
	/**
	 * Creates a PlanningData for an activity created to build a group link.
	 * 
	 * @param activity The activity to process.
	 * 
	 * @return The PlanningData of the activity.
	 */
	public static PlanningData createGroupLinkPlanningData(Activity activity) {
		// Copies direction, priority, stability group and project from the source activity. No
		// profiles, occurrences or validation interval are set.
		PlanningData data = new PlanningData();
		data.setDirection(activity.getPlanningData().getDirection());
		data.setPriority(activity.getPlanningData().getPriority());
		data.setStabilityGroup(activity.getPlanningData().getStabilityGroup());
		data.setProject(activity.getPlanningData().getProject());
		data.setType(TypeTask.GROUP_LINK);
		
		return data;
	}

	
	/** Create a PlanningData matching the requested RecurrentTask. */
	static PlanningData createPlanningData(IRecurrentTask task, int index,
			UsableInputModel uim, SchedulingInputModel model, boolean requirements) {
		PlanningData data = new PlanningData();
		populatePlanningData(task, data, uim, model);
		

		// Generate the requested profiles.
		if (requirements) {
			// The same ordering as for single tasks, so profile ids are "RP-index-rindex" in
			// comparator order.
			Set<ModelRequirement> reqs = new TreeSet<ModelRequirement>(uim.getRequirementComparator());
			reqs.addAll(task.getRequirements());
			int rindex = 0;
			for (ModelRequirement req : reqs) {
				RequestedProfile rp = RequestedProfileFactory.createRequestedProfile(req, index, rindex, model, uim);
				data.addRequestedProfile(rp);
				rindex++;
			}
		}
				
		// Generate the occurrences.
		RecurrentPattern pattern = RecurrentPatternFactory.createRecurrentPattern(task, uim.isTimeLine());
		List<SimpleProgress> progressions = getProgressions(uim, task);
		PatternData patternData = pattern.getPatternData(uim.getSchedulingInterval(), progressions);
		List<OccurrenceData> list = new ArrayList<OccurrenceData>(patternData.size());
		for (int i = 0; i < patternData.size(); i++) {
			list.add(new OccurrenceData(patternData.getIntervals().get(i), patternData.getLoads().get(i)));
		}
		
		// Set the order limit of first and last valid occurrences
		if (!list.isEmpty()) {
			list.get(0).setStart(
					ToolKit.max(list.get(0).getStart(),
							uim.getSchedulingInterval().getStart()
							));
			Ensemble.getLast(list)
					.setEnd(ToolKit.min(Ensemble.getLast(list).getEnd(), uim
							.getSchedulingInterval().getEnd()));
		}
		
		for (OccurrenceData odata : list) {
			data.addOccurrence(odata);
		}

		data.setLoadLimit(patternData.getLoadLimit());
		data.setRepetitionMinDuration(task.getDuration());

		// Unlike single tasks, the remaining-load check also gets the pattern's occurrence count.
		// With no remaining load the task becomes VALIDATED.
		TaskLoadManager tlm = new TaskLoadManager(task, uim.getProgress(), patternData.getCount());
		if (tlm.isRemainingLoad()) {
			data.setType(TypeTask.REPETITIVE);
			data.setValidationInterval(null);
		} else {
			data.setType(TypeTask.VALIDATED);
			data.setValidationInterval(ValidationService.getValidatedInterval(task.getTaskValidation()));
		}

		return data;
	}

	/** Returns the list of progressions affected to the repetitive task, and detected in the input model. */
	private static List<SimpleProgress> getProgressions(
			UsableInputModel uim, IRecurrentTask rtask) {
		// With no progress at all, the per-task progress lookup is skipped and an empty list is
		// returned.
		if (uim.getProgress().isEmpty()) {
			return new ArrayList<>(0);
		} else {
			return new ArrayList<SimpleProgress>(uim.getProgress().getRecurrentTaskProgressList(rtask.getSource(), rtask.getOccurrences()));
		}
	}

	/**
	 * Creates two planning datas.
	 * 
	 * Used to the create the activities to link and to obtain the to block 
	 * unexpected scheduling begin and end of the container.
	 */
	static PlanningData[] createVirtualPlanningDatas(ITaskContainer container,
			UsableInputModel uim, SchedulingInputModel model) {
		// Slot 0 is START and slot 1 is END, the same order as the ids from
		// ModelDataFactory.createVirtualModelDatas.
		PlanningData[] array = new PlanningData[2];
		array[0] = createVirtualPlanningData(container, VirtualTaskPosition.START, uim, model);
		array[1] = createVirtualPlanningData(container, VirtualTaskPosition.END, uim, model);
		return array;
	}

	/**
	 * Creates a planning data.
	 * 
	 * Used to the create the activities to link and to obtain the to block 
	 * unexpected scheduling begin and end of the container.
	 */
	private static PlanningData createVirtualPlanningData(
			ITaskContainer container, VirtualTaskPosition pos,
			UsableInputModel uim, SchedulingInputModel model) {
		PlanningData data = new PlanningData();
		data.setDirection(uim.getTaskDirection(container));
		data.setPriority(uim.getTaskPriority(container));
		data.setStabilityGroup(uim.getStabilityGroup(container));
		
		IProject project = getProject(container);
		if (project != null) {
			data.setProject(model.getProject(project.getId()));
		}
		
		// Every node on the path from the root adds its own dates, so the container is bounded by
		// its ancestors as well. START adds earliest-start constraints; END adds latest-end and
		// target-end goal constraints.
		for (final ITask t : Tree.TASK.getPathFromRoot(container)) {
			switch (pos) {
			case START:
				data.addStartDateConstraint("Start date constraint from " + container.getName(),
						t.getEarliestStartDate());
				break;
			case END:
				data.addEndDateConstraint("End date constraint from " + container.getName(),
						t.getLatestEndDate());
				data.addGoalConstraint("Goal constraint from " + container.getName(),
						t.getTargetEndDate());
			}
		}
		
		return data;
	}


}
