/*
 * Runs the user-facing file commands of the application: new, open, open last, open example, save,
 * save as and close. Each command first asks, through askForSavingExistingData, whether unsaved
 * data should be written, and stops on Cancel. It then clears the model (doClearData), rebuilds or
 * loads data, and points the shared CurrentDataSource at the file or at null. Loading goes through
 * runReadingJob, which runs a check job and then a job chain of clear, open and install under a
 * JobDialog. Writing goes through doWrite. The last file written or opened is kept as an XML
 * memento and read back by getStoredFilePath.
 */
package com.teldenex.rcp.simulations.storage.file.ui;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.commons.rcp.version.ExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.data.DataInitializer;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SystemEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.preferences.PreferenceManager;
import com.teldenex.rcp.simulations.storage.file.core.DataFileManager;
import com.teldenex.rcp.simulations.storage.file.ui.datahandler.DataHandlerUtils;
import com.teldenex.rcp.simulations.storage.file.ui.datahandler.FileDataHandlerLocal;
import com.teldenex.rcp.simulations.ui.IEditorPartInitializer;
import com.teldenex.rcp.simulations.ui.actions.common.RefreshAction;
import com.teldenex.ui.commons.data.CurrentDataSource;
import com.teldenex.ui.commons.data.DataSource;
import com.teldenex.ui.commons.data.FileDataSource;
import com.teldenex.ui.commons.data.LockException;
import com.teldenex.ui.commons.job.SWTJob;
import com.teldenex.ui.commons.rcp.licence.LicenceManager;
import com.teldenex.ui.commons.rcp.licence.LicenceManagerRetriever;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import java.io.File;
import java.io.FileReader;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

public class FileOperationHandler {

	/**
	 * Public, so other classes may log through this category.
	 */
	public static final Logger logger = Logger.getLogger(FileOperationHandler.class);
	private final DataHandlerUtils utils;
	/**
	 * YES, NO and CANCEL equal the indices of the buttons passed to MessageDialog, since open()
	 * returns the pressed button's index; keep the button arrays in this order.
	 */
	private final static int YES = 0;
	private final static int NO = 1;
	private final static int CANCEL = 2;

	private final static String WARNING = Messages.FileOperationHandler_warning;
	private final static String OPEN_LAST_FILE_NO_STORED_FILE = Messages.FileOperationHandler_opeb_last_file_error;

	/**
	 * Used to pick an example file: shows an open or save FileDialog that starts in filterPath and
	 * shows only *.pfd. Returns null when the user cancels. Otherwise it returns the chosen path,
	 * adding ".pfd" when the lowercase path lacks it, so "plan" becomes "plan.pfd" while
	 * "PLAN.PFD" is kept as is.
	 */
	private String askForFolder(String title, int type, String filterPath) {
		FileDialog dialog = new FileDialog(utils.getShell(), type);
		dialog.setFilterExtensions(new String[] { "*.pfd" }); //$NON-NLS-1$
		dialog.setFilterPath(filterPath);
		dialog.setText(title);
		String selectedPath = dialog.open();
		if (selectedPath == null)
			return null;
		if (!selectedPath.toLowerCase().endsWith(".pfd")) //$NON-NLS-1$
			selectedPath += ".pfd"; //$NON-NLS-1$
		return selectedPath;
	}

