/*
 * Runs the controller's fromToTemplate operation when the action is triggered, with a short label,
 * a longer tooltip and an icon taken from the resource classes. The factory enables it only when
 * RightsManager allows it for the current selection.
 */
package com.teldenex.ui.task.panel.navigator.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.ProjectManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.panel.navigator.controller.IProjectManagerController;

import org.apache.log4j.Logger;

/**
 * Creates a new project from template or a template from project.
 * 
 */
public class ProjectTemplateAction extends ProjectManagerAction
{

  private static final Logger logger = Logger.getLogger(ProjectTemplateAction.class);

  /**
   * Creates a new ProjectTemplateAction.
   * 
   * @param controller the project manager controller
   */
  public ProjectTemplateAction(IProjectManagerController controller)
  {
    super(ProjectManagerDic.PROJECT_MANAGER_ACTION_TOFROM_TEMPLATE_SHORT, controller);
    logger.info("creates an ProjectTemplateAction");
    this.setToolTipText(ProjectManagerDic.PROJECT_MANAGER_ACTION_TOFROM_TEMPLATE);
    this.setIcon(TIcon.TEMPLATES_FROM_TO_PNG);
  }

  @Override
  public void run()
  {
    IProjectManagerController ctrl = getController();
    if (ctrl != null)
    {
      logger.info("controller.fromToTemplate");
      try
      {
        // A ModelException is shown in an error dialog with its own message instead of leaving
        // run; a missing controller is only logged.
        ctrl.fromToTemplate();
      }
      catch (ModelException e)
      {
        ExceptionHandler.showDialog(e, e.getMessage());
      }
    }
    else
    {
      logger.error("controller == null");
    }
  }

}
