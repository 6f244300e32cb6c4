/*
 * Strategies for turning one assignment into data on a task: NONE ignores it, ROLE_RESOURCE
 * creates one requirement per assignment, and UNIQUE_RESOURCE_REQUIREMENT merges all assignments
 * into a single requirement.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.msproject.in.Affectations;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.factory.RequirementFactory;
import com.teldenex.services.core.exception.CoreException;

public enum AffectationStrategy {
	
	NONE{
		@Override
		void addAffectation(SingleTask task, ResourceSet resource, double ratio) { }
	},
	ROLE_RESOURCE {
		@Override
		void addAffectation(SingleTask task, ResourceSet resource, double ratio) throws CoreException {
			RequirementFactory.createRequirement(task, ratio,resource);
		}
	},
	UNIQUE_RESOURCE_REQUIREMENT {
		@Override
		void addAffectation(SingleTask task, ResourceSet resource, double ratio) throws CoreException {
			// The requirement is created on the first assignment only, so later assignments of the
			// same task reuse it.
			if(task.getRequirements().isEmpty()) {
				RequirementFactory.createResourceRequirement(task);
			}
			Requirement req = task.getRequirements().iterator().next();
			// Each call adds the ratio: starting from quantity q, ratios 1.0 and 0.5 end at q +
			// 1.5.
			req.getRequiredProfile().setQuantity(req.getQuantity() + ratio);
			// The resource name is appended after " - " on every call, so the name grows with each
			// assignment.
			req.getRequiredProfile().setName(req.getRequiredProfile().getName()+" - "+resource.getName());
			req.getResourceRequiredProfile().addResources(resource);
		}
	};
	
	/**
	 * A null setting, and any value not listed, falls back to NONE.
	 */
	static AffectationStrategy getStrategy(final Affectations a) {
			if(a == null)
				return NONE;
			switch(a) {
			case ROLE_RESOURCE :return ROLE_RESOURCE;
			case UNIQUE_RESOURCE_REQUIREMENT :return UNIQUE_RESOURCE_REQUIREMENT;			
			default: return NONE;
		}
	}
	
	abstract void addAffectation(SingleTask task, ResourceSet resource, double ratio) throws CoreException;
	
	void updateTask(SingleTask task) throws CoreException {
		// rien à faire par défaut
	}

}
