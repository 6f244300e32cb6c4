/*
 * Creates the scheduling object for a model object within a given scheduling model.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.services.core.bo.ModelObject;

public interface Factory<M extends ModelObject, S extends SchedulingObject<M>> {

	S create(M object, SchedulingModel model) throws InstantiationException;
}
