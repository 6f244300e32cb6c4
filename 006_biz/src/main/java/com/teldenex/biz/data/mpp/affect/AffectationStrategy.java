/*
 * Defines how one assignment becomes part of a task's requirements. NONE ignores it, ROLE_RESOURCE
 * creates one requirement per assignment through MppHelper, and UNIQUE_RESOURCE_REQUIREMENT merges
 * all of a task's assignments into a single resource requirement. A null or unmatched choice
 * resolves to NONE.
 */
package com.teldenex.biz.data.mpp.affect;

import com.teldenex.biz.data.mpp.MppHelper;
import com.teldenex.biz.model.requirement.ModelResourceRequirement;
import com.teldenex.biz.model.resource.IResource;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.commons.msproject.in.Affectations;
import com.teldenex.commons.rules.ValidationException;

public enum AffectationStrategy {
	
	NONE {
		@Override
		void addAffectation(ISingleTask task, IResource resource, double ratio, MppHelper helper) {}
	},

	ROLE_RESOURCE {
		@Override
		void addAffectation(ISingleTask task, IResource resource, double ratio, MppHelper helper) {
			helper.createRequirement(task, ratio, resource);
		}
	},

	UNIQUE_RESOURCE_REQUIREMENT {
		@Override
		void addAffectation(ISingleTask task, IResource resource, double ratio, MppHelper helper) {
			// The first assignment creates the shared requirement; later assignments reuse the
			// first requirement in the task's collection, cast to ModelResourceRequirement.
			if (task.getRequirements().isEmpty()) {
				helper.createResourceRequirement(task);
			}
			ModelResourceRequirement req = (ModelResourceRequirement) task.getRequirements().iterator().next();
			try {
				// Ratios add up, so assignments at 0.5 and 1.0 raise the maximum intensity by 1.5.
				// If a ValidationException is thrown, the intensity keeps its old value but the
				// resource is still added.
				req.setMaxIntensity(req.getMaxIntensity() + ratio);
			} catch (ValidationException e) {}
			req.addModelResources(resource);
		}

	};
	
	
	static AffectationStrategy getStrategy(Affectations a) {
		if (a == null) {return NONE;}
		switch (a) {
			case ROLE_RESOURCE :
				return ROLE_RESOURCE;
			case UNIQUE_RESOURCE_REQUIREMENT :
				return UNIQUE_RESOURCE_REQUIREMENT;
		}
		return NONE;
	}


	abstract void addAffectation(ISingleTask task, IResource resource, double ratio, MppHelper helper);
	
	
	void updateTask(ISingleTask task) {
		
	}

}