	/**
	 * Returns true only if a path is stored, that file exists and the user answers Yes. A missing
	 * memento gives a warning box, and a stored path whose file is gone gives an error box naming
	 * it; both return false.
	 */
	private boolean askForLastFile() {
		String storedFilePath = getStoredFilePath();
		if (storedFilePath == null) {
			MessageBox box = new MessageBox(utils.getShell(), SWT.ICON_WARNING | SWT.OK | SWT.APPLICATION_MODAL);
			box.setText(WARNING);
			box.setMessage(OPEN_LAST_FILE_NO_STORED_FILE);
			box.open();
			return false;
		} else {
			if (new File(storedFilePath).exists()) {
				logger.debug("ok");
				MessageBox box = new MessageBox(utils.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO
						| SWT.APPLICATION_MODAL);
				box.setText(FileMessages.DIALOG_CONFIRM);
				box.setMessage(FileMessages.DIALOG_LAST_FILE_LOAD + '\n' + storedFilePath);
				int answer = box.open();
				if (answer == SWT.YES)
					return true;
				else
					return false;
			} else {
				logger.debug("File '" + storedFilePath + "' does not exist!");
				new File(storedFilePath).delete();
				MessageBox box = new MessageBox(utils.getShell(), SWT.ICON_WARNING | SWT.YES | SWT.APPLICATION_MODAL);
				box.setText(FileMessages.DIALOG_ERROR);
				box.setMessage(FileMessages.DIALOG_FILE_INEXISTENT + '\n' + storedFilePath);
				box.open();

				return false;
			}
		}
	}

	/**
	 * Confirmation shown by processNew before anything else; true only for the Yes button.
	 */
	private boolean askForNewFile() {
		MessageBox box = new MessageBox(utils.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO | SWT.APPLICATION_MODAL);
		box.setText(FileMessages.DIALOG_CONFIRM);
		box.setMessage(FileMessages.DIALOG_NEW_FILE);
		int answer = box.open();
		if (answer == SWT.YES)
			return true;
		return false;
	}

	/**
	 * Same as askForFolder but preselects a file name instead of a start folder. The same ".pfd"
	 * rule applies, and null means cancelled.
	 */
	private String askForFile(String title, int type, String filename) {
		FileDialog dialog = new FileDialog(utils.getShell(), type);
		dialog.setFilterExtensions(new String[] { "*.pfd" }); //$NON-NLS-1$
		dialog.setFileName(filename);
		dialog.setText(title);
		String selectedPath = dialog.open();
		if (selectedPath == null)
			return null;
		if (!selectedPath.toLowerCase().endsWith(".pfd")) //$NON-NLS-1$
			selectedPath += ".pfd"; //$NON-NLS-1$
		return selectedPath;
	}

	/**
	 * Returns true when the file does not exist yet; otherwise only the Yes button allows the
	 * write.
	 */
	private boolean askForOverwriting(String filepath) {
		if (new File(filepath).exists()) {
			final MessageDialog dialog = new MessageDialog(utils.getShell(), FileMessages.DIALOG_CONFIRM, null,
					FileMessages.DIALOG_FILE_ALREADY_EXISTS, MessageDialog.QUESTION, new String[] { FileMessages.DIALOG_YES,
							FileMessages.DIALOG_NO }, YES);
			// Any result other than the Yes index, including closing the dialog, refuses the
			// overwrite.
			if (dialog.open() != YES) {
				return false;
			}
		}
		return true;
	}

	/**
	 * When nothing is dirty it returns NO without showing a dialog, so callers go on without
	 * saving. Otherwise it returns the pressed button index, YES, NO or CANCEL.
	 */
	private int askForSavingExistingData() {
		if (!CurrentDataSource.getCurrentDataSource().isDirty()) {
			return NO;
		}

		final MessageDialog dialog = new MessageDialog(utils.getShell(), FileMessages.DIALOG_CONFIRM, null,
				FileMessages.DIALOG_FILE_SAVE, MessageDialog.QUESTION, new String[] { FileMessages.DIALOG_YES,
						FileMessages.DIALOG_NO, FileMessages.DIALOG_CANCEL }, YES);

		return dialog.open();
	}

