package com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model;

/**
 * Type keys that RecurrentTaskModel matches with equals to choose which recurrence limit to apply.
 */
public interface IRecurrentTaskType {
	
	/**
	 * Start end type
	 */
	String START_END = "start-end"; //$NON-NLS-1$
	
	/**
	 * Duration type
	 */
	String DURATION = "duration"; //$NON-NLS-1$
	
	/**
	 * Load type
	 */
	String LOAD = "load"; //$NON-NLS-1$
	
	/**
	 * Repetition type
	 */
	String REPETITION = "repetition"; //$NON-NLS-1$

}
