/*
 * Builds and keeps the category manager's actions: two create actions held directly, and delete,
 * rename, copy, cut and paste actions taken from a common ActionsFactory. Until setController
 * runs, that factory is null and each of those five getters hands out a fresh InvalidAction.
 * setController gives every create action, and then a rebuilt common factory, its own new
 * CategoryActionsHandler for the controller. refreshActions then enables actions from the focused
 * category and RightsManager checks, and dispose releases the common factory and base listeners.
 */
package com.teldenex.ui.category.manager.action;

import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.actions.InvalidAction;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsFactory;
import com.teldenex.rcp.simulations.ui.actions.common.ContextualizedActionsFactory;
import com.teldenex.ui.category.manager.controller.ICategoryManagerController;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Base implementation for ICategoryManagerActionFactory.
 */
public class CategoryManagerActionFactory extends ContextualizedActionsFactory implements ICategoryManagerActionFactory
{
    // logger
    private static final Logger logger = Logger.getLogger(CategoryManagerActionFactory.class);

    // private attributes
    private final CategoryManagerAction createCategoryFolderAction;
    private final CategoryManagerAction createCategoryAction;
    private final Set<CategoryManagerAction> actions = new HashSet<CategoryManagerAction>();

    private ICategoryManagerController controller;
    /**
     * Null until the first setController and after dispose; rebuilt on every setController call.
     */
    private ActionsFactory commonsActions;

    // private methods
    /**
     * Adds an action only if it was not already registered.
     * Explicitly tests if 'action' passed in parameter is not null or already registered.
     * 
     * @param action
     */
    private void addAction(CategoryManagerAction action)
    {
        // A null action is skipped, and a second add of the same action leaves the set unchanged.
        if (action != null && actions != null && !actions.contains(action))
        {
            actions.add(action);
        }
    }

    /**
     * Creates and registers the create category and create folder actions.
     */
    public CategoryManagerActionFactory()
    {
        // note: initializes the default 'common' actions.
        createCategoryFolderAction = new CreateCategoryFolderAction();
        createCategoryAction = new CreateCategoryAction();
        addAction(createCategoryFolderAction);
        addAction(createCategoryAction);
    }

    /**
     * If controller != null sets it for all associated actions.
     * 
     * @param controller ICategoryManagerController
     */
    public void setController(ICategoryManagerController controller)
    {
        // A null controller leaves the previous controller, handlers and common factory in place.
        if (controller == null)
        {
            logger.error("controller == null");
            return;
        }

        this.controller = controller;
        if (actions != null)
        {
            for (CategoryManagerAction action : actions)
            {
                if (action != null)
                {
                    // Each action gets its own new handler, not a shared one.
                    action.setController(controller);
                }
            }
        }
        createActionsFactory(controller);
    }

    /**
     * Creates the common actions factory with a new CategoryActionsHandler.
     * 
     * @param controller
     */
    private void createActionsFactory(ICategoryManagerController controller)
    {
        // The previous common factory is disposed before its replacement, so only one is live at a
        // time.
        if (commonsActions != null)
        {
            commonsActions.dispose();
            commonsActions = null;
        }
        commonsActions = new ActionsFactory(new CategoryActionsHandler(controller));
    }

    /**
     * Enables or disables all associated actions
     * 
     * @param enabled boolean
     */
    private void setAllActionsEnabled(boolean enabled)
    {
        // Before setController the five common getters return throwaway InvalidAction objects, so
        // only the create actions really change.
        createCategoryAction.setEnabled(enabled);
        createCategoryFolderAction.setEnabled(enabled);
        getDeleteAction().setEnabled(enabled);
        getRenameAction().setEnabled(enabled);
        getCopyAction().setEnabled(enabled);
        getCutAction().setEnabled(enabled);
        getPasteAction().setEnabled(enabled);
    }

    public void refreshActions()
    {
        ICategoryManagerController controller = getController();
        if (controller == null || controller.getModel() == null || getDeleteAction() == null)
        {
            setAllActionsEnabled(false);
        }
        else
        {
            AbstractCategory element = controller.getFocusedCategory();
            // Delete, cut, copy and rename need a focused category that is not deleted and has a
            // parent; a focused root with no parent gives isValid false and disables those four.
            boolean isValid = (element != null && !element.isDeleted() && element.getParent() != null);

            // Create actions skip isValid and depend only on RightsManager, which may receive a
            // null element here.
            getCreateCategoryAction().setEnabled(RightsManager.isCreateCategoryAllowed(element));
            getCreateCategoryFolderAction().setEnabled(RightsManager.isCreateCategoryAllowed(element));

            // Paste is not set in this branch and keeps its previous enabled state.
            getDeleteAction().setEnabled(isValid && RightsManager.isDeleteCategoryAllowed(element));
            // Cut also requires the category to be unused; the && chain stops before
            // element.isUsed() when isValid is false, so a null element is not dereferenced.
            getCutAction().setEnabled(isValid && !element.isUsed() && RightsManager.isMoveCategoryAllowed(element));
            getCopyAction().setEnabled(isValid && RightsManager.isCreateCategoryAllowed(element));
            getRenameAction().setEnabled(isValid && RightsManager.isRenameCategoryAllowed(element));
        }
    }

    public CategoryManagerAction getCreateCategoryAction()
    {
        return createCategoryAction;
    }

    public CategoryManagerAction getCreateCategoryFolderAction()
    {
        return createCategoryFolderAction;
    }

    public ICategoryManagerController getController()
    {
        return controller;
    }

    public Action getCopyAction()
    {
        if (commonsActions != null)
        {
            return commonsActions.getCopyAction();
        }
        // A new InvalidAction per call means enabling or disabling the returned object has no
        // lasting effect.
        return new InvalidAction();
    }

    public Action getCutAction()
    {
        if (commonsActions != null)
        {
            return commonsActions.getCutAction();
        }
        return new InvalidAction();
    }

    public Action getDeleteAction()
    {
        if (commonsActions != null)
        {
            return commonsActions.getDeleteAction();
        }
        return new InvalidAction();
    }

    public Action getPasteAction()
    {
        if (commonsActions != null)
        {
            return commonsActions.getPasteAction();
        }
        return new InvalidAction();
    }

    public Action getRenameAction()
    {
        if (commonsActions != null)
        {
            return commonsActions.getRenameAction();
        }
        return new InvalidAction();
    }

    /**
     * Afterwards the common getters return InvalidAction until setController runs again.
     */
    public void dispose()
    {
        if (commonsActions != null)
        {
            commonsActions.dispose();
            commonsActions = null;
        }

        // delegates to the 'super' call to remove base listeners.
        unregisterBaseListeners();
    }

    /**
     * Replacement events are accepted and ignored.
     */
    public void objectReplaced(ReplacementEvent pEvent)
    {

    }

}