	/**
	 * @param filepath
	 */
	private boolean doWrite(String filepath) {
		// Builds the save job for filepath and runs it in a modal JobDialog. An exception from the
		// run shows its message and returns false. A true result makes the written file the
		// current data source and records it as the last file. If the new data source cannot be
		// created because of a lock, it reports the lock and returns false even though the file
		// was written. With no current data source at all, it warns and writes nothing.
		if (CurrentDataSource.getCurrentDataSource().getDataSource() != null) {
			JobFolder saveJob = new DataFileManager().getSaveJob(filepath);
			JobDialog dialog = new JobDialog(utils.getShell());
			try {
				dialog.run(saveJob, true, false, false, true);
			} catch (Exception e) {
				MessageDialog.openError(utils.getShell(), FileMessages.DIALOG_FILE_WRITE_ERROR, e.getMessage());
				return false;
			}
			if ((Boolean) saveJob.getResult()) {
				try {
					DataSource ds = DataHandlerUtils.createDataSource(filepath);
					CurrentDataSource.getCurrentDataSource().setDataSource(ds);
					storeFileLocation(filepath);
				} catch (LockException e) {
					MessageDialog.openError(utils.getShell(), Messages.FileOperationHandler_invalid_file,
							Messages.FileOperationHandler_writelocked);
					return false;
				}
			}
			// Job result is returned for both the true and the false case; the data source only
			// changes on true.
			return (Boolean) saveJob.getResult();
		}
		MessageDialog.openWarning(utils.getShell(), Messages.FileOperationHandler_no_file_title,
				Messages.FileOperationHandler_no_file_message);
		return false;
	}

	/**
	 * Tears down the open session: it closes all perspectives unless the product schedules after
	 * import, fires a refresh, empties the model and drops every event listener. Listeners
	 * registered before this call no longer receive events afterwards.
	 */
	private void doClearData() {
		try {
			IWorkbench workbench = PlatformUI.getWorkbench();
			if (workbench != null) {
				IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
				if (activeWorkbenchWindow != null) {
					IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
					if (activePage != null) {
						if (!TeldeNex.getCurrentProduct().isSchedulingAfterImport()) {
							activePage.closeAllPerspectives(false, true);
						}
					}
				}
			}

			// Fired before unregisterAll so that listeners still receive this refresh.
			EventDispatcher.getInstance().fireSystemEvent(SystemEvent.WORKBENCH_REFRESH);

			// clears all model objects
			ModelManager.getInstance().getUtilities().clearAll();
			// remove eventual listeners
			EventDispatcher.getInstance().unregisterAll();
			logger.info("Calling Garbage Collector");
			// Only a request to the JVM; no collection is guaranteed.
			System.gc();
		} catch (ModelException e) {
			logger.error("Model exception error", e);
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	public void doRefreshUI() {
		new RefreshAction().run();
	}

	/**
	 * 
	 * @param filepath
	 * @throws LockException
	 */
	private void setFileName(String filepath) throws LockException {
		// Callers pass null to detach the session from any file after clearing the model.
		CurrentDataSource.getCurrentDataSource().setDataSource(DataHandlerUtils.createDataSource(filepath));
	}

	public FileOperationHandler(Shell shell) {
		// Every dialog this handler opens is parented on the shell returned by utils.
		this.utils = new DataHandlerUtils(shell);
	}

	/**
	 * Reads the memento written by storeFileLocation and returns its "file-path" value. Any
	 * failure, such as a missing or unreadable store or bad XML, returns null. The reader is
	 * closed in finally on every path, and errors from the close are ignored.
	 */
	public static String getStoredFilePath() {
		XMLMemento memento = null;
		FileReader reader = null;
		// try to load saved file
		try {
			reader = new FileReader(FileDataHandlerLocal.getLastFileOpenedFileStore());
			memento = XMLMemento
				.createReadRoot(reader);
			return memento.getString("file-path"); //$NON-NLS-1$
		} catch (Exception e) {
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					// nothing to do
				}
			}
		}
	}	

