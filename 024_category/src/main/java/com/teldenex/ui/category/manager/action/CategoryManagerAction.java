package com.teldenex.ui.category.manager.action;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.category.manager.controller.ICategoryManagerController;

import org.apache.log4j.Logger;

/**
 * Generic CategoryManagerAction.
 */
public abstract class CategoryManagerAction extends Action
{
    // logger
    private static final Logger logger = Logger.getLogger(CategoryManagerAction.class);

    // private attributes
    private ICategoryActionsHandler handler;

    // private methods
    /**
     * Set the current action handler.
     * 
     * @param handler ICategoryActionsHandler
     */
    private void setHandler(ICategoryActionsHandler handler)
    {
        // A null handler is logged and the current one is kept. getHandler and getController
        // return null until a controller is set.
        if (handler != null)
        {
            this.handler = handler;
        }
        else
        {
            logger.error("handler == null");
        }
    }

    /**
     * @param text String
     */
    public CategoryManagerAction(String text)
    {
        super(text);
        logger.info("creates a CategoryManagerAction");
    }

    /**
     * Set the current handler to a new CategoryActionsHandler based on the ICategoryManagerController
     * passed in parameter.
     * 
     * @param controller ICategoryManagerController
     */
    public void setController(ICategoryManagerController controller)
    {
        // Each call builds a new handler bound to this controller. The controller must not be
        // null, since the handler constructor reads it.
        setHandler(new CategoryActionsHandler(controller));
    }

    /**
     * @return ICategoryActionsHandler
     */
    public ICategoryActionsHandler getHandler()
    {
        return handler;
    }

    /**
     * @return ICategoryManagerController
     */
    public ICategoryManagerController getController()
    {
        ICategoryActionsHandler handler = getHandler();
        if (handler != null)
        {
            return handler.getController();
        }
        return null;
    }
}
