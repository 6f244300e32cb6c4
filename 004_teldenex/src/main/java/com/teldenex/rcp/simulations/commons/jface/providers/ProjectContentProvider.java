/*
 * Feeds a JFace tree viewer with a project hierarchy. A Context input yields a single root, the
 * node returned by getProjects, and its descendants are expanded on demand. The showAll flag
 * decides which nodes expand: when false only ProjectFolder nodes give children, so plain tasks
 * show as leaves; when true every Task gives its children. getElements, getChildren and
 * hasChildren branch on the same flag, so the tree stays consistent, and a non-empty Task array
 * input is shown as its own roots.
 */
package com.teldenex.rcp.simulations.commons.jface.providers;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provider to get a set of values to display a hierarchy of 
 * project and tasks.
 * 
 */
public class ProjectContentProvider implements ITreeContentProvider {

	/**
	 * Set once at construction; false, which the no-argument constructor uses, limits expansion to
	 * ProjectFolder nodes, and true expands any Task.
	 */
	private final boolean showAll;
	
	// ***************************************************************************

	public ProjectContentProvider() {
		this(false);
	}
	
	public ProjectContentProvider(boolean showAll) {
		super();
		this.showAll = showAll;
	}

	// ***************************************************************************

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object inputElement) {
		// Top-level items follow the same rules as children, so the input object itself decides
		// what the roots are.
		return getChildren(inputElement);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object parentElement) {
		// Default for any unrecognised element is no children.
		Object[] children = new Object[0];
		
		// A non-empty Task array is returned unchanged; an empty one falls through to the
		// remaining tests, none of which match an array, so it yields no children.
		if ((parentElement instanceof Task[]) && (((Task[]) parentElement).length > 0)) {
			children = (Task[]) parentElement;
		} else if (parentElement instanceof Context) {
			Context context = (Context) parentElement;
			
			Task[] tasks = new Task[1];
			// The context contributes exactly one root, its projects node, wrapped in a
			// one-element array.
			tasks[0] = context.getProjects();
			
			children = tasks;
			
		} else if (!showAll && (parentElement instanceof ProjectFolder)) {
			ProjectFolder projectFolder = (ProjectFolder) parentElement;
			
			// In folder-only mode a folder's children are returned whatever their type, but only
			// folders among them will expand further.
			children = projectFolder.getChildren().toArray();
		} else if (showAll && (parentElement instanceof Task)) {
			Task task  = (Task) parentElement;
			
			// When showAll is true the folder branch above is skipped, so every Task expands
			// through its own children list.
			children = task.getChildren().toArray();
		}
		
		return children;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent(Object element) {
		// Only Task elements report a parent; a Context and anything else return null, which marks
		// them as roots.
		Object parentElement = null;

		if (element instanceof Context) {
			parentElement = null;
		} else if (element instanceof Task) {
			Task task = (Task) element;
			parentElement = task.getParent();
		}
		
		return parentElement;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren(Object element) {
		boolean hasChildren = false;
		
		if (element instanceof Context) {
			// A Context always has one child, the projects node, so it is reported as expandable
			// without looking it up.
			hasChildren = true;
		} else if (!showAll && (element instanceof ProjectFolder)) {
			ProjectFolder projectFolder = (ProjectFolder) element;
			// Uses the same mode test as getChildren, so the expand arrow matches what getChildren
			// will return.
			hasChildren = !projectFolder.getChildren().isEmpty();
		} else if (showAll && (element instanceof Task)) {
			Task task  = (Task) element;
			hasChildren = !task.getChildren().isEmpty();
		}
		
		return hasChildren;
	}

	// ***************************************************************************

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	// ***************************************************************************

}
