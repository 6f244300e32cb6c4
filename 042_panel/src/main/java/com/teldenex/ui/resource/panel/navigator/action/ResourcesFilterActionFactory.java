/*
 * Builds and holds the actions of the resource navigator tree. Four of them are created here and
 * bound to the controller: add group, add set, mute to permanent resource and mute to resource. A
 * help action is also created here. Copy, cut, paste, delete and rename come from an
 * ActionsFactory that is built around the view's tree viewer. setController rebinds all of these
 * and then calls refreshActions, which enables each action from the current selection and the
 * user's edition rights. dispose releases the ActionsFactory.
 */
package com.teldenex.ui.resource.panel.navigator.action;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.actions.InvalidAction;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsFactory;
import com.teldenex.rcp.simulations.ui.actions.resources.ResourcesActions;
import com.teldenex.ui.commons.jface.treeviewer.view.TreeViewerComposite;
import com.teldenex.ui.resource.panel.navigator.controller.IResourcesFilterController;
import com.teldenex.ui.resource.panel.navigator.model.IResourcesFilterModel;
import com.teldenex.ui.resource.panel.navigator.view.IResourcesFilterView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;

public class ResourcesFilterActionFactory implements IResourcesFilterActionFactory{
	
	private static final Logger	logger	= Logger.getLogger(ResourcesFilterActionFactory.class);
	
	/**
	 * Holds only the four controller-bound actions, so setController can push a new controller
	 * into each of them; the help action takes no controller and is left out.
	 */
	private final Set<ResourcesFilterAction>		actions;
	
	private final AddResourceGroupAction			addResourceGroupAction;
	
	private final AddResourceSetAction				addResourceSetAction;
	
	private final ResourcesFilterHelpAction		helpAction;
	
	private MuteToPermanentResourceAction 		muteToPermanentResourceAction;
	
	private MuteToResourceAction 							muteToResourceAction;

	/**
	 * Stays null until setController reaches a tree viewer, and is rebuilt on every such call;
	 * while it is null, the clipboard and edit getters return a new InvalidAction.
	 */
	private ActionsFactory												actionsManager;

	private IResourcesFilterController 							controller;
	
	private IResourcesFilterController getController() {
		return controller;
	}
	
	/**
	 * Nulling the field after dispose makes the getters fall back to InvalidAction rather than
	 * return actions from a released factory.
	 */
	private void disposeActionsFactory() {
		if (actionsManager != null) {
			actionsManager.dispose();
			actionsManager = null;
		}
	}
	
	public ResourcesFilterActionFactory(IResourcesFilterController controller) {
		logger.info("creates a ResourcesFilterActionFactory");
		addResourceGroupAction = new AddResourceGroupAction(controller);
		addResourceSetAction = new AddResourceSetAction(controller);
		muteToPermanentResourceAction = new MuteToPermanentResourceAction(controller);
		muteToResourceAction = new MuteToResourceAction(controller);
		helpAction = new ResourcesFilterHelpAction();
		
		// When this runs, actions is still null, so setController skips its loop and its refresh;
		// the refreshActions call at the end of the constructor covers that first pass.
		setController(controller);
		actions = new HashSet<ResourcesFilterAction>();
		actions.add(addResourceGroupAction);
		actions.add(addResourceSetAction);
		actions.add(muteToPermanentResourceAction);
		actions.add(muteToResourceAction);
		refreshActions();
	}
	
	@Override
	public void refreshActions(){
		IResourcesFilterController controller = getController();
		if(controller != null){
			final List<Resource> selectedResources = controller.getSelectedResources();
			boolean leafSelected = true;
			// Teste la validiter de l'action
			final boolean isAllowed = RightsManager.isEditionActionsAllowed(selectedResources);
			enabledAllActions(isAllowed);

			if (!isAllowed) {
				return;
			}
			
			
			// With nothing selected, delete is disabled, and the mute actions keep the enabled
			// state set just above.
			if ((selectedResources == null) || (selectedResources.isEmpty())) {
				leafSelected = false;
			}
			else {
				if (selectedResources.size() == 1){
					final Resource resource = selectedResources.get(0);
					if(resource instanceof PermanentResource){
						muteToPermanentResourceAction.setEnabled(false);
						muteToResourceAction.setEnabled(true);
					}
					else if(resource instanceof ResourceSet){
						muteToPermanentResourceAction.setEnabled(true);
						muteToResourceAction.setEnabled(false);
					}
					else{
						muteToPermanentResourceAction.setEnabled(false);
						muteToResourceAction.setEnabled(false);
					}
				}
				
				// verifies that the root resource is not selected
				IResourcesFilterModel model = controller.getModel();
				// The model or its context may be missing; the root check is then skipped and
				// delete stays enabled.
				if(model != null){
					Context context = model.getContext();
					if (context != null) {
						if (selectedResources.contains(context.getResources())) {
							leafSelected = false;
						}
					}
				}
			}
			final Action deleteAction = getDeleteAction();
			if(deleteAction != null){
				deleteAction.setEnabled(leafSelected);
			}
		}
	}
	
