/*
 * Import wizard that admits only a non-admin user with a working database connection, and only
 * then creates the shared OmniplanImportModel and its pages. Pages implementing OmniplanImportPage
 * receive that single model from getStartingPage, getNextPage and getPreviousPage, so every page
 * fills the same object. Finishing the wizard runs executeImport on the model. When an access
 * check fails, the model stays null, addPages adds nothing and performFinish runs no import.
 */
package com.teldenex.ui.omniplan.in.wizard;

import com.teldenex.commons.enums.UserRole;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.user.User;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * OZ import wizard. All OZ import wizard pages should refer to this file.
 */
public class OmniplanImportWizard extends Wizard implements IImportWizard {
  /** Logger */
  private static final Logger logger = Logger.getLogger(OmniplanImportWizard.class);

  /** ID of the wizard */
  public static final String ID = "com.teldenex.ui.xml.wizard.OmniplanImportWizard";

  /** Page for selecting the XML file */
  private SelectFilePage filePage;

  /** Page for selecting the contexts to keep */
  private ContextsPage contextsPage;

  /** The model */
  private OmniplanImportModel model;

  /**
   * Constructor.
   */
  public OmniplanImportWizard() {
    //
    // Checks if persistence was initialized
    // Checks if current user is authorized to perform this action
    //
    CurrentUser currentUser = CurrentUser.getInstance();
    // Warnings need a parent shell, so this takes the current thread's display (or the default
    // one) and its active shell. When no shell is active, a temporary one is created and kept in
    // ownShell so that every exit path below can dispose of it.
    Display dialogDisplay = Display.getCurrent();
    if (dialogDisplay == null) {
      dialogDisplay = Display.getDefault();
    }
    Shell dialogShell = dialogDisplay.getActiveShell();
    Shell ownShell = null;
    if (dialogShell == null) {
      dialogShell = ownShell = new Shell(dialogDisplay);
    }

    // Each failed check shows a warning and returns before the model is assigned; that null model
    // is what makes performFinish skip the import.
    if (!currentUser.checkPersistence()) {
      MessageDialog.openWarning(
          dialogShell,
          com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_connection_error_title,
          com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_db_connection_error_msg);
      if (ownShell != null) {
        ownShell.dispose();
      }
      return;
    }
    User user = currentUser.getUser();
    if (user == null) {
      MessageDialog.openWarning(
          dialogShell,
          com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_connection_error_title,
          com.teldenex.rcp.simulations.ui.actions.common.Messages.Error_invalid_action);
      if (ownShell != null) {
        ownShell.dispose();
      }
      return;
    }
    // Administrators are refused in the same way as a missing connection or user.
    if (user.getRole().getEnum().equals(UserRole.ADMIN)) {
      MessageDialog.openWarning(
          dialogShell,
          com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_InvalidActionTitle,
          com.teldenex.rcp.simulations.ui.actions.common.Messages.OpenMainEditor_InvalidActionMessage);
      if (ownShell != null) {
        ownShell.dispose();
      }
      return;
    }
    // All checks passed, so the temporary shell is no longer needed.
    if (ownShell != null) {
      ownShell.dispose();
    }

    setHelpAvailable(true);

    model = new OmniplanImportModel();
  }

  /**
   * Perform the import.
   * 
   * @see org.eclipse.jface.wizard.Wizard#performFinish()
   */
  public boolean performFinish() {
    // A null model means the constructor rejected the user; returning true still closes the
    // wizard.
    if (model != null) {
      model.executeImport();
    }
    return true;
  }

  /**
   * Help command
   * 
   * @see org.eclipse.jface.wizard.Wizard#performHelp()
   */
  public void performHelp() {
  }

  /**
   * Initializes this wizard using the passed workbench and selection.
   * 
   * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench,
   *      org.eclipse.jface.viewers.IStructuredSelection)
   */
  public void init(IWorkbench wb, IStructuredSelection sel) {
    setHelpAvailable(true);
  }

  /**
   * isHelpAvailable
   * 
   * @see org.eclipse.jface.wizard.IWizard#isHelpAvailable()
   */
  public boolean isHelpAvailable() {
    // Always returns false, whatever value setHelpAvailable stored in the constructor and init.
    logger.info("isHelpAvailable");
    return false;
  }

