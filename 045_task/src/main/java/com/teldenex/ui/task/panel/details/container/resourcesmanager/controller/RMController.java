/*
 * Connects the resource manager tree viewer to an IRMModel and to its popup-menu actions. setModel
 * sets the tree input and column label and rebuilds the menu, and the menu's actions call back the
 * exclude, include, impose, exclusive-imposed and normal-matching methods. Each of those methods
 * takes the first selected RMResourceSet, applies the rule to it and refreshes the tree. A
 * ValidationException is shown as a warning dialog. A selection listener enables or disables every
 * menu action according to the selected set's editable flag.
 */
package com.teldenex.ui.task.panel.details.container.resourcesmanager.controller;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.actions.ExcludeResourceAction;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.actions.ExclusiveImposedResourceAction;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.actions.ImposeResourceAction;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.actions.IncludeResourceAction;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.actions.NormalMatchingResourceAction;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.actions.RMAction;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.DefaultRMModel;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.IRMModel;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.model.objects.RMResourceSet;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.view.RMComposite;

import java.util.Iterator;
import java.util.LinkedList;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;

/**
 * MVC Controller for Resource Manager.
 * 
 * 
 */
public class RMController {

	/**
	 * Used only to log a missing selection when a rule action runs.
	 */
	private final static Logger logger = Logger.getLogger(RMController.class);

	private final RMComposite composite;
	private final TreeViewer tree;
	private IRMModel model;
	/**
	 * Actions currently in the popup menu. It is null when no menu has been built, is reset to
	 * null by cleanActions, and is created lazily by addAction.
	 */
	private LinkedList<Action> actionsList;

	/**
	 * Get the selection
	 * 
	 * @return the selected resource set, or <code>null</code>
	 */
	private RMResourceSet getSelection() {
		// Only the first element counts, so with several rows selected the rule applies to that
		// one alone; an element that is not a resource set yields null.
		ISelection selection = tree.getSelection();
		if (selection != null && selection instanceof ITreeSelection) {
			ITreeSelection treeSelection = (ITreeSelection) selection;
			Object obj = treeSelection.getFirstElement();
			if (obj instanceof RMResourceSet)
				return (RMResourceSet) obj;
		}
		return null;
	}

	/**
	 * Attach and configure the popup menu.
	 * 
	 * @param hasMenu
	 * @param enabled
	 */
	private void attachPopupMenu(boolean hasMenu, boolean enabled) {
		// Terminates the previous actions first, so their controller references are released
		// before the new ones are created.
		cleanActions();
		// The old menu is kept until the new one is installed and is disposed only afterwards, so
		// the tree does not hold a disposed menu in between.
		Menu oldMenu = tree.getTree().getMenu();
		if (!hasMenu) {
			tree.getTree().setMenu(null);
		} else {
			MenuManager mgr = new MenuManager();

			// Menu order follows these calls: normal matching, include, impose, exclusive imposed,
			// exclude. All five start with the model's editable flag until a selection changes it.
			mgr.add(addAction(new NormalMatchingResourceAction(this), enabled));
			mgr.add(addAction(new IncludeResourceAction(this), enabled));
			mgr.add(addAction(new ImposeResourceAction(this), enabled));
			mgr.add(addAction(new ExclusiveImposedResourceAction(this), enabled));
			mgr.add(addAction(new ExcludeResourceAction(this), enabled));

			// Popup menu
			Menu menu = mgr.createContextMenu(tree.getTree());
			tree.getTree().setMenu(menu);
		}
		if (oldMenu != null && !oldMenu.isDisposed())
			oldMenu.dispose();
	}

	/**
	 * Clean all actions attached to the menu.
	 */
	private void cleanActions() {
		if (actionsList != null) {
			// terminaison
			Iterator<Action> it = actionsList.iterator();
			while (it.hasNext()) {
				Action action = it.next();
				if (action instanceof RMAction)
					((RMAction) action).terminate();
			}
			actionsList.clear();
			// Reset to null so that addAction starts a fresh list on the next menu build.
			actionsList = null;
		}
	}

	/**
	 * Add a action to the list.
	 * 
	 * @param action
	 * @param enabled
	 * @return
	 */
	private IAction addAction(Action action, boolean enabled) {
		if (action != null) {
			if (actionsList == null)
				actionsList = new LinkedList<Action>();
			actionsList.add(action);
			action.setEnabled(enabled);
			return action;
		}
		return null;
	}

	/**
	 * @return <code>true</code> if the controller is valid to control the ui,
	 *         <code>false</code> otherwise.
	 */
	private boolean isValid() {
		// Both fields are final and set in the constructor, so this result does not change after
		// construction.
		if (composite != null && tree != null)
			return true;
		return false;
	}

