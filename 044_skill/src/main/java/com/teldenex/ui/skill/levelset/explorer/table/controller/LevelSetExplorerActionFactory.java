/*
 * Builds the three actions of the level set table once, keeps them in a set, and hands a table
 * controller to all of them together. setController is the only point where a controller reaches
 * the actions. It ends by calling refreshActions, which reads the controller's selected level set
 * to enable or disable the delete action. Callers reach the actions through the three getters,
 * which always return the instances created in the constructor.
 */
package com.teldenex.ui.skill.levelset.explorer.table.controller;

import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.skill.levelset.explorer.action.CreateLevelSetAction;
import com.teldenex.ui.skill.levelset.explorer.action.DeleteLevelSetSelectionAction;
import com.teldenex.ui.skill.levelset.explorer.action.HelpLevelSetTableAction;
import com.teldenex.ui.skill.levelset.explorer.action.LevelSetTableAction;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class LevelSetExplorerActionFactory implements ILevelSetExplorerActionFactory {

    private static final Logger logger = Logger.getLogger(LevelSetExplorerActionFactory.class);

    // ///////////////////////////////////////
    // List of actions
    // ///////////////////////////////////////
    private final Set<LevelSetTableAction> actions;

    // ///////////////////////////////////////
    // Actions
    // ///////////////////////////////////////
    private final LevelSetTableAction createLevelSetAction;
    private final LevelSetTableAction deleteAction;
    private final LevelSetTableAction helpAction;

    /**
     * Table controller last passed to setController. It stays null when the no-argument
     * constructor is used alone, and in that case refreshActions does nothing.
     */
    private ILevelSetTableController controller;

    /**
     * Adds an action to the set only once. A null action, a duplicate or a missing set is logged
     * and skipped instead of thrown.
     */
    private void addActionToList(final LevelSetTableAction action) {
        if (actions != null) {
            if (action != null) {
                if (!actions.contains(action)) {

                    // add this action to the list
                    actions.add(action);

                } else {
                    logger.warn("this list contains already this action : " + action);
                }
            } else {
                logger.error("action == null");
            }
        } else {
            logger.error("actions list == null");
        }
    }

    /**
     * The set is created before addActionToList runs, because that method only logs when the set
     * is missing. The actions are created before they are added, because null actions are skipped.
     */
    public LevelSetExplorerActionFactory() {
        logger.info("creates a LevelSetExplorerActionFactory");
        actions = new HashSet<LevelSetTableAction>();

        // ///////////////////////////////////////
        // Init of actions
        // ///////////////////////////////////////
        createLevelSetAction = new CreateLevelSetAction();
        deleteAction = new DeleteLevelSetSelectionAction();
        helpAction = new HelpLevelSetTableAction();

        // ///////////////////////////////////////
        // Add of actions
        // ///////////////////////////////////////
        addActionToList(createLevelSetAction);
        addActionToList(deleteAction);
        addActionToList(helpAction);
    }

    /**
     * Runs the plain constructor first, so the actions exist before setController passes the
     * controller to them.
     */
    public LevelSetExplorerActionFactory(final ILevelSetTableController controller) {
        this();

        setController(controller);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.controller.
     * ILevelSetExplorerActionFactory#refreshActions()
     */
    @Override
    public void refreshActions() {
        // Only the delete action depends on the selection. With no selected level set,
        // getSelectedLevelSet returns null and delete is disabled; create and help keep whatever
        // state they have. Without a controller nothing changes.
        if (controller != null) {
            final SkillLevelSet selection = controller.getSelectedLevelSet();
            // update delete action
            getDeleteAction().setEnabled(selection != null);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.controller.
     * ILevelSetExplorerActionFactory
     * #setController(com.teldenex.ui.skill.levelset
     * .explorer.table.controller.ILevelSetTableController)
     */
    @Override
    public void setController(final ILevelSetTableController controller) {
        // The controller is stored before the loop, so refreshActions at the end reads the new
        // one. A null controller is also passed to every action.
        this.controller = controller;
        if (this.actions != null) {
            for (final LevelSetTableAction levelSetTableAction : this.actions) {
                if (levelSetTableAction != null) {
                    levelSetTableAction.setController(controller);
                }
            }
            refreshActions();
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.controller.
     * ILevelSetExplorerActionFactory#getCreateLevelSetAction()
     */
    @Override
    public Action getCreateLevelSetAction() {
        return this.createLevelSetAction;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.controller.
     * ILevelSetExplorerActionFactory#getDeleteAction()
     */
    @Override
    public Action getDeleteAction() {
        return this.deleteAction;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.controller.
     * ILevelSetExplorerActionFactory#getHelpAction()
     */
    @Override
    public Action getHelpAction() {
        return this.helpAction;
    }

}
