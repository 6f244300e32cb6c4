/*
 * Builds, once at construction, an immutable snapshot of the loaded objects and of how they use
 * one another, independent of any selection. It first copies every kind of entity from an
 * ExportModel into its own sets. Then it records many-to-many links: resources to the categories,
 * coefficients, schedules and skills they use; projects to the categories, coefficients,
 * schedules, skills and resources used anywhere in their task tree; and skills to their level
 * sets. A link is stored only when its target was among the copied entities. The selection classes
 * read these sets and relations to find dependencies and locks.
 */
package com.teldenex.biz.io;

import com.teldenex.biz.graph.Graphs;
import com.teldenex.biz.model.category.ModelCategory;
import com.teldenex.biz.model.coefficient.ModelStaticCoefficient;
import com.teldenex.biz.model.condition.ICondition;
import com.teldenex.biz.model.requirement.ModelMatchingRule;
import com.teldenex.biz.model.requirement.ModelRequirement;
import com.teldenex.biz.model.requirement.ModelResourceRequirement;
import com.teldenex.biz.model.requirement.ModelSkillRequirement;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.skill.ModelLevelSet;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.task.ModelProject;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.biz.task.TaskVertexModel;

import java.util.HashSet;
import java.util.Set;

/**
 * Instances of this class store and provide information about the content of a loaded data file independent of the
 * selection status of the objects.
 * 
 */
public class SimulationDataGraph {
	private final Set<ModelProject> projects;
	private final Set<ISimpleResource> resources;
	private final Set<ModelCategory> categories;
	private final Set<ModelSchedule> schedules;
	private final Set<ModelStaticCoefficient> coefficients;
	private final Set<ModelSkill> skills;
	private final Set<ModelLevelSet> levelSets;
	/**
	 * In each relation the key is the user, a project, resource or skill, and the value is the
	 * entity it uses; for example SkillSelection calls getKeys on a skill to find the resources
	 * that use it.
	 */
	private final ManyManyRelation<ModelProject, ModelStaticCoefficient> projectCoefficients;
	private final ManyManyRelation<ModelProject, ModelCategory> projectCategories;
	private final ManyManyRelation<ModelProject, ModelSkill> projectSkills;
	private final ManyManyRelation<ModelProject, ModelSchedule> projectSchedules;
	private final ManyManyRelation<ISimpleResource, ModelStaticCoefficient> resourceCoefficients;
	private final ManyManyRelation<ISimpleResource, ModelCategory> resourceCategories;
	private final ManyManyRelation<ISimpleResource, ModelSkill> resourceSkills;
	private final ManyManyRelation<ISimpleResource, ModelSchedule> resourceSchedules;
	private final ManyManyRelation<ModelProject, ISimpleResource> projectResources;
	private final ManyManyRelation<ModelSkill, ModelLevelSet> skillLevelSets;

	/**
	 * Only creates empty containers; the public constructor fills them, so no instance is ever
	 * exposed while it is still empty.
	 */
	private SimulationDataGraph() {
		this.projectCategories = new ManyManyRelation<>();
		this.projectCoefficients = new ManyManyRelation<>();
		this.projectResources = new ManyManyRelation<>();
		this.projectSchedules = new ManyManyRelation<>();
		this.projectSkills = new ManyManyRelation<>();
		this.resourceCategories = new ManyManyRelation<>();
		this.resourceCoefficients = new ManyManyRelation<>();
		this.resourceSchedules = new ManyManyRelation<>();
		this.resourceSkills = new ManyManyRelation<>();
		this.skillLevelSets = new ManyManyRelation<>();

		this.categories = new HashSet<>();
		this.coefficients = new HashSet<>();
		this.projects = new HashSet<>();
		this.resources = new HashSet<>();
		this.schedules = new HashSet<>();
		this.skills = new HashSet<>();
		this.levelSets = new HashSet<>();
	}

	public SimulationDataGraph(ExportModel model) {
		this();
		loadData(model);
	}

