/*
 * Keeps a PfdExportProfile's reference collections in step with a selection: each add or remove
 * callback adds or removes the object's getSource value in the profile collection for its kind.
 */
package com.teldenex.services.core.manager.io;

import com.teldenex.biz.io.SelectionListener;
import com.teldenex.biz.model.category.ModelAbstractCategory;
import com.teldenex.biz.model.coefficient.ModelAbstractCoefficient;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.schedule.ModelAbstractSchedule;
import com.teldenex.biz.model.skill.ModelAbstractSkill;
import com.teldenex.biz.model.skill.ModelLevelSet;
import com.teldenex.biz.task.ModelProject;
import com.teldenex.services.core.bo.io.PfdExportProfile;

/**
 * Listener to update the profile.
 */
class ProfileSelectionListener implements SelectionListener {

	/**
	 * Profile whose reference collections are changed in place; the listener keeps no state of its
	 * own.
	 */
	private final PfdExportProfile profile;

	ProfileSelectionListener(PfdExportProfile profile) {
		this.profile = profile;
	}

	@Override
	public void levelSetAdded(ModelLevelSet levelSet) {
		// Adds and removes use the same getSource key, so a removal drops what the matching
		// addition stored as long as getSource returns an equal value both times.
		profile.getLevelSetReferences().add(levelSet.getSource());
	}

	@Override
	public void levelSetRemoved(ModelLevelSet levelSet) {
		profile.getLevelSetReferences().remove(levelSet.getSource());
	}

	@Override
	public void skillAdded(ModelAbstractSkill skill) {
		profile.getSkillReferences().add(skill.getSource());
	}

	@Override
	public void skillRemoved(ModelAbstractSkill skill) {
		profile.getSkillReferences().remove(skill.getSource());
	}

	@Override
	public void scheduleAdded(ModelAbstractSchedule schedule) {
		profile.getScheduleReferences().add(schedule.getSource());
	}

	@Override
	public void scheduleRemoved(ModelAbstractSchedule schedule) {
		profile.getScheduleReferences().remove(schedule.getSource());
	}

	@Override
	public void coefficientAdded(ModelAbstractCoefficient coefficient) {
		profile.getCoefficientReferences().add(coefficient.getSource());
	}

	@Override
	public void coefficientRemoved(ModelAbstractCoefficient coefficient) {
		profile.getCoefficientReferences().remove(coefficient.getSource());
	}

	@Override
	public void categoryAdded(ModelAbstractCategory category) {
		profile.getCategoryReferences().add(category.getSource());
	}

	@Override
	public void categoryRemoved(ModelAbstractCategory category) {
		profile.getCategoryReferences().remove(category.getSource());
	}

	/**
	 * Resources arrive as ISimpleResource and are recorded under the profile's resource
	 * references.
	 */
	@Override
	public void resourceAdded(ISimpleResource resource) {
		profile.getResourceReferences().add(resource.getSource());
	}

	@Override
	public void resourceRemoved(ISimpleResource resource) {
		profile.getResourceReferences().remove(resource.getSource());
	}

	/**
	 * Tasks are tracked per project: adding or removing a project changes the task references with
	 * that project's source.
	 */
	@Override
	public void projectAdded(ModelProject project) {
		profile.getTaskReferences().add(project.getSource());
	}

	@Override
	public void projectRemoved(ModelProject project) {
		profile.getTaskReferences().remove(project.getSource());
	}

}
