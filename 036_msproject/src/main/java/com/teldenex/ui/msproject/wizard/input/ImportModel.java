/*
 * Gathers the choices for importing a Microsoft Project file: the file, the target context, the
 * project folder, the resource group and three resource flags. executeImport snapshots them into
 * Options and infers the file type from the extension. It then runs the import job in a background
 * thread under a cancellable progress dialog. If the context has progress sessions, it then
 * realigns the context dates on the first one and sets observed progress per task. Finally it
 * shows the outcome in a message box on the UI thread, refreshes the node index and fires
 * creation, update and selection events.
 */
package com.teldenex.ui.msproject.wizard.input;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobStatus;
import com.teldenex.commons.msproject.in.Affectations;
import com.teldenex.commons.msproject.in.ResourceAchievement;
import com.teldenex.commons.msproject.in.ResourceAvailability;
import com.teldenex.commons.msproject.in.ResourceCapacity;
import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.commons.msproject.in.ResourceHierarchy;
import com.teldenex.commons.msproject.in.Schedules;
import com.teldenex.commons.msproject.in.StandardCalendar;
import com.teldenex.commons.msproject.in.TaskAchievement;
import com.teldenex.commons.msproject.in.TaskConstraints;
import com.teldenex.commons.msproject.in.TaskDates;
import com.teldenex.commons.msproject.in.TaskHierarchy;
import com.teldenex.commons.msproject.in.TaskLinks;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.entity.NodeIndexer;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.msproject.in.AchievementOptions;
import com.teldenex.rcp.simulations.model.services.msproject.in.AffectationOptions;
import com.teldenex.rcp.simulations.model.services.msproject.in.GeneralOptions;
import com.teldenex.rcp.simulations.model.services.msproject.in.ImportOptions;
import com.teldenex.rcp.simulations.model.services.msproject.in.ResourceOptions;
import com.teldenex.rcp.simulations.model.services.msproject.in.ScheduleOptions;
import com.teldenex.rcp.simulations.model.services.msproject.in.TaskOptions;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.filter.ITasksList;
import com.teldenex.rcp.simulations.ui.filter.TasksList;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.msproject.resources.WizardMessages;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.joda.time.Duration;

public class ImportModel
{
	private final static Logger logger = Logger.getLogger(ImportModel.class);
	
	private File mppFile;
	private Context context;
	
	private ProjectFolder projectFolder;
	/**
	 * Read by Options.getTaskOptions: 0 to 3 pick NEW_PROJECT, FIRST_LEVEL, SECOND_LEVEL or
	 * THIRD_LEVEL, and any other value falls back to NEW_PROJECT.
	 */
	private int projectLevel = 0;
	
	private ResourceGroup resourceGroup;
	private boolean useResourceQuantity = true;
	private boolean useResourceHierarchy = true;
	private boolean reuseResources = false;

	public File getMPPFile() { return this.mppFile; }
	public void setMppFile(File value) { this.mppFile = value; }
	
	/**
	 * Clears the folder and group chosen before, so the context must be set first; setting it
	 * after them discards those choices.
	 */
	public void setContext(Context value)
	{
		this.context = value;
		this.projectFolder = null;
		this.resourceGroup = null;
	}
	public Context getContext() { return this.context; }
	
	public ProjectFolder getProjectFolder() { return this.projectFolder; }
	public void setProjectFolder(ProjectFolder value) { this.projectFolder = value; }
	
	public int getProjectLevel() { return this.projectLevel; }
	public void setProjectLevel(int value) { this.projectLevel = value; }
	
	public ResourceGroup getResourceGroup() { return this.resourceGroup; }
	public void setResourceGroup(ResourceGroup value) { this.resourceGroup = value; }
	
	public boolean isUseResourceQuantity() { return this.useResourceQuantity; }
	public void setUseResourceQuantity(boolean value) { this.useResourceQuantity= value; }
	
	public boolean isUseResourceHierarchy() { return this.useResourceHierarchy; }
	public void setUseResourceHierarchy(boolean value) { this.useResourceHierarchy = value; }
	
	public boolean isReuseResources() { return this.reuseResources; }
	public void setReuseResources(boolean value) { this.reuseResources = value; }
	
