package com.teldenex.ui.task.panel.navigator.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsHandler;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.wizards.rename.model.NodeRenameModel;
import com.teldenex.rcp.simulations.ui.wizards.rename.view.NodeRenameWizard;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Paste and create actions for the project navigator. They move or copy tasks between the projects
 * tree and the template side, converting between instances and templates when a node crosses
 * sides.
 */
public class ProjectActions extends ActionsHandler {
	
	/**
	 * Builds an instance from a template node. Returns null for any other Task type, or when the
	 * model throws; in that case the error has already been shown in a dialog.
	 */
	protected Task createInstance(Task from) {
		try {
			if(from instanceof ProjectFolder) return ((ProjectFolder)from).createInstance();
			else if(from instanceof ProjectTask ) return ((ProjectTask)from).createInstance();
			else if(from instanceof TaskGroup ) return ((TaskGroup)from).createInstance();
		} catch (ModelException e) {
			ExceptionHandler.showDialog(e,e.getMessage());
			return null;
		}
		return null;
	}

	/**
	 * Counterpart of createInstance: builds a template from a node, with the same null results.
	 */
	protected Task createTemplate(Task from) {
		try {
			if(from instanceof ProjectFolder) {
				return ((ProjectFolder)from).createTemplate();
			} else if(from instanceof ProjectTask ) {
				
				return ((ProjectTask)from).createTemplate();
				
			} else if(from instanceof TaskGroup ) return ((TaskGroup)from).createTemplate();
		} catch (ModelException e) {
			ExceptionHandler.showDialog(e,e.getMessage());
			return null;
		}
		return null;
	}
	
