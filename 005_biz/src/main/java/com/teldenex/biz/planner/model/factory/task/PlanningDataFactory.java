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
import com.teldenex.biz.recurrent.PatternData;
import com.teldenex.biz.recurrent.PatternOccurrence;
import com.teldenex.biz.recurrent.RecurrentPattern;
import com.teldenex.biz.recurrent.RecurrentPatternFactory;
import com.teldenex.biz.task.ModelMilestone;
import com.teldenex.biz.task.ModelProject;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.biz.tree.Tree;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.processes.facade.task.TypeTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds the PlanningData of each task kind, filling the fields shared by all kinds before setting
 * the kind-specific ones.
 */
public abstract class PlanningDataFactory {

	/**
	 * Créer les données de planification d'une ModelSingleTask.
	 * 
	 * @param task les ModelSingleTask.
	 * @param index l'indexe de la tâche.
	 * @param model le modèle créé.
	 * @param uim le modèle d'input utilisable.
	 * @param requirements <code>true</code> pour créer les RequestedProfile d'une tâche. <i>false</i> sinon.
	 * @return les PlanningData créées.
	 */
	static PlanningData createPlanningData(
			ModelSingleTask task, int index, SchedulingInputModel model, UsableInputModel uim, boolean requirements) {
		PlanningData data = new PlanningData();
		populatePlanningData(task, data, uim, model);

		TaskLoadManager tlm = new TaskLoadManager(task, uim.getProgress());
		// A task with load still to do is planned with a fixed load and no validation interval;
		// otherwise it counts as validated and keeps the interval of its validation.
		if (tlm.isRemainingLoad()) {
			data.setType(TypeTask.FIXED_LOAD);
			data.setValidationInterval(null);
		} else {
			data.setType(TypeTask.VALIDATED);
			data.setValidationInterval(ValidationService.getValidatedInterval(task.getModelValidation()));
		}

		if (requirements) {
			// The TreeSet gives the requirements a stable order, so each rindex is repeatable;
			// requirements the comparator sees as equal collapse into one.
			Set<ModelRequirement> reqs = new TreeSet<ModelRequirement>(uim.getRequirementComparator());
			reqs.addAll(task.getModelRequirements());

			int rindex = 0;
			for (ModelRequirement req : reqs) {
				RequestedProfile rp = RequestedProfileFactory.createRequestedProfile(req, index, rindex, model, uim);
				data.addRequestedProfile(rp);
				rindex++;
			}
		}

		return data;
	}

	private static void populatePlanningData(ModelTask task, PlanningData data, UsableInputModel uim, SchedulingInputModel model) {
		data.setDirection(uim.getTaskDirection(task));
		data.setPriority(uim.getTaskPriority(task));
		data.setStabilityGroup(uim.getStabilityGroup(task));

		// on recherche le projet parent
		ModelProject project = getProject(task);
		if (project != null) {
			data.setProject(model.getProject(project.getId()));
		}
	}

	/**
	 * The last ModelProject on the path from the root wins, so with nested projects the one
	 * nearest the task is used; null when there is none.
	 */
	private static ModelProject getProject(ModelTask task) {
		ModelProject res = null;
		for (ModelTask pathNode : Tree.TASK.getPathFromRoot(task)) {
			if (pathNode instanceof ModelProject) {
				res = (ModelProject) pathNode;
			}
		}
		return res;
	}

	/**
	 * Créer les données de planification d'une ModelUniqueTask.
	 * 
	 * @param task la ModelUniqueTask.
	 * @param index l'indexe de la tâche.
	 * @param uim le modèle d'input utilisable.
	 * @param requirements <code>true</code> pour créer les RequestedProfile d'une tâche. <i>false</i> sinon.
	 * @return les PlanningData créées.
	 */
	static PlanningData createPlanningData(
			ModelUniqueTask task, int index, UsableInputModel uim, SchedulingInputModel model, boolean requirements) {
		// The order of these tests decides which overload gets a task matching several types; a
		// task matching none is rejected.
		if (task instanceof ModelMilestone) {
			// Milestones take no index and no requested profiles.
			return createPlanningData((ModelMilestone) task, uim, model);
		} else if (task instanceof ModelRecurrentTask) {
			return createPlanningData((ModelRecurrentTask) task, index, uim, model, requirements);
		} else if (task instanceof ModelSingleTask) {
			return createPlanningData((ModelSingleTask) task, index, model, uim, requirements);
		}
		throw new IllegalArgumentException("Unexpected type : " + task.getClass());
	}

	/**
	 * Créer les données de planification d'une ModelMilestone.
	 * 
	 * @param task la ModelMilestone.
	 * @param uim le modèle d'input utilisable.
	 * @return les PlanningData créées.
	 */
	static PlanningData createPlanningData(ModelMilestone task, UsableInputModel uim, SchedulingInputModel model) {
		PlanningData data = new PlanningData();
		populatePlanningData(task, data, uim, model);

		data.setType(TypeTask.MILESTONE);
		data.setValidationInterval(null);
		return data;
	}

	/**
	 * Copies only direction, priority, stability group and project from the activity; no profiles,
	 * occurrences or validation interval are set.
	 */
	public static PlanningData createGroupLinkPlanningData(Activity activity) {
		PlanningData data = new PlanningData();
		data.setDirection(activity.getPlanningData().getDirection());
		data.setPriority(activity.getPlanningData().getPriority());
		data.setStabilityGroup(activity.getPlanningData().getStabilityGroup());
		data.setProject(activity.getPlanningData().getProject());
		data.setType(TypeTask.GROUP_LINK);
		return data;
	}

