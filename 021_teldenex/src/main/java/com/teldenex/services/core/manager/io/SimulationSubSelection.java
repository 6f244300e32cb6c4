/*
 * Holds a chosen subset of a simulation's exportable objects as seven independent sets, one per
 * kind, and exposes them through the SubSelection interface. A selection starts empty and is
 * filled either by the add methods or by the package-private profile constructor, which looks up
 * each stored reference string in a Context. The getters return the live sets rather than copies,
 * so anything a caller adds or removes changes the selection itself. Because the sets are
 * HashSets, adding or resolving the same object twice stores it only once.
 */
package com.teldenex.services.core.manager.io;

import com.teldenex.biz.io.SubSelection;
import com.teldenex.biz.model.category.ModelCategory;
import com.teldenex.biz.model.coefficient.ModelStaticCoefficient;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.skill.ModelLevelSet;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.task.ModelProject;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.coefficient.StaticCoefficient;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.io.PfdExportProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.reference.ReferenceFactory;

import java.util.HashSet;
import java.util.Set;

public class SimulationSubSelection implements SubSelection {

	private final Set<ModelProject> projects = new HashSet<ModelProject>();
	private final Set<ISimpleResource> resources = new HashSet<ISimpleResource>();
	private final Set<ModelLevelSet> levelSets = new HashSet<ModelLevelSet>();
	private final Set<ModelSkill> skills = new HashSet<ModelSkill>();
	private final Set<ModelCategory> categories = new HashSet<ModelCategory>();
	private final Set<ModelSchedule> schedules = new HashSet<ModelSchedule>();
	private final Set<ModelStaticCoefficient> coefficients = new HashSet<ModelStaticCoefficient>();

	public SimulationSubSelection() {
	}

	SimulationSubSelection(Context sim) {
	}

	/**
	 * Resolves every reference of the profile in the simulation and keeps
	 * the objects that were found.
	 */
	SimulationSubSelection(Context sim, PfdExportProfile profile) {
		// Each reference kind follows the same pattern: the string is parsed with
		// ReferenceFactory, the simulation is queried for that class, and a null result is
		// skipped. A reference that no longer resolves is therefore dropped without any error, and
		// the selection can end up smaller than the profile's lists.
		for (String ref : profile.getLevelSetReferences()) {
			SkillLevelSet levelSet = QueryCaller.getInstance().getByReference(
					SkillLevelSet.class, sim, ReferenceFactory.createReference(ref));
			if (levelSet != null) {
				this.levelSets.add(levelSet);
			}
		}
		for (String ref : profile.getSkillReferences()) {
			Skill skill = QueryCaller.getInstance().getByReference(Skill.class,
					sim, ReferenceFactory.createReference(ref));
			if (skill != null) {
				this.skills.add(skill);
			}
		}
		for (String ref : profile.getScheduleReferences()) {
			Schedule schedule = QueryCaller.getInstance().getByReference(
					Schedule.class, sim, ReferenceFactory.createReference(ref));
			if (schedule != null) {
				this.schedules.add(schedule);
			}
		}
		for (String ref : profile.getCategoryReferences()) {
			Category category = QueryCaller.getInstance().getByReference(
					Category.class, sim, ReferenceFactory.createReference(ref));
			if (category != null) {
				this.categories.add(category);
			}
		}
		for (String ref : profile.getCoefficientReferences()) {
			// Coefficients are looked up as StaticCoefficient, the same narrow type that
			// SimulationExportModel exports.
			StaticCoefficient coeff = QueryCaller.getInstance()
					.getByReference(StaticCoefficient.class, sim,
							ReferenceFactory.createReference(ref));
			if (coeff != null) {
				this.coefficients.add(coeff);
			}
		}
		for (String ref : profile.getResourceReferences()) {
			SimpleResource res = QueryCaller.getInstance().getByReference(
					SimpleResource.class, sim, ReferenceFactory.createReference(ref));
			if (res != null) {
				this.resources.add(res);
			}
		}
		for (String ref : profile.getTaskReferences()) {
			Project proj = QueryCaller.getInstance().getByReference(
					Project.class, sim, ReferenceFactory.createReference(ref));
			if (proj != null) {
				// Found projects are converted with BizFactory.PROJECT.create and cast to
				// ModelProject; the cast throws ClassCastException if the factory returns another
				// type.
				this.projects.add(
						(ModelProject) BizFactory.PROJECT.create(proj));
			}
		}
	}

	@Override
	public Set<ModelProject> getProjects() {
		// Returned directly, not copied: a caller that changes this set changes the selection, and
		// later add calls also show up in a set that was handed out earlier.
		return projects;
	}

	@Override
	public Set<ISimpleResource> getSimpleResources() {
		return resources;
	}

	@Override
	public Set<ModelStaticCoefficient> getCoefficients() {
		return coefficients;
	}

	@Override
	public Set<ModelSchedule> getSchedules() {
		return schedules;
	}

	@Override
	public Set<ModelCategory> getCategories() {
		return categories;
	}

	@Override
	public Set<ModelSkill> getSkills() {
		return skills;
	}

	@Override
	public Set<ModelLevelSet> getLevelSets() {
		return levelSets;
	}

	/**
	 * A null array throws NullPointerException at the loop, while a null element is stored as is,
	 * since HashSet accepts one null; the other add methods behave the same way.
	 */
	public void addLevelSets(ModelLevelSet... values) {
		for (ModelLevelSet obj : values) {
			this.levelSets.add(obj);
		}
	}

	public void addSkills(ModelSkill... values) {
		for (ModelSkill skill : values) {
			this.skills.add(skill);
		}
	}

	/**
	 * Unlike the other add methods, this one accepts only the concrete Category type rather than
	 * the interface type the set holds.
	 */
	public void addCategories(Category... values) {
		for (Category obj : values) {
			this.categories.add(obj);
		}
	}

	public void addSchedules(ModelSchedule... values) {
		for (ModelSchedule schedule : values) {
			this.schedules.add(schedule);
		}
	}

	public void addCoefficients(ModelStaticCoefficient... values) {
		for (ModelStaticCoefficient obj : values) {
			coefficients.add(obj);
		}
	}

	public void addResources(ISimpleResource... values) {
		for (ISimpleResource obj : values) {
			this.resources.add(obj);
		}
	}

	/**
	 * Projects added here are stored as given, without the BizFactory.PROJECT.create step that the
	 * profile constructor applies to looked-up projects.
	 */
	public void addProjects(ModelProject... values) {
		for (ModelProject obj : values) {
			this.projects.add(obj);
		}
	}
}
