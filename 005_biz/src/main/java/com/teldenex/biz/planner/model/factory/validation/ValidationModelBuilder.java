/*
 * Copies each unique task's validation progress into the scheduling model. Tasks with a validation
 * rate above zero get a VALIDATION affectation on their activity's result curve. Tasks whose rate
 * is exactly 1.0 also have their validated interval fixed in the planning data.
 */
package com.teldenex.biz.planner.model.factory.validation;

import com.teldenex.biz.model.validation.IValidationBlock;
import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.planner.model.curve.AffectationData;
import com.teldenex.biz.planner.model.curve.AffectationType;
import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.planner.model.id.ObjectID;
import com.teldenex.biz.planner.result.ResultBlockFactory;
import com.teldenex.biz.planner.result.ValidatedResultBlock;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.commons.unit.volume.Allocation;

public class ValidationModelBuilder implements ModelBuilder {

	@Override
	public void buildModel(UsableInputModel input, SchedulingInputModel model) {
		for (ModelTask task : input.getTasks()) {
			if (task instanceof ModelUniqueTask) {
				// A rate of zero or below means nothing is validated, so the task is skipped and
				// its activity is never looked up.
				double rate = ValidationService.getValidationRate(task);
				if (rate > 0) {
					ModelUniqueTask ut = (ModelUniqueTask) task;
					Activity activity = model.getActivity(new ObjectID<>(ut));
					// Only a fully validated task has its interval pinned. A partial rate, such as
					// 0.5, adds only the curve data below.
					if (rate == 1.0) {
						activity.getPlanningData().setValidationInterval(ValidationService.getValidatedInterval(ut.getModelValidation()));
					}					
					AffectationData valData = createValidationData(ut);
					activity.getResultsData().getActivityDataCurve().addAffectationData(valData);
				}
			}
		}
	}

	/**
	 * Builds the affectation from the validated interval, the rate and the validated quantity. It
	 * then adds one result block for each validation block on the task.
	 */
	private AffectationData createValidationData(ModelUniqueTask task) {
		AffectationData data = new AffectationData(AffectationType.VALIDATION);
		data.setInterval(ValidationService.getValidatedInterval(task.getModelValidation()));
		// The rate is read again from ValidationService rather than passed in by the caller, so it
		// matches the value checked in buildModel only if the service returns the same value both
		// times.
		data.setRate(ValidationService.getValidationRate(task));
		data.setTotal(new Allocation(ValidationService.getValidationQuantity(task).getVolume()));
		for (IValidationBlock block : task.getModelValidation().getValidationBlocks()) {
			ValidatedResultBlock vblock = ResultBlockFactory.createValidatedResultBlock(block);
			data.addBlock(vblock);
		}
		return data;
	}

}
