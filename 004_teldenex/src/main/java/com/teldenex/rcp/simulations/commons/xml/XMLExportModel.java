/*
 * Exports the results of the context's last resource planner to a file chosen by the caller,
 * showing a progress dialog while a background job builds the XML bytes. Callers set the file and
 * the context before calling executeExport. The worker thread starts the job, polls for its
 * result, then hands the bytes to the UI thread, which writes the file and reports success or
 * failure in a message box.
 */
package com.teldenex.rcp.simulations.commons.xml;

import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.xml.XMLOuterResultsOptions;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class XMLExportModel {
	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(XMLExportModel.class);

	/**
	 * Fields
	 */
	private File xlsFile;
	private Context context;

	public File getXlsFile() {
		return xlsFile;
	}

	public void setXlsFile(File xlsFile) {
		this.xlsFile = xlsFile;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * From the caller's view the export is synchronous: ProgressMonitorDialog.run returns only
	 * after the runnable ends, and every exception is logged rather than thrown.
	 */
	public void executeExport() {
		try {
			IWorkbench workbench = PlatformUI.getWorkbench();
			XMLOptions options = new XMLOptions();

			// The first true forks the runnable onto a worker thread; the second makes the dialog
			// cancelable.
			new ProgressMonitorDialog(workbench.getDisplay().getActiveShell())
					.run(true, true, new IRunnableWithProgress() {

						@Override
						public void run(IProgressMonitor monitor)
								throws InvocationTargetException,
								InterruptedException {

							monitor.beginTask(
									Messages.XMLImportModel_export_begin, 1);

							try {
								Display display = PlatformUI.getWorkbench()
										.getDisplay();

								final com.teldenex.commons.io.File f = new com.teldenex.commons.io.File(
										getXlsFile());

								// Reads the context field, so setContext must have been called
								// first.
								ResourcePlanner lastPlanner = context
										.getLastPlanner();

								Job xmlResultsExportJob = ModelManager
										.getInstance()
										.getJobManager()
										.getXMLResultsExportJob(lastPlanner,
												new XMLOptions());
								xmlResultsExportJob.asyncExec();

								// The exit test uses the time read before the sleep, so the last
								// pass can end up to about 100 ms past the 20000 ms limit; a job
								// that answers after 350 ms is seen on the fourth pass.
								long start = System.currentTimeMillis();
								long time = start;
								
								// wait for the job result, at most 20 seconds
								do {
									time = System.currentTimeMillis();
									Thread.sleep(100);
								} while (xmlResultsExportJob.getResult() == null && time - start < 20000);
								monitor.worked(1);

								// The job's result is expected to be the XML as a byte array; if
								// it holds another type the cast throws, and the catch below logs
								// it.
								final byte[] byteArray = (byte[]) xmlResultsExportJob
										.getResult();
								
								// SWT widgets may only be touched on the display thread, so the
								// file write and message box run there; syncExec blocks the worker
								// until the dialog is dismissed.
								display.syncExec(new Runnable() {
									
									@Override
									public void run() {
										int i = SWT.ICON_WARNING;
										String message = Messages.Wizard_output_nok;
										// A null array means the job produced nothing within the
										// wait; it, or a file that can't be written, shows the warning.
										if (byteArray != null) {
											try {
												f.setContent(byteArray);
												i = SWT.ICON_INFORMATION;
												message = Messages.Wizard_output_ok;
											} catch (IOException e) {
												logger.error(e);
											}
										}
										MessageBox messageBox = new MessageBox(PlatformUI
                                                .getWorkbench()
                                                .getActiveWorkbenchWindow()
                                                .getShell(), SWT.OK | i);
										messageBox
                                                .setText(Messages.XMLImportModel_export_msgbox);
										messageBox.setMessage(message);
										messageBox.open();
									}
								});

							} catch (Exception e) {
								logger.error("Exception", e);
							}
						}
					});

		} catch (Exception e) {
			logger.error("Exception", e);
		}
	}

	/**
	 * Export options that always ask for references to be used in the output.
	 */
	private static class XMLOptions implements XMLOuterResultsOptions {

		public boolean isReferencesUsed() {
			return true;
		}
	}
}
