/*
 * Decides what happens to the application's data at start and shutdown, and remembers the last
 * data file path in an XML state file. On start, applicationPostStarted defers work to the display
 * thread. There it refreshes the views when an argument file was imported or loaded, or else
 * clears the current data source and opens a welcome editor. On stop, applicationStopped asks
 * whether to save and picks a target .pfd file. It runs the save job in a dialog and records the
 * path through storeFileLocation, returning false when the user cancels or the save fails.
 */
package com.teldenex.ui.file.datahandler;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.commons.rcp.version.ExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.data.DataHandler;
import com.teldenex.rcp.simulations.storage.file.core.DataFileManager;
import com.teldenex.rcp.simulations.storage.file.ui.Activator;
import com.teldenex.rcp.simulations.storage.file.ui.FileMessages;
import com.teldenex.rcp.simulations.storage.file.ui.datahandler.DataHandlerUtils;
import com.teldenex.rcp.simulations.ui.IEditorPartInitializer;
import com.teldenex.rcp.simulations.ui.actions.common.RefreshAction;
import com.teldenex.ui.commons.data.CurrentDataSource;
import com.teldenex.ui.commons.data.DataSource;
import com.teldenex.ui.commons.data.FileDataSource;

import java.io.File;
import java.io.FileWriter;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.XMLMemento;

public class FileDataHandler implements DataHandler {
	
	private static final Logger logger = Logger.getLogger(FileDataHandler.class);
	
	/**
	 * Root element and key of the state file that storeFileLocation writes.
	 */
	private static final String ROOT = "current-file";  //$NON-NLS-1$
	private static final String PATH = "file-path";  //$NON-NLS-1$

	/**
	 * Get File for storing last data file path
	 * 
	 * @return the file used for storage
	 */
	private File getStoreFile() {
		// Resolves files.xml inside the plug-in's state location; the path is recomputed on every
		// call.
		return Activator.getDefault().getStateLocation().append("files.xml").toFile();  //$NON-NLS-1$
	}
	
