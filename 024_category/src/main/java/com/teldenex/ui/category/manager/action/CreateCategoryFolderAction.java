/*
 * An action that asks its handler to create a category folder. The folder goes under the selected
 * folder or the parent of a selected category, falling back to the context's category root when
 * nothing usable is selected.
 */
package com.teldenex.ui.category.manager.action;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;

/**
 * Generic Create CategoryFolder Action.
 */
public class CreateCategoryFolderAction extends CategoryManagerAction
{
    private static final Logger logger = Logger.getLogger(CreateCategoryFolderAction.class);

    public static final String ID = "com.teldenex.rcp.simulations.ui.std.views.filter.categories.action.CreateCategoryFolderAction";

    public CreateCategoryFolderAction()
    {
        super(CategoryManagerActionsDic.CREATE_CATEGORY_FOLDER);
        logger.info("creates a CreateCategoryFolderAction");

        setToolTipText(CategoryManagerActionsDic.CREATE_CATEGORY_FOLDER);
        setIcon(TIcon.FOLDER);
    }

    @Override
    public void run()
    {
        logger.info("run");

        ICategoryActionsHandler handler = getHandler();
        // With no controller set yet the handler is null, so the run is a no-op apart from the log
        // line.
        if (handler != null)
        {
            handler.createCategoryFolder();
        }
    }
}
