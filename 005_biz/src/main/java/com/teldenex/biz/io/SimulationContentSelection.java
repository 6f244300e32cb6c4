/*
 * Tracks which loaded objects of each kind are selected, on top of the fixed content held in a
 * SimulationDataGraph. The level sets use a plain type selection. The skills, coefficients,
 * categories, schedules, resources and projects each wrap a type-specific selection in a
 * HierarchicalSelection, together with a ClassVertexLinker built from the leaf class and the
 * matching vertex model. Each type selection gets this object, so it can reach the data graph, the
 * other type selections and the shared listener set. The InnerSelection view hands back the
 * selected leaf objects as a SubSelection, the same type the constructor accepts as its starting
 * selection.
 */
package com.teldenex.biz.io;

import com.teldenex.biz.graph.CategoryVertexModel;
import com.teldenex.biz.graph.CoefficientVertexModel;
import com.teldenex.biz.graph.ResourceVertexModel;
import com.teldenex.biz.graph.ScheduleVertexModel;
import com.teldenex.biz.graph.SkillVertexModel;
import com.teldenex.biz.model.category.ModelAbstractCategory;
import com.teldenex.biz.model.category.ModelCategory;
import com.teldenex.biz.model.coefficient.ModelAbstractCoefficient;
import com.teldenex.biz.model.coefficient.ModelStaticCoefficient;
import com.teldenex.biz.model.resource.IAbstractResource;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.schedule.ModelAbstractSchedule;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.skill.ModelAbstractSkill;
import com.teldenex.biz.model.skill.ModelLevelSet;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.task.ModelProject;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.TaskVertexModel;

import java.util.HashSet;
import java.util.Set;

/**
 * Allows to hide certain components from the imported data.
 * 
 */
public class SimulationContentSelection {
	private final SimulationDataGraph dataGraph;
	final TypeSelection<ModelLevelSet> levelSets;
	/**
	 * Each hierarchical field is exposed by its getter under the abstract type, but its inner
	 * selection holds only the leaf class given to its linker, for example ModelProject for the
	 * projects.
	 */
	final HierarchicalSelection<ModelAbstractSkill, ModelSkill> skills;
	final HierarchicalSelection<ModelAbstractCoefficient, ModelStaticCoefficient> coefficients;
	final HierarchicalSelection<ModelAbstractCategory, ModelCategory> categories;
	final HierarchicalSelection<ModelAbstractSchedule, ModelSchedule> schedules;
	final HierarchicalSelection<IAbstractResource, ISimpleResource> resources;
	final HierarchicalSelection<ModelTask, ModelProject> projects;

	/**
	 * A HashSet, so registering the same listener twice stores it once; the type selections read
	 * it through getListeners to fire their events.
	 */
	private final Set<SelectionListener> listeners;
	/**
	 * Created once per instance; every call to its getters reads the current state of the type
	 * selections, so callers see later selection changes.
	 */
	private final SubSelection subselection = new InnerSelection();

	public SimulationContentSelection(SimulationDataGraph dataGraph) {
		// Starts from an EmptySelectedContent initial selection.
		this(dataGraph, new EmptySelectedContent());
	}

	public SimulationContentSelection(SimulationDataGraph dataGraph, SubSelection initialSelection) {
		// Must be assigned before any type selection is built, because the SkillSelection
		// constructor reads model.getDataGraph() to get its full skill set.
		this.dataGraph = dataGraph;
		this.listeners = new HashSet<SelectionListener>();
		// Level sets have no hierarchy, so this is the only selection not wrapped in a
		// HierarchicalSelection.
		this.levelSets = new LevelSetSelection(initialSelection.getLevelSets(), this);
		{
			CoefficientSelection coSel = new CoefficientSelection(initialSelection.getCoefficients(), this);
			this.coefficients = new HierarchicalSelection<ModelAbstractCoefficient, ModelStaticCoefficient>(coSel,
					new ClassVertexLinker<ModelAbstractCoefficient, ModelStaticCoefficient>(ModelStaticCoefficient.class, CoefficientVertexModel.INSTANCE));
		}
		{
			CategorySelection caSel = new CategorySelection(initialSelection.getCategories(), this);
			this.categories = new HierarchicalSelection<ModelAbstractCategory, ModelCategory>(caSel,
					new ClassVertexLinker<ModelAbstractCategory, ModelCategory>(ModelCategory.class, CategoryVertexModel.INSTANCE));
		}
		{
			ScheduleSelection scSel = new ScheduleSelection(initialSelection.getSchedules(), this);
			this.schedules = new HierarchicalSelection<ModelAbstractSchedule, ModelSchedule>(scSel,
					new ClassVertexLinker<ModelAbstractSchedule, ModelSchedule>(ModelSchedule.class, ScheduleVertexModel.INSTANCE));
		}
		{
			SkillSelection ssel = new SkillSelection(initialSelection.getSkills(), this);
			this.skills = new HierarchicalSelection<ModelAbstractSkill, ModelSkill>(ssel,
					new ClassVertexLinker<ModelAbstractSkill, ModelSkill>(ModelSkill.class, SkillVertexModel.INSTANCE));
		}
		{
			ResourceSelection rsel = new ResourceSelection(initialSelection.getSimpleResources(), this);
			this.resources = new HierarchicalSelection<IAbstractResource, ISimpleResource>(rsel,
					new ClassVertexLinker<IAbstractResource, ISimpleResource>(ISimpleResource.class, ResourceVertexModel.INSTANCE));
		}
		{
			ProjectSelection psel = new ProjectSelection(initialSelection.getProjects(), this);
			this.projects = new HierarchicalSelection<ModelTask, ModelProject>(psel,
					new ClassVertexLinker<ModelTask, ModelProject>(ModelProject.class, TaskVertexModel.INSTANCE));
		}
	}

