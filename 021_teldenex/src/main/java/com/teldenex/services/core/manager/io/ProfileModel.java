/*
 * Adapts a SimulationContentSelection, which works on biz model types, to the
 * ProfileSelectionManager interface, which hands out selections of service facade types. Each kind
 * of object gets an ObjectSelectionImpl built over one part of the shared selection, with a
 * BidiConvertor that turns facades into model objects and back. Changes made through any of these
 * views land in the one shared selection, and the listeners given to the constructor are attached
 * to it. Package-private methods let code in this package read the chosen objects back as core bo
 * types, check whether the user picked anything, and reach the inner selection that the import
 * merge uses.
 */
package com.teldenex.services.core.manager.io;

import com.teldenex.biz.io.SelectionListener;
import com.teldenex.biz.io.SimulationContentSelection;
import com.teldenex.biz.io.SimulationDataGraph;
import com.teldenex.biz.io.SubSelection;
import com.teldenex.biz.io.TypeSelection;
import com.teldenex.biz.model.category.ModelAbstractCategory;
import com.teldenex.biz.model.coefficient.ModelAbstractCoefficient;
import com.teldenex.biz.model.resource.IAbstractResource;
import com.teldenex.biz.model.schedule.ModelAbstractSchedule;
import com.teldenex.biz.model.skill.ModelAbstractSkill;
import com.teldenex.biz.model.skill.ModelLevelSet;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.facade.biz.BizTask;
import com.teldenex.services.core.facade.service.FacadeAbstractCategory;
import com.teldenex.services.core.facade.service.FacadeAbstractSchedule;
import com.teldenex.services.core.facade.service.FacadeAbstractSkill;
import com.teldenex.services.core.facade.service.FacadeCoefficient;
import com.teldenex.services.core.facade.service.FacadeResource;
import com.teldenex.services.core.facade.service.FacadeSkillLevelSet;
import com.teldenex.services.core.facade.service.FacadeTask;
import com.teldenex.services.core.facade.service.Factory;
import com.teldenex.services.facade.AbstractCategory;
import com.teldenex.services.facade.AbstractSchedule;
import com.teldenex.services.facade.AbstractSkill;
import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.SkillLevelSet;
import com.teldenex.services.facade.Task;
import com.teldenex.services.manager.io.ObjectSelection;
import com.teldenex.services.manager.io.ProfileSelectionManager;

import java.util.HashSet;
import java.util.Set;

public class ProfileModel implements ProfileSelectionManager {
	
	/**
	 * Shared selection state. Each per-kind view below is built over one of its parts, and
	 * selectAll and unselectAll act on it for all kinds at once.
	 */
	private final SimulationContentSelection selection;
	
	private final ObjectSelectionImpl<Task, ModelTask> taskSelection;

	private final ObjectSelectionImpl<Resource, IAbstractResource> resourceSelection;
	
	private final ObjectSelectionImpl<Coefficient, ModelAbstractCoefficient> coefficientSelection;

	private final ObjectSelectionImpl<AbstractSchedule, ModelAbstractSchedule> scheduleSelection;
	
	private final ObjectSelectionImpl<AbstractSkill, ModelAbstractSkill> skillSelection;

	private final ObjectSelectionImpl<AbstractCategory, ModelAbstractCategory> categorySelection;

