/*
 * Holds the context and output file that the export pages set, and runs the export from them.
 * executeExport does nothing unless both are set. Otherwise it builds general, resource and task
 * options and creates an exporter job. The job runs in the background under a cancellable progress
 * dialog, which polls every 100 ms for the job's result. The returned bytes are written to the
 * output file on the UI thread, and a message box reports success or failure.
 */
package com.teldenex.ui.msproject.wizard.ouput;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.msproject.in.StandardCalendar;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.ui.msproject.out.ExportOptions;
import com.teldenex.ui.msproject.out.ExporterJobFactory;
import com.teldenex.ui.msproject.out.GeneralOptions;
import com.teldenex.ui.msproject.out.ResourceOptions;
import com.teldenex.ui.msproject.out.TaskOptions;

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

public class ExportModel
{
	/** Logger for this class */
	private static final Logger logger = Logger.getLogger( ExportModel.class );

	/** The context */
	private Context	context;

	/** The output file */
	private File	outputFile;

	/**
	 * @return the file
	 */
	public File getFile()
	{
		return this.outputFile;
	}

	/**
	 * @param outfile
	 *            the file to set
	 */
	public void setFile(File outfile)
	{
		this.outputFile = outfile;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	/**
	 * @return the context
	 */
	public Context getContext()
	{
		return context;
	}


	/**
	 * Execute the export
	 */
	public void executeExport()
	{
		// Both values must be set; otherwise the export silently does nothing.
		if (context == null || outputFile == null)
			return;

		try
		{
			final IWorkbench workbench = PlatformUI.getWorkbench();
			// The children of projects and resources are requested here, on the caller's thread,
			// before the forked runnable starts; the returned lists are not used.
			context.getProjects().getChildren();
			context.getResources().getChildren();

			// dialog for the wait cursor
			ProgressMonitorDialog progressDlg = new ProgressMonitorDialog( workbench.getDisplay().getActiveShell() );

			// fork=true runs the runnable off the UI thread and cancelable=true enables the Cancel
			// button, which is why file writing and the message box go through display.syncExec.
			progressDlg.run(true, true, new IRunnableWithProgress()
			{
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
				{
					monitor.beginTask(com.teldenex.rcp.simulations.commons.xml.Messages.ExportModel_exporting_file, 1);

					try
					{
						final Display display = PlatformUI.getWorkbench().getDisplay();
						// general export options
						GeneralOptions gopts = new GeneralOptions( StandardCalendar.CAL_8_HOURS, context );
						// Only the name's ending decides the format: "plan.xml" gives MSPDI,
						// "plan.mpx" or any other name gives MPX.
						if( outputFile.getName().toLowerCase().endsWith( "xml" ) )
							gopts.setFileType( MSProjectFile.MSPDI );
						else
							gopts.setFileType( MSProjectFile.MPX );
						ResourceOptions ropts = new ResourceOptions( ( ResourceGroup )context.getResources() );
						TaskOptions topts = new TaskOptions( ( ProjectFolder )context.getProjects() );
						final ExportOptions options = new ExportOptions( gopts, ropts, topts );
						Job job = new ExporterJobFactory().createMSProjectExportJob( options );
						// A cancel before the job starts returns without starting it or showing a
						// message.
						if( monitor.isCanceled() )
							return;
						job.asyncExec();

						// wait for the job to finish, at most about 20 seconds
						long startTime = System.currentTimeMillis();
						long lastInterval = startTime;
						// The condition is checked after each 100 ms sleep against the time
						// sampled before it, so waiting ends with a result, a cancel, or once more
						// than 20000 ms have elapsed, about 20.1 s at most.
						do
						{
							lastInterval = System.currentTimeMillis();
							Thread.sleep( 100 );
						}
						while( job.getResult() == null && lastInterval - startTime <= 20000 && !monitor.isCanceled() );
						// On cancel the job is cancelled and no message box is shown.
						if( monitor.isCanceled() )
						{
							job.cancel();
							return;
						}
						// Null when the wait timed out without a result; the result is expected to
						// be a byte array.
						final byte[] data = ( byte[] ) job.getResult();

						display.syncExec(new Runnable() {
							@Override
							public void run() {
								int icon = SWT.ICON_WARNING;
								String caption = com.teldenex.rcp.simulations.commons.xml.Messages.Wizard_output_nok;
								// The box defaults to a warning and switches to information only
								// after the bytes were written without an IOException.
								if( data != null )
								{
									try {
										new com.teldenex.commons.io.File( outputFile ).setContent( data );
										icon = SWT.ICON_INFORMATION;
										caption = com.teldenex.rcp.simulations.commons.xml.Messages.Wizard_output_ok;
									} catch (IOException e) {
										logger.error( e );
									}
								}
									
								MessageBox msgBox = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), icon | SWT.OK);
								msgBox.setText(com.teldenex.rcp.simulations.commons.xml.Messages.XMLImportModel_export_msgbox);
								msgBox.setMessage(caption);
								msgBox.open();
							}
						});
					}
					catch( Exception ex )
					{
						// Exceptions from building or running the job are logged here and no
						// message box is shown.
						logger.error( "Exception", ex );
					}	

					monitor.worked(1);
				}
			});
		}
		catch( Exception ex )
		{
			logger.error( "Exception", ex );
		}
	}
}
