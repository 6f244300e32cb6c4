/*
 * Holds the choices gathered by the import wizard and runs the spreadsheet import with them.
 * setContext fills the project folder and resource group from the chosen Context, and the reuse
 * flag selects how resources are created. executeImport copies these into an ExcelOptions instance
 * and reads the file bytes inside a forked, cancellable progress dialog. It then starts the import
 * job asynchronously and polls it. Once polling ends it reports the outcome in a message box on
 * the UI thread, then refreshes the node indexer and fires creation, update and selection events.
 */
package com.teldenex.ui.excel.wizard;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobStatus;
import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.commons.msproject.in.TaskAchievement;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.NodeIndexer;
import com.teldenex.rcp.simulations.model.services.excel.template.ExcelTemplateOptions;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.filter.ITasksList;
import com.teldenex.rcp.simulations.ui.filter.TasksList;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.excel.resources.WizardMessages;

import java.io.File;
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

/**
 * Excel import model. This class encapsulates the "project" to import
 */
public class ExcelImportModel {

	private static final Logger logger = Logger
			.getLogger(ExcelImportModel.class);

	private File xlsFile;

	private Context context;

	private ProjectFolder projectFolder;

	private ResourceGroup resourceGroup;

	/**
	 * Maps to ResourceCreation.REUSE when true and NEW when false in ExcelOptions.
	 */
	private boolean reuseResources = false;

	/**
	 * True by default; ContextsPage clears it when it picks a lone leaf context itself.
	 */
	private boolean askForContext = true;

	public boolean askForContext() {
		return askForContext;
	}

	public void setAskForContext(boolean ask) {
		askForContext = ask;
	}

	public File getXlsFile() {
		return xlsFile;
	}

	public void setXlsFile(File xlsFile) {
		this.xlsFile = xlsFile;
	}


	/**
	 * Requires a non-null context, which is dereferenced at once. The project folder and resource
	 * group are replaced only when the context returns a ProjectFolder and a ResourceGroup;
	 * otherwise the earlier values stay.
	 */
	public void setContext(Context context) {
		this.context = context;
		Task task = context.getProjects();
		if (task instanceof ProjectFolder) {
			setProjectFolder((ProjectFolder)task);
		}
		Resource resource = context.getResources();
		if (resource instanceof ResourceGroup) {
			setResourceGroup((ResourceGroup)resource);
		}
	}

	public Context getContext() {
		return context;
	}

	public ProjectFolder getProjectFolder() {
		return projectFolder;
	}

	public void setProjectFolder(ProjectFolder projectFolder) {
		this.projectFolder = projectFolder;
	}

	public ResourceGroup getResourceGroup() {
		return resourceGroup;
	}

	public void setResourceGroup(ResourceGroup resourceGroup) {
		this.resourceGroup = resourceGroup;
	}

	public boolean isReuseResources() {
		return reuseResources;
	}

