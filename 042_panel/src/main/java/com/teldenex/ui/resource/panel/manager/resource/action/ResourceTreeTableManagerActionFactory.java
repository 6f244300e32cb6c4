/*
 * Creates the resource tree table manager's actions and keeps their enabled state in line with the
 * active editor and the current selection. Four resource-manager actions are bound to the
 * controller, while delete, copy, cut, paste and rename come from an ActionsFactory built on the
 * controller's tree viewer. refreshActions first checks the active editor's working context, then
 * the controller's selected resource. setController rebinds the registered actions and refreshes
 * them; dispose releases the common actions.
 */
package com.teldenex.ui.resource.panel.manager.resource.action;

import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.actions.InvalidAction;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsFactory;
import com.teldenex.rcp.simulations.ui.actions.common.ContextualizedActionsFactory;
import com.teldenex.rcp.simulations.ui.actions.help.ResourceManagerHelpAction;
import com.teldenex.rcp.simulations.ui.actions.resources.ResourcesActions;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view.ITreeViewerView;
import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * A class factory that initialize actions of the resource tree table manager
 */
public class ResourceTreeTableManagerActionFactory 
extends ContextualizedActionsFactory
implements IResourceTreeTableManagerActionFactory {

	private static final Logger logger = Logger.getLogger(ResourceTreeTableManagerActionFactory.class);

	// //////////////////// Resource Manager Actions //////////////////
	private ResourceManagerAction addResourceGroupAction;
	private ResourceManagerAction addResourceSetAction;
	/**
	 * Actions that setController rebinds: the two add actions and the two mute actions, not the
	 * common actions.
	 */
	private final Set<ResourceManagerAction> actions;

	/**
	 * Source of delete, copy, cut, paste and rename. It is null when no tree viewer is reachable
	 * or after dispose, and each common getter checks for that.
	 */
	private ActionsFactory actionsManager;


	private MuteToPermanentResourceAction muteToPermanentResourceAction;
	private MuteToResourceAction muteToResourceAction;

	private IResourceTreeTableManagerController controller;

	/**
	 * Constructor
	 */
	public ResourceTreeTableManagerActionFactory(IResourceTreeTableManagerController controller) {
		logger.info("creates a ResourceTreeTableManagerActionFactory");

		this.controller = controller;

		// Actions creation
		addResourceGroupAction = new AddResourceGroupAction(controller);
		addResourceSetAction = new AddResourceSetAction(controller);
	
		muteToPermanentResourceAction = new MuteToPermanentResourceAction(controller);
		muteToResourceAction = new MuteToResourceAction(controller);

		// The common actions need the tree viewer, so actionsManager is built only when the
		// controller, its view and the tree viewer are all non-null; otherwise the missing link is
		// logged.
		if (controller != null) {
			final ITreeViewerView view = controller.getView();
			if (view != null) {
				final TreeViewer treeViewer = view.getTreeViewer();
				if (treeViewer != null) {
					actionsManager = new ActionsFactory(new ResourcesActions("com.teldenex.ui.resource.panel.manager.treetable", treeViewer));
				} else {
					logger.error("tree viewer component == null");
				}
			} else {
				logger.error("view == null");
			}
		} else {
			logger.error("controller == null");
		}

		// Actions registration
		actions = new HashSet<ResourceManagerAction>();
		actions.add(addResourceGroupAction);
		actions.add(addResourceSetAction);
		actions.add(muteToPermanentResourceAction);
		actions.add(muteToResourceAction);

		// handle the paste action status
		getCutAction().addPropertyChangeListener(new IPropertyChangeListener(){

			// An enablePaste property change from cut turns paste on. refreshActions never enables
			// paste; it only disables it for a deleted or read-only context.
			public void propertyChange(PropertyChangeEvent event) {
				if ( event.getProperty().equals("enablePaste") ) {
					getPasteAction().setEnabled(true);
				}
			}});
		
		// Copy does the same for paste. When actionsManager is null, these listeners are attached
		// only to fresh InvalidAction instances. The final refreshActions call must stay after all
		// actions and actionsManager are set, because it reads them through the getters.
		getCopyAction().addPropertyChangeListener(new IPropertyChangeListener(){

			public void propertyChange(PropertyChangeEvent event) {
				if ( event.getProperty().equals("enablePaste") ) {
					getPasteAction().setEnabled(true);
				}
			}});

		// Enable actions
		refreshActions();
	}

	/**
	 * Sets the controller
	 * 
	 * @param controller
	 */
	public void setController(IResourceTreeTableManagerController controller) {
		// The controller is replaced before the actions are rebound, so the refresh below reads
		// the new controller's selection.
		this.controller = controller;
		// Set the controller in all resource manager actions
		if (actions != null) {
			final Iterator<ResourceManagerAction> iterator = actions.iterator();
			while (iterator.hasNext()) {
				final ResourceManagerAction action = iterator.next();
				if (action != null) {
					action.setController(controller);
				}
			}
			refreshActions();
		}
	}

	/**
	 * Refresh actions
	 */
	public void refreshActions() {
		/*
		 * first check that editor is writtable or not. True by default.
		 */
		final SimulationManagerEditor activeInstance = SimulationManagerEditor.getActiveInstance();
		// Has a simulation manager editor instance active ?
		if ( activeInstance != null ) {
			// A deleted working context, or one where edition is not allowed, disables all nine
			// actions whatever the selection. With no active editor or no context, the selection
			// check below decides on its own.
			final Context context = activeInstance.getWorkingContext();
			// Is there a working context ?
			if (context != null) {
				// is deleted or writtable ?
				if (context.isDeleted() || ! RightsManager.isEditionActionsAllowed(context)) {
					getAddResourceGroupAction().setEnabled(false);
					getAddResourceSetAction().setEnabled(false);
					getDeleteAction().setEnabled(false);
					getCutAction().setEnabled(false);
					getCopyAction().setEnabled(false);
					getPasteAction().setEnabled(false);
					getRenameAction().setEnabled(false);
					getMuteToResourceAction().setEnabled(false);
					getMuteToPermanentResourceAction().setEnabled(false);
					// Returning here keeps the selection code below from re-enabling the actions
					// just disabled.
					return;
				} 
			}
		}

		// Without a controller there is no selection, so the enabled states stay as they were.
		if (controller != null) {
			final Resource resource = controller.getSelectedResource();
			final boolean modificationRight = RightsManager.isEditionActionsAllowed(resource);


			// Is resource writable ?
			getAddResourceGroupAction().setEnabled(modificationRight);
			getAddResourceSetAction().setEnabled(modificationRight);
			// These four also need a selected resource with a parent, so a root can't be deleted,
			// renamed, copied or cut. For example, a root selected with the right leaves the add
			// actions on and these four off.
			getDeleteAction().setEnabled((resource != null) && (resource.getParent() != null) && modificationRight);
			getRenameAction().setEnabled((resource != null) && (resource.getParent() != null) && modificationRight);
			getCopyAction().setEnabled((resource != null) && (resource.getParent() != null) && modificationRight);
			getCutAction().setEnabled((resource != null) && (resource.getParent() != null) && modificationRight);

			// A PermanentResource can only be switched to resource, and a ResourceSet only to
			// permanent. PermanentResource is tested first, and any other type, or null, disables
			// both.
			if (resource instanceof PermanentResource) {
				getMuteToResourceAction().setEnabled(modificationRight);
				getMuteToPermanentResourceAction().setEnabled(false);
			}
			else if (resource instanceof ResourceSet) {
				getMuteToResourceAction().setEnabled(false);
				getMuteToPermanentResourceAction().setEnabled(modificationRight);
			} else {
				getMuteToResourceAction().setEnabled(false);
				getMuteToPermanentResourceAction().setEnabled(false);
			}
		}
	}

	// ////////////////// Resource Manager actions ////////////////////

	/**
	 * 
	 * @return the action for creating a resource group
	 */
	public Action getAddResourceGroupAction() {
		return addResourceGroupAction;
	}

	/**
	 * 
	 * @return the action for creating a resource set
	 */
	public Action getAddResourceSetAction() {
		return addResourceSetAction;
	}

	/**
	 * 
	 * @return the common delete action
	 */
	public Action getDeleteAction() {
		// With no actionsManager, a new InvalidAction is returned on each call, so setEnabled
		// never meets null, but the state set on it is not kept. The next four getters work the
		// same way.
		if (actionsManager != null) {
			return actionsManager.getDeleteAction();
		}
		return new InvalidAction();
	}

	/**
	 * 
	 * @return the common copy action
	 */
	public Action getCopyAction() {
		if (actionsManager != null) {
			return actionsManager.getCopyAction();
		}
		return new InvalidAction();
	}

	/**
	 * 
	 * @return the common cut action
	 */
	public Action getCutAction() {
		if (actionsManager != null) {
			return actionsManager.getCutAction();
		}
		return new InvalidAction();
	}

	/**
	 * 
	 * @return the common paste action
	 */
	public Action getPasteAction() {
		if ( actionsManager != null ){
			return actionsManager.getPasteAction();
		}
		return new InvalidAction();
	}

	/**
	 * 
	 * @return the common rename action
	 */
	public Action getRenameAction() {
		if (actionsManager != null) {
			return actionsManager.getRenameAction();
		}
		return new InvalidAction();
	}

	/**
	 * 
	 * @return the help action of the resource manager
	 */
	public Action getHelpAction() {
		// A new help action is built on every call.
		return new ResourceManagerHelpAction();
	}

	/**
	 * Dispose of actions to end destruction of the editor
	 */
	public void dispose() {
		// Dropping actionsManager makes the common getters fall back to InvalidAction from now on.
		unregisterBaseListeners();
		if ( actionsManager != null ) {
			actionsManager.dispose();
			actionsManager = null;
		}
		// The add getters return null afterwards and the set is empty, so refreshActions must not
		// run on a disposed factory. The mute actions stay referenced.
		addResourceGroupAction = null;
		addResourceSetAction = null;
		actions.clear();
	}

	public void objectReplaced(ReplacementEvent event) {
		// nothing to do
	}

	public Action getMuteToPermanentResourceAction() {
		return muteToPermanentResourceAction;
	}

	public Action getMuteToResourceAction() {
		return muteToResourceAction;
	}
}
