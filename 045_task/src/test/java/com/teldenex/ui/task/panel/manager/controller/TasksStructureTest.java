/*
 * Builds a project, a group and tasks with TasksActionsStrategy's create strategies, whose
 * createNode returns a node that must be cast. It then moves one task with TasksModel's paste
 * calls, removes another with DeleterManager, and asks TasksDropValidator to judge a copy. Each
 * step is checked against the children lists, which depend on the order of the creation calls.
 */
package com.teldenex.ui.task.panel.manager.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.deleter.DeleterManager;
import com.teldenex.ui.commons.jface.dnd.DnDLocation;
import com.teldenex.ui.task.panel.manager.model.TasksModel;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The task manager's structure jobs: its creation strategies place a project, a group and tasks
 * (a task made on a selected task goes right after it), its model moves a task under the group
 * above it and back after that group, and the delete step removes a task.
 */
public class TasksStructureTest {

	@Test
	public void tasksAreCreatedIndentedOutdentedAndDeleted() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		// The strategy comes from getInstance. Each create strategy decides where the new node
		// goes from the node it is given.
		TasksActionsStrategy create = TasksActionsStrategy.getInstance();
		ProjectTask project = (ProjectTask) create.getCreateProjectStrategy().createNode(sim.getProjects());
		TaskGroup phase = (TaskGroup) create.getCreateTaskGroupStrategy().createNode(project);
		Task code = (Task) create.getCreateSingleTaskStrategy().createNode(phase);
		Task review = (Task) create.getCreateSingleTaskStrategy().createNode(phase);
		// Given a task rather than a group, the new task is placed right after code, inside code's
		// group. fix was created after review, yet the order is code, fix, review.
		Task fix = (Task) create.getCreateSingleTaskStrategy().createNode(code);
		// Given the project, the new task is appended after phase.
		Task test = (Task) create.getCreateSingleTaskStrategy().createNode(project);
		assertEquals(Arrays.asList(code, fix, review), phase.getChildren());
		assertEquals(Arrays.asList(phase, test), project.getChildren());

		TasksModel model = new TasksModel(Collections.singletonList(sim.getProjects()), sim);
		// pasteTasksOn moves test under phase. pasteTasksAfter then takes it back to the project,
		// right after phase, which restores the order phase, test.
		model.pasteTasksOn(Collections.singletonList(test), phase);
		assertEquals(phase, test.getParent());
		model.pasteTasksAfter(Collections.singletonList(test), phase);
		assertEquals(Arrays.asList(phase, test), project.getChildren());

		// delete returns true, and only fix is removed; its siblings keep their order.
		assertTrue(DeleterManager.delete(fix, null));
		assertEquals(Arrays.asList(code, review), phase.getChildren());
	}

	@Test
	public void aGroupIsNotCopiedBesideOneOfItsTasks() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		TasksActionsStrategy create = TasksActionsStrategy.getInstance();
		ProjectTask project = (ProjectTask) create.getCreateProjectStrategy().createNode(sim.getProjects());
		TaskGroup phase = (TaskGroup) create.getCreateTaskGroupStrategy().createNode(project);
		Task code = (Task) create.getCreateSingleTaskStrategy().createNode(phase);

		// The copied selection holds the target task, then the group above it
		assertFalse(TasksDropValidator.allowDrop(code, Arrays.<Task> asList(code, phase), DnDLocation.AFTER, true));
	}
}