	public void setReuseResources(boolean reuseResources) {
		this.reuseResources = reuseResources;
	}

/**
	 * Consume this object, executing the excel import
	 */
	public void executeImport() {
		try {
			final IWorkbench wb = PlatformUI.getWorkbench();
			// Options are copied before the dialog starts, so later setter calls do not change
			// what the job sees. Task achievement is not copied but read from the product whenever
			// the job asks.
			ExcelOptions options = new ExcelOptions();
			options.projectFolder = getProjectFolder();
			options.resourceGroup = getResourceGroup();
			options.reuseResources = isReuseResources();
			ProgressMonitorDialog progressMonitorDialog = new ProgressMonitorDialog(
					wb.getDisplay().getActiveShell());
			// fork true runs the runnable off the UI thread and cancelable true shows a cancel
			// button, which is why the message box below goes through syncExec.
			progressMonitorDialog.run(true, true, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					// Total of 10 work units, filled by elapsed time below rather than by real job
					// progress.
					monitor
							.beginTask(
									Messages.ExcelImportModel_monitor_begin_task,
									10);
					try {

						Display display = PlatformUI.getWorkbench()
								.getDisplay();

						com.teldenex.commons.io.File contentFile = new com.teldenex.commons.io.File(
								getXlsFile());
						byte[] content = contentFile.getByteContent();

						final Job job = ModelManager.getInstance()
								.getJobManager().getExcelTemplateImportJob(
										content, options);
						job.asyncExec();
						job.getStatus();
						long start = System.currentTimeMillis();
						long now = start;
						boolean loop = true;
						int reported = 0;
						// Polls every 100 ms. It stops on ERROR or CANCELED, on any non-null
						// result, when the user cancels the dialog, or after
						// 10*60*60*1000 = 36,000,000 ms, which is ten hours.
						while (loop) {
							now = System.currentTimeMillis();
							// One unit per 2000 ms elapsed, reported as a delta. Example: at 5,300
							// ms units is 2, so worked(2) is called when reported was 0; the
							// 10-unit total is reached at 20 s.
							int units = (int) ((now - start) / 2000l);
							monitor.worked(units - reported);
							reported = units;

							// An interrupt here throws InterruptedException, which the inner catch
							// logs, skipping the message box and all events.
							Thread.sleep(100);
							JobStatus js = job.getStatus();
							if ((js != null)
									&& (js.equals(JobStatus.ERROR) || js
											.equals(JobStatus.CANCELED))) {
								loop = false;
							} else if (job.getResult() != null) {
								loop = false;
							} else if (monitor.isCanceled()) {
								loop = false;
							} else if (now - start >= 10 * 60 * 60 * 1000) {
								loop = false;
							}
						}
						// Read again after the loop; after a user cancel or the time limit the job
						// may have no result yet, so importOk below can be null.
						final JobStatus finalJS = job.getStatus();
						monitor.worked(10);
						final Boolean importOk = (Boolean) job.getResult();
						display.syncExec(new Runnable() {

							public void run() {
								// Picks the message: by default the not-ok text with a warning
								// icon. A true result gives the ok text plus the context name with
								// an information icon, false keeps the warning and is logged, and
								// a null result with a status shows that status name, such as
								// ERROR.
								String text = WizardMessages.WIZARD_INPUT_NOTOK;
								int style = SWT.ICON_WARNING;
								if (importOk != null) {
									if (importOk.booleanValue()) {
										text = WizardMessages.WIZARD_INPUT_OK
												+ context.getName();
										style = SWT.ICON_INFORMATION;
									} else {
										ExcelImportModel.logger
												.error("Excel import not ok!"); //$NON-NLS-1$
									}
								} else if (finalJS != null) {
									text = finalJS.name();
								}
								
								// The box appears for any null or false result, but for a success
								// only in achieved mode, so a successful import otherwise finishes
								// without a message.
								if (importOk == null || (importOk != null && !importOk)
										|| TeldeNex.getCurrentProduct().isAchievedMode())
                                {
									MessageBox msgBox = new MessageBox(
											PlatformUI.getWorkbench()
											.getActiveWorkbenchWindow()
											.getShell(), style
											| SWT.OK);
									msgBox
											.setText(Messages.ExcelImportModel_msg);
									msgBox.setMessage(text);
									msgBox.open();
								}
							}
						});
						// Refresh node indexer of the newly project folder
						// before firing creation event to be sure that node
						// indexer
						// is up to date.
						NodeIndexer.getInstance(projectFolder).refresh();
						// These events are fired even when the import failed or was cancelled; the
						// first two carry the project folder and resource group copied into
						// options.
						EventDispatcher.getInstance().fireGlobalEvent(
								new CreationEvent(
										"com.teldenex.ui.import", //$NON-NLS-1$
										getContext(), options.projectFolder));
						EventDispatcher.getInstance().fireGlobalEvent(
								new CreationEvent(
										"com.teldenex.ui.import", //$NON-NLS-1$
										getContext(), options.resourceGroup));
						EventDispatcher.getInstance().fireGlobalEvent(
								new CreationEvent(
										"com.teldenex.ui.import.calendars", //$NON-NLS-1$
										getContext(), context.getCalendars()));
						// Carries no source or values, only the import identifier.
						EventDispatcher.getInstance().fireGlobalEvent(
								new PropertyUpdateEvent(
										"com.teldenex.ui.import", //$NON-NLS-1$
										null, null, null, null));						
						// Hands the navigator a task list rooted at the imported project folder,
						// or an empty list when no folder was set.
						ProjectFolder root = getProjectFolder();
						ITasksList sel = null;
						if (root != null) {
							sel = new TasksList(root);
							sel.setTask(root);
						} else {
							sel = new TasksList();
						}
						EventDispatcher.getInstance().fireGlobalEvent(
								new SelectionEvent(
										"com.teldenex.ui.task.panel.navigator",
										getContext(), sel));
					} catch (Exception e) {
						// Any failure inside the runnable, such as reading the file, is only
						// logged; if it happens before the syncExec step, no message box is shown.
						ExcelImportModel.logger.error("Exception", e); //$NON-NLS-1$
					}
				}
			});
		} catch (Exception ese) {
			// Catches failures from creating or running the dialog, including
			// InvocationTargetException and InterruptedException thrown by run.
			logger.error("Exception", ese); //$NON-NLS-1$
		}

	}

	/**
	 * Internal class to hold excel import options data
	 * 
	 */
	private static class ExcelOptions implements ExcelTemplateOptions {

		private ProjectFolder projectFolder;

		private ResourceGroup resourceGroup;

		private boolean reuseResources;

		public ProjectFolder getProjectFolder() {
			return projectFolder;
		}

		public ResourceGroup getResourceGroup() {
			return resourceGroup;
		}

		public TaskAchievement getTaskAchievement() {
			// REMAINING_DURATION in achieved mode and PROGRESSION otherwise, read from the current
			// product each time.
			return TeldeNex.getCurrentProduct().isAchievedMode()?
				TaskAchievement.REMAINING_DURATION : TaskAchievement.PROGRESSION;
		}
 
		public ResourceCreation getResourceCreation() {
			return reuseResources ? ResourceCreation.REUSE
					: ResourceCreation.NEW;
		}

	}
}
