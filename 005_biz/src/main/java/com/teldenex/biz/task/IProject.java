/*
 * Project contract: a task container that also exposes its set of permanent resource requirements.
 */
package com.teldenex.biz.task;

import com.teldenex.biz.model.requirement.ModelResourceRequirement;

import java.util.Set;

/**
 * Models project data object api.
 * 
 * 
 */
public interface IProject extends ITaskContainer {

	Set<ModelResourceRequirement> getPermanentRequirements();
}