	/**
	 * Clears the data model and restart the GUI
	 */
	public void processNewSession() {
		// Order matters: save, detach the data source, close perspectives, clear the model, and
		// only then rebuild the model with DataInitializer so the new session starts from fresh
		// defaults. The navigation perspective, preferences, refresh and welcome editor come last,
		// once the model is usable.
		int answer = askForSavingExistingData();
		if (answer == CANCEL) {
			return;
		}
		if (answer == YES) {
			processSave();
		}

		// reset current data source
		CurrentDataSource.getCurrentDataSource().setDataSource(null);

		// clears GUI views
		IWorkbench workbench = PlatformUI.getWorkbench();
		if (workbench != null) {
			IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
			if (activeWorkbenchWindow != null) {
				IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
				if (activePage != null) {
					activePage.closeAllPerspectives(false, true);
				}
			}
		}

		// clears the data model
		doClearData();
		// re-init model
		try {
			new DataInitializer().proceed();
		} catch (ModelException e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("Model exception error", e);
		}
		// reset current datasource
		try {
			setFileName(null);
		} catch (LockException e) {
			// nothing to do
		}

		// Open Welcome Page
		try {
			PlatformUI
					.getWorkbench()
					.showPerspective("com.teldenex.rcp.simulations.ui.perspectives.NavigationPerspective", PlatformUI.getWorkbench().getActiveWorkbenchWindow()); //$NON-NLS-1$
			// reset preferences
			PreferenceManager.getInstance().reinit();
			// refresh UI
			EventDispatcher.getInstance().fireSystemEvent(SystemEvent.WORKBENCH_REFRESH);
			// force view of welcome editor after reset
			IEditorPartInitializer welcomeEditor = ExtensionPointProperty.WELCOME_EDITOR
					.retrieveObject(IEditorPartInitializer.class);
			if (welcomeEditor != null) {
				welcomeEditor.startup();
			}
		} catch (WorkbenchException e) {
			ExceptionHandler.showDialog(e);
		} catch (MissingPlatformException e) {
			ExceptionHandler.showDialog(e);
		}
	}

	/*
	 * This method close all windows and perspectives and start by default in
	 * the Home Perspective by default we ask if we want to save the current
	 * data.
	 */
	public void processClose() {
		// Same sequence as processNewSession, except that the model is not rebuilt with
		// DataInitializer and the data source name is not reset through setFileName.
		int answer = askForSavingExistingData();
		if (answer == CANCEL) {
			return;
		}
		if (answer == YES) {
			processSave();
		}

		// reset current data source
		CurrentDataSource.getCurrentDataSource().setDataSource(null);

		doClearData();

		// Open Home Perspective
		try {
			PlatformUI
					.getWorkbench()
					.showPerspective("com.teldenex.rcp.simulations.ui.perspectives.NavigationPerspective", PlatformUI.getWorkbench().getActiveWorkbenchWindow()); //$NON-NLS-1$
			// reset preferences
			PreferenceManager.getInstance().reinit();
			// refresh UI
			EventDispatcher.getInstance().fireSystemEvent(SystemEvent.WORKBENCH_REFRESH);
			// force view of welcome editor after reset
			IEditorPartInitializer welcomeEditor = ExtensionPointProperty.WELCOME_EDITOR
					.retrieveObject(IEditorPartInitializer.class);
			if (welcomeEditor != null) {
				welcomeEditor.startup();
			}
		} catch (WorkbenchException e) {
			ExceptionHandler.showDialog(e);
		} catch (MissingPlatformException e) {
			ExceptionHandler.showDialog(e);
		}

	}

	/**
	 * A data source that is not writable, including none, is routed to Save As. Otherwise open
	 * editors are saved without prompts first, so their changes reach the model before it is
	 * written to the current file.
	 */
	public void processSave() {
		logger.info("processSave");
		if (!CurrentDataSource.getCurrentDataSource().isDataSourceWritable()) {
			processSaveAs();
		} else {
			PlatformUI.getWorkbench().saveAllEditors(false);
			doWrite(((FileDataSource) CurrentDataSource.getCurrentDataSource().getDataSource()).getName());
		}
	}