	public SimulationDataGraph getDataGraph() {
		return dataGraph;
	}

	/**
	 * Typed by ModelTask because the hierarchy walks tasks, while the leaf objects it selects are
	 * ModelProject instances.
	 */
	public TypeSelection<ModelTask> getProjects() {
		return this.projects;
	}

	public TypeSelection<IAbstractResource> getResources() {
		return this.resources;
	}

	public TypeSelection<ModelLevelSet> getLevelSets() {
		return this.levelSets;
	}

	public TypeSelection<ModelAbstractSkill> getSkills() {
		return this.skills;
	}

	public TypeSelection<ModelAbstractCoefficient> getCoefficients() {
		return this.coefficients;
	}

	public TypeSelection<ModelAbstractCategory> getCategories() {
		return this.categories;
	}

	public TypeSelection<ModelAbstractSchedule> getSchedules() {
		return this.schedules;
	}

	/**
	 * Selects all object.
	 */
	public void selectAll() {
		// Goes from the kinds that others depend on to the kinds that use them: level sets first,
		// projects last; for example, selecting a skill also selects its level sets through
		// SkillSelection.
		this.levelSets.selectAll();
		this.skills.selectAll();
		this.categories.selectAll();
		this.coefficients.selectAll();
		this.schedules.selectAll();
		this.resources.selectAll();
		this.projects.selectAll();
	}

	/**
	 * Unselects all object.
	 */
	public void unselectAll() {
		// Runs in the reverse order of selectAll, so projects and resources, whose selection
		// SkillSelection.isLocked checks, are cleared before the skills and level sets they use.
		this.projects.unselectAll();
		this.resources.unselectAll();
		this.schedules.unselectAll();
		this.coefficients.unselectAll();
		this.categories.unselectAll();
		this.skills.unselectAll();
		this.levelSets.unselectAll();
	}

	public void addListener(SelectionListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Returns the live set, not a copy; package-private so that only the type selections in this
	 * package iterate it when firing added or removed events.
	 */
	Set<SelectionListener> getListeners() {
		return this.listeners;
	}

	public SubSelection getSubSelection() {
		return this.subselection;
	}

	/**
	 * Maps each SubSelection getter onto the leaf-level inner selection of the matching
	 * hierarchical field.
	 */
	private class InnerSelection implements SubSelection {

		InnerSelection() {
		}

		@Override
		public Set<ModelProject> getProjects() {
			return SimulationContentSelection.this.projects.getInnerSelection();
		}

		@Override
		public Set<ISimpleResource> getSimpleResources() {
			return SimulationContentSelection.this.resources.getInnerSelection();
		}

		@Override
		public Set<ModelStaticCoefficient> getCoefficients() {
			return SimulationContentSelection.this.coefficients.getInnerSelection();
		}

		@Override
		public Set<ModelSchedule> getSchedules() {
			return SimulationContentSelection.this.schedules.getInnerSelection();
		}

		@Override
		public Set<ModelCategory> getCategories() {
			return SimulationContentSelection.this.categories.getInnerSelection();
		}

		@Override
		public Set<ModelSkill> getSkills() {
			return SimulationContentSelection.this.skills.getInnerSelection();
		}

		@Override
		public Set<ModelLevelSet> getLevelSets() {
			// The level sets have no inner selection, so their plain selection is returned
			// instead.
			return SimulationContentSelection.this.levelSets.getSelection();
		}
	}
}
