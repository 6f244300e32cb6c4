/*
 * Eclipse import wizard that decides once, in its constructor, whether it can be shown: a data
 * source must be open and a user logged in. If not, it offers a file dialog to open an existing or
 * new file and then rechecks only the data source. The resulting isShowable flag gates init, which
 * builds the model and controller, and addPages, which lets the controller create the pages and
 * then resizes and centres the shell. Pages implementing IImportPFDPage receive the controller's
 * model as they are reached, and finishing is delegated to the controller.
 */
package com.teldenex.ui.pfd.importexport.imprt.main.view;

import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.storage.file.ui.actions.OpenFileAction;
import com.teldenex.ui.commons.data.CurrentDataSource;
import com.teldenex.ui.file.actions.NewFileAction;
import com.teldenex.ui.pfd.importexport.customfiledialog.model.FileSelectionDialogModel;
import com.teldenex.ui.pfd.importexport.customfiledialog.view.FileSelectionDialog;
import com.teldenex.ui.pfd.importexport.imprt.main.controller.ImportPFDWizardController;
import com.teldenex.ui.pfd.importexport.imprt.main.model.ImportPFDWizardModel;
import com.teldenex.ui.pfd.importexport.imprt.pages.IImportPFDPage;
import com.teldenex.ui.pfd.importexport.imprt.pages.ImportPFDFileSelectionPage;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

public class ImportPFDWizard extends Wizard implements IImportWizard {

	private static final Logger logger = Logger.getLogger(ImportPFDWizard.class);
	private ImportPFDWizardController importPFDWizardController;
	/**
	 * Set only in the constructor; init and addPages return early while it is false.
	 */
	private boolean isShowable = false;

	private static final boolean SHOW_FILE_SELECTION_DIALOG = true;
	
	private static final String ERROR_MSG_TITLE = Messages.ImportPFDWizard_error_title;
	/**
	 * Non-final and static, so each failed check overwrites it for every instance with the reason
	 * that check failed.
	 */
	private static String ERROR_MSG_CONTENT = Messages.ImportPFDWizard_default_error_content;

	/**
	 * Tests whether a user is currently logged.
	 * 
	 * @return true if the user is logged, else return false.
	 */
	private boolean isUserLogged() {
		boolean isLogged = false;
		CurrentUser inst = CurrentUser.getInstance();
		// When persistence fails, getUser is never called.
		if (!inst.checkPersistence()) {
			ERROR_MSG_CONTENT = Messages.ImportPFDWizard_error1_msg + ".";
			return isLogged;
		} else {
			User user = inst.getUser();
			if (user == null) {
				ERROR_MSG_CONTENT = Messages.ImportPFDWizard_error1_msg + ".";
			} else {
				isLogged = true;
			}
		}
		return isLogged;
	}

	/**
	 * Tests whether a file is currently opened.
	 * 
	 * @return true if a data source is currently opened, else return false.
	 */
	private boolean isFileOpen() {
		boolean isFileOpened = false;
		// A null CurrentDataSource returns false without setting a message.
		CurrentDataSource ds = CurrentDataSource.getCurrentDataSource();
		if (ds != null) {
			if (ds.getDataSource() == null) {
				ERROR_MSG_CONTENT = Messages.ImportPFDWizard_error_not_open + ".";
			}
			if (ds.getDataSource() != null) {
				isFileOpened = true;
			}
		}
		return isFileOpened;
	}