	private void loadData(ExportModel model) {
		// The entity sets are filled before any relation, because every relation below is added
		// only when its target is contained in these sets.
		this.categories.addAll(model.getCategories());
		this.coefficients.addAll(model.getCoefficients());
		this.projects.addAll(model.getProjects());
		this.resources.addAll(model.getSimpleResources());
		this.schedules.addAll(model.getSchedules());
		this.skills.addAll(model.getSkills());
		this.levelSets.addAll(model.getLevelSets());

		// The links for each resource come straight from the model's getUsed lookups for that
		// resource.
		for (ISimpleResource resource : model.getSimpleResources()) {
			for (ModelCategory categ : model.getUsedCategories(resource)) {
				if (this.categories.contains(categ)) {
					this.resourceCategories.addRelation(resource, categ);
				}
			}
			for (ModelStaticCoefficient coeff : model.getUsedCoefficients(resource)) {
				if (this.coefficients.contains(coeff)) {
					this.resourceCoefficients.addRelation(resource, coeff);
				}
			}
			for (ModelSchedule schedule : model.getUsedSchedules(resource)) {
				if (this.schedules.contains(schedule)) {
					this.resourceSchedules.addRelation(resource, schedule);
				}
			}
			for (ModelSkill skill : model.getUsedSkills(resource)) {
				if (this.skills.contains(skill)) {
					this.resourceSkills.addRelation(resource, skill);
				}
			}
		}
		// A project's links gather usage from every task in its depth-first successor list, and
		// each one is recorded against the project, not against the task that uses it.
		for (ModelProject project : model.getProjects()) {
			for (ModelTask child : Graphs.getDepthFirstSuccessorList(
					TaskVertexModel.INSTANCE,
					project)) {
				// Only ModelUniqueTask instances contribute categories, coefficients and
				// schedules; other task kinds in the tree are passed over.
				if (child instanceof ModelUniqueTask) {
					ModelUniqueTask iut = (ModelUniqueTask) child;
					for (ModelCategory categ : model.getUsedCategories(iut)) {
						if (this.categories.contains(categ)) {
							this.projectCategories.addRelation(project, categ);
						}
					}
					for (ModelStaticCoefficient coeff : model.getUsedCoefficients(iut)) {
						if (this.coefficients.contains(coeff)) {
							this.projectCoefficients.addRelation(project, coeff);
						}
					}
					for (ModelSchedule schedule : model.getUsedSchedules(iut)) {
						if (this.schedules.contains(schedule)) {
							this.projectSchedules.addRelation(project, schedule);
						}
					}
					// Resource and skill links come only from the requirements of ModelSingleTask
					// instances.
					if (child instanceof ModelSingleTask) {
						for (ModelRequirement req : ((ModelSingleTask) child).getModelRequirements()) {
							if (req instanceof ModelResourceRequirement) {
								for (ISimpleResource resource : ((ModelResourceRequirement) req).getModelResources()) {
									if (this.resources.contains(resource)) {
										this.projectResources.addRelation(project, resource);
									}
								}
							} else if (req instanceof ModelSkillRequirement) {
								// A skill requirement links the project to the skill of each
								// qualification condition, and to the resource named by each
								// matching rule.
								ModelSkillRequirement msr = (ModelSkillRequirement) req;
								for (ICondition cond : msr.getQualifications()) {
									if (this.skills.contains(cond.getSkill())) {
										this.projectSkills.addRelation(project, cond.getSkill());
									}
								}
								for (ModelMatchingRule rule : msr.getModelMatchingRules()) {
									if (this.resources.contains(rule.getModelResource())) {
										this.projectResources.addRelation(project, rule.getModelResource());
									}
								}
							}
						}
					}
				}
			}
		}
		// Each loaded skill is linked to its own level set, but only when that level set is among
		// the loaded level sets.
		for (ModelSkill skill : this.skills) {
			if (this.levelSets.contains(skill.getLevelSet())) {
				this.skillLevelSets.addRelation(skill, skill.getLevelSet());
			}
		}
	}

	/**
	 * These package-private getters return the stored sets and relations themselves, not copies;
	 * callers read them and must not change them.
	 */
	Set<ModelProject> getProjects() {
		return this.projects;
	}

	Set<ISimpleResource> getResources() {
		return this.resources;
	}

	Set<ModelCategory> getCategories() {
		return this.categories;
	}

	Set<ModelSchedule> getSchedules() {
		return this.schedules;
	}

	Set<ModelStaticCoefficient> getCoefficients() {
		return this.coefficients;
	}

	Set<ModelSkill> getSkills() {
		return this.skills;
	}

	ManyManyRelation<ModelProject, ModelStaticCoefficient> getProjectCoefficients() {
		return this.projectCoefficients;
	}

	ManyManyRelation<ModelProject, ModelCategory> getProjectCategories() {
		return this.projectCategories;
	}

	ManyManyRelation<ModelProject, ModelSkill> getProjectSkills() {
		return this.projectSkills;
	}

	ManyManyRelation<ModelProject, ModelSchedule> getProjectSchedules() {
		return this.projectSchedules;
	}

	ManyManyRelation<ISimpleResource, ModelStaticCoefficient> getResourceCoefficients() {
		return this.resourceCoefficients;
	}

	ManyManyRelation<ISimpleResource, ModelCategory> getResourceCategories() {
		return this.resourceCategories;
	}

	ManyManyRelation<ISimpleResource, ModelSkill> getResourceSkills() {
		return this.resourceSkills;
	}

	ManyManyRelation<ISimpleResource, ModelSchedule> getResourceSchedules() {
		return this.resourceSchedules;
	}

	ManyManyRelation<ModelProject, ISimpleResource> getProjectResources() {
		return this.projectResources;
	}

	Set<ModelLevelSet> getLevelSets() {
		return this.levelSets;
	}

	/**
	 * The only relation getter with public access.
	 */
	public ManyManyRelation<ModelSkill, ModelLevelSet> getSkillLevelSets() {
		return this.skillLevelSets;
	}
}
