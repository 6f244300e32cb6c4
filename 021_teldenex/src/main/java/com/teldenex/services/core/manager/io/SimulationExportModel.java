/*
 * Presents a simulation Context to the export layer through the ExportModel interface. Each
 * top-level getter reads one of the context's collections on every call and copies it into a new
 * HashSet. Where the context stores a wider base type, the getter keeps only the concrete subtype
 * that the model set can hold. The per-resource and per-task getters downcast their argument to
 * the core implementation and copy what that object refers to, so they only accept objects of
 * those core classes.
 */
package com.teldenex.services.core.manager.io;

import com.teldenex.biz.io.ExportModel;
import com.teldenex.biz.model.category.ModelCategory;
import com.teldenex.biz.model.coefficient.ModelStaticCoefficient;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.skill.ModelLevelSet;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.task.ModelProject;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.coefficient.StaticCoefficient;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.SimpleSchedule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.facade.biz.BizUniqueTask;

import java.util.HashSet;
import java.util.Set;

public class SimulationExportModel implements ExportModel {

	/**
	 * Every getter reads from this context at call time, so results follow the context's current
	 * contents rather than a snapshot taken at construction.
	 */
	private final Context simulation;

	public SimulationExportModel(Context simulation) {
		this.simulation = simulation;
	}

	@Override
	public Set<ISimpleResource> getSimpleResources() {
		// A fresh set is built on each call, so callers may add or remove entries without changing
		// the context's own collection; the elements themselves are shared, not cloned.
		return new HashSet<ISimpleResource>(simulation.getSimpleResources());
	}

	@Override
	public Set<ModelProject> getProjects() {
		// The set holds whatever BizFactory.PROJECT.createList returns for the context's projects,
		// not the context's project objects taken directly.
		return new HashSet<ModelProject>(
				BizFactory.PROJECT.createList(simulation.getProjects()));
	}

	@Override
	public Set<ModelCategory> getCategories() {
		Set<ModelCategory> set = new HashSet<ModelCategory>();
		for (AbstractCategory categ : simulation.getCategories()) {
			// Only Category instances are kept; any other AbstractCategory subtype in the context
			// is left out of the export.
			if (categ instanceof Category) {
				set.add((Category) categ);
			}
		}
		return set;
	}

	@Override
	public Set<ModelStaticCoefficient> getCoefficients() {
		Set<ModelStaticCoefficient> set = new HashSet<ModelStaticCoefficient>();
		for (Coefficient coeff : simulation.getCoefficients()) {
			// Same filter as for categories: Coefficient implementations other than
			// StaticCoefficient are dropped.
			if (coeff instanceof StaticCoefficient) {
				set.add((StaticCoefficient) coeff);
			}
		}
		return set;
	}

	@Override
	public Set<ModelSchedule> getSchedules() {
		Set<ModelSchedule> set = new HashSet<ModelSchedule>();
		for (AbstractSchedule sched : simulation.getSchedules()) {
			// Only SimpleSchedule instances pass; other AbstractSchedule subtypes are skipped.
			if (sched instanceof SimpleSchedule) {
				set.add((SimpleSchedule) sched);
			}
		}
		return set;
	}

	@Override
	public Set<ModelSkill> getSkills() {
		Set<ModelSkill> set = new HashSet<ModelSkill>();
		for (AbstractSkill skill : simulation.getSkills()) {
			// Only Skill instances pass; other AbstractSkill subtypes are skipped.
			if (skill instanceof Skill) {
				set.add((Skill) skill);
			}
		}
		return set;
	}

	@Override
	public Set<ModelLevelSet> getLevelSets() {
		return new HashSet<ModelLevelSet>(simulation.getSkillLevelSets());
	}

	@Override
	public Set<ModelCategory> getUsedCategories(ISimpleResource resource) {
		// Throws ClassCastException unless the resource is a SimpleResource; the same precondition
		// holds for the next three methods.
		return new HashSet<ModelCategory>(((SimpleResource) resource)
				.getCategories());
	}

	@Override
	public Set<ModelStaticCoefficient> getUsedCoefficients(
			ISimpleResource resource) {
		return new HashSet<ModelStaticCoefficient>(((SimpleResource) resource)
				.getCoefficients());
	}

	@Override
	public Set<ModelSchedule> getUsedSchedules(ISimpleResource resource) {
		// Reads getAllSchedules here, whereas the task variant below reads getSchedules.
		return new HashSet<ModelSchedule>(((SimpleResource) resource)
				.getAllSchedules());
	}
	
	@Override
	public Set<ModelSkill> getUsedSkills(ISimpleResource resource) {
		return new HashSet<ModelSkill>(((SimpleResource) resource)
				.getAllSkills());
	}
	

	@Override
	public Set<ModelCategory> getUsedCategories(ModelUniqueTask uniqueTask) {
		// The task must be a BizUniqueTask whose decorated object is a UniqueTask, or one of the
		// two casts throws ClassCastException; the categories come from that inner task.
		return new HashSet<ModelCategory>(((UniqueTask) ((BizUniqueTask) uniqueTask)
				.getDecorated()).getCategories());
	}

	@Override
	public Set<ModelStaticCoefficient> getUsedCoefficients(
			ModelUniqueTask uniqueTask) {
		return new HashSet<ModelStaticCoefficient>(
				((UniqueTask) ((BizUniqueTask) uniqueTask).getDecorated())
						.getCoefficients());
	}
	 
	@Override
	public Set<ModelSchedule> getUsedSchedules(ModelUniqueTask uniqueTask) {
		// Uses the same two-step unwrapping as the category and coefficient variants above.
		return new HashSet<ModelSchedule>(
				((UniqueTask) ((BizUniqueTask) uniqueTask).getDecorated())
						.getSchedules());
	}
}
