/*
 * Picks the actions handler that edit commands should use, based on the active editor and the
 * viewer that last had focus, as recorded by the ViewerTracker singleton. For the simulation
 * manager editor, some known view ids get a fresh handler that wraps the focused viewer, and the
 * rest use the handler the tracker holds. Any other editor part uses the tracked handler, and
 * every other case yields null.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.ui.actions.projects.ProjectActions;
import com.teldenex.rcp.simulations.ui.actions.resources.ResourcesActions;
import com.teldenex.rcp.simulations.ui.actions.skills.SkillsActions;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.util.ViewerTracker;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.IEditorPart;

/**
 * Facade pour recuperation des actions <br>
 * Les Actions (RCP) seront regroupe dans deux classes <br>
 * Une pour les actions classiques (identiques) d'un arbre (ActionsFactory)
 * Une pour les actions spécifiques (ActionsHandler)
 *
 */
public abstract class ActionsHandlerFactory {
	
	public static IActionsHandler getActionHandler(Object activeEditor){
		String viewId = null;
		ViewerTracker vt = ViewerTracker.getInstance();
		// Gestionnaire de simulations
		if(activeEditor instanceof SimulationManagerEditor){ 
			Viewer lastViewer = vt.getFocusedViewer();
			viewId = vt.getViewId();
			IActionsHandler actionHandler = vt.getActionsHandler();
			
			// For this view, the tracked handler is returned if one exists; otherwise the checks
			// below run, and none of them matches this id.
			if(viewId  != null && viewId.equals("com.teldenex.ui.task.panel.manager")){
				actionHandler =  vt.getActionsHandler();
				if(actionHandler != null){
					return actionHandler;
				}
			}
			
			// A new handler is created on each call. The focused viewer must be a TreeViewer, or
			// the cast throws ClassCastException.
			if(viewId  != null && viewId.equals("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter")){
				return new SkillsActions("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter", (TreeViewer)lastViewer);
			}

			if(viewId  != null && viewId.equals("com.teldenex.ui.resource.panel.manager.treetable")){
				return new ResourcesActions("com.teldenex.ui.resource.panel.manager.treetable", (TreeViewer)lastViewer);
			}
			
			if(viewId  != null && viewId.equals("com.teldenex.ui.task.panel.navigator")){
				return new ProjectActions("com.teldenex.ui.task.panel.navigator", (TreeViewer)lastViewer);
			}
			
			// Any other view id, or a null id, falls back to the tracked handler, which may be
			// null.
			if(actionHandler != null){
				return actionHandler;
			}
			
			return null;
	
		} else if(activeEditor instanceof IEditorPart){ //l'éditeur joue le role du panneau d'actions par defaut
			// Here the editor itself plays the default actions panel, so the focused viewer and
			// view id are not consulted.
			IActionsHandler actionHandler = vt.getActionsHandler();
			if(actionHandler != null){
				return actionHandler;
			}
			return null;		
		} else {
			// A null editor, or an object that is not an editor part, gets no handler.
			return null;
		}		
	}
	
}
