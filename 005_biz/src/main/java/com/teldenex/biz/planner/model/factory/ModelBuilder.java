/*
 * Contract for a step that fills the scheduling model from filtered input.
 */
package com.teldenex.biz.planner.model.factory;

public interface ModelBuilder {

	void buildModel(UsableInputModel input, SchedulingInputModel model);
}