	/** 
	 * Store the last File location to state file.
	 * @param fileName
	 */
	public void storeFileLocation(String fileName) {
		// A null name writes nothing, so any path stored earlier stays in place.
		if(fileName != null) {
			XMLMemento memento = XMLMemento.createWriteRoot(ROOT);
			memento.putString(PATH, fileName);
			FileWriter out = null;
			try {
				// FileWriter replaces the whole file, so only the latest path is kept.
				out = new FileWriter(getStoreFile());
				memento.save(out);
			} catch (Exception e) {
				ExceptionHandler.showDialog(e, e.getMessage());
				logger.error("Exception", e);  //$NON-NLS-1$
			} finally {
				// Closing is attempted even when saving failed; a close failure is also logged and
				// shown in a dialog.
				try {
					if(out != null) out.close();
				} catch (Exception e) {
					logger.error("Exception", e);  //$NON-NLS-1$
					e.printStackTrace();
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			}
		}
	}


	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.data.DataHandler#applicationPostStarted(org.eclipse.swt.widgets.Shell)
	 */
	public void applicationPostStarted(final Shell shell) {		
		// asyncExec queues the work on the UI thread and this method returns at once.
		shell.getDisplay().asyncExec(new Runnable() {
			public void run() {		
			
				DataHandlerUtils dataHandlerUtils = new DataHandlerUtils(shell);
				
				// Import is tried before load, and the first that succeeds only needs a view
				// refresh; the welcome editor is reached only when neither applies.
				if (dataHandlerUtils.testImportArgumentFile()) {
					//an argument file was imported, refresh the views
	
					new RefreshAction().run();
					
				} else if (dataHandlerUtils.testLoadArgumentFile()) {
					//the data is already loaded by the argument reader, we just need to refresh
					
					new RefreshAction().run();
				} else {
					try {
						IEditorPartInitializer welcome = 
								ExtensionPointProperty.WELCOME_EDITOR.retrieveObject(IEditorPartInitializer.class);
						// The welcome editor is optional: with no object from the extension point,
						// nothing opens and the current data source is not changed.
						if(welcome != null) {
							//Set to null opening a Welcome page
							CurrentDataSource.getCurrentDataSource().setDataSource(null);
							welcome.startup();
						}
					} catch (MissingPlatformException e) {
						logger.error("MissingPlatformException", e);  //$NON-NLS-1$
						e.printStackTrace();
						ExceptionHandler.showDialog(e, e.getMessage());
					}
				}
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.data.DataHandler#applicationPreStarted()
	 */
	public void applicationPreStarted() {}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.data.DataHandler#applicationStopped(org.eclipse.swt.widgets.Shell)
	 */
	public boolean applicationStopped(Shell shell) {
		String selectedFile = null;
		boolean save = true;
		// Three cases. With no data source, or a writable one that is dirty, the user is asked
		// once and the current file is saved. A clean one saves nothing but keeps its file name. A
		// read-only source loops until a new target file is chosen.
		if(!CurrentDataSource.getCurrentDataSource().isDataSource() || CurrentDataSource.getCurrentDataSource().isDataSourceWritable()) {
			if(CurrentDataSource.getCurrentDataSource().isDirty()) {
				MessageDialog dialog = new MessageDialog(shell,
						Messages.BasicDataHandler_Save,
						null, 
						Messages.BasicDataHandler_WantSaveNew,
						MessageDialog.QUESTION, new String[] {
								Messages.BasicDataHandler_Yes,
								Messages.BasicDataHandler_No,
								Messages.BasicDataHandler_Cancel }, 0);
				int res = dialog.open();
				logger.warn("res: "+res);  //$NON-NLS-1$
				// Button indices follow the label array: 0 Yes, 1 No, 2 Cancel; Cancel returns
				// false and No returns true without saving.
				if(res == 2) return false;
				if(res == 1) {
					storeFileLocation(selectedFile);
					return true;
				}
				// Editors are saved, with a prompt, before the file name is read and the save job
				// runs.
				PlatformUI.getWorkbench().saveAllEditors(true);
				DataSource ds = CurrentDataSource.getCurrentDataSource().getDataSource();
				// Only a FileDataSource supplies a name; any other source leaves selectedFile
				// null.
				if(ds instanceof FileDataSource) {
					selectedFile = ((FileDataSource)ds).getName();	
				}
			} else {
				save = false;
				DataSource ds = CurrentDataSource.getCurrentDataSource().getDataSource();
				if(ds instanceof FileDataSource) {
					selectedFile = ((FileDataSource)ds).getName();	
				}
			}
		} else {
			//ask again until a target file has been chosen
			while(selectedFile == null) {
				// The loop repeats because FileDialog.open returns null when the file dialog is
				// closed without a choice.
				MessageDialog dialog = new MessageDialog(shell,
						Messages.BasicDataHandler_Save,
						null, 
						Messages.BasicDataHandler_WantSaveNew,
						MessageDialog.QUESTION, new String[] {
								Messages.BasicDataHandler_Yes,
								Messages.BasicDataHandler_No,
								Messages.BasicDataHandler_Cancel }, 0);
				int res = dialog.open();
				logger.warn("res: "+res);  //$NON-NLS-1$
				if(res == 2) return false;
				if(res == 1) {
					storeFileLocation(selectedFile);
					return true;
				}
				PlatformUI.getWorkbench().saveAllEditors(true);
				
				FileDialog fdialog = new FileDialog(shell, SWT.SAVE);
				fdialog.setText(Messages.BasicDataHandler_Saving);
				fdialog.setFilterExtensions(new String[] {"*.pfd"});  //$NON-NLS-1$
				selectedFile = fdialog.open();		
			}
			// Appends the extension when missing, compared case-insensitively: data.PFD stays as
			// it is, data becomes data.pfd.
			if(!selectedFile.toLowerCase().endsWith(".pfd")) {  //$NON-NLS-1$
				selectedFile += ".pfd";  //$NON-NLS-1$
			}
		}

		if(save) {
			DataFileManager fm = new DataFileManager();

			JobDialog jobDialog = new JobDialog(shell);
			try {
				// Any exception from the job shows an error dialog and returns false, so no path
				// is stored.
				jobDialog.run(fm.getSaveJob(selectedFile), true, false, false, true);
			} catch (Exception e) {
				MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), FileMessages.DIALOG_FILE_WRITE_ERROR, e.getMessage());
				return false;
			}
			
			storeFileLocation(selectedFile);
			
		}
		
		// Also records the path when nothing was saved, so a clean file still becomes the
		// remembered one.
		if(selectedFile != null) storeFileLocation(selectedFile);
		return true;
	}

}
