package com.teldenex.ui.gantt.global.model;

/**
 * Interface which aims to describe all the state of the different modes inside
 * the Gantt.
 * 
 * 
 */
public interface IGanttEditionMode {

	/**
	 * Keep each mode value distinct from the others.
	 */
	public static final String SELECTION = "selection"; //$NON-NLS-1$
	public static final String CREATION = "creation"; //$NON-NLS-1$
}