	/**
	 * Créer les données de planification d'une ModelRecurrentTask.
	 * 
	 * @param task la ModelRecurrentTask.
	 * @param index l'indexe de la tâche.
	 * @param uim le modèle d'input utilisable.
	 * @param requirements <code>true</code> pour créer les RequestedProfile d'une tâche. <i>false</i> sinon.
	 * @return les PlanningData créées.
	 */
	static PlanningData createPlanningData(
			ModelRecurrentTask task, int index, UsableInputModel uim, SchedulingInputModel model, boolean requirements) {
		PlanningData data = new PlanningData();
		populatePlanningData(task, data, uim, model);

		if (requirements) {
			Set<ModelRequirement> reqs = new TreeSet<ModelRequirement>(uim.getRequirementComparator());
			reqs.addAll(task.getModelRequirements());
			int rindex = 0;
			for (ModelRequirement req : reqs) {
				RequestedProfile rp = RequestedProfileFactory.createRequestedProfile(req, index, rindex, model, uim);
				data.addRequestedProfile(rp);
				rindex++;
			}
		}

		RecurrentPattern pattern = RecurrentPatternFactory.createRecurrentPattern(task, uim.isTimeLine());
		List<PatternOccurrence> progressions = getProgressions(uim, task);
		PatternData patternData = pattern.getPatternData(uim.getSchedulingInterval(), progressions);

		// Intervals and loads are parallel lists: occurrence i pairs the i-th interval with the
		// i-th load.
		List<OccurrenceData> list = new ArrayList<OccurrenceData>(patternData.size());
		for (int i = 0; i < patternData.size(); i++) {
			list.add(new OccurrenceData(patternData.getIntervals().get(i), patternData.getLoads().get(i)));
		}

		// Only the outer bounds are clipped to the scheduling interval. E.g. interval [10,20] with
		// occurrences [8,12] and [15,22] gives [10,12] and [15,20]. Skipped when no occurrence
		// falls in range.
		if (!list.isEmpty()) {
			list.get(0).setStart(ToolKit.max(list.get(0).getStart(), uim.getSchedulingInterval().getStart()));
			Ensemble.getLast(list).setEnd(ToolKit.min(Ensemble.getLast(list).getEnd(), uim.getSchedulingInterval().getEnd()));
		}
		for (OccurrenceData odata : list) {
			data.addOccurrence(odata);
		}
		data.setLoadLimit(patternData.getLoadLimit());
		data.setRepetitionMinDuration(task.getDuration());

		// The occurrence count is passed so the remaining load is judged over all repetitions of
		// the pattern.
		TaskLoadManager tlm = new TaskLoadManager(task, uim.getProgress(), patternData.getCount());
		if (tlm.isRemainingLoad()) {
			data.setType(TypeTask.REPETITIVE);
			data.setValidationInterval(null);
		} else {
			data.setType(TypeTask.VALIDATED);
			data.setValidationInterval(ValidationService.getValidatedInterval(task.getModelValidation()));
		}

		return data;
	}

	private static List<PatternOccurrence> getProgressions(UsableInputModel uim, ModelRecurrentTask rtask) {
		// With no progress recorded the occurrence progress is not queried at all; either way the
		// caller gets its own new list.
		if (uim.getProgress().isEmpty()) {
			return new ArrayList<PatternOccurrence>(0);
		}
		return new ArrayList<PatternOccurrence>(uim.getProgress().getOccurrenceProgress(rtask));
	}

	/**
	 * Calculer les PlanningData pour le début et la fin d'un ModelTaskContainer.
	 * 
	 * @param container le ModelTaskContainer.
	 * @param uim le modèle d'input utilisable.
	 * @param model le modèle créé.
	 * @return un tableau de 2 PlanningData. 1. Début 2. Fin.
	 */
	static PlanningData[] createVirtualPlanningDatas(ModelTaskContainer container, UsableInputModel uim, SchedulingInputModel model) {
		// Index 0 holds the start data, index 1 the end data.
		PlanningData[] array = new PlanningData[2];
		array[0] = createVirtualPlanningData(container, VirtualTaskPosition.START, uim, model);
		array[1] = createVirtualPlanningData(container, VirtualTaskPosition.END, uim, model);
		return array;
	}

	private static PlanningData createVirtualPlanningData(
			ModelTaskContainer container, VirtualTaskPosition pos, UsableInputModel uim, SchedulingInputModel model) {
		PlanningData data = new PlanningData();
		data.setDirection(uim.getTaskDirection(container));
		data.setPriority(uim.getTaskPriority(container));
		data.setStabilityGroup(uim.getStabilityGroup(container));

		// on recherche le projet parent
		ModelProject project = getProject(container);
		if (project != null) {
			data.setProject(model.getProject(project.getId()));
		}

		// Every node from the root down to the container adds its dates, so the virtual start is
		// bound by all ancestors' earliest starts and the virtual end by their latest and target
		// ends. Each label names the container, not the node the date comes from.
		for (ModelTask t : Tree.TASK.getPathFromRoot(container)) {
			switch (pos) {
				case START: {
					data.addStartDateConstraint("Start date constraint from " + container.getName(), t.getEarliestStartDate());
					break;
				}
				case END: {
					data.addEndDateConstraint("End date constraint from " + container.getName(), t.getLatestEndDate());
					data.addGoalConstraint("Goal constraint from " + container.getName(), t.getTargetEndDate());
					break;
				}
				default: {
					break;
				}
			}

		}
		return data;
	}
}