	/**
	 * Fire a creation event for the given node
	 */
	private void fireCreationEvent(Task node) {
		if(node==null) return;		
		EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent(viewId,node.getContext(),node));		
	}

	/**
	 * Fire a selection event for the given node
	 */
	private void fireSelectedEvent(Task node) {
		if(node==null) return;		
		EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(viewId,node.getContext(),this,"selectedTask",null,node));		
	}
	
	/**
	 * Notifies listeners about a removed node.
	 */
	private void fireDeleteEvent(Task node) {
		if(node==null) return;		
		EventDispatcher.getInstance().fireGlobalEvent(new DeletionEvent(viewId,node.getContext(),node));		
	}
	
	/**
	 * A paste is a copy when it crosses between the projects tree and the rest, or between
	 * templates and fragments. It is a move when it stays inside one tree. Null arguments throw
	 * NullPointerException.
	 */
	private boolean isCopy(Task src, Task trg) {
		if(src==null||trg==null) throw new NullPointerException();
		
		Context c = getContext();		
		Task projects 	= c.getProjects();
		Task templates 	= c.getTemplates();
		Task fragments 	= c.getFragments();

		// 0 marks a node inside the projects tree; 1 marks anything else (templates or fragments).
		int _src = (projects.isAncestorOf(src)?0:1);
		int _trg = (projects.isAncestorOf(trg)?0:1);
		
		if(_src!=0) {
			// src is a template
			if(_trg==0) {
				// src is a template, trg is a project
				return true;
			} else {
				// src is a template, trg is a template.
				// If src and trg lie in different hierarchies (templates
				// and fragments) then the action is still a copy.
				if(templates.isAncestorOf(trg)&&fragments.isAncestorOf(src)) {
					return true;
				} else if(fragments.isAncestorOf(trg)&&templates.isAncestorOf(src)) {
					return true;					
				} else return false;
			}
		} else {
			// src is a project
			if(_trg==0) {
				// src is a project, trg is a project
				return false;
			} else {
				// src is a project, trg is a template
				return true;
			}
		}
				
	}
	
	protected boolean isLeaf(INode sel) {
		// Only a project task that has a parent counts as a leaf; the root project task never
		// does.
		return ((sel instanceof ProjectTask)&&(sel.getParent()!=null));
	}
	
	/**
	 * Every source must pass; one failing source rejects the whole paste.
	 */
	protected boolean isValid(List<INode> sources, INode trg) {
		
		// No target
		if(trg == null) return false;
		
		// Target cannot be one of the sources
		if(sources.contains(trg)) return false;
		
		// Check source against target
		for(INode source:sources) {
			
			// If source is an ancestor of target
			if(source.isAncestorOf(trg)) return false;
			
			if(source instanceof TaskGroup) {
				
				// A task group can only be pasted into a task group
				// or into the root project task.
				if(!(trg instanceof TaskGroup)&&!(trg instanceof ProjectTask && trg.getParent()==null)) return false;
								
			} else {
				
				// Other nodes cannot be pasted into a task group.
				if(trg instanceof TaskGroup) return false;
				
				// Nor into the root project task.
				if(trg instanceof ProjectTask && trg.getParent()==null) return false;
								
			}
			
		}
		
		// default statement
		return true;
		
	}

	/**
	 * Moves each source under the target. Within one tree the node itself is added to the target.
	 * Across trees a converted node is added and the original deleted. Returns false for an
	 * invalid target, empty sources, or a missing context or projects root.
	 */
	protected boolean cutPaste(List<INode> sources, INode to) {
		
		if(!isValid(sources,to)) return false;
		
		Task nTo = (Task)to;
		Task nFrom = null;
		
		// check current source path before pasting the object
		Iterator<INode> iterator = sources.iterator();
		if (!sources.isEmpty()) {
			Context context = getContext();
			if (context == null)
				return false;
			
			 Task root = context.getProjects();
			 
			 if(root==null) return false;
			 
			// A ModelException stops the loop; sources handled before it stay moved even though
			// false is returned.
			try {
				
				while(iterator.hasNext()) {
				
					// Retrieve the node to be moved
					nFrom = (Task)iterator.next();
					Task nCreated = null;
					
					// Checks whether or not the source to be moved lies in the projects tree
					if(root.isAncestorOf(nFrom)) {
						// nFrom is a project, then check the destination
						if(root.isAncestorOf(nTo)) {
							// nTo is in the projects tree too, so the operation is a classic cut & paste
							nCreated = nFrom;
							to.addChild(nFrom);
						} else {
							// nTo is outside the projects tree, so we have to create a template
							nCreated = this.createTemplate(nFrom);
							if(nCreated == null) continue;
							nTo.addChild(nCreated);
							// The original is deleted only after the converted node has been
							// added, so an exception from addChild leaves the source in place.
							nFrom.delete();
							fireDeleteEvent(nFrom);
						}						
					} else {
						// nFrom is a template, then check the destination
						if(root.isAncestorOf(nTo)) {
							// nTo is in the projects tree, so convert the node to an instance							
							nCreated = this.createInstance(nFrom);
							if(nCreated == null) continue;
							nTo.addChild(nCreated);
							nFrom.delete();
							fireDeleteEvent(nFrom);
						} else {
							// nTo is outside the projects tree too, so the operation is a classic cut & paste
							nCreated = nFrom;
							to.addChild(nFrom);
						}							
					}
					
					fireCreationEvent(nCreated);
					
				}
				
				return true;
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e, e.getMessage());
				return false;
			}
		}
		return false;
	}

	/**
	 * Same rules as cutPaste, but the sources stay where they are; only the new nodes are
	 * announced.
	 */
	protected boolean copyPaste(List<INode> sources, INode to) {
		
		if(!isValid(sources,to)) return false;
		
		// Preconditions
		Task nTo = (Task)to;
		Task nFrom = null;
		
		// check current source path before pasting the object
		Iterator<INode> iterator = sources.iterator();
		if (!sources.isEmpty()) {
			Context context = getContext();
			if (context == null)
				return false;						
			Task root = context.getProjects();				
			if(root==null) return false;
			try {
				while(iterator.hasNext()) {					
					// Retrieve the node to be copied
					nFrom = (Task)iterator.next();
					Task nCreated = null;					
					// Checks whether or not the source to be copied lies in the projects tree
					if(root.isAncestorOf(nFrom)) {
						// nFrom is a project, then check the destination
						if(root.isAncestorOf(nTo)) {
							// nTo is in the projects tree too, so the operation is a classic copy & paste
							nCreated = nFrom.copyTo(nTo);
						} else {
							// nTo is outside the projects tree, so we have to create a template
							nCreated = this.createTemplate(nFrom);
							nTo.addChild(nCreated);
						}						
					} else {
						// nFrom is a template, then check the destination
						if(root.isAncestorOf(nTo)) {
							// nTo is in the projects tree, so convert the node to an instance							
							nCreated = this.createInstance(nFrom);
							nTo.addChild(nCreated);
						} else {
							// nTo is outside the projects tree too, so the operation is a classic copy & paste
							nCreated = nFrom.copyTo(nTo);
						}							
					}					
					fireCreationEvent(nCreated);					
				}				
				return true;
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e, e.getMessage());
				return false;
			}
		}
		return false;
	}

	protected INode create(INode root) {
		
		Task parent = null, model = null;
		
		if(root==null) {
			SimulationManagerEditor editor = SimulationManagerEditor.getActiveInstance();
			if(editor!=null) {
				parent = editor.getWorkingContext().getProjects();	
			}
		} else {
			// A project with a parent gets the new node as a sibling. The root project task and
			// any other node become the parent themselves.
			parent = (Task)((root instanceof ProjectTask && root.getParent()!=null)?root.getParent():root);
		}
		
		if(parent!=null) {
			
			try {
				
				// Creates a task group or a project depending on the parent
				if(parent instanceof ProjectTask && parent.getParent()==null || parent instanceof TaskGroup) 
					model = ModelManager.getInstance().getTaskFactory().createTaskGroup(parent);
				else
					model = ModelManager.getInstance().getTaskFactory().createProject(parent);
				
				// Rename the task
				// Opens the dialog for renaming the node
				NodeRenameWizard wizard = new NodeRenameWizard(model);
				NodeRenameModel wmodel = new NodeRenameModel(parent.getName(),model.getName());
				wizard.setModel(wmodel);
								
				WizardDialog dialog = new WizardDialog(Display.getCurrent().getActiveShell(),wizard);
				dialog.setPageSize(450, 65);
				
				// The factory has already added the node, so cancelling the rename deletes it
				// again. The deleted model is still returned.
				if(dialog.open()!=Window.OK) {
					// delete object
					try {						
						model.delete();													
					} catch (ModelException e) {
						e.printStackTrace();
						ExceptionHandler.showDialog(e,e.getMessage());
					}
				} else {
					// Events fire only after the rename is confirmed; creation first, then
					// selection.
					fireCreationEvent(model);	
					fireSelectedEvent(model);
				}
								
			} catch (ModelException e) {
				e.printStackTrace();
				ExceptionHandler.showDialog(e);
			}
		}
		return model;
	}


	public ProjectActions(String viewId, TreeViewer viewer) {
		super(viewId, viewer);
	}
	
	public boolean paste(ISelection selection, ISelection location) {
		
		// Get the source archetypes
		List<INode> sources = getSources(selection);
		
		// If there are no sources, then it is not possible to
		// carry on with the operation.
		if(sources.isEmpty()) return false;

		// Retrieve type of sources (object)
		INode source = sources.get(0); 
	
		// Retrieve target archetype 
		INode trg = getTarget(location);
		
		// Only the first source is type-checked and used to choose copy or move for the whole
		// selection.
		if(!(source instanceof Task)) return false;
		if(!(trg instanceof Task)) return false;
		
		// Checks the action
		if(isCopy((Task)source,(Task)trg)) {
			return copyPaste(sources,trg);
		} else {
			return cutPaste(sources,trg);
		}	
		
	}
	
}