	private final ObjectSelectionImpl<SkillLevelSet, ModelLevelSet> levelSetSelection;
	
	
	/**
	 * The listeners are varargs, so the caller may pass none. They are attached only after all
	 * seven per-kind views exist.
	 */
	public ProfileModel(SimulationDataGraph dataGraph, 
			SubSelection subSelection, 
			SelectionListener...listeners) {
		selection = new SimulationContentSelection(dataGraph, subSelection);

		// Tasks are chosen at project level: this view is built over getProjects, and its
		// converter wraps and unwraps core tasks through BizTask instead of casting.
		taskSelection = new ObjectSelectionImpl<Task, ModelTask>(
				selection.getProjects(), new BidiConvertor<Task, ModelTask>() {
					@Override
					public ModelTask to(Task e) {
						// Expects a FacadeTask. BizFactory.TASK creates a model task that
						// decorates the inner core task, and backTo gets that core task back
						// through getDecorated to build a facade.
						return (ModelTask) BizFactory.TASK.create(((FacadeTask) e).getInnerObject());
					}

					@Override
					public Task backTo(ModelTask e) {
						return Factory.getInstance().createFacadeTask(((BizTask) e).getDecorated());
					}
				});		
		resourceSelection = new ObjectSelectionImpl<Resource, IAbstractResource>(
				selection.getResources(), new BidiConvertor<Resource, IAbstractResource>() {
					@Override
					public IAbstractResource to(Resource e) {
						// For resources and the other kinds, the facade's inner object already is
						// the model type, so to only unwraps it. backTo casts the model object to
						// the core class before wrapping, so a model object that is not a core
						// object throws ClassCastException.
						return ((FacadeResource) e).getInnerObject();
					}

					@Override
					public Resource backTo(IAbstractResource e) {
						return Factory.getInstance().createFacadeResource((AbstractResource) e);
					}
				}
		);

		coefficientSelection = new ObjectSelectionImpl<Coefficient, ModelAbstractCoefficient>(
				selection.getCoefficients(), new BidiConvertor<Coefficient, ModelAbstractCoefficient>() {
					@Override
					public ModelAbstractCoefficient to(Coefficient e) {
						return ((FacadeCoefficient) e).getInnerObject();
					}

					@Override
					public Coefficient backTo(ModelAbstractCoefficient e) {
						return Factory.getInstance().createFacadeCoefficient((com.teldenex.services.core.bo.coefficient.Coefficient) e);
					}
				}
		);		

		categorySelection = new ObjectSelectionImpl<AbstractCategory, ModelAbstractCategory>(
				selection.getCategories(), new BidiConvertor<AbstractCategory, ModelAbstractCategory>() {
					@Override
					public ModelAbstractCategory to(AbstractCategory e) {
						return ((FacadeAbstractCategory) e).getInnerObject();
					}

					@Override
					public AbstractCategory backTo(ModelAbstractCategory e) {
						return Factory.getInstance().createFacadeAbstractCategory((com.teldenex.services.core.bo.category.AbstractCategory) e);
					}
				}
		);		

		skillSelection = new ObjectSelectionImpl<AbstractSkill, ModelAbstractSkill>(
				selection.getSkills(), new BidiConvertor<AbstractSkill, ModelAbstractSkill>() {
					@Override
					public ModelAbstractSkill to(AbstractSkill e) {
						return ((FacadeAbstractSkill) e).getInnerObject();
					}

					@Override
					public AbstractSkill backTo(ModelAbstractSkill e) {
						return Factory.getInstance().createFacadeSkill((com.teldenex.services.core.bo.skill.AbstractSkill) e);
					}
				}
		);		

		scheduleSelection = new ObjectSelectionImpl<AbstractSchedule, ModelAbstractSchedule>(
				selection.getSchedules(), new BidiConvertor<AbstractSchedule, ModelAbstractSchedule>() {
					@Override
					public ModelAbstractSchedule to(AbstractSchedule e) {
						return ((FacadeAbstractSchedule) e).getInnerObject();
					}

					@Override
					public AbstractSchedule backTo(ModelAbstractSchedule e) {
						return Factory.getInstance().createFacadeAbstractSchedule((com.teldenex.services.core.bo.schedule.AbstractSchedule) e);
					}
				}
		);

		// Level sets have their own view, with FacadeSkillLevelSet and the core SkillLevelSet
		// class, separate from the skill view.
		levelSetSelection = new ObjectSelectionImpl<SkillLevelSet, ModelLevelSet>(
				selection.getLevelSets(), new BidiConvertor<SkillLevelSet, ModelLevelSet>() {
					@Override
					public ModelLevelSet to(SkillLevelSet e) {
						return ((FacadeSkillLevelSet) e).getInnerObject();
					}

					@Override
					public SkillLevelSet backTo(ModelLevelSet e) {
						return Factory.getInstance().createFacadeSkillLevelSet((com.teldenex.services.core.bo.skill.SkillLevelSet) e);
					}
				}
		);

		for (SelectionListener listener : listeners) {
			selection.addListener(listener);
		}
	}

	@Override
	public ObjectSelection<Task> getTaskSelection() {
		return taskSelection;
	}

	@Override
	public ObjectSelection<Resource> getResourceSelection() {
		return resourceSelection;
	}
	
	@Override
	public ObjectSelection<Coefficient> getCoefficientSelection() {
		return coefficientSelection;
	}

	@Override
	public ObjectSelection<AbstractSchedule> getScheduleSelection() {
		return scheduleSelection;
	}

	@Override
	public ObjectSelection<AbstractCategory> getCategorySelection() {
		return categorySelection;
	}

	@Override
	public ObjectSelection<AbstractSkill> getSkillSelection() {
		return skillSelection;
	}

	/**
	 * Gives package code the model-level skill selection, bypassing the facade conversion.
	 */
	TypeSelection<ModelAbstractSkill> getInnerSkillSelection() {
		return skillSelection.getTypeSelection();
	}

