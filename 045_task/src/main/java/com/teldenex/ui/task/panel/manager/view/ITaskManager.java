/*
 * Declares the identifier constant that this package passes as the view ID of the task manager.
 */
package com.teldenex.ui.task.panel.manager.view;

public interface ITaskManager
{
	public static final String ID = "com.teldenex.ui.task.panel.manager"; //$NON-NLS-1$
}
