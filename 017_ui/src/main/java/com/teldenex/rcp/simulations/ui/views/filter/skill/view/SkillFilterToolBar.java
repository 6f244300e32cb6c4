/*
 * A tool bar composite with add, add-folder and delete buttons, plus a help item when the product
 * enables help and a help video button beside them. Which action each button runs and whether it
 * is enabled come from an action factory that is built around the controller passed to
 * setController. Model events about AbstractSkill objects and selection or focus changes in the
 * controller's tree all lead to refreshUI. That method swaps each button's action between the
 * skill and role-resource sets, depending on the controller's focused skill. Nothing is refreshed
 * until setController has created the factory, and disposal detaches the bar from the event
 * dispatcher and the controller.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.ui.ressources.SkillActionDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterActionFactory;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.SkillFilterActionFactory;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.commons.mvc.listeners.UpdatableFocusListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionListener;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * see SkilFilter.
 */
public class SkillFilterToolBar extends Composite implements ISkillFilterToolBar, IUpdatable {

	/**
	 * Logger for this class.
	 */
	private static final Logger logger = Logger.getLogger(SkillFilterToolBar.class);

	/**
	 * Holds the add, add-folder and delete items and, when the product enables help, a separator
	 * and the help item.
	 */
	private ToolBar toolBar;

	/**
	 * Each structure pairs a ToolItem with its own SkillSelectionListener, so setToolItem can
	 * change what a button runs without touching its listeners.
	 */
	private SkillToolItemStructure addFolderToolItem;
	private SkillToolItemStructure deleteToolItem;
	private ToolItem helpToolItem;
	private SkillToolItemStructure addToolItem;

	/**
	 * Set only through setController; refreshUI reads its focused skill and tooltip texts, and
	 * unregister clears it.
	 */
	private ISkillFilterController controller;
	/**
	 * Created on the first setController call and disposed in unregister; while it is null,
	 * refreshUI does nothing.
	 */
	private ISkillFilterActionFactory skFilterActionFactory;

	/**
	 * Both listeners wrap this view as an IUpdatable and are attached to the controller's tree;
	 * the same instances must be kept so that they can be removed later.
	 */
	private UpdatableFocusListener skillFilterFocusListener;
	private UpdatableSelectionListener skillFilterSelectionListener;

	/**
	 * action used to display a help dialog for this view.
	 */
	private Action helpAction;
	/**
	 * Sits in the second column of the grid, beside the tool bar.
	 */
	private HelpVideoSWTButton helpVideoButton;

	/**
	 * @return ISkillFilterActionFactory
	 */
	private ISkillFilterActionFactory getActionFactory() {
		return skFilterActionFactory;
	}

	/**
	 * set the tool item, associated to the toolbar, for the given action.
	 * 
	 * @param item
	 * @param action
	 */
	private void setToolItem(SkillToolItemStructure item, com.teldenex.rcp.simulations.ui.actions.Action action) {
		// A null item or action is only logged, and the button keeps its previous icon, tooltip
		// and action.
		if (item != null) {
			if (action != null) {
				item.getToolItem().setImage(action.getIconImage());
				item.getToolItem().setToolTipText(action.getToolTipText());
				item.getListener().setAction(action);
			} else {
				logger.error("action == null");
			}
		} else {
			logger.error("item == null");
		}
	}