	public void processSaveAs() {
		logger.info("processSaveAs");
		String dataSourceName = null;
		// The current name is preselected in the dialog only when the data source is writable;
		// otherwise the dialog starts with no name.
		if (CurrentDataSource.getCurrentDataSource().isDataSourceWritable()) {
			dataSourceName = CurrentDataSource.getCurrentDataSource().getDataSource().getName();
		}
		String filepath = askForFile(FileMessages.DIALOG_FILE_SAVING_PROGRESS, SWT.SAVE, dataSourceName);
		if (filepath == null) {
			return;
		} else if (!askForOverwriting(filepath)) {
			return;
		}
		// Runs only after the path is chosen and any overwrite is confirmed, so cancelling leaves
		// the editors untouched.
		PlatformUI.getWorkbench().saveAllEditors(false);
		doWrite(filepath);
	}

	public void processNew() {
		logger.info("processNew");

		// The new-file confirmation comes before the save question; answering No leaves the
		// session unchanged.
		if (!askForNewFile()) {
			return;
		}

		int answer = askForSavingExistingData();
		if (answer == CANCEL) {
			return;
		}
		if (answer == YES) {
			processSave();
		}
		doClearData();
		// re-init model
		try {
			new DataInitializer().proceed();
		} catch (ModelException e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("Model exception error", e);
		}
		// reset current datasource
		try {
			setFileName(null);
		} catch (LockException e) {
			// nothing to do
		}
		// refresh UI
		doRefreshUI();
	}

	/**
	 * Like processNew but without the confirmation, and the UI refresh is left out when the
	 * product schedules after import.
	 */
	public void processNewForImport() {
		logger.info("processNewForImport");
		int answer = askForSavingExistingData();
		if (answer == CANCEL) {
			return;
		}
		if (answer == YES) {
			processSave();
		}
		doClearData();
		// re-init model
		try {
			new DataInitializer().proceed();
		} catch (ModelException e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("Model exception error", e);
		}
		// reset current datasource
		try {
			setFileName(null);
		} catch (LockException e) {
			// nothing to do
		}
		if (!TeldeNex.getCurrentProduct().isSchedulingAfterImport()) {
			doRefreshUI();
		}
	}

	/**
	 * 
	 * @param shell
	 */
	public void processOpen(Shell shell) {
		// The current file name is preselected. The path is recorded as the last file only if the
		// overload taking a path returns true.
		logger.info("processOpen");
		String dataSourceName = null;
		if (CurrentDataSource.getCurrentDataSource().isDataSource()) {
			dataSourceName = (CurrentDataSource.getCurrentDataSource().getDataSource()).getName();
		}
		String filepath = askForFile(FileMessages.PROGRESS_FILE_OPEN, SWT.OPEN, dataSourceName);
		if ((filepath != null) && runReadingJob(filepath, shell)) {
			storeFileLocation(filepath);
		}
	}

	/**
	 * 
	 * @param filepath
	 */
	public boolean runReadingJob(String filepath, Shell shell) {
		// Returns false only when creating the data source throws LockException. A later Cancel or
		// failed check inside the other overload still returns true.
		try {
			runReadingJob(DataHandlerUtils.createDataSource(filepath), shell);
			return true;
		} catch (LockException e) {
			MessageDialog.openError(shell, Messages.FileOperationHandler_invalid_file, Messages.FileOperationHandler_locked);
			return false;
		}
	}