	private void autoActive(IRMModel model) {
		if (isValid()) {
			Tree tree = this.tree.getTree();
			// A DefaultRMModel disables the whole tree widget; any other model type enables it.
			tree.setEnabled(!(model instanceof DefaultRMModel));
		}
	}

	/**
	 * Constructor;
	 * 
	 * @param composite
	 *            : the composite
	 */
	public RMController(RMComposite composite) {
		this.composite = composite;
		tree = this.composite.getTreeViewer();
		if (isValid()) {
			tree.setContentProvider(new RMContentProvider());
		}
		// The listener is registered once here and reads actionsList when each event arrives, so
		// it keeps working across menu rebuilds in setModel.
		addListeners();
	}

	/**
	 * Add listeners to the controller
	 */
	private void addListeners() {
		tree.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				if (event != null) {
					ISelection selection = event.getSelection();
					if (selection instanceof TreeSelection) {
						TreeSelection ts = (TreeSelection) selection;
						Object firstElement = ts.getFirstElement();
						// Selections that are empty or are not resource sets leave the action
						// states as they were.
						if (firstElement instanceof RMResourceSet) {
							refreshActions((RMResourceSet) firstElement);
						}
					}
				}
			}
		});
	}

	/**
	 * Enable/disable the actions according to the selected object
	 * 
	 * @param res
	 */
	private void refreshActions(RMResourceSet res) {

		// The selected set's editable flag overrides the model-level flag passed to
		// attachPopupMenu. For example, a non-editable set disables all five actions even in an
		// editable model.
		boolean enabled = res.isEditable();

		if (actionsList != null) {
			Iterator<Action> it = actionsList.iterator();
			while (it.hasNext()) {
				Action action = it.next();
				if (action != null)
					action.setEnabled(enabled);
			}
		}
	}

	/**
	 * Set the given ressources manager model
	 * 
	 * @param imodel
	 */
	public void setModel(IRMModel imodel) {
		// A null model is ignored, and the previous model, input and menu stay in place.
		if (imodel != null) {
			model = imodel;
			tree.setInput(imodel);
			composite.setColumnLabel(model.getLabel());
			boolean mnu = model.hasMenu();
			boolean enabled = model.isEditable();
			// The menu is built after the input is set. When hasMenu is false the tree gets no
			// menu, but the old actions are still terminated.
			attachPopupMenu(mnu, enabled);
			autoActive(model);
		}
	}

	/**
	 * @return the RCP Context
	 */
	public Context getContext() {
		// Needs setModel to have been called with a non-null model, because model is null until
		// then.
		return model.getContext();
	}

	/**
	 * Exclude the resources of the current selection.
	 */
	public void excludeResource() {
		RMResourceSet res = getSelection();
		if (res != null) {
			try {
				res.exclude();
				// Redraws the tree so the changed rule shows. This step is skipped when the rule
				// throws, and a warning appears instead, with the localized title and the
				// exception's message as its body.
				tree.refresh();
			} catch (ValidationException ve) {
				MessageDialog.openWarning(composite.getShell(), Messages.RMController_matching_rule_validation_exception0, ve.getMessage()); 
			}
		} else
			logger.error("res == null");
	}

	/**
	 * Impose the resources of the current selection.
	 */
	public void imposeResource() {
		RMResourceSet res = getSelection();
		if (res != null) {
			try {
				res.impose();
				tree.refresh();
			} catch (ValidationException ve) {
				MessageDialog.openWarning(composite.getShell(), Messages.RMController_matching_rule_validation_exception0, ve.getMessage()); 
			}
		} else
			logger.error("res == null");
	}

	/**
	 * Include the resources of the current selection.
	 */
	public void includeResource() {
		RMResourceSet res = getSelection();
		if (res != null) {
			try {
				res.include();
				tree.refresh();
			} catch (ValidationException ve) {
				MessageDialog.openWarning(composite.getShell(), Messages.RMController_matching_rule_validation_exception0, ve.getMessage()); 
			}
		} else
			logger.error("res == null");
	}

	/**
	 * Normal matching the resources of the current selection.
	 */
	public void normalMatchingRuleResource() {
		RMResourceSet res = getSelection();
		if (res != null) 
			res.normalMatchingRule();
		// The refresh runs whether or not a resource set was selected.
		tree.refresh();
	}
	
	/**
	 * Exclusive Imposed the resources of the current selection.
	 */
	public void exclusiveImposedResource() {
		RMResourceSet res = getSelection();
		if (res != null) {
			try {
				res.exclusiveImposedMatchingRule();
				tree.refresh();
			} catch (ValidationException ve) {
				MessageDialog.openWarning(composite.getShell(), Messages.RMController_matching_rule_validation_exception0, ve.getMessage()); 
			}
		} else
			logger.error("res == null");
	}
}
