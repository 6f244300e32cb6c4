/*
 * An action that asks its handler to create a category. The category is placed in the selected
 * folder or in the folder of the selected category, falling back to the context's category root.
 */
package com.teldenex.ui.category.manager.action;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;

/**
 * Generic Create Category Action.
 */
public class CreateCategoryAction extends CategoryManagerAction
{
    private static final Logger logger = Logger.getLogger(CreateCategoryAction.class);

    public static final String ID = "com.teldenex.rcp.simulations.ui.std.views.filter.categories.action.CreateCategoryAction";

    public CreateCategoryAction()
    {
        // The label doubles as the tooltip below.
        super(CategoryManagerActionsDic.CREATE_CATEGORY);
        logger.info("creates a CreateCategoryAction");

        setToolTipText(CategoryManagerActionsDic.CREATE_CATEGORY);
        setIcon(TIcon.CATEGORY_ADD);
    }

    @Override
    public void run()
    {
        logger.info("run");
        ICategoryActionsHandler handler = getHandler();
        // Before setController the handler is null and running the action does nothing.
        if (handler != null)
        {
            handler.createCategory();
        }
    }
}
