/*
 * Builds the activity part of the diagnosis by walking the project task tree of a context. It adds
 * one row per problem found on a single task: a duration too short to allocate, no requirement, or
 * a requirement with no compatible resource. The constructor fills the list once, and getElements
 * sorts it and returns it as an array. When nothing is found a single placeholder row is added, so
 * isEmpty is true only for a null context.
 */
package com.teldenex.ui.diagnosis.input.model;

import com.teldenex.biz.prefs.BusinessPreference;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.diagnosis.input.model.data.ActivityDiagnosisData;
import com.teldenex.ui.diagnosis.input.model.data.EmptyDiagnosisData;
import com.teldenex.ui.diagnosis.input.model.data.IDiagnosisData;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DetailDiagnosticActivitiesModel implements IDetailDiagnosisModel {

	private static final String NO_MATCHING_RES = Messages.DetailDiagnosticActivitiesModel_no_compatibles_res;

	private static final String NO_REQUIREMENT_RES = Messages.DetailDiagnosticActivitiesModel_no_requirement;

	private static final String ERROR_QUANTITY = Messages.DetailDiagnosticActivitiesModel_cannot_be_plan;

	private final List<IDiagnosisData> list = new LinkedList<IDiagnosisData>();

	private void addTaskWithNoCompatibleResources(Context context) {

		if (context != null) {
			Task root = context.getProjects();
			if (root != null) {
				findTaskWithNoCompatiblesResource(root.getChildren());
			}
		}
	}

	/**
	 * Non-single tasks are only recursed into. Each single task not yet listed gets one quantity
	 * row, one no-requirement row, or one row per requirement that lacks compatible resources. For
	 * example, three requirements of which two have empty lists give two rows.
	 */
	private void findTaskWithNoCompatiblesResource(List<Task> children) {

		for (Task task : children) {
			if (task instanceof SingleTask) {
				SingleTask singleTask = (SingleTask) task;

				if (isListValid(singleTask.getId())) {

					// The duration is read in milliseconds and compared directly with the
					// preference value; a short task gets no requirement check.
					if (singleTask.getDuration().getMillis() < BusinessPreference.MIN_ALLOCATION_QUANTITY.getValue()) {
						list.add(new ActivityDiagnosisData(singleTask, ERROR_QUANTITY));
						continue;
					}

					List<Requirement> reqList = singleTask.getRequirements();

					if (reqList == null || reqList.size() == 0) {
						list.add(new ActivityDiagnosisData(singleTask, NO_REQUIREMENT_RES));
						continue;
					}

					for (Requirement requirement : reqList) {
						List<ResourceSet> resList = requirement.getCompatibleResources();
						if (resList == null || resList.size() == 0) {
							list.add(new ActivityDiagnosisData(singleTask, requirement, NO_MATCHING_RES));
						}
					}
				}
			} else {
				if (task.getChildren() != null && task.getChildren().size() > 0) {
					findTaskWithNoCompatiblesResource(task.getChildren());
				}
			}
		}
	}

	/**
	 * @return false if an entry with this id is already in the list
	 */
	private boolean isListValid(String id) {

		// Linear scan of all rows so far; a null id always counts as new.
		for (IDiagnosisData data : list)
			if (id != null && id.equals(data.getId()))
				return false;

		return true;
	}

	public DetailDiagnosticActivitiesModel(Context context) {

		if (context != null) {

			addTaskWithNoCompatibleResources(context);

			if (list.size() == 0)
				list.add(new EmptyDiagnosisData(Messages.DetailDiagnosticActivitiesModel_tasks, Messages.DetailDiagnosticActivitiesModel_all_valid));
		}
	}

	@Override
	public Object[] getElements() {

		// Sorts the list itself rather than a copy, so the stored order changes on the first call.
		Collections.sort(list, new IDiagnosisDataComparator());

		return list.toArray();
	}

	@Override
	public boolean isEmpty() {
		return list.isEmpty();
	}
}
