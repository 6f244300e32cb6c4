/*
 * A task container that also exposes the project's permanent resource requirements as a set.
 */
package com.teldenex.biz.task;

import com.teldenex.biz.model.requirement.ModelResourceRequirement;

import java.util.Set;

/**
 * A project.
 * 
 */
public interface ModelProject extends ModelTaskContainer {

	public Set<ModelResourceRequirement> getModelPermanentRequirements();
}
