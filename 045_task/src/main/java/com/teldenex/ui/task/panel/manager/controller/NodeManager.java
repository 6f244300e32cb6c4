package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;

import java.util.List;

/**
 * Give various tools for node manipulation.
 *
 */
public class NodeManager {

	/**
	 * Return the last model element corresponding to the last different node
	 * of a ProjectFolder
	 * @param parent
	 * @return
	 */
	public static INode getLastElement(final INode parent) {
		// Walks the children from last to first. A non-folder child, or a folder holding a
		// ProjectTask at any depth, is descended into. Folders without projects are skipped. If
		// every child is such a folder, the last child itself is returned. A node without children
		// returns itself.
		final List<INode> nodes = parent.getChildren();
		final int index = nodes.size();

		INode returnNode = null;

		if (index > 0) {
			returnNode = nodes.get(index-1);
			for(int i=index-1;i>=0;i--)
			{
				if(nodes.get(i) instanceof ProjectFolder)
				{
					if(hasProject(nodes.get(i))) {
						returnNode = getLastElement(nodes.get(i));
						// Setting i to -1 ends the loop after the first match.
						i=-1;
					}
				} else {
					returnNode = getLastElement(nodes.get(i));
					i=-1;
				}
			}
		} else {
			returnNode = parent;
		}

		return returnNode;
	}


	/**
	 * Return the last ProjectFolder.
	 * @param parent
	 * @return
	 */
	public static INode getLastProjectFolder(final INode parent) {
		INode lastNode = getLastElement(parent);
		// Climbs until a ProjectFolder or the root is reached; the root is returned if no folder
		// lies above.
		while (lastNode.getParent()!= null && !(lastNode instanceof ProjectFolder)) {
			lastNode = lastNode.getParent();
		}

		return lastNode;
	}


	/**
	 * Returns true if the node is or contains a ProjectTask.
	 * @param parent
	 * @return
	 */
	public static boolean hasProject(INode parent) {
		if(parent instanceof ProjectTask) {
			return true;
		}
		if(parent.getChildren().size() > 0)
		{
			return hasProject(parent.getChildren());
		}
		return false;
	}



	private static boolean hasProject(List<INode> children) {
		boolean hasP = false;
		final int size = children.size();
		if(size>0) {
			for(int i = 0 ;i<size;i++) {
				if(children.get(i) instanceof ProjectTask) {
					hasP = true;
					// Stops at the first ProjectTask found at any depth.
					i = size;
				} else if(hasProject(children.get(i).getChildren())) {
					hasP = true;
					i = size;
				}

			}
			return hasP;
		} else {
			return hasP;
		}

	}

	/**
	 * Returns true if the node is or contains a TaskGroup
	 * @param parent
	 * @return
	 */
	public static boolean hasTaskGroup(INode parent){

		if(parent instanceof TaskGroup) {
			return true;
		}
		if(parent.getChildren().size() > 0)
		{
			return hasTaskGroup(parent.getChildren());
		}
		return false;
	}



	private static boolean hasTaskGroup(List<INode> children) {
		boolean hasP = false;
		final int size = children.size();
		if(size>0) {
			for(int i = 0 ;i<size;i++) {
				// Scans every child without stopping at the first TaskGroup.
				if(children.get(i) instanceof TaskGroup) {
					hasP = true;

				} else if(hasTaskGroup(children.get(i).getChildren())) {
					hasP = true;
				}

			}
			return hasP;
		} else {
			return hasP;
		}

	}

}
