/*
 * Adds validation results to the activities of unique tasks. For each unique task with a
 * validation rate above zero, it looks up the activity by the task's id. It builds an
 * AffectationData of type VALIDATION from the validated interval, rate, quantity and validation
 * blocks, and attaches it to the activity's result curve. For a rate of exactly 1, it also sets
 * the validation interval in the activity's planning data.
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
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.commons.unit.volume.Allocation;

public class ValidationModelBuilder implements ModelBuilder {

	@Override
	public void buildModel(UsableInputModel input, SchedulingInputModel model) {
		for (ITask task : input.getTasks()) {
			if (task instanceof IUniqueTask) {
				double rate = ValidationService.getValidationRate(task);
				// Tasks with a rate of zero or less get nothing added, and container tasks are
				// never visited here.
				if (rate > 0) {
					IUniqueTask ut = (IUniqueTask) task;
					Activity activity = model.getActivity(new ObjectID<>(ut));
					// Only a fully validated task fixes the planning interval. A partial rate,
					// such as 0.5, still gets its curve data below.
					if (rate == 1) { // fully validated
						activity.getPlanningData().setValidationInterval(ValidationService.getValidatedInterval(ut.getTaskValidation()));
					}
					AffectationData valData = this.createValidationData(ut);
					activity.getResultsData().getActivityDataCurve().addAffectationData(valData);
				}
			}
		}
	}

	private AffectationData createValidationData(IUniqueTask task) {
		AffectationData data = new AffectationData(AffectationType.VALIDATION);
		data.setInterval(ValidationService.getValidatedInterval(task.getTaskValidation()));
		data.setRate(ValidationService.getValidationRate(task));
		// The volume of the validated quantity becomes the total allocation of the curve data.
		data.setTotal(new Allocation(ValidationService.getValidationQuantity(task).getVolume()));

		// Each validation block becomes one validated result block, added in the order the task's
		// validation returns them.
		for (IValidationBlock block : task.getTaskValidation().getValidationBlocks()) {
			ValidatedResultBlock vblock = ResultBlockFactory.createValidatedResultBlock(block);
			data.addBlock(vblock);
		}

		return data;
	}

}
