/*
 * Chooses how one MPP resource assignment becomes a requirement on a single task: it can be
 * ignored, turned into one requirement per resource through the helper, or pooled into the task's
 * single resource requirement.
 */
package com.teldenex.biz.data.mpp.affect;

import com.teldenex.biz.data.mpp.MppHelper;
import com.teldenex.biz.model.requirement.ModelResourceRequirement;
import com.teldenex.biz.model.resource.IResource;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.commons.msproject.in.Affectations;
import com.teldenex.commons.rules.ValidationException;

public enum AffectationStrategy {
	NONE{

		@Override
		void addAffectation(ModelSingleTask task, IResource resource,double ratio, MppHelper helper) {
			//Do nothing.
		}
	},
	ROLE_RESOURCE{
		@Override
		void addAffectation(ModelSingleTask task, IResource resource,double ratio, MppHelper helper) {
			helper.createRequirement(task, ratio, resource);
		}
	},
	UNIQUE_RESOURCE_REQUIREMENT{
		@Override
		void addAffectation(ModelSingleTask task, IResource resource,double ratio, MppHelper helper) {
			// The first assignment creates the requirement, and later ones reuse the first
			// requirement in the task's collection, so all resources share it.
			if(task.getModelRequirements().isEmpty())
				helper.createResourceRequirement(task);
			ModelResourceRequirement req = (ModelResourceRequirement) task.getModelRequirements().iterator().next();
			try {
				// Intensities add up: assignments of 0.5 and 1.0 raise the maximum by 1.5 in
				// total.
				req.setMaxIntensity(req.getMaxIntensity()+ratio);
			} catch (ValidationException e) {
				// The abstract signature declares no checked exception, so the validation failure
				// is rethrown unchecked with its cause kept.
				throw new IllegalArgumentException("Invalid max intensity for the task requirement", e);

			}
			req.addModelResources(resource);	
		}
	};
	
	/**
	 * @return the appropriate strategy by default strategy does nothing.
	 */
	static AffectationStrategy getStrategy(Affectations a) { 
		// A null or unmapped option falls back to NONE, which leaves tasks without affectations.
		if(a==null)
			return NONE;
		switch (a) {
		case ROLE_RESOURCE:
			return ROLE_RESOURCE;
		case UNIQUE_RESOURCE_REQUIREMENT:
			return UNIQUE_RESOURCE_REQUIREMENT;

		default:
			return NONE;
		}
	}
	abstract  void addAffectation(ModelSingleTask task,IResource resource,double ratio,MppHelper helper);
	/**
	 * Called once per single task after its assignments; no constant overrides it, so it has no
	 * effect.
	 */
	void updateTask(ModelSingleTask task){
		
	}
	

}
