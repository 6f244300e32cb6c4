/*
 * Runs the MS Project export. A wizard gathers the settings, and a job from the job manager
 * produces the file bytes inside a job dialog. The bytes are then written to a file chosen from
 * the wizard's shared model. Write failures end in an error dialog, not an exception.
 */
package com.teldenex.rcp.simulations.ui.intro.action;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.model.services.JobManager;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.msproject.update.UpdateOptions;
import com.teldenex.rcp.simulations.ui.intro.wizard.ImportMSProjectModel;
import com.teldenex.rcp.simulations.ui.intro.wizard.output.ExportMSProjectWizard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public class ExportMPPAction extends Action implements IWorkbenchWindowActionDelegate
{

	@Override
	public void run(IAction action)
	{
		// The delegate entry point forwards here, so menu contributions and direct Action use
		// share one code path.
		run();
	}

	@Override
	public void run()
	{
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		ExportMSProjectWizard wizard = new ExportMSProjectWizard();
		WizardDialog wd = new WizardDialog(shell, wizard);

		// open returns only when the dialog closes; any code other than OK, such as a cancel,
		// skips the whole export.
		int result = wd.open();

		//The wizard finished so lets run the export job
		if (result == WizardDialog.OK)
		{
			ImportMSProjectModel model = ImportMSProjectModel.getInstance();

			// lets get the job manager ready.
			ModelManager mm = ModelManager.getInstance();
			JobManager jm = mm.getJobManager();

			UpdateOptions updateOptions = model.getUpdateOptions();
			// lets get our job ready.
			@SuppressWarnings("unchecked")
			Job<byte[]> exportJob = jm.getMSProjectUpdateJob(model.getInputData(), updateOptions);

			@SuppressWarnings("unchecked")
			JobFolder<Boolean> folder = new JobFolder(Messages.ExportMPPAction_export_jobfolder, exportJob);

			JobDialog dialog = new JobDialog(shell);
			dialog.run(folder, false, false, false, true);

			try
			{
				byte[] byteArray = exportJob.getResult();

				File f = null;
				// With override on, the bytes replace the input file itself; otherwise the output
				// path is used, or one derived from the input file when that path is null or
				// empty.
				if (model.isOverrideFile())
				{
					f = model.getMSProjectInputFile();
				}
				else
				{
					String path = model.getMSProjectOutputFilePath();

					// guess output name based on input file if needed
					if (path == null || path.isEmpty())
					{
						File oldFile = model.getMSProjectInputFile();
						if (oldFile != null)
						{
							String fileName = oldFile.getPath();
							String extension = model.getOutputFileType().getExtension();
							int dot = fileName.lastIndexOf('.');
							// Example: input C:\plans\site.mpp with extension xml gives
							// C:\plans\site_PF.xml, and a name without a dot, such as plan, gives
							// plan_PF.xml.
							path = (dot >= 0 ? fileName.substring(0, dot) : fileName) + "_PF." + extension; //$NON-NLS-1$
						}
					}
					f = new File(path);
				}

				// A failed job gives no result and leaves the target file as it was.
				if (byteArray != null)
				{
					// The stream creates or truncates f, and closing it in finally releases the
					// handle even when write throws.
					FileOutputStream fos = new FileOutputStream(f);
					try
					{
						fos.write(byteArray, 0, byteArray.length);
					}
					finally
					{
						fos.close();
					}
				}
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
				// FileNotFoundException gets the same handling as other IO errors: an error dialog
				// titled with the export label shows the message.
				MessageDialog.openError(shell, Messages.ExportMPPAction_export_jobfolder, e.getLocalizedMessage());
			}
			catch (IOException e)
			{
				e.printStackTrace();
				MessageDialog.openError(shell, Messages.ExportMPPAction_export_jobfolder, e.getLocalizedMessage());
			}
		}
	}

	/**
	 * The delegate hooks do nothing; the action keeps no window or selection state.
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection)
	{
	}

	@Override
	public void dispose()
	{
	}

	@Override
	public void init(IWorkbenchWindow window)
	{
	}

}
