package com.teldenex.services.core.dao.factory;

import com.teldenex.services.core.bo.field.DynField;
import com.teldenex.services.core.bo.field.ResourceDynField;
import com.teldenex.services.core.bo.field.TaskDynField;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.field.DynFieldContainer;

/**
 * DynField factory
 *
 */
public abstract class DynFieldFactory {

	/**
	 * Create a {@link DynField}
	 * 
	 * @param container
	 *            The container.
	 * @param field
	 *            Associated field.
	 * @param value
	 *            Associated value.
	 * @return The new {@link DynField}, already added to the container
	 * @throws CoreException
	 */
	public static DynField createDynField(final DynFieldContainer container, final String field, final String value)
			throws CoreException {
		// The field is added to the container before field and value are set, so the container
		// already holds it while it is still blank.
		DynField dfv = createDynField(container);
		dfv.setField(field);
		dfv.setValue(value);
		return dfv;
	}

	/**
	 * Create a {@link DynField}
	 * 
	 * @param container
	 *            The container of this element.
	 * @return The new {@link DynField}, already added to the container
	 * @throws CoreException
	 * @throws IllegalArgumentException
	 *             when 'container' is neither a {@link AbstractResource}
	 *             nor a {@link Task}
	 */
	public static DynField createDynField(final DynFieldContainer container) throws CoreException {
		// Task is tested before AbstractResource.
		if (container instanceof Task) {
			Task tc = (Task) container;
			TaskDynField field = DomainFactory.createPersistentObject(TaskDynField.class);
			field.setTask(tc);
			tc.addDynField(field);
			return field;
		}
		if (container instanceof AbstractResource) {
			AbstractResource rc = (AbstractResource) container;
			ResourceDynField field = DomainFactory.createPersistentObject(ResourceDynField.class);
			field.setResource(rc);
			rc.addDynField(field);
			return field;
		}
		// A null container fails both instanceof tests, so getClass throws NullPointerException
		// here instead of IllegalArgumentException.
		throw new IllegalArgumentException("Unexpected class : " + container.getClass());
	}
}
