/*
 * Provides five shared creation strategies for the task tree: project folder, project, single
 * task, milestone and task group. Each strategy pairs a getParent rule, which maps the selected
 * node to a parent node (or null when its kind does not fit), with createNode, which asks the
 * model's task factory for a new node and inserts it at a given index under the node passed in.
 * Callers reach the strategies through the singleton's getters, and the strategies are built once
 * with that instance and then reused.
 */
package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.commons.jface.actions.common.CreateStrategy;

public class TasksActionsStrategy {

	/**
	 * Created lazily on the first getInstance call; the strategy fields live on this one object,
	 * so every caller shares the same strategy objects.
	 */
	private static TasksActionsStrategy instance;


	private TasksActionsStrategy() {

	}
	public static TasksActionsStrategy getInstance() {
		if (instance == null) {
			instance = new TasksActionsStrategy();
		}
		return instance;
	}

	/**
	 * Folder rule: a selected project resolves to its enclosing node, a selected folder is used as
	 * is, and any other node yields null.
	 */
	private final CreateStrategy createProjectFolderStrategy = new CreateStrategy() {


		@Override
		protected INode getParent(INode selectedNode) {
			INode parent = null;
			if (selectedNode instanceof ProjectTask){
				parent = selectedNode.getParent();
			}else if (selectedNode instanceof ProjectFolder)  {
				parent = selectedNode;
			}
			return parent;
		}

		@Override
		public INode createNode(int position, INode selectedNode) {
			INode newNode = null;
			try {
				// The selected node is cast to Task, so it must be one. The new node is inserted
				// under selectedNode itself at the given index, not under the node getParent would
				// choose. A ModelException from either step is shown in a dialog, and null is
				// returned instead of the node.
				newNode = ModelManager.getInstance().getTaskFactory().createProjectFolder((Task) selectedNode);
				selectedNode.addChild(position, newNode);
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e);
				newNode = null;
			}
			return newNode;
		}
	};

	/**
	 * Same parent rule as the folder strategy; only the factory call differs.
	 */
	private final CreateStrategy createProjectStrategy = new CreateStrategy() {


		@Override
		protected INode getParent(INode selectedNode) {

			INode parent = null;
			if (selectedNode instanceof ProjectTask){
				parent = selectedNode.getParent();
			}else if (selectedNode instanceof ProjectFolder)  {
				parent = selectedNode;
			}

			return parent;
		}

		@Override
		public INode createNode(int position, INode selectedNode) {
			INode newNode = null;
			try {
				newNode = ModelManager.getInstance().getTaskFactory().createProject((Task) selectedNode);
				selectedNode.addChild(position, newNode);
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e);
				newNode = null;
			}
			return newNode;
		}
	};

	/**
	 * Leaf tasks resolve to their parent, while groups and projects take the new task directly;
	 * folders and other kinds give null. For example, selecting a leaf task inside a group yields
	 * that group.
	 */
	private final CreateStrategy createSingleTaskStrategy = new CreateStrategy() {


		@Override
		protected INode getParent(INode selectedNode) {

			INode parent = null;
			if (selectedNode instanceof LeafTask){
				parent = selectedNode.getParent();
			}else if (selectedNode instanceof TaskGroup || selectedNode instanceof ProjectTask)  {
				parent = selectedNode;
			}

			return parent;
		}

		@Override
		public INode createNode(int position, INode selectedNode) {
			INode newNode = null;
			try {
				newNode = ModelManager.getInstance().getTaskFactory().createSingleTask((Task) selectedNode);
				selectedNode.addChild(position, newNode);
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e);
				newNode = null;
			}
			return newNode;
		}
	};

	/**
	 * Uses the single-task parent rule; only the factory call differs.
	 */
	private final CreateStrategy createMilestoneStrategy = new CreateStrategy() {


		@Override
		protected INode getParent(INode selectedNode) {
			INode parent = null;
			if (selectedNode instanceof LeafTask){
				parent = selectedNode.getParent();
			}else if (selectedNode instanceof TaskGroup || selectedNode instanceof ProjectTask)  {
				parent = selectedNode;
			}

			return parent;
		}

		@Override
		public INode createNode(int position, INode selectedNode) {
			INode newNode = null;
			try {
				newNode = ModelManager.getInstance().getTaskFactory().createMilestone((Task) selectedNode);
				selectedNode.addChild(position, newNode);
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e);
				newNode = null;
			}
			return newNode;
		}
	};

	/**
	 * Gives the same outcome as the single-task rule with the checks in the other order: groups
	 * and projects are used directly, and leaf tasks resolve to their parent.
	 */
	private final CreateStrategy createTaskGroupStrategy = new CreateStrategy() {

		@Override
		protected INode getParent(INode selectedNode) {
			INode parent = null;
			if (selectedNode instanceof TaskGroup || selectedNode instanceof ProjectTask)  {
				parent = selectedNode;
			}else if (selectedNode instanceof LeafTask) {
				parent = selectedNode.getParent();
			}
			return parent;
		}

		@Override
		public INode createNode(int position, INode selectedNode) {
			INode newNode = null;
			try {
				newNode = ModelManager.getInstance().getTaskFactory().createTaskGroup((Task) selectedNode);
				selectedNode.addChild(position, newNode);
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e);
				newNode = null;
			}
			return newNode;
		}
	};
	/**
	 * The getters hand out the shared strategy objects; no new strategy is built per call.
	 */
	public CreateStrategy getCreateProjectStrategy() {
		return createProjectStrategy;
	}
	public CreateStrategy getCreateProjectFolderStrategy() {
		return createProjectFolderStrategy;
	}

	public CreateStrategy getCreateSingleTaskStrategy() {
		return createSingleTaskStrategy;
	}

	public CreateStrategy getCreateMilestoneStrategy() {
		return createMilestoneStrategy;
	}

	public CreateStrategy getCreateTaskGroupStrategy() {
		return createTaskGroupStrategy;
	}
}
