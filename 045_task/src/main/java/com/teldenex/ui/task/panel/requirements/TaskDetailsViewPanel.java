/*
 * Panel that builds a TaskDetails composite, gives it the task details help action, and disposes
 * it when the panel is disposed; refresh does nothing.
 */
package com.teldenex.ui.task.panel.requirements;

import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.task.panel.requirements.view.TaskDetails;

import org.eclipse.swt.widgets.Composite;

public class TaskDetailsViewPanel extends ViewPanel {
	 
	private TaskDetails component; 
 
	@Override
	protected Composite createUserInterface(Composite parent, int style) {
		
		//Create the composite
		this.component = new TaskDetails(parent, style);
		component.setHelpAction(new TaskDetailsHelpAction());
		
		return component;
	}
 
	@Override
	protected void dispose() {
		if(this.component != null) {
			this.component.dispose();
		}
		// Cleared after disposal so that a second dispose call does nothing.
		this.component = null;
	}
	
	/**
	 * nothing
	 */
	@Override
	protected void refresh(Object refreshStyle) {
	}
	
	
}