  /**
   * @see org.eclipse.jface.wizard.IWizard#addPages()
   */
  public void addPages() {
    //
    // Checks if persistence was initialized
    // Checks if current user is authorized to perform this action
    //
    CurrentUser currentUser = CurrentUser.getInstance();
    // These are the constructor's checks again, but silent because the constructor already showed
    // the warning; the wizard is simply left without pages.
    if (!currentUser.checkPersistence()) {
      return;
    }
    User user = currentUser.getUser();
    if (user == null) {
      return;
    }
    if (user.getRole().getEnum().equals(UserRole.ADMIN)) {
      return;
    }

    logger.info("Adding pages");

    // Any failure while building pages is logged and swallowed, and the pages added before it
    // remain.
    try {
      setWindowTitle(Messages.OmniplanImportWizard_Title);

      filePage = new SelectFilePage();
      filePage.setWizard(this);
      addPage(filePage);

      // The contexts page is added only when the model has no context yet; otherwise the file page
      // is the only page.
      if (model.getContext() == null) {
        contextsPage = new ContextsPage();
        contextsPage.setWizard(this);
        addPage(contextsPage);
      }
    } catch (Exception e) {
      logger.error("Exception while adding pages to wizard", e);
    }

    logger.info("Adding pages OK");

  }

  /**
   * @see org.eclipse.jface.wizard.Wizard#getStartingPage()
   */
  @Override
  public IWizardPage getStartingPage() {
    // Pages implementing OmniplanImportPage get the shared model each time they are reached,
    // whichever direction the user navigates.
    IWizardPage wizardPage = super.getStartingPage();
    if (wizardPage instanceof OmniplanImportPage) {
      OmniplanImportPage xmlImportPage = (OmniplanImportPage) wizardPage;
      xmlImportPage.setModel(model);
    }
    return wizardPage;
  }

  /**
   * @see org.eclipse.jface.wizard.Wizard#getNextPage(org.eclipse.jface.wizard.IWizardPage)
   */
  @Override
  public IWizardPage getNextPage(IWizardPage page) {
    IWizardPage wizardPage = super.getNextPage(page);
    if (wizardPage instanceof OmniplanImportPage) {
      OmniplanImportPage xmlImportPage = (OmniplanImportPage) wizardPage;
      xmlImportPage.setModel(model);

      // The model is injected before this decision. Returning null means there is no following
      // page: when the model does not ask for a context, the next page is never shown and Next
      // cannot be pressed.
      if (model.askForContext()) {
        return wizardPage;
      } else {
        return null;
      }
    }

    return wizardPage;
  }

  /**
   * @see org.eclipse.jface.wizard.Wizard#getPreviousPage(org.eclipse.jface.wizard.IWizardPage)
   */
  @Override
  public IWizardPage getPreviousPage(IWizardPage page) {
    IWizardPage wizardPage = super.getPreviousPage(page);
    if (wizardPage instanceof OmniplanImportPage) {
      OmniplanImportPage xmlImportPage = (OmniplanImportPage) wizardPage;
      xmlImportPage.setModel(model);
    }
    return wizardPage;
  }

  /**
   * @see org.eclipse.jface.wizard.IWizard#canFinish()
   */
  @Override
  public boolean canFinish() {
    return super.canFinish();
  }

  /**
   * Gets the complete list of all projects
   * 
   * @param element
   * @param projects
   */
  private void getAllProjects(Task element, List<ProjectTask> projects) {
    // Depth-first walk that descends into folders and appends project tasks to the caller's list
    // in tree order. Any other Task type is neither added nor descended into.
    if (element instanceof ProjectFolder) {
      for (Task child : element.getChildren()) {
        getAllProjects(child, projects);
      }
    } else if (element instanceof ProjectTask) {
      projects.add((ProjectTask) element);
    }
  }

  /**
   * Gets the complete list of all resources
   * 
   * @param element
   * @param resources
   */
  private void getAllResources(Resource element, List<ResourceSet> resources) {
    // The same walk for resources: groups are descended into, resource sets are collected, and
    // other resources are skipped.
    if (element instanceof ResourceGroup) {
      for (Resource child : element.getChildren()) {
        getAllResources(child, resources);
      }
    } else if (element instanceof ResourceSet) {
      resources.add((ResourceSet) element);
    }
  }

}
