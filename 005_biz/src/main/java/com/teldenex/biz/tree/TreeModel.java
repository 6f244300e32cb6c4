/*
 * Describes a tree through three lookups per node: its name, its parent and its children. This
 * lets generic code such as TreeImpl work on any element type, treating a node whose parent is
 * null as the root and expecting each node to appear in its parent's child list. Shared models for
 * tasks, resources, categories, skills, coefficients and schedules are exposed as constants.
 */
package com.teldenex.biz.tree;

import com.teldenex.biz.graph.CategoryTree;
import com.teldenex.biz.graph.CoefficientTree;
import com.teldenex.biz.graph.ResourceTree;
import com.teldenex.biz.graph.ScheduleTree;
import com.teldenex.biz.graph.SkillTree;
import com.teldenex.biz.model.category.ModelAbstractCategory;
import com.teldenex.biz.model.coefficient.ModelAbstractCoefficient;
import com.teldenex.biz.model.resource.IAbstractResource;
import com.teldenex.biz.model.schedule.ModelAbstractSchedule;
import com.teldenex.biz.model.skill.ModelAbstractSkill;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.TaskTree;

import java.util.List;

/**
 * Interface to model trees
 *
 * @param <T> Type of elements in the tree nodes
 */
public interface TreeModel<T>{

	/**
	 * Each constant is the INSTANCE field of the matching tree class, so every caller of a given
	 * kind uses the same model object.
	 */
	TreeModel<ModelTask> TASKS = TaskTree.INSTANCE;
	TreeModel<IAbstractResource> RESOURCES = ResourceTree.INSTANCE;
	TreeModel<ModelAbstractCategory> CATEGORIES = CategoryTree.INSTANCE;
	TreeModel<ModelAbstractSkill> SKILLS = SkillTree.INSTANCE;
	TreeModel<ModelAbstractCoefficient> COEFFICIENTS = CoefficientTree.INSTANCE;
	TreeModel<ModelAbstractSchedule> SCHEDULES = ScheduleTree.INSTANCE;

	String getName(T node);
	T getParent(T node);
	List<T> getChildren(T node);

	int getFixedSize();
}
