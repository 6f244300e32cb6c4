/*
 * Checks at construction that a data source is open and a user is logged in, and shows an error
 * dialog when either check fails; init and addPages then do nothing. When the checks pass, init
 * builds a new model and controller, addPages lets the controller create the pages and then sizes
 * and centers the dialog, and performFinish hands off to the controller. getNextPage passes the
 * controller's model to each export page as it is reached, and canFinish requires both the
 * directory and profile pages to allow finishing while the profile page is not the current one.
 */
package com.teldenex.ui.pfd.importexport.export.main.view;

import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.ui.commons.data.CurrentDataSource;
import com.teldenex.ui.pfd.importexport.export.main.controller.ExportPFDWizardController;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;
import com.teldenex.ui.pfd.importexport.export.pages.ExportPFDDirectoryPage;
import com.teldenex.ui.pfd.importexport.export.pages.ExportPFDProfilsPage;
import com.teldenex.ui.pfd.importexport.export.pages.IExportPFDPage;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * MainWizard for Export PFD.
 **/
public class ExportPFDWizard extends Wizard implements IExportWizard {

  private final static Logger logger = Logger.getLogger(ExportPFDWizard.class);

  private ExportPFDWizardController exportPFDWizardController;

  private boolean isShowable = false;
  private final static String ERROR_MSG_TITLE = Messages.ExportPFDWizard_error_title;
  /**
   * Not final because the checks replace it with the specific reason for failure; when no
   * CurrentDataSource exists at all, the default text stays.
   */
  private static String ERROR_MSG_CONTENT = Messages.ExportPFDWizard_default_error_msg;

  /**
   * Fails with the login message both when the persistence check fails and when no user is set.
   */
  private boolean isUserLogged() {
    CurrentUser inst = CurrentUser.getInstance();
    if (!inst.checkPersistence()) {
      ERROR_MSG_CONTENT = Messages.ExportPFDWizard_plz_login_msg + "."; //$NON-NLS-1$
      return false;
    }
    User user = inst.getUser();
    if (user == null) {
      ERROR_MSG_CONTENT = Messages.ExportPFDWizard_plz_login_msg + "."; //$NON-NLS-1$
      return false;
    }
    return true;
  }

  /**
   * True only when a CurrentDataSource exists and holds a data source; a missing CurrentDataSource
   * returns false without changing the message.
   */
  private boolean isFileOpen() {
    CurrentDataSource ds = CurrentDataSource.getCurrentDataSource();
    if (ds != null) {
      if (ds.getDataSource() == null) {
        ERROR_MSG_CONTENT = Messages.ExportPFDWizard_plz_opened_file_msg + "."; //$NON-NLS-1$
      }
      return ds.getDataSource() != null;
    }

    return false;
  }

  private boolean isShowable() {
    // The file check runs first and short-circuits, so when no file is open the login check and
    // its message are skipped.
    if (!isFileOpen() || !isUserLogged()) {
      return false;
    }
    return true;
  }

  private void placeDialogInCenter(Shell parent, Shell shell) {

    Rectangle parentSize = parent.getBounds();

    Rectangle mySize = shell.getBounds();

    int locationX, locationY;
    // Centers on the parent: a parent at x=100 with width 1000 and a dialog 550 wide gives
    // (1000-550)/2+100 = 325.
    locationX = (parentSize.width - mySize.width) / 2 + parentSize.x;
    locationY = (parentSize.height - mySize.height) / 2 + parentSize.y;

    shell.setLocation(new Point(locationX, locationY));
  }

  private void resizeWizard() {

    Shell shellParent = null;
    Shell shell = getShell();
    if (shell != null) {
      Composite shellParentComposite = shell.getParent();
      if (shellParentComposite != null) {
        shellParent = shellParentComposite.getShell();
        // The fixed size is set before centering because placeDialogInCenter reads the shell's
        // current bounds; a shell without a parent composite keeps its size.
        shell.setSize(550, 525);
        shell.redraw();
        placeDialogInCenter(shellParent, shell);
        shell.redraw();
      }
    }
  }

  public ExportPFDWizard() {
    logger.info("Create Export PFD Wizard"); //$NON-NLS-1$
    // The flag stored here keeps init and addPages from building the model and pages when a check
    // failed.
    isShowable = isShowable();
    if (!isShowable) {
      // Returning leaves the controller null, which performFinish checks for; canFinish finds no
      // pages and returns false.
      MessageDialog.openError(getShell(), ERROR_MSG_TITLE, ERROR_MSG_CONTENT);
      return;
    }
  }

  @Override
  public void init(IWorkbench workbench, IStructuredSelection selection) {
    logger.info("Perform init in Export PFD Wizard"); //$NON-NLS-1$
    if (!isShowable) {
      return;
    }
    // Each init creates a new model, which gets the initial context and a new export manager from
    // it.
    ExportPFDWizardModel exportPFDWizardModel = new ExportPFDWizardModel();
    exportPFDWizardController = new ExportPFDWizardController(this, exportPFDWizardModel);
  }

  @Override
  public void addPages() {
    logger.info("Perform add Pages in Export PFD Wizard"); //$NON-NLS-1$
    if (!isShowable) {
      return;
    }
    if (exportPFDWizardController != null) {
      exportPFDWizardController.createPages();
    }
    // Runs after the pages exist and works on the active shell returned by getShell.
    resizeWizard();
  }

  @Override
  public boolean performFinish() {
    logger.info("Perform finish into Export PFD Wizard"); //$NON-NLS-1$
    if (exportPFDWizardController != null) {
      exportPFDWizardController.finish();
    }
    // Returns true in every case, so the dialog closes even when no controller was created.
    return true;
  }

  public Shell getShell() {

    // Returns the display's active shell rather than a container's shell; the constructor also
    // uses it for the error dialog.
    return Display.getCurrent().getActiveShell();
  }

  @Override
  public boolean canFinish() {
    boolean canFinishDirectory = false;
    boolean canFinishProfile = false;
    // Starts as true so that finishing stays disabled when the profile page is not found.
    boolean isProfileCurrentPage = true;

    IWizardPage directoryPage = getPage(ExportPFDDirectoryPage.ID);
    if (directoryPage instanceof ExportPFDDirectoryPage) {
      ExportPFDDirectoryPage filePage = (ExportPFDDirectoryPage) directoryPage;
      canFinishDirectory = filePage.canFinish();
    }
    IWizardPage profilePage = getPage(ExportPFDProfilsPage.ID);
    if (profilePage instanceof ExportPFDProfilsPage) {
      ExportPFDProfilsPage filePage = (ExportPFDProfilsPage) profilePage;
      isProfileCurrentPage = filePage.isCurrentPage();
      canFinishProfile = filePage.canFinish();
    }
    // Finishing is allowed only once the profile page is no longer current and both pages report
    // canFinish.
    if (canFinishDirectory && canFinishProfile && !isProfileCurrentPage) {
      return true;
    }
    return false;
  }

  @Override
  public IWizardPage getNextPage(IWizardPage page) {
    // The base wizard picks the next page by order; each IExportPFDPage then receives the
    // controller's model every time it is reached this way.
    IWizardPage wizardPage = super.getNextPage(page);
    if (wizardPage instanceof IExportPFDPage) {
      IExportPFDPage pfdExportPage = (IExportPFDPage) wizardPage;
      pfdExportPage.setModel(exportPFDWizardController.getModel());
    }
    return wizardPage;
  }

}
