/*
 * Assembles Activity objects from four parts (model, load, planning and results data), each made
 * by its own factory. The behavior picks the parts: ENABLED builds all four, LINKED skips planning
 * data, DISABLED builds only results data, and skipped parts stay null. Containers get a start and
 * end pair, unique tasks get one activity, and group links get one activity drawn from a source
 * activity.
 */
package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.data.activity.ActivityBehavior;
import com.teldenex.biz.planner.model.data.activity.LoadData;
import com.teldenex.biz.planner.model.data.activity.ModelData;
import com.teldenex.biz.planner.model.data.activity.PlanningData;
import com.teldenex.biz.planner.model.data.activity.ResultsData;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ITaskContainer;
import com.teldenex.biz.task.IUniqueTask;

/**
 * Factory of activities and virtual activities.
 *
 */
public abstract class ActivityFactory {

	public static Activity createGroupLinkActivity(Activity linkSource, int index) {
		// A group link has empty load data; its model data comes from the source activity and the
		// index, and its planning data from the source activity.
		ModelData modelData = ModelDataFactory.createGroupLinkModelData(linkSource, index);
		LoadData loadData = LoadDataFactory.createGroupLinkLoadData();
		PlanningData planningData = PlanningDataFactory.createGroupLinkPlanningData(linkSource);
		ResultsData resultsData = new ResultsData();

		return new Activity(modelData, loadData, planningData, resultsData);
	}

	static Activity[] createVirtualActivities(ITaskContainer container, int taskIndex, UsableInputModel input,
			SchedulingInputModel model, ActivityBehavior activityBehavior) {
		ModelData[] mds = ModelDataFactory.createVirtualModelDatas(container, taskIndex);
		// The arrays start with two null entries, so a part that a behavior skips becomes null in
		// both the start and end activities; an unlisted behavior leaves even results data null.
		LoadData[] lds = new LoadData[2];
		PlanningData[] pds = new PlanningData[2];
		ResultsData[] rds = new ResultsData[2];

		switch (activityBehavior) {
		case ENABLED:
			lds = LoadDataFactory.createVirtualLoadDatas();
			pds = PlanningDataFactory.createVirtualPlanningDatas(container, input, model);
			rds = new ResultsData[] { new ResultsData(), new ResultsData() };
			break;
		case LINKED:
			lds = LoadDataFactory.createVirtualLoadDatas();
			rds = new ResultsData[] { new ResultsData(), new ResultsData() };
			break;
		case DISABLED:
			rds = new ResultsData[] { new ResultsData(), new ResultsData() };
			break;
		default:
			break;
		}

		// Entry 0 is the start activity and entry 1 the end, the order ActivityModelBuilder uses
		// when keying them START and END.
		Activity startActivity = new Activity(mds[0], lds[0], pds[0], rds[0]);
		Activity endActivity = new Activity(mds[1], lds[1], pds[1], rds[1]);

		return new Activity[] { startActivity, endActivity };
	}

	static Activity createActivity(IUniqueTask task, int taskIndex, UsableInputModel input,
			SchedulingInputModel model, boolean requirements, ActivityBehavior activityBehavior) {
		ModelData modelData = ModelDataFactory.createModelData(task, taskIndex);
		LoadData loadData = null;
		PlanningData planningData = null;
		ResultsData resultsData = null;
		switch (activityBehavior) {
		case ENABLED:
			loadData = LoadDataFactory.createLoadData(task, input);
			// Only ENABLED builds planning data, so the requirements flag affects only that case.
			planningData = PlanningDataFactory.createPlanningData(task, taskIndex, input, model, requirements);
			resultsData = new ResultsData();
			break;
		case LINKED:
			loadData = LoadDataFactory.createLoadData(task, input);
			resultsData = new ResultsData();
			break;
		case DISABLED:
			resultsData = new ResultsData();
			break;
		default:
			break;
		}

		return new Activity(modelData, loadData, planningData, resultsData);
	}
}
