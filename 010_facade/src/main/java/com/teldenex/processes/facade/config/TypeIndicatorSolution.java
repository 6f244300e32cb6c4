/*
 * Names the indicators a solution reports through getValueIndicator.
 */
package com.teldenex.processes.facade.config;

public enum TypeIndicatorSolution {

	LOAD_DONE,
	COMPLETED_TASK,
	LENGTH_PLANNING,
	GOALS_PROJECT,
	GOALS_TASK,
	DELAY_PROJECT,
	DELAY_PROJECT_EXTENDED,
	DELAY_TASK,
	DELAY_TASK_EXTENDED,
	CASH_FLOW,
	COST,
	REVENUE;

}