	/**
	 * Exceptions raised while building or running the dialog are only logged. Exceptions inside
	 * the background runnable also produce a warning box.
	 */
	public void executeImport()
	{
		try
		{
			IWorkbench workbench = PlatformUI.getWorkbench();
			
			// Options copies the current field values here, so setter calls made during the import
			// do not change what the job sees.
			final Options options = new Options();
			options.projectLevel = getProjectLevel();
			options.folder = getProjectFolder();
			options.group = getResourceGroup();
			options.useResourceHierarchy = this.isUseResourceHierarchy();
			options.useResourceQuantity = this.isUseResourceQuantity();
			options.reuseResources = this.isReuseResources();
			
			// The name is lowercased first, so "Plan.MPP" maps to MPP. A name ending in none of
			// the four extensions leaves fileType null.
			if (mppFile.getName().toLowerCase().endsWith(".mpp"))
			{
				options.fileType = MSProjectFile.MPP;
			}
			else if (mppFile.getName().toLowerCase().endsWith(".mpx"))
			{
				options.fileType = MSProjectFile.MPX;
			}
			else if (mppFile.getName().toLowerCase().endsWith(".mpt"))
			{
				options.fileType = MSProjectFile.MPT;
			}
			else if (mppFile.getName().toLowerCase().endsWith(".mspdi"))
			{
				options.fileType = MSProjectFile.MSPDI;
			}
			
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(workbench.getDisplay().getActiveShell());
			
			IRunnableWithProgress operation = new IRunnableWithProgress()
			{
				@Override
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
				{
					// The ten work units are reported all at once after the job stops, so the bar
					// does not advance while polling.
					monitor.beginTask(Messages.ImportModel_import_file, 10);
					
					try
					{
						Display display = PlatformUI.getWorkbench().getDisplay();
	
						// The whole file is read into memory and handed to the job as a byte
						// array.
						com.teldenex.commons.io.File file = new com.teldenex.commons.io.File(getMPPFile());
						final byte[] content = file.getByteContent();

						Job<Boolean> job = ModelManager.getInstance().getJobManager().getMSProjectImportJob(content, options);
						job.asyncExec();
						
						JobStatus status = job.getStatus();
						
						// deadline holds the start time, so the loop condition measures elapsed
						// time against 36,000,000 ms, which is ten hours.
						long now = System.currentTimeMillis();
						long deadline = now;
						
						boolean completed = false;
						
						// Each pass sleeps 100 ms. The loop ends on an ERROR or CANCELED status, a
						// non-null result, or ten hours elapsed. now is sampled before the sleep.
						do
						{
							now = System.currentTimeMillis();
							
							Thread.sleep(100);
							
							// Cancel asks the job to stop; polling goes on until it has.
							if (monitor.isCanceled())
								job.cancel();
							
							// On vérifie le statut du job
							status = job.getStatus();
							// A null status leaves completed as it was, so polling continues.
							if (status != null)
							{
								completed = status.equals(JobStatus.ERROR) || status.equals(JobStatus.CANCELED);
							}
						}
						while (!(completed || job.getResult() != null || now - deadline >= 36000000));
							
						// Status is read again after the loop because it feeds the message when
						// there is no result.
						final JobStatus finalStatus = job.getStatus();
						
						monitor.worked(10);
						
						// This step runs only when the context has at least one progress session,
						// and it uses the first session.
						List<ProgressSession> progresses = context.getProgressSessions();
						if (progresses != null && progresses.size() > 0)
						{
							logger.debug("Initial realized");
							
							ProgressSession initial = progresses.get(0);
							
							Base contextBase = context.getBase();
							Context oldContext = contextBase.getSelectedContext();
							// The context is selected only if a different one, or none, is
							// selected.
							if (oldContext == null || !oldContext.equals(context))
							{
								contextBase.setSelectedContext(context);
							}
							
							context.setLock(true);
							
							contextBase.setDate(initial.getStartDate().toDateTime());
							
							// The end is pushed out before the start is moved, so the start never
							// lands after the end. If the session ends after the context end, the
							// new end is the session end plus one year.
							if (initial.getEndDate().isAfter(context.getEndDate()))
							{
								context.setEndDate(initial.getEndDate().plusYears(1));
							}
							context.setStartDate(initial.getEndDate());
							
							Task model = context.getProjects();
							if (model != null)
							{
								autoSetObservedProgress(initial, model);
							}
	
							// A fresh base with its own context receives the current base's
							// progress through transferProgressTo.
							Base oldBase = ModelManager.getInstance().getContextFactory().createBase();
							ModelManager.getInstance().getContextFactory().createContext(oldBase);
							
							contextBase.transferProgressTo(oldBase);
						}
						
						// The result is null when the loop stopped without one, as on error,
						// cancel or timeout.
						final Boolean importOk = job.getResult();
						// The runnable runs off the UI thread because dialog.run is forked, so SWT
						// widgets must be built through syncExec.
						display.syncExec(new Runnable()
						{
							@Override
							public void run()
							{
								// A true result gives an information box with the context name. A
								// false result keeps the warning and WIZARD_INPUT_NOTOK. A null
								// result with a status shows the status name, such as CANCELED.
								int type = SWT.ICON_WARNING;
								String message = WizardMessages.WIZARD_INPUT_NOTOK;
								
								if (importOk != null)
								{
									if (importOk.booleanValue())
									{
										type = SWT.ICON_INFORMATION;
										message = WizardMessages.WIZARD_INPUT_OK + context.getName();
									}
								}
								else if (finalStatus != null)
								{
									message = finalStatus.name();
								}
								
								MessageBox dialog = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
										type | SWT.OK);
								dialog.setText(Messages.ImportModel_import);
								dialog.setMessage(message);
								dialog.open();
							}
						});
						
						// Refreshes the node index built from the chosen project folder so the
						// imported tasks are indexed.
						NodeIndexer.getInstance((INode) projectFolder).refresh();
						
						// Creation events for the folder, the group and the context calendars,
						// then a property update with null fields, tell listeners that imported
						// content exists.
						EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.import", getContext(), options.folder)); //$NON-NLS-1$
						EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.import", getContext(), options.group)); //$NON-NLS-1$
						EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.import.calendars", getContext(), context.getCalendars())); //$NON-NLS-1$
						
						EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.import", null, null, null, null)); //$NON-NLS-1$
						
						// With a folder, the navigator receives a list rooted at it and selecting
						// it; without one, an empty list.
						ProjectFolder folder = getProjectFolder();
						ITasksList tasks = null;
						
						if (folder != null)
						{
							tasks = new TasksList(folder);
							tasks.setTask(folder);
						}
						else
						{
							tasks = new TasksList();
						}
						
						EventDispatcher.getInstance().fireGlobalEvent(
							new SelectionEvent("com.teldenex.ui.task.panel.navigator", getContext(), tasks)); //$NON-NLS-1$
					}
					catch (Exception ex)
					{
						logger.error("Exception", ex);
						PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable()
						{
							@Override
							public void run()
							{
								MessageBox box = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
										SWT.ICON_WARNING | SWT.OK);
								box.setText(Messages.ImportModel_import);
								box.setMessage(WizardMessages.WIZARD_INPUT_NOTOK);
								box.open();
							}
						});
					}
				}
			};
			
			// fork=true runs the operation in a separate thread. cancelable=true shows a Cancel
			// button whose state the polling loop checks.
			dialog.run(true, true, operation);
		}
		catch(Exception e)
		{
			logger.error("Exception", e);
		}
	}
	
	/**
	 * Walks the task tree depth first. For each SingleTask it stores accomplished over effective
	 * duration as user data; for example, 3 hours accomplished of 12 effective gives 0.25. A
	 * deleted or null session, a null model or a task without progress is skipped. A zero
	 * effective duration leaves the user data unset.
	 */
	private static void autoSetObservedProgress(final ProgressSession session, Task model)
	{
		if (session == null || session.isDeleted() || model == null)
			return;
		
		if (!(model instanceof SingleTask))
		{
			// The raw double cast lets the children list be iterated as Task.
			for (Task child : (List<Task>) (List) model.getChildren())
				autoSetObservedProgress(session, child);
		
			return;
		}
		
		final SingleTaskProgress ism = (SingleTaskProgress)session.getTaskProgress((SingleTask)model);
		if (ism == null) return;
		
		try
		{
			Duration accomplished = ism.getAccomplishedDuration();
			Duration effective = ism.getEffectiveDuration();
			
			if (effective.getMillis() != 0)
				ism.setUserData(((double)accomplished.getMillis()) / effective.getMillis());
		}
		catch(ModelException e)
		{
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}
	
	/**
	 * Each getter returns a new anonymous object that reads this instance's fields at call time.
	 * Affectations, calendar, availability, schedules, constraints, dates and links are fixed
	 * strategies; only file type, roots, capacity, hierarchy, creation and task level come from
	 * the wizard.
	 */
	static class Options implements ImportOptions
	{
		ProjectFolder folder;
		ResourceGroup group;
		int projectLevel;
	
		MSProjectFile fileType;
		boolean useResourceQuantity = true;
		boolean useResourceHierarchy = true;
		boolean reuseResources = false;

		/**
		 * Private, so only ImportModel can create it.
		 */
		private Options() {}

		@Override
		public AffectationOptions getAffectationOptions()
		{
			return new AffectationOptions()
			{
				@Override
				public Affectations getAffectationsStrategy()
				{
					return Affectations.ROLE_RESOURCE;
				}
			};
		}

		@Override
		public GeneralOptions getGeneralOptions()
		{
			return new GeneralOptions()
			{
				@Override
				public MSProjectFile getFileType() { return fileType; }
				
				@Override
				public boolean isSchedulingConfigCreated() { return false; }
				
				public StandardCalendar getStandardCalendar() { return StandardCalendar.CAL_7_HOURS; }
			};
		}

		@Override
		public ResourceOptions getResourceOptions()
		{
			return new ResourceOptions()
			{
				@Override
				public ResourceGroup getRootResourceGroup() { return group; }
				
				@Override
				public ResourceCapacity getCapacityStrategy()
				{
					// With quantities enabled, capacity comes from quantity; otherwise NONE.
					if (useResourceQuantity)  return ResourceCapacity.QUANTITY;
					else return ResourceCapacity.NONE;
				}
				@Override
				public ResourceHierarchy getHierarchyStrategy()
				{
					// GROUP keeps the resource hierarchy; FLAT imports resources without it.
					if (useResourceHierarchy)  return ResourceHierarchy.GROUP;
					else  return ResourceHierarchy.FLAT;
				}
				@Override
				public ResourceAvailability getAvailabilityStrategy() { return ResourceAvailability.FULL; }

				@Override
				public ResourceCreation getCreationStrategy()
				{
					// REUSE matches existing resources instead of always creating new ones.
					if (reuseResources) return ResourceCreation.REUSE;
					else return ResourceCreation.NEW;
				}
			};
		}

		@Override
		public ScheduleOptions getScheduleOptions()
		{
			return new ScheduleOptions()
			{
				@Override
				public int getReferenceWeekIndex() { return 0; }
				
				@Override
				public Schedules getSchedulesStrategy() { return Schedules.STANDARD; }
			};
		}

		@Override
		public TaskOptions getTaskOptions()
		{
			return (new TaskOptions()
			{
				@Override
				public ProjectFolder getRootProjectFolder() { return folder; }
				
				@Override
				public TaskConstraints getConstraintsStrategy() { return TaskConstraints.START_END; }
				
				@Override
				public TaskDates getDatesStrategy() { return TaskDates.NONE; }
				
				@Override
				public TaskHierarchy getHierarchyStrategy()
				{
					// Maps projectLevel 0 to 3 onto the hierarchy strategy; negative or larger
					// values act as 0.
					switch (projectLevel)
					{
						case 0: return TaskHierarchy.NEW_PROJECT;
						case 1: return TaskHierarchy.FIRST_LEVEL;
						case 2: return TaskHierarchy.SECOND_LEVEL;
						case 3: return TaskHierarchy.THIRD_LEVEL;
						default: return TaskHierarchy.NEW_PROJECT;
					}
				}
				
				@Override
				public TaskLinks getLinksStrategy() { return TaskLinks.LINKS_LAGS; }
			});
		}

		@Override
		public AchievementOptions getAchievementOptions()
		{
			return (new AchievementOptions()
			{
				@Override
				public TaskAchievement getTaskAchievementStrategy()
				{
					// The achieved mode of the current product is read on every call, so both
					// strategies follow the product state at the moment the job asks.
					if (TeldeNex.getCurrentProduct().isAchievedMode()) return TaskAchievement.INITIAL_ACHIEVEMENT;
					else return TaskAchievement.PROGRESSION;
				}
				
				@Override
				public ResourceAchievement getResourceAchievementStrategy()
				{
					if (TeldeNex.getCurrentProduct().isAchievedMode()) return ResourceAchievement.FULL;
					else return ResourceAchievement.NONE;
				}

			});
		}
	}
}
