/*
 * Builds the LoadData of activities, whose only value set here is a duration. createLoadData for a
 * unique task dispatches by type: milestones get empty load data, single tasks get a duration from
 * TaskDuration over the input progress, and recurrent tasks get the per-occurrence duration times
 * the occurrence count their pattern yields within the scheduling interval. Group links and
 * virtual container activities get empty load data.
 */
package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.planner.model.data.activity.LoadData;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.biz.recurrent.PatternData;
import com.teldenex.biz.recurrent.RecurrentPattern;
import com.teldenex.biz.recurrent.RecurrentPatternFactory;
import com.teldenex.biz.task.IMilestone;
import com.teldenex.biz.task.IRecurrentTask;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.biz.task.TaskDuration;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;

/**
 * LoadData static factory.
 *
 */
public abstract class LoadDataFactory {

	static LoadData createLoadData(ISingleTask task, UsableInputModel input) {
		LoadData data = new LoadData();
		TaskDuration taskDuration = new TaskDuration(task, input.getProgress());
		data.setDuration(taskDuration.getDuration());
		return data;
	}

	static LoadData createLoadData(IUniqueTask task, UsableInputModel input) {
		// Milestone is tested first, so a task that is also another type is treated as a
		// milestone; any unknown type raises IllegalArgumentException.
		if (task instanceof IMilestone) {
			return new LoadData();
		} else if (task instanceof IRecurrentTask) {
			return createLoadData((IRecurrentTask) task, input);
		} else if (task instanceof ISingleTask) {
			return createLoadData((ISingleTask) task, input);
		} else {
			throw new IllegalArgumentException("Unexpected type : " + task.getClass());
		}
	}

	public static LoadData createGroupLinkLoadData() {
		return new LoadData();
	}

	static LoadData createLoadData(IRecurrentTask task, UsableInputModel input) {
		LoadData data = new LoadData();

		RecurrentPattern pattern = RecurrentPatternFactory.createRecurrentPattern(task, input.isTimeLine());
		List<SimpleProgress> progressions = getProgressions(input, task);
		PatternData patternData = pattern.getPatternData(input.getSchedulingInterval(), progressions);
		// A two-hour occurrence counted three times in the interval gives six hours.
		data.setDuration(new Duration(task.getDuration().getMillis() * patternData.getCount()));

		return data;
	}

	private static List<SimpleProgress> getProgressions(UsableInputModel input, IRecurrentTask rtask) {
		// With no progress at all, the pattern gets an empty list instead of a lookup.
		if (input.getProgress().isEmpty()) {
			return new ArrayList<SimpleProgress>(0);
		}
		return new ArrayList<SimpleProgress>(input.getProgress().getRecurrentTaskProgressList(rtask.getSource(), rtask.getOccurrences()));
	}

	/**
	 * There are two entries: index 0 for the start activity and index 1 for the end.
	 */
	static LoadData[] createVirtualLoadDatas() {
		LoadData[] loadDatas = new LoadData[2];

		loadDatas[0] = new LoadData();
		loadDatas[1] = new LoadData();

		return loadDatas;
	}
}