	/**
	 * Paste is deliberately absent from the enabling list. If no ActionsFactory exists, each
	 * getter here returns a new InvalidAction, so these calls change no action held by this class.
	 */
	private void enabledAllActions(final boolean enabled) {
		getCopyAction().setEnabled(enabled);
		getAddResourceGroupAction().setEnabled(enabled);
		getAddResourceSetAction().setEnabled(enabled);
		getCutAction().setEnabled(enabled);
		getMuteToPermanentResourceAction().setEnabled(enabled);
		getMuteToResourceAction().setEnabled(enabled);
		getDeleteAction().setEnabled(enabled);
		getRenameAction().setEnabled(enabled);
		// Paste keeps the state the clipboard gave it; it is only turned off without the right.
		if (!enabled) {
			getPasteAction().setEnabled(false);
		}
	}
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setController(IResourcesFilterController controller) {
		// A null controller is logged and ignored, and the previous controller stays in place. A
		// missing view, composite or tree viewer only skips rebuilding the ActionsFactory; the own
		// actions are still rebound.
		if(controller != null){
			this.controller = controller;
			IResourcesFilterView view = controller.getView();
			if(view != null){
				TreeViewerComposite treeViewerComposite = view.getTreeViewerComposite();
				if(treeViewerComposite != null){ 
					TreeViewer treeViewer = treeViewerComposite.getTreeViewer();
					if(treeViewer != null){ 
						// The old factory is released before it is replaced, so each controller
						// change leaves just one live ActionsFactory.
						disposeActionsFactory();
						actionsManager = new ActionsFactory(new ResourcesActions("com.teldenex.ui.resource.panel.navigator",treeViewer));
					}
					else{
						logger.error("tree viewer component == null");
					}
				}
				else{
					logger.error("treeViewerComposite == null");
				}
			}
			else{
				logger.error("view == null");
			}
			// The null check guards the call made from the constructor, before the set exists.
			if (actions != null) {
				for (ResourcesFilterAction action : actions) {
					action.setController(controller);
				}
				refreshActions();
			}
		}
		else{
			logger.error("controller == null");
		}
	}

	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Action getAddResourceGroupAction() {
		return addResourceGroupAction;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Action getAddResourceSetAction() {
		return addResourceSetAction;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Action getCopyAction() {
		// The copy, cut, delete, paste and rename getters all share this pattern: they delegate
		// when a factory exists and otherwise return a fresh placeholder.
		if(actionsManager != null){
			return actionsManager.getCopyAction();
		}
		return new InvalidAction();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Action getCutAction() {
		if(actionsManager != null){
			return actionsManager.getCutAction();
		}
		return new InvalidAction();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Action getDeleteAction() {
		if(actionsManager != null){
			return actionsManager.getDeleteAction();
		}
		return new InvalidAction();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Action getHelpAction() {
		return helpAction;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Action getPasteAction() {
		if(actionsManager != null){
			return actionsManager.getPasteAction();
		}
		return new InvalidAction();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Action getRenameAction() {
		if(actionsManager != null){
			return actionsManager.getRenameAction();
		}
		return new InvalidAction();
	}

	/**
	 * Only the ActionsFactory is released; the actions created here are left as they are.
	 */
	@Override
	public void dispose() {
		disposeActionsFactory();
	}

	public IAction getMuteToResourceAction() {
		return muteToResourceAction;
	}

	public IAction getMuteToPermanentResourceAction() {
		return muteToPermanentResourceAction;
	}

}
