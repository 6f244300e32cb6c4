/*
 * Wraps a core Task into the facade Task type of the same simple name through the shared
 * FacadeObject factory.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.services.core.bo.task.Task;

public class TaskConverter implements Convertor<Task, com.teldenex.services.facade.Task> {

	/** {@inheritDoc} */
	public com.teldenex.services.facade.Task to(Task e) {
		return FacadeObject.FACTORY.createFacadeTask(e);
	}
	
}
