package com.teldenex.ui.gantt.global.exception;

/**
 * This is a wrapper class that handles the exceptions related to the model that
 * can be thrown by the Gantt model
 * 
 */
public abstract class GanttException extends Exception {

	/**
	 * Instantiates a new GanttException
	 * 
	 * @param message
	 *            the detail message
	 */
	protected GanttException(String message) {
		super(message);
	}

	/**
	 * The detail message becomes cause.toString(), as Exception(Throwable) defines.
	 */
	protected GanttException(Throwable cause) {
		super(cause);
	}

	protected GanttException(String message, Throwable cause) {
		super(message, cause);
	}

}
