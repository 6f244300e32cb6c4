/*
 * Turns a simple resource into an AvailableProfile with id AP- plus the given index, copying name,
 * permanence and quantity and setting the given priority.
 */
package com.teldenex.biz.planner.model.factory.resource;

import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.planner.model.data.AvailableProfile;
import com.teldenex.biz.planner.model.factory.qualification.QualificationFactory;

/**
 * static factory creating AvailableProfile instance.
 *
 */
abstract class AvailableProfileFactory {

	static AvailableProfile createAvailableProfile(ISimpleResource resource, int index, int priority) {
		AvailableProfile availableProfile = new AvailableProfile("AP-" + index);
		// The name is set before the inner qualification is built, because that qualification
		// takes its skill name and its id from the profile.
		availableProfile.setName(resource.getName());
		availableProfile.setPermanent(resource.isPermanent());
		// set priority
		availableProfile.setPriority(priority);
		// create inner qualification
		availableProfile.setInnerQualification(QualificationFactory.createInnerQualification(availableProfile));
		availableProfile.setQuantity(resource.getQuantity());
		return availableProfile;
	}

}
