/*
 * Holds the task names and the completed and planned progress lists of a DashboardProgressModel
 * and hands them to the bar chart as arrays. The chart calls isEmpty before the getters. A null
 * model leaves all lists null, so the chart is empty and each getter returns an empty array.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.model.DashboardProgressModel;

import java.util.List;

import org.apache.log4j.Logger;

public class DashboardProgressInternalModel
{
	private static final Logger logger = Logger.getLogger(DashboardProgressInternalModel.class);	
	private final DashboardProgressModel model;
	private List<String> nameList;
	private List<Double> completedProgressList, plannedProgressList;
	
	protected DashboardProgressInternalModel(DashboardProgressModel m) 
	{
		model = m;
		if (m != null) {
			nameList = m.getTaskNameList();
			completedProgressList = m.getCompletedProgressList();
			plannedProgressList = m.getPlannedProgressList();			
		}
	}

	/**
	 * Empty when either progress list is missing, the completed list has no entries, or the sizes
	 * differ, as with 4 completed and 3 planned values. Names are not checked, so the name array
	 * may differ in length.
	 */
	protected boolean isEmpty() {
		if (completedProgressList == null || plannedProgressList == null || completedProgressList.size() <= 0 || completedProgressList.size() != plannedProgressList.size()) return true;
		return false;
	}
	
	/**
	 * A null name list yields an empty array; entries are copied one by one, nulls included.
	 */
	protected String[] getTaskNames() {
		if (nameList != null) {
			String[] args = new String[nameList.size()];
			for (int i = 0; i < nameList.size(); i++) 
				args[i] = nameList.get(i);
			return args;
		}
		return new String[0];
	}
	
	/**
	 * Copies the same way as the other getters; a null list becomes an empty array.
	 */
	protected Double[] getCompletedProgress() {
		if (completedProgressList != null) {
			Double[] args = new Double[completedProgressList.size()];
			for (int i = 0; i < completedProgressList.size(); i++)
				args[i] = completedProgressList.get(i);
			return args;
		}
		return new Double[0];		
	}
	
	protected Double[] getPlannedProgress() {
		if (plannedProgressList != null) {
			Double[] args = new Double[plannedProgressList.size()];
			for (int i = 0; i < plannedProgressList.size(); i++)
				args[i] = plannedProgressList.get(i);
			return args;
		}
		return new Double[0];		
	}

}