	@Override
	public ObjectSelection<SkillLevelSet> getLevelSetSelection() {
		return levelSetSelection;
	}
	
	@Override
	public void selectAll() {
		selection.selectAll();
	}

	@Override
	public void unselectAll() {
		selection.unselectAll();
	}
	
	/**
	 * Builds a new HashSet from the current type selection on each call, so changing the returned
	 * set does not change the selection. Each element is cast to its core class, which throws
	 * ClassCastException for any element that is not one. The getters that follow use the same
	 * pattern.
	 */
	Set<com.teldenex.services.core.bo.skill.SkillLevelSet> getLevelSets() {
		Set<com.teldenex.services.core.bo.skill.SkillLevelSet> set = new HashSet<com.teldenex.services.core.bo.skill.SkillLevelSet>();
		for (ModelLevelSet mls : levelSetSelection.getTypeSelection().getSelection()) {
			set.add((com.teldenex.services.core.bo.skill.SkillLevelSet) mls);
		}
		return set;
	}
	
	Set<com.teldenex.services.core.bo.skill.AbstractSkill> getSkills() {
		Set<com.teldenex.services.core.bo.skill.AbstractSkill> set = new HashSet<com.teldenex.services.core.bo.skill.AbstractSkill>();
		for (ModelAbstractSkill mls : skillSelection.getTypeSelection().getSelection()) {
			set.add((com.teldenex.services.core.bo.skill.AbstractSkill) mls);
		}
		return set;
	}
	
	Set<com.teldenex.services.core.bo.category.AbstractCategory> getCategories() {
		Set<com.teldenex.services.core.bo.category.AbstractCategory> set = new HashSet<com.teldenex.services.core.bo.category.AbstractCategory>();
		for (ModelAbstractCategory mls : categorySelection.getTypeSelection().getSelection()) {
			set.add((com.teldenex.services.core.bo.category.AbstractCategory) mls);
		}
		return set;
	}
	
	Set<com.teldenex.services.core.bo.coefficient.Coefficient> getCoefficients() {
		Set<com.teldenex.services.core.bo.coefficient.Coefficient> set = new HashSet<com.teldenex.services.core.bo.coefficient.Coefficient>();
		for (ModelAbstractCoefficient mls : coefficientSelection.getTypeSelection().getSelection()) {
			set.add((com.teldenex.services.core.bo.coefficient.Coefficient) mls);
		}
		return set;
	}
	
	Set<com.teldenex.services.core.bo.schedule.AbstractSchedule> getSchedules() {
		Set<com.teldenex.services.core.bo.schedule.AbstractSchedule> set = new HashSet<com.teldenex.services.core.bo.schedule.AbstractSchedule>();
		for (ModelAbstractSchedule mls : scheduleSelection.getTypeSelection().getSelection()) {
			set.add((com.teldenex.services.core.bo.schedule.AbstractSchedule) mls);
		}
		return set;
	}
	
	Set<AbstractResource> getResources() {
		Set<AbstractResource> set = new HashSet<AbstractResource>();
		for (IAbstractResource mls : resourceSelection.getTypeSelection().getSelection()) {
			set.add((AbstractResource) mls);
		}
		return set;
	}
	
	/**
	 * Unlike the other getters, tasks are unwrapped through BizTask.getDecorated, because the task
	 * view holds decorators rather than core tasks.
	 */
	Set<com.teldenex.services.core.bo.task.Task> getTasks() {
		Set<com.teldenex.services.core.bo.task.Task> set = new HashSet<com.teldenex.services.core.bo.task.Task>();
		for (ModelTask mls : taskSelection.getTypeSelection().getSelection()) {
			set.add(((BizTask) mls).getDecorated());
		}
		return set;
	}
	
	/**
	 * Checks the user selection of each of the seven views, not the type selection the getters
	 * read. The first non-empty one returns false, so true means none of the seven has a user
	 * choice.
	 */
	boolean isEmpty() {
		if (!taskSelection.getUserSelection().isEmpty()) {
			return false;
		}
		if (!resourceSelection.getUserSelection().isEmpty()) {
			return false;
		}
		if (!skillSelection.getUserSelection().isEmpty()) {
			return false;
		}
		if (!levelSetSelection.getUserSelection().isEmpty()) {
			return false;
		}
		if (!coefficientSelection.getUserSelection().isEmpty()) {
			return false;
		}
		if (!categorySelection.getUserSelection().isEmpty()) {
			return false;
		}
		if (!scheduleSelection.getUserSelection().isEmpty()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Used by the import job, which passes this selection's sub-selection to the merger.
	 */
	SimulationContentSelection getInnerSelection() {
		return selection;
	}
	
}
