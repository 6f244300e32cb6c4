/*
 * Connects the level set tool bar to a table controller. Each tool item takes the tooltip and
 * image of its action and runs that action when clicked, and refreshUI copies each action's
 * enabled state onto its item. Three listener adapters built around this object are attached to
 * the current table controller and moved when the controller changes. The action factory and the
 * listeners are created once in the constructor; later, only the controller reference changes,
 * through setController.
 */
package com.teldenex.ui.skill.levelset.explorer.table.controller;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.commons.mvc.listeners.UpdatableFocusListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionChangedListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionListener;
import com.teldenex.ui.skill.levelset.explorer.table.view.ILevelSetTableToolBarView;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.ToolItem;

public class LevelSetTableToolBarController implements ILevelSetTableToolBarController, IUpdatable {

    private static final Logger logger = Logger.getLogger(LevelSetTableToolBarController.class);

    private final ILevelSetTableToolBarView view;

    // ////////////////////////////////////////////////////////
    // Listeners
    // ////////////////////////////////////////////////////////
    private final SelectionListener levelSetSelectionListener;
    /**
     * The listeners are kept in fields so the same instances can be detached from the old
     * controller in removeListenersFromController.
     */
    private final FocusListener levelSetFocusListener;
    private final ISelectionChangedListener levelSetSelectionChangedListener;

    // ////////////////////////////////////////////////////////
    // Actions
    // ////////////////////////////////////////////////////////
    private final LevelSetExplorerActionFactory actionFactory;

    /**
     * Current table controller. It is null until setController is called, and after each
     * setController the action factory holds the same reference.
     */
    private ILevelSetTableController controller;

    /**
     * True only if the view and all three tool items exist. Each missing one is logged.
     */
    private boolean isValid() {
        boolean res = true;

        // view should be valid
        if (view != null) {

            if (view.getAddLevelSetToolItem() == null) {
                logger.error("add level set tool item == null");
                res = false;
            }
            if (view.getDeleteSelectionToolItem() == null) {
                logger.error("delete selection tool item == null");
                res = false;
            }
            if (view.getHelpToolItem() == null) {
                logger.error("help tool item == null");
                res = false;
            }

        } else {
            logger.error("view == null");
            res = false;
        }
        return res;
    }

