/*
 * Calls the controller's sort when triggered and uses the same dictionary text as both label and
 * tooltip; without a controller it only logs an error.
 */
package com.teldenex.ui.task.panel.navigator.action;

import com.teldenex.rcp.simulations.ui.ressources.ProjectManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.panel.navigator.controller.IProjectManagerController;

import org.apache.log4j.Logger;

/**
 * Sorts the tasks through the controller.
 * 
 */
public class SortAction extends ProjectManagerAction
{

  private static final Logger logger = Logger.getLogger(SortAction.class);

  /**
   * Creates a new SortAction.
   * 
   * @param controller the project manager controller
   */
  public SortAction(IProjectManagerController controller)
  {
    super(ProjectManagerDic.PROJECT_MANAGER_ACTION_SORT, controller);
    logger.info("creates an SortAction");
    this.setToolTipText(ProjectManagerDic.PROJECT_MANAGER_ACTION_SORT);
    this.setIcon(TIcon.SORT_ALPHABET_NONE);
  }

  @Override
  public void run()
  {
    IProjectManagerController ctrl = getController();
    if (ctrl != null)
    {
      // ProjectManagerActionFactory never changes this action's enabled state, so sorting stays
      // available whatever is selected.
      ctrl.sort();
    }
    else
    {
      logger.error("controller == null");
    }
  }

}