	/**
	 * 
	 * @param ds
	 * @param shell
	 */
	public void runReadingJob(final DataSource ds, Shell shell) {
		// do we have data to save ?
		int answer = askForSavingExistingData();
		// Cancel releases the new data source so it does not stay locked; a null ds after saving
		// also ends here.
		if (answer == CANCEL) {
			if (ds != null) {
				ds.release();
			}
			return;
		} else if (answer == YES) {
			processSave();
		}
		if (ds == null) {
			return;
		}
		// The shell passed in is preferred, then the handler's own; with neither, nothing is
		// loaded, though the save step above has already run.
		Shell s = shell;
		if (s == null) {
			s = utils.getShell();
		}
		if (s == null) {
			return;
		}
		final Shell jobShell = s;
		// Validates the file before anything is cleared, so an incompatible file leaves the
		// current session intact. A null or false result is treated as invalid: the source is
		// released and an error is shown.
		JobFolder checkFolder = new JobFolder(Messages.FileOperationHandler_Checking_file,
				new Job[] { new DataFileManager().getCheckJob(ds) });
		new JobDialog(s).run(checkFolder);
		Boolean checkValid = (Boolean) checkFolder.getResult();
		if (checkValid != null && checkValid) {
			SingleJob<Boolean> clear = new SingleJob<Boolean>(Messages.FileOperationHandler_clear) {
				@Override
				protected Boolean run() throws Exception {
					doClearData();
					return true;
				}
			};
			SWTJob init = new SWTJob(Messages.FileOperationHandler_init, jobShell) {
				@Override
				protected void runInUI() {
					CurrentDataSource.getCurrentDataSource().setDataSource(ds);
					doRefreshUI();
				}
			};
			JobFolder openJob = new DataFileManager().getOpenJob(ds);
			// Jobs run in this order: the model is cleared, the file is read, and then init sets
			// the current data source and refreshes the UI in the UI thread through SWTJob.
			JobFolder job = new JobFolder(Messages.FileOperationHandler_open_file, new Job[] { clear, openJob, init });
			new JobDialog(s).run(job);
		} else {
			ds.release();
			MessageDialog.openError(s, Messages.FileOperationHandler_invalid_file,
					Messages.FileOperationHandler_file_not_compatible);
		}
	}

	public void processOpenExampleFile(Shell shell) {
		logger.info("processOpen");
		int answer = askForSavingExistingData();
		if (answer == CANCEL) {
			return;
		}
		if (answer == YES) {
			processSave();
		}
		// get the installation location for Planning Force
		String absPath = new Path(Platform.getInstallLocation().getURL().getPath()).toOSString();

		String foldername = null;
		if (absPath != null) {
			foldername = absPath + Messages.FileOperationHandler_examples;
		} else {
			foldername = ((FileDataSource) CurrentDataSource.getCurrentDataSource().getDataSource()).getName();
		}

		// Returns a file path with ".pfd" ensured, not a folder; null means the user cancelled.
		foldername = askForFolder(FileMessages.PROGRESS_FILE_OPEN, SWT.OPEN, foldername);
		if (foldername == null) {
			return;
		}
		runReadingJob(foldername, shell);
	}

	public void processOpenLastFile() {
		if (askForLastFile()) {
			// The memento is read a second time here; askForLastFile has already checked that the
			// file exists.
			runReadingJob(getStoredFilePath(), utils.getShell());
		}
	}

	/**
	 * 
	 * @param filepath
	 */
	public void processOpenFile(String filepath) {
		Shell shell = utils.getShell();
		// Checks that the file exists before reading, so a bad path only shows an error naming it,
		// and the session is left unchanged.
		if (new File(filepath).exists()) {
			runReadingJob(filepath, shell);
		} else {
			MessageDialog.openError(shell, Messages.FileOperationHandler_invalid_file,
					Messages.FileOperationHandler_file_open_error1 + " (" + filepath + ") "
							+ Messages.FileOperationHandler_file_open_error2 + ".");
		}
	}

	private boolean isEvaluationMode() {
		LicenceManager licenceManager = LicenceManagerRetriever.getCurrentLicencingManager();
		if (licenceManager != null) {
			return licenceManager.isEvaluationMode();
		}
		// No licence manager counts as evaluation mode.
		return true;
	}

	/**
	 * 
	 * @param filepath
	 */
	private void storeFileLocation(String filepath) {
		// Records filepath in the memento that getStoredFilePath and processOpenLastFile read
		// back.
		new FileDataHandlerLocal().storeFileLocation(filepath);
	}

}