	/**
	 * Tests if conditions are good to open the import wizard.
	 * 
	 * @return true if a file is currently opened and User is logged, else
	 *         return false.
	 */
	private boolean isShowable() {
		// The && short-circuits, so the login check and its message run only when a data source is
		// open.
		if (isFileOpen() && isUserLogged()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Centers a dialog with respect to its parent shell.
	 * 
	 * @param parent
	 *            the parent shell.
	 * @param shell
	 *            the dialog shell.
	 */
	private void placeDialogInCenter(Shell parent, Shell shell) {
		// Get the parents position and size
		Rectangle parentSize = parent.getBounds();
		// Get the shells position and size
		Rectangle mySize = shell.getBounds();

		// Example: parent x 100, width 1000 and shell width 550 give (1000 - 550) / 2 + 100 = 325.
		int locationX = (parentSize.width - mySize.width) / 2 + parentSize.x;
		int locationY = (parentSize.height - mySize.height) / 2 + parentSize.y;

		shell.setLocation(new Point(locationX, locationY));
	}

	private void resizeWizard() {
		Shell shellParent = null;
		// getShell is overridden to return the display's active shell, so this must run on the UI
		// thread, where Display.getCurrent is non-null.
		Shell shell = getShell();
		if (shell != null) {
			logShellPos("WIZARD", shell);

			Composite shellParentComposite = shell.getParent();
			if (shellParentComposite != null) {
				shellParent = shellParentComposite.getShell();
				logShellPos("Parent WIZARD", shellParent);

				// Size is set before centring because placeDialogInCenter reads the shell's
				// current bounds.
				shell.setSize(550, 525);
				shell.redraw();
				logShellPos("WIZARD", shell);
				logShellPos("Parent WIZARD", shellParent);

				placeDialogInCenter(shellParent, shell);

				logShellPos("WIZARD", shell);
				logShellPos("Parent WIZARD", shellParent);
				shell.redraw();

				logShellPos("WIZARD", shell);
				logShellPos("Parent WIZARD", shellParent);
			}
		}
	}

	/**
	 * Each call writes six info-level lines.
	 */
	private void logShellPos(String msg, Shell shell) {
		logger.info(msg);
		logger.info("******************");
		logger.info("X: " + shell.getBounds().x);
		logger.info("Y: " + shell.getBounds().y);
		logger.info("Height: " + shell.getBounds().height);
		logger.info("Width: " + shell.getBounds().width);
	}
	
	/**
	 * Same test as isFileOpen, but it leaves the error message untouched.
	 */
	private boolean isFileOpenedSuccessfully() {
		boolean isFileOpened = false;
		CurrentDataSource ds = CurrentDataSource.getCurrentDataSource();
		if (ds != null) {
			if (ds.getDataSource() != null) {
				isFileOpened = true;
			}
		}
		return isFileOpened;
	}

	public ImportPFDWizard() {
		logger.info("Create Import PFD Wizard");
		// The checks run once, at construction, before init is called.
		isShowable = isShowable();
		if (!isShowable) {
			int dialogStyle = SWT.NONE;
			FileSelectionDialog dialog = new FileSelectionDialog(getShell(), dialogStyle);
			FileSelectionDialogModel result = dialog.open();
			
			
			// A null or invalid result leaves isShowable false, so init and addPages then do
			// nothing.
			if(result != null && result.isValid()){
				logger.info("Yes");
				if(result.getOpeningMode().equals("openexistingfile")){
					String filePath = result.getFilePath();
					// For an existing file, a null or empty path skips opening and leaves
					// isShowable false.
					if(filePath != null && !filePath.isEmpty()){
						 OpenFileAction openFileAction= new OpenFileAction(filePath);
						 openFileAction.run();
						 // Only the data source is rechecked here; the login check is not
						 // repeated.
						 isShowable=isFileOpenedSuccessfully();
					}
				}else if(result.getOpeningMode().equals("opennewfile")){
					NewFileAction action = new NewFileAction();
					action.run();
					isShowable=isFileOpenedSuccessfully();
				}
			}
			
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench,
	 * org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		logger.info("Perform init in Import PFD Wizard");
		// When this returns early no controller exists, so performFinish only returns true.
		if (!isShowable) {
			return;
		}
		ImportPFDWizardModel importPFDWizardModel = new ImportPFDWizardModel();
		this.importPFDWizardController = new ImportPFDWizardController(this, importPFDWizardModel);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	@Override
	public void addPages() {
		logger.info("Perform add Pages in Export PFD Wizard");
		if (!isShowable) {
			return;
		}
		if (this.importPFDWizardController != null) {
			this.importPFDWizardController.createPages();
		}
		// Runs after page creation, whether or not a controller was built.
		resizeWizard();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	@Override
	public boolean performFinish() {
		logger.info("Perform finish into Export PFD Wizard");
		if (this.importPFDWizardController != null) {
			this.importPFDWizardController.finish();
		}
		// Returns true even without a controller, so the wizard always closes on finish.
		return true;
	}

	public Shell getShell() {
		return Display.getCurrent().getActiveShell();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#canFinish()
	 */
	@Override
	public boolean canFinish() {
		// Finish is disabled while the file selection page is current; it is enabled on any other
		// page or when that page is absent.
		boolean isProfileCurrentPage = false;
		IWizardPage profilePage = getPage(ImportPFDFileSelectionPage.ID);
		if (profilePage instanceof ImportPFDFileSelectionPage) {
			ImportPFDFileSelectionPage filePage = (ImportPFDFileSelectionPage) profilePage;
			isProfileCurrentPage = filePage.isCurrentPage();
		}
		return !isProfileCurrentPage;
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		IWizardPage wizardPage =  super.getNextPage(page);
		if(wizardPage instanceof IImportPFDPage){
			IImportPFDPage importPage = (IImportPFDPage) wizardPage;
			// Each import page gets the controller's model before it is shown, so all pages work
			// on the same model.
			importPage.setModel(importPFDWizardController.getModel());
		}
		return wizardPage;
	}
}
