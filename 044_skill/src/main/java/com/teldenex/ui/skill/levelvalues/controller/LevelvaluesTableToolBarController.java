/*
 * Binds the add-value and delete-selection tool items of a level-values tool bar to actions from a
 * LevelValuesTableActionFactory, and keeps each item's enabled state in step with its action. The
 * constructor checks the view, gives each tool item its action's tooltip, image and click
 * handling, then refreshes. setController moves three listeners from the old table controller to
 * the new one, hands the new controller to the action factory and refreshes again. The listeners
 * are created once and bound to this instance, so the same objects can be removed later.
 */
package com.teldenex.ui.skill.levelvalues.controller;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.commons.mvc.listeners.UpdatableFocusListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionChangedListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionListener;
import com.teldenex.ui.skill.levelvalues.view.ILevelValuesTableActionFactory;
import com.teldenex.ui.skill.levelvalues.view.ILevelValuesTableToolBarView;
import com.teldenex.ui.skill.levelvalues.view.LevelValuesTableActionFactory;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.ToolItem;

public class LevelvaluesTableToolBarController implements
		ILevelValuesTableToolBarController {

	private static final Logger logger = Logger
			.getLogger(LevelvaluesTableToolBarController.class);

	private final ILevelValuesTableToolBarView view;
	private ILevelValuesTableController controller;

	private final SelectionListener levelSelectionListener;
	private final FocusListener levelFocusListener;
	private final ISelectionChangedListener levelSelectionChangedListener;

	private final ILevelValuesTableActionFactory actionFactory;

	/**
	 * Returns false and logs each problem if the view or either tool item is null; both item
	 * checks run, so every missing item is logged, not just the first.
	 */
	private boolean isValid() {
		boolean isValid = true;
		if (view != null) {
			if (view.getAddValueToolItem() == null) {
				isValid = false;
				logger.error("add tool item == null");
			}
			if (view.getDeleteSelectionToolItem() == null) {
				isValid = false;
				logger.error("delete tool item == null");
			}
		} else {
			isValid = false;
			logger.error("view == null");
		}
		return isValid;
	}

	/**
	 * Copies the action's text into the tooltip and its image onto the item, and runs the action
	 * on each click; a null item or action is logged and the item is left unwired.
	 */
	private void initToolItem(ToolItem toolItem, Action action) {
		if (toolItem != null) {
			if (action != null) {
				final Action actionRun = action;
				toolItem.setToolTipText(action.getText());
				toolItem.setImage(action.getIconImage());
				toolItem.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						actionRun.run();
					}
				});
			} else {
				logger.error("action == null");
			}
		} else {
			logger.error("toolItem == null");
		}
	}

	private ISelectionChangedListener getLevelSelectionChangedListener() {
		return levelSelectionChangedListener;
	}

	private SelectionListener getLevelSelectionListener() {
		return levelSelectionListener;
	}

	private FocusListener getLevelFocusListener() {
		return levelFocusListener;
	}

	/**
	 * Detaches the listeners from the controller held now; setController calls this before
	 * replacing the field, otherwise the old controller would keep them registered.
	 */
	private void removeListenersFromController() {
		ILevelValuesTableController controller = getController();
		if (controller != null) {
			SelectionListener levelSelectionListener = getLevelSelectionListener();
			FocusListener levelFocusListener = getLevelFocusListener();
			ISelectionChangedListener levelSelectionChangedListener = getLevelSelectionChangedListener();
			if (levelSelectionListener != null) {
				controller.removeSelectionListener(levelSelectionListener);
			}
			if (levelFocusListener != null) {
				controller.removeTableFocusListener(levelFocusListener);
			}
			if (levelSelectionChangedListener != null) {
				controller.removeSelectionChangedListener(levelSelectionChangedListener);
			}
		}
	}

	private void addListenersToController() {
		ILevelValuesTableController controller = getController();
		if (controller != null) {
			controller.addSelectionListener(getLevelSelectionListener());
			controller.addTableFocusListener(getLevelFocusListener());
			controller.addSelectionChangedListener(getLevelSelectionChangedListener());
		}
	}

	/**
	 * Tool items are wired only when isValid passes; refreshUI then runs before any table
	 * controller is bound to the action factory.
	 */
	public LevelvaluesTableToolBarController(ILevelValuesTableToolBarView view) {
		logger.info("creates a LevelvaluesTableToolBarController");
		this.view = view;
		this.levelSelectionListener = new UpdatableSelectionListener(this);
		this.levelSelectionChangedListener = new UpdatableSelectionChangedListener(this);
		this.levelFocusListener = new UpdatableFocusListener(this);
		this.actionFactory = new LevelValuesTableActionFactory();
		if (isValid()) {
			initToolItem(view.getAddValueToolItem(), actionFactory.getCreateLevelValueAction());
			initToolItem(view.getDeleteSelectionToolItem(), actionFactory.getDeleteAction());
		}
		refreshUI();
	}

	/**
	 * Builds as above, then binds the table controller, which adds the listeners and refreshes a
	 * second time.
	 */
	public LevelvaluesTableToolBarController(
			ILevelValuesTableToolBarView view,
			ILevelValuesTableController controller) {
		this(view);
		setController(controller);
	}

	/**
	 * Calls refreshActions first so each action's isEnabled reflects the current state, then
	 * copies that flag onto the matching tool item.
	 */
	@Override
	public void refreshUI() {
		if (actionFactory != null) {
			actionFactory.refreshActions();
			view.getAddValueToolItem().setEnabled(
					actionFactory.getCreateLevelValueAction().isEnabled());
			view.getDeleteSelectionToolItem().setEnabled(
					actionFactory.getDeleteAction().isEnabled());
		}
	}

	@Override
	public void setController(ILevelValuesTableController controller) {
		removeListenersFromController();
		this.controller = controller;
		addListenersToController();
		this.actionFactory.setController(controller);
		refreshUI();
	}

	@Override
	public ILevelValuesTableController getController() {
		return controller;
	}

}
