/*
 * Concrete GanttException built from a detail message alone.
 */
package com.teldenex.ui.gantt.global.exception;

public class ValidationGanttException extends GanttException {

	public ValidationGanttException(String message) {
		super(message);
	}

}