	/**
	 * Builds the layout, the tool bar and its items.
	 */
	private void initGUI() {
		// Any exception raised while building the widgets is shown in a dialog and logged, not
		// thrown from the constructor, so some fields may stay null.
		try {
			logger.info("initGUI");
			GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			thisLayout.verticalSpacing = 0;
			thisLayout.horizontalSpacing = 0;
			// Two columns with no margins or spacing: the tool bar on the left, the help video
			// button on the right.
			thisLayout.numColumns = 2;
			this.setLayout(thisLayout);
			this.setSize(400, 133);
			toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
			// Creation order fixes the button order from left to right: add, add folder, delete.
			addToolItem = new SkillToolItemStructure(new ToolItem(toolBar, SWT.NONE), new SkillSelectionListener());
			addFolderToolItem = new SkillToolItemStructure(new ToolItem(toolBar, SWT.NONE), new SkillSelectionListener());
			deleteToolItem = new SkillToolItemStructure(new ToolItem(toolBar, SWT.NONE), new SkillSelectionListener());

			// Without product help, helpToolItem stays null and no separator is added.
			if (TeldeNex.getCurrentProduct().isHelp()) {
				new ToolItem(toolBar, SWT.SEPARATOR);
				helpToolItem = new ToolItem(toolBar, SWT.NONE);
				helpToolItem.setImage(TIcon.HELP_PNG.image());
				helpToolItem.setToolTipText(SkillActionDic.SKILLFILTER_HELP);
				helpToolItem.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						// The action is read at click time, so one set later through setHelpAction
						// is still used; if none is set, the click does nothing.
						Action helpAction = getHelpAction();
						if (helpAction != null) {
							helpAction.run();
						}
					}
				});
			}

			this.helpVideoButton = new HelpVideoSWTButton(this, SWT.NONE, "http://www.vendor.example/videosoft/show.php?id=Roles");

			skillFilterFocusListener = new UpdatableFocusListener(this);
			skillFilterSelectionListener = new UpdatableSelectionListener(this);

			this.layout();
		} catch (Exception e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("error", e);
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @return ISkillFilterController
	 */
	private ISkillFilterController getController() {
		return controller;
	}

	/**
	 * @return FocusListener
	 */
	private FocusListener getFocusListener() {
		return skillFilterFocusListener;
	}

	/**
	 * @return SelectionListener
	 */
	private SelectionListener getSelectionListener() {
		return skillFilterSelectionListener;
	}

	/**
	 * remove all listener.
	 */
	private void removeListenersFromController() {
		// Each listener is checked separately, because unregister clears these fields and the
		// controller may not have been set yet.
		ISkillFilterController templateController = getController();
		SelectionListener selectionListener = getSelectionListener();
		FocusListener focusListener = getFocusListener();

		if (templateController != null) {
			if (selectionListener != null) {
				templateController.removeTreeSelectionListener(selectionListener);
			}
			if (focusListener != null) {
				templateController.removeTreeFocusListener(focusListener);
			}
		}
	}

	private void addListenersToController() {
		ISkillFilterController controller = getController();
		if (controller != null) {
			controller.addTreeSelectionListener(getSelectionListener());
			controller.addTreeFocusListener(getFocusListener());
		}
	}

	/**
	 * an event was fired, apply some behaviours according on the kind of the event.
	 * 
	 * @param event
	 */
	private void refreshEvent(GlobalEvent event) {
		// Only events whose target is an AbstractSkill cause a refresh; null events and other
		// targets are ignored.
		if (event != null) {
			Object target = event.getTarget();
			if (target != null && target instanceof AbstractSkill) {
				refreshUI();
			}
		}
	}

	/**
	 * Unregister this class from events fired by the model.
	 * 
	 * Other resources.
	 */
	private void unregister() {
		// The steps run in this order because removeListenersFromController needs the controller
		// field, which is cleared only at the end.
		EventDispatcher.getInstance().unregisterListener(this);

		removeListenersFromController();

		if (skFilterActionFactory != null) {
			skFilterActionFactory.dispose();
			skFilterActionFactory = null;
		}

		skillFilterFocusListener = null;
		skillFilterSelectionListener = null;
		controller = null;
	}

	/**
	 * One instance belongs to each button; setToolItem replaces its action whenever refreshUI or
	 * setController runs.
	 */
	private class SkillSelectionListener extends SelectionAdapter {

		/**
		 * associated action.
		 */
		private com.teldenex.rcp.simulations.ui.actions.Action action;

		/**
		 * {@inheritDoc}
		 */
		public void widgetSelected(SelectionEvent e) {
			// Runs whichever action setToolItem assigned most recently.
			action.run();
		}

		/**
		 * @param action
		 */
		public void setAction(com.teldenex.rcp.simulations.ui.actions.Action action) {
			this.action = action;
		}

	}

	private class SkillToolItemStructure {

		private SkillSelectionListener listener;

		private ToolItem toolItem;

		/**
		 * @param item
		 * @param listener
		 */
		public SkillToolItemStructure(ToolItem item, SkillSelectionListener listener) {
			this.toolItem = item;
			this.listener = listener;
			// The listener is attached only once, here; later changes swap only the action inside
			// it, so a button never gets a second listener.
			this.toolItem.addSelectionListener(this.listener);
		}

		/**
		 * @return SkillSelectionListener
		 */
		public SkillSelectionListener getListener() {
			return this.listener;
		}

		/**
		 * @return ToolItem
		 */
		public ToolItem getToolItem() {
			return this.toolItem;
		}

	}

	/**
	 * Create a new instance SkillFilterToolBar
	 * 
	 * @param parent
	 * @param style
	 */
	public SkillFilterToolBar(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a SkillFilterToolBar");
		initGUI();

		// The objectCreated, objectDeleted, objectSelected and objectUpdated methods below forward
		// these events to refreshEvent.
		EventDispatcher.getInstance().registerListener(AbstractSkill.class, this);

		// When the widget is disposed by any path, such as its parent being disposed, this class's
		// dispose runs, and that method unregisters it.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(final DisposeEvent e) {
				dispose();
			}
		});
	}

	/**
	 * dispose this composite.
	 * 
	 * @see org.eclipse.swt.widgets.Widget#dispose()
	 */
	public void dispose() {
		// Unregistering comes first, so the dispatcher and the controller stop calling back into
		// this widget before it is destroyed.
		unregister();
		super.dispose();
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectCreated(CreationEvent event) {
		refreshEvent(event);
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectDeleted(DeletionEvent event) {
		refreshEvent(event);
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent event) {
		refreshEvent(event);
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectUpdated(final PropertyUpdateEvent event) {
		refreshEvent(event);
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectReplaced(ReplacementEvent event) {

	}

	/**
	 * {@inheritDoc}
	 */
	public void refreshUI() {
		logger.info("refreshUI");

		ISkillFilterActionFactory actionFactory = getActionFactory();
		if (actionFactory != null) {
			// Refreshing the actions first makes the isEnabled values read below reflect the
			// current state.
			actionFactory.refreshActions();

			AbstractSkill skill = controller.getFocusedSkill();
			// Example: with a deleted focused skill, validSkill and inner are both false, so the
			// button actions stay as they were and their enabled state comes from the skill
			// actions.
			boolean validSkill = (skill != null && !skill.isDeleted());
			boolean inner = (validSkill && skill.isInner());
			if (validSkill) {
				if (inner) {
					setToolItem(addFolderToolItem, actionFactory.getAddRoleResourceFolderAction());
					setToolItem(addToolItem, actionFactory.getAddRoleResourceAction());
					setToolItem(deleteToolItem, actionFactory.getDeleteRoleResourceAction());
				} else {
					setToolItem(addFolderToolItem, actionFactory.getAddSkillFolderAction());
					setToolItem(addToolItem, actionFactory.getAddSkillAction());
					setToolItem(deleteToolItem, actionFactory.getDeleteAction());
					// For skill actions, the controller's tooltip texts replace the tooltips that
					// setToolItem copied from the actions.
					setCreationElementFolderToolTipText(controller.getCreationElementFolderToolTipText());
					setCreationElementToolTipText(controller.getCreationElementToolTipText());
				}
			}
			// This runs even when no valid skill has focus; inner is then false, so the skill
			// actions decide enablement.
			if (inner) {
				addToolItem.getToolItem().setEnabled(actionFactory.getAddRoleResourceAction().isEnabled());
				addFolderToolItem.getToolItem().setEnabled(actionFactory.getAddRoleResourceFolderAction().isEnabled());
				deleteToolItem.getToolItem().setEnabled(actionFactory.getDeleteRoleResourceAction().isEnabled());
			} else {
				addToolItem.getToolItem().setEnabled(actionFactory.getAddSkillAction().isEnabled());
				addFolderToolItem.getToolItem().setEnabled(actionFactory.getAddSkillFolderAction().isEnabled());
				deleteToolItem.getToolItem().setEnabled(actionFactory.getDeleteAction().isEnabled());
			}
		}
	}

	/**
	 * @param controller
	 */
	public void setController(ISkillFilterController controller) {
		// The factory is built only from the first controller passed in; later calls keep using
		// it, even with a different controller.
		if (getActionFactory() == null) {
			skFilterActionFactory = new SkillFilterActionFactory(controller);
		}
		if (controller != null) {
			// Listeners are detached from the previous controller's tree before the field changes,
			// then attached to the new one.
			removeListenersFromController();
			this.controller = controller;
			addListenersToController();
			refreshUI();
		} else {
			logger.error("controller == null");
		}
		// These lines assign the skill actions regardless of what refreshUI just chose; the next
		// refreshUI picks role-resource actions again if an inner skill has focus.
		setToolItem(addFolderToolItem, skFilterActionFactory.getAddSkillFolderAction());
		setToolItem(addToolItem, skFilterActionFactory.getAddSkillAction());
		setToolItem(deleteToolItem, skFilterActionFactory.getDeleteAction());

		// As in refreshUI, the controller's texts override the tooltips copied from the actions.
		setCreationElementFolderToolTipText(controller.getCreationElementFolderToolTipText());
		setCreationElementToolTipText(controller.getCreationElementToolTipText());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setCreationElementFolderToolTipText(String toolTipText) {
		// The next setToolItem on this button overwrites this text with the action's tooltip.
		addFolderToolItem.getToolItem().setToolTipText(toolTipText);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setCreationElementToolTipText(String toolTipText) {
		addToolItem.getToolItem().setToolTipText(toolTipText);
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public void setHelpAction(Action helpAction) {
		// Read by the help item's handler each time the item is clicked.
		this.helpAction = helpAction;
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public void refreshActions() {
		// Delegates to refreshUI, which also refreshes the factory's actions.
		refreshUI();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Action getHelpAction() {
		return helpAction;
	}
}
