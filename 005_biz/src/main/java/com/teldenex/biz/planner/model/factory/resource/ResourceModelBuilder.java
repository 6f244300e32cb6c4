/*
 * Adds one AvailableProfile per input resource to the scheduling model, keyed by resource id. Each
 * profile carries the priority the input gives that resource and one qualification per condition
 * of the resource.
 */
package com.teldenex.biz.planner.model.factory.resource;

import com.teldenex.biz.model.condition.ICondition;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.planner.model.data.AvailableProfile;
import com.teldenex.biz.planner.model.data.Qualification;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.planner.model.factory.qualification.QualificationFactory;

import java.util.List;

public class ResourceModelBuilder implements ModelBuilder {

	public ResourceModelBuilder() {
		super();
	}

	@Override
	public void buildModel(UsableInputModel input, SchedulingInputModel model) {
		// Counts resources in input order, so the second resource becomes AP-1 and its first
		// condition Ab-1-0.
		int index = 0;

		List<ISimpleResource> resources = input.getResources();

		for (ISimpleResource resource : resources) {
			int priority = input.getResourcePriority(resource);
			// prepare the Available Profile linked to this resource
			AvailableProfile availableProfile = AvailableProfileFactory.createAvailableProfile(resource, index, priority);

			// Restarts for each resource, numbering conditions within that resource only.
			int conditionIndex = 0;

			for (ICondition condition : resource.getQualifications()) {
				Qualification ability = QualificationFactory.createQualification(condition, index, conditionIndex);
				availableProfile.addAbility(ability);
				conditionIndex++;
			}

			model.addAvailableProfile(resource.getId(), availableProfile);
			index++;
		}
	}

}
