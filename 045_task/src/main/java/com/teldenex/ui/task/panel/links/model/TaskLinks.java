package com.teldenex.ui.task.panel.links.model;

/**
 * Type of task links dependencies. Valid values are {@link #PREDECESSORS} and {@link #SUCCESSORS}.
 */
public enum TaskLinks {

	/** task links predecessor type */
	PREDECESSORS,

	/** task links successor type */
	SUCCESSORS;

}
