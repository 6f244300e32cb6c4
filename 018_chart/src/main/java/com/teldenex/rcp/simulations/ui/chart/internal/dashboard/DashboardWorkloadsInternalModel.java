/*
 * Adapts a DashboardWorkloadsModel to the array form the workloads chart needs. The constructor
 * copies the model's task name list and three workload list references once. isEmpty decides
 * whether a chart can be drawn, and each getter copies one list into a new array.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.model.DashboardWorkloadsModel;

import java.util.List;

import org.apache.log4j.Logger;

public class DashboardWorkloadsInternalModel {

	private static final Logger logger = Logger.getLogger(DashboardWorkloadsInternalModel.class);
	private final DashboardWorkloadsModel model;
	private List<String> nameList;
	private List<Double> initialWorkloadList;
	private List<Double> currentWorkloadList;
	private List<Double> completedWorkloadList;
	
	
	/**
	 * A null model leaves all four lists null, so isEmpty returns true and every getter returns an
	 * empty array.
	 */
	protected DashboardWorkloadsInternalModel(DashboardWorkloadsModel model) {
		this.model=model;
		if (this.model!=null) {
			this.nameList = model.getTaskNameList();
			this.initialWorkloadList = this.model.getInitialWorkloadList();
			this.currentWorkloadList = this.model.getCurrentWorkloadList();
			this.completedWorkloadList = this.model.getCompletedWorkloadList();
		}
	}

	protected boolean isEmpty() {
		// The task name list is not part of this check. Only the three workload lists must be
		// present, non-empty and of equal size. For example, sizes 3, 3 and 2 give true, while
		// sizes 4, 4 and 4 give false.
		if (this.initialWorkloadList==null ||
			this.currentWorkloadList==null ||
			this.completedWorkloadList==null ||
			this.initialWorkloadList.size()<=0 || 
			this.initialWorkloadList.size() != this.currentWorkloadList.size() ||
			this.initialWorkloadList.size() != this.completedWorkloadList.size()) {
			return true;
		}
		return false;
	}
	
	protected String[] getTaskNames() {
		// The array keeps list order, so index i names the task whose workloads sit at index i in
		// the other arrays.
		if (this.nameList!=null) {
			String[] result = new String[nameList.size()];
			for (int i=0;i<nameList.size();i++) {
				result[i] = nameList.get(i);
			}
			return result;
		}
		return new String[0];
	}

	protected Double[] getInitialWorkloads() {
		// Each getter builds a new array, so later changes to the array do not write back into the
		// model's list; a null list gives a zero-length array.
		if (this.initialWorkloadList!=null) {
			Double[] result = new Double[initialWorkloadList.size()];
			for (int i=0;i<initialWorkloadList.size();i++) {
				result[i] = initialWorkloadList.get(i);
			}
			return result;
		}
		return new Double[0];
	}

	protected Double[] getCurrentWorkloads() {
		if (this.currentWorkloadList!=null) {
			Double[] result = new Double[currentWorkloadList.size()];
			for (int i=0;i<currentWorkloadList.size();i++) {
				result[i] = currentWorkloadList.get(i);
			}
			return result;
		}
		return new Double[0];
	}

	protected Double[] getCompletedWorkloads() {
		if (this.completedWorkloadList!=null) {
			Double[] result = new Double[completedWorkloadList.size()];
			for (int i=0;i<completedWorkloadList.size();i++) {
				result[i] = completedWorkloadList.get(i);
			}
			return result;
		}
		return new Double[0];
	}

}