    /**
     * Copies the action's text into the tooltip and its icon image into the item, then makes a
     * click run the action. A null item or action is logged and the item stays unwired.
     */
    private void initToolItem(final ToolItem toolItem, final Action action) {
        if (toolItem != null) {
            if (action != null) {
                final Action actionRun = action;
                toolItem.setToolTipText(action.getText());
                toolItem.setImage(action.getIconImage());
                toolItem.addSelectionListener(new SelectionAdapter() {

                    @Override
                    public void widgetSelected(final SelectionEvent e) {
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

    // ////////////////////////////////////////////////////////
    // Listener getters
    // ////////////////////////////////////////////////////////
    private ISelectionChangedListener getLevelSetSelectionChangedListener() {
        return levelSetSelectionChangedListener;
    }

    private SelectionListener getLevelSetSelectionListener() {
        return levelSetSelectionListener;
    }

    private FocusListener getLevelSetFocusListener() {
        return levelSetFocusListener;
    }

    /**
     * Detaches the three listeners from the controller currently stored, which setController calls
     * before replacing it. With no controller it does nothing.
     */
    private void removeListenersFromController() {
        final ILevelSetTableController levelSetTableController = getController();
        if (levelSetTableController != null) {
            final SelectionListener selectionListener = getLevelSetSelectionListener();
            final FocusListener focusListener = getLevelSetFocusListener();
            final ISelectionChangedListener selectionChangedListener = getLevelSetSelectionChangedListener();
            if (selectionListener != null) {
                levelSetTableController.removeSelectionListener(selectionListener);
            }
            if (focusListener != null) {
                levelSetTableController.removeTableFocusListener(focusListener);
            }
            if (selectionChangedListener != null) {
                levelSetTableController.removeSelectionChangedListener(selectionChangedListener);
            }
        }
    }

    /**
     * Attaches the listeners to the stored controller. LevelSetTableController skips listeners it
     * already has recorded, so with it a repeated call adds each listener only once.
     */
    private void addListenersToController() {
        final ILevelSetTableController levelSetTableController = getController();
        if (levelSetTableController != null) {
            levelSetTableController.addSelectionListener(getLevelSetSelectionListener());
            levelSetTableController.addTableFocusListener(getLevelSetFocusListener());
            levelSetTableController.addSelectionChangedListener(getLevelSetSelectionChangedListener());
        }
    }

    // ////////////////////////////////////////////////////////
    // Constructors
    // ////////////////////////////////////////////////////////
    public LevelSetTableToolBarController(final ILevelSetTableToolBarView view) {
        // The listeners are created first. The action factory is then built from the controller
        // field, which is still null here, so its actions start without a controller.
        logger.info("creates a LevelSetTableToolBarController");

        // view
        this.view = view;

        // init listeners
        this.levelSetSelectionListener = new UpdatableSelectionListener(this);
        this.levelSetFocusListener = new UpdatableFocusListener(this);
        this.levelSetSelectionChangedListener = new UpdatableSelectionChangedListener(this);

        // init action factory
        this.actionFactory = new LevelSetExplorerActionFactory(controller);

        // Tool items are wired only when the view and all three items exist.
        if (isValid()) {
            // set refresh listeners on each element
            initToolItem(view.getAddLevelSetToolItem(), actionFactory.getCreateLevelSetAction());
            initToolItem(view.getDeleteSelectionToolItem(), actionFactory.getDeleteAction());
            initToolItem(view.getHelpToolItem(), actionFactory.getHelpAction());
        }

        // Sets each item's enabled state from its action right away.
        refreshUI();
    }

    /**
     * @param view
     *            tool bar view
     * @param controller
     *            table controller the tool bar acts on
     */
    public LevelSetTableToolBarController(final ILevelSetTableToolBarView view, final ILevelSetTableController controller) {
        // The one-argument constructor runs first, so the tool items and the factory exist before
        // setController attaches the listeners and the controller.
        this(view);
        setController(controller);
    }

    // ////////////////////////////////////////////////////////
    // Public methods from IUpdatable
    // ////////////////////////////////////////////////////////
    @Override
    public void refreshUI() {
        // Delete is re-evaluated against the selection first, then each of the three items copies
        // its action's enabled state. For example, with no selected level set the delete item ends
        // up disabled.
        if (this.actionFactory != null) {
            this.actionFactory.refreshActions();
            this.view.getAddLevelSetToolItem().setEnabled(this.actionFactory.getCreateLevelSetAction().isEnabled());
            this.view.getDeleteSelectionToolItem().setEnabled(this.actionFactory.getDeleteAction().isEnabled());
            this.view.getHelpToolItem().setEnabled(this.actionFactory.getHelpAction().isEnabled());
        }

    }

    // ////////////////////////////////////////////////////////
    // Public methods from ILevelSetTableToolBar
    // ////////////////////////////////////////////////////////
    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.controller.
     * ILevelSetTableToolBarController
     * #setController(com.teldenex.ui.skill.levelset.explorer.table.controller.ILevelSetTableController)
     */
    @Override
    public void setController(final ILevelSetTableController controller) {
        // Order matters: listeners are removed from the old controller while getController still
        // returns it, then the new controller is stored and receives them. A null controller
        // removes the listeners and adds none. The factory then keeps the actions' current state,
        // since refreshActions does nothing without a controller.
        removeListenersFromController();

        this.controller = controller;

        addListenersToController();

        // set controller to the action factory
        this.actionFactory.setController(this.controller);

        // refresh UI
        refreshUI();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.controller.
     * ILevelSetTableToolBarController#getController()
     */
    @Override
    public ILevelSetTableController getController() {
        return this.controller;
    }

}
