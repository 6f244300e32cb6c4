/*
 * Collects the choices and inputs of an MS Project import wizard and hands them to the model's
 * import and update services as option objects. One lazily created instance holds the strategy
 * fields, the input file, the output path and the target Context for the life of the application.
 * getInputData reads the chosen file into memory and sets the input file type from its extension.
 * init finds or creates an empty Context. getImportOptions and getPreImportOptions call init when
 * the context is missing or deleted, point the resource and project roots into a context, and
 * return views that read the current field values on every call.
 */
package com.teldenex.rcp.simulations.ui.intro.wizard;

import com.teldenex.commons.enums.MSProjectFile;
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
import com.teldenex.commons.msproject.update.Allocations;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.ContextFactory;
import com.teldenex.rcp.simulations.model.services.msproject.in.AchievementOptions;
import com.teldenex.rcp.simulations.model.services.msproject.in.AffectationOptions;
import com.teldenex.rcp.simulations.model.services.msproject.in.GeneralOptions;
import com.teldenex.rcp.simulations.model.services.msproject.in.ImportOptions;
import com.teldenex.rcp.simulations.model.services.msproject.in.ResourceOptions;
import com.teldenex.rcp.simulations.model.services.msproject.in.ScheduleOptions;
import com.teldenex.rcp.simulations.model.services.msproject.in.TaskOptions;
import com.teldenex.rcp.simulations.model.services.msproject.update.UpdateOptions;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.storage.file.ui.FileOperationHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Not instantiable from outside, so every caller that goes through getInstance reads and writes
 * the same settings; nothing here resets them between wizard runs.
 */
public class ImportMSProjectModel {

	/**
	 * Created on the first getInstance call and never replaced afterwards.
	 */
	private static ImportMSProjectModel instance;
	
	
	//=== General options>  ===
	private Affectations affectationStrategy = Affectations.UNIQUE_RESOURCE_REQUIREMENT;
	/**
	 * Read only through getUpdateOptions; neither import view exposes it.
	 */
	private Allocations allocationStrategy = Allocations.RESOURCES;
	/**
	 * MPP until getInputData finds a recognised extension on the input file; an explicit
	 * setInputFileType call can also be overwritten that way.
	 */
	private MSProjectFile inputFileType = MSProjectFile.MPP;
	/**
	 * Stored here and exposed only through getUpdateOptions.
	 */
	private MSProjectFile outputFileType =  MSProjectFile.MSPDI;
	
	
	//=== ResourceOptions options>  ===
	private ResourceCapacity capacityStrategy = ResourceCapacity.QUANTITY;
	/**
	 * Handed to importers as the hierarchy strategy in both import views.
	 */
	private ResourceHierarchy resourcesHierarchyStrategy = ResourceHierarchy.GROUP;
	
	
	//=== ScheduleOptions options>  ===
	private int referenceWeekIndex = 0;
	/**
	 * The schedule view returns this together with referenceWeekIndex, which is passed on as
	 * stored with no range check here.
	 */
	private Schedules scheduleStrategy = Schedules.STANDARD;
	
	
	//=== TaskOptions options>  ===
	private TaskAchievement taskAchievementStrategy  = TaskAchievement.PROGRESSION;
	/**
	 * Final, so both achievement views always report NONE whatever the wizard chooses for tasks.
	 */
	private final ResourceAchievement resourceAchievementStrategy = ResourceAchievement .NONE;
	private TaskConstraints constraintsStrategy = TaskConstraints.START_END;
	private TaskDates inputDatesStrategy = TaskDates.NONE;
	/**
	 * This is the update package's TaskDates, a different type from inputDatesStrategy; it reaches
	 * callers only through getUpdateOptions.
	 */
	private com.teldenex.commons.msproject.update.TaskDates  updateDatesStrategy= com.teldenex.commons.msproject.update.TaskDates.DATES;
	/**
	 * Used by getImportOptions only; the pre-import view ignores it and always reports
	 * NEW_PROJECT.
	 */
	private TaskHierarchy tasksHierarchyStrategy = TaskHierarchy.NEW_PROJECT;
	private TaskLinks linksStrategy = TaskLinks.LINKS_LAGS;
	
	// >>> Wizard inputs
	private File msprojectInputFile; // Input MSProject file
	/**
	 * Stored and returned unchanged; no method here reads or checks the path.
	 */
	private String msprojectOutputFilePath;
	/**
	 * Both roots are overwritten by getImportOptions and getPreImportOptions, so values set
	 * through the setters last only until one of those runs.
	 */
	private ProjectFolder projectRoot = null;
	private ResourceGroup resourceRoot = null;
	/**
	 * Target context selected or created by init; the import views derive their roots from it.
	 */
	private Context context = null;
	/**
	 * Scratch context named "temp", replaced by a new one on each getPreImportOptions call.
	 */
	private Context preImportContext = null;
	
	/**
	 * Defaults to overwriting the output file; only stored here.
	 */
	private boolean overrideFile = true; // Override output file
	
	
	//=== Constructors ===
	
	private ImportMSProjectModel() {
		
	}
	
		
	
	//=== Getters and setters ===
	
	
	public Allocations getAllocationStrategy() {
		return allocationStrategy;
	}
	
	
	
	public void setAllocationStrategy(Allocations allocationStrategy) {
		this.allocationStrategy = allocationStrategy;
	}
	
	
	public MSProjectFile getOutputFileType() {
		return outputFileType;
	}
	
	
	
	public void setOutputFileType(MSProjectFile outputFileType) {
		this.outputFileType = outputFileType;
	}
	
	public com.teldenex.commons.msproject.update.TaskDates getUpdateDatesStrategy() {
		return updateDatesStrategy;
	}

	public void setUpdateDatesStrategy(com.teldenex.commons.msproject.update.TaskDates updateDatesStrategy) {
		this.updateDatesStrategy = updateDatesStrategy;
	}	
	
	
	public boolean isOverrideFile() {
		return overrideFile;
	}
	
	
	
	public void setOverrideFile(boolean overrideFile) {
		this.overrideFile = overrideFile;
	}
	
	/**
	 * Lazy creation with no locking, so the single instance relies on callers reaching it from one
	 * thread.
	 */
	public static ImportMSProjectModel getInstance(){
		if (instance == null){
			instance = new ImportMSProjectModel();
		}
		return instance;
	}
	public Context getContext() {
		return context;
	}
	
	public Context getPreImportContext() {
		return preImportContext;
	}
	
	
	
	public Affectations getAffectationStrategy() {
		return affectationStrategy;
	}
	
	
	
	public void setAffectationStrategy(Affectations affectationStrategy) {
		this.affectationStrategy = affectationStrategy;
	}



	public MSProjectFile getInputFileType() {
		return inputFileType;
	}
	
	
	
	public void setInputFileType(MSProjectFile fileType) {
		this.inputFileType = fileType;
	}
	
	
	public ResourceCapacity getCapacityStrategy() {
		return capacityStrategy;
	}
	
	
	
	public void setCapacityStrategy(ResourceCapacity capacityStrategy) {
		this.capacityStrategy = capacityStrategy;
	}
	
	
	
	public ResourceHierarchy getResourcesHierarchyStrategy() {
		return resourcesHierarchyStrategy;
	}
	
	
	
	public void setResourcesHierarchyStrategy(ResourceHierarchy resourcesHierarchyStrategy) {
		this.resourcesHierarchyStrategy = resourcesHierarchyStrategy;
	}
	
	
	
	public int getReferenceWeekIndex() {
		return referenceWeekIndex;
	}
	
	
	
	public void setReferenceWeekIndex(int referenceWeekIndex) {
		this.referenceWeekIndex = referenceWeekIndex;
	}

	
	
	public Schedules getScheduleStrategy() {
		return scheduleStrategy;
	}
	
	
	
	public void setScheduleStrategy(Schedules scheduleStrategy) {
		this.scheduleStrategy = scheduleStrategy;
	}
	
	
	
	/**
	 * Returns the task achievement strategy only; the resource one is fixed.
	 */
	public TaskAchievement getAchievementStrategy() {
		return taskAchievementStrategy ;
	}

	
	
	public void setAchievementStrategy(TaskAchievement achievementStrategy) {
		this.taskAchievementStrategy = achievementStrategy;
	}
	
	public TaskConstraints getConstraintsStrategy() {
		return constraintsStrategy;
	}



	public void setConstraintsStrategy(TaskConstraints constraintsStrategy) {
		this.constraintsStrategy = constraintsStrategy;
	}



	/**
	 * Returns the input-side dates strategy, not updateDatesStrategy.
	 */
	public TaskDates getDatesStrategy() {
		return inputDatesStrategy;
	}

	
	
	public void setDatesStrategy(TaskDates datesStrategy) {
		this.inputDatesStrategy= datesStrategy;
	}

	
	
	public TaskHierarchy getTasksHierarchyStrategy() {
		return tasksHierarchyStrategy;
	}


	
	public void setTasksHierarchyStrategy(TaskHierarchy tasksHierarchyStrategy) {
		this.tasksHierarchyStrategy = tasksHierarchyStrategy;
	}

	
	public TaskLinks getLinksStrategy() {
		return linksStrategy;
	}
	
	
	
	public void setLinksStrategy(TaskLinks linksStrategy) {
		this.linksStrategy = linksStrategy;
	}


	public File getMSProjectInputFile() {
		return msprojectInputFile;
	}

	
	
	/**
	 * inputFileType is not updated here; it changes only when getInputData is later called.
	 */
	public void setMSProjectInputFile(File msprojectFile) {
		this.msprojectInputFile = msprojectFile;
	}

	
	
	public String getMSProjectOutputFilePath() {
		return msprojectOutputFilePath;
	}



	public void setMSProjectOutputFilePath(String msprojectOutputFilePath) {
		this.msprojectOutputFilePath = msprojectOutputFilePath;
	}



	/**
	 * Returns the whole input file as bytes, or null when no file is set or reading fails with an
	 * IOException, which is printed rather than thrown.
	 */
	public byte[] getInputData(){
		if (this.msprojectInputFile != null){
			try {
				String fileName = this.msprojectInputFile.getName();
				// Takes the text after the last dot. For "plan.Mpp" this gives "Mpp", which the
				// case-insensitive test below maps to MPP. A name with no dot gives index -1, so
				// substring(0) returns the whole name.
				String extension =  fileName.substring(fileName.lastIndexOf('.') +1); // Without point
				// An extension matching none of the four types leaves inputFileType at its
				// previous value.
				if (extension.equalsIgnoreCase(MSProjectFile.MPP.toString())){
					this.inputFileType = MSProjectFile.MPP;
				}else if (extension.equalsIgnoreCase(MSProjectFile.MPX.toString())){
					this.inputFileType = MSProjectFile.MPX;
				}else if (extension.equalsIgnoreCase(MSProjectFile.MPT.toString())){
					this.inputFileType = MSProjectFile.MPT;
				}else if (extension.equalsIgnoreCase(MSProjectFile.MSPDI.toString())){
					this.inputFileType =  MSProjectFile.MSPDI;
				}
				// Buffer sized from the file length cast to int, then filled by a single read
				// call.
				byte[] tab = new byte[(int)this.msprojectInputFile.length()];
				FileInputStream in = new FileInputStream(this.msprojectInputFile);
				try {
					in.read(tab);
				} finally {
					// Closing in finally releases the stream even when read throws.
					in.close();
				}
				return tab;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}



	public ProjectFolder getProjectRoot() {
		return projectRoot;
	}



	public void setProjectRoot(ProjectFolder projectRoot) {
		this.projectRoot = projectRoot;
	}



	public ResourceGroup getResourceRoot() {
		return resourceRoot;
	}



	public void setResourceRoot(ResourceGroup resourceRoot) {
		this.resourceRoot = resourceRoot;
	}


	/**
	 * The returned object reads the outer fields on every call, so later changes to this model
	 * show through it, including a context replaced by init.
	 */
	public UpdateOptions getUpdateOptions(){
		return new UpdateOptions() {
			public Allocations getAllocationsStrategy() {
				return allocationStrategy;
			}
			
			public Context getContext() {
				return context;
			}
			
			public MSProjectFile getInputFileType() {
				return inputFileType;
			}
			
			public MSProjectFile getOutputFileType() {
				return outputFileType;
			}
			
			public com.teldenex.commons.msproject.update.TaskDates getTaskDatesStrategy() {
				return updateDatesStrategy;
			}
		};
	}
	
	/**
	 * Ensures the model has a Context to import into. The first block runs only when no context
	 * exists and may create one. The second picks the only child of the last base when that child
	 * is a Context with no children.
	 */
	public void init(){
		final ModelManager mm = ModelManager.getInstance();
		final ContextFactory cf = mm.getContextFactory();
		if (cf.getContexts().getContextCount() == 0){
			final Display display = PlatformUI.getWorkbench()
											  .getDisplay();
			// syncExec runs the creation on the display thread and waits for it, so the check
			// after this block sees any context created here.
			display.syncExec(new Runnable() {
				@Override
				public void run() {
					FileOperationHandler foh= new FileOperationHandler(display.getActiveShell());
					// Runs before the lookup below because the handler may itself change the
					// contexts tree that the next lines inspect.
					foh.processNewForImport();
					try{
						AbstractContext root = cf.getContexts();
						// If a base already exists, a context is created only under the first
						// base, and only when that base has no children; otherwise a new base and
						// context are created.
						if (root != null && root.getChildren().size() > 0 ){
							Base base = (Base) root.getChildren().get(0);
							if (base != null){
								if (base.getChildren().size() == 0){
									context = cf.createContext(base);
								}
							}
						}else{
							Base base = cf.createBase();
							context = cf.createContext(base);
						}
					}catch (ModelException e){
						e.printStackTrace();
					}
				}
			});
			
		}
		
		// Can replace a context set above. Example: the last base has exactly one child, a Context
		// with no children, so it is chosen; with two children, or a child that has children,
		// context is left unchanged.
		if (cf.getContexts().getContextCount() > 0 ){
			List<AbstractContext> bases = cf.getContexts().getChildren();
			AbstractContext lastBase = bases.get(bases.size() -1);
			if (lastBase.getChildren().size() == 1){
				AbstractContext ac = lastBase.getChildren().get(0);
				if (ac instanceof Context && ac.getChildren().size() == 0){
					context = (Context) ac;
				}
			}
		}
	}
	
	/**
	 * Builds the options for the real import; the roots point into the current context.
	 */
	public ImportOptions getImportOptions(){
		// A deleted context is treated like a missing one, so init looks again for an empty one.
		if (context == null || context.isDeleted()){
			init();
		}
		// If init still found no context, resourceRoot and projectRoot keep whatever values they
		// had before.
		if (context != null){
			Resource res = context.getResources();
			if (res instanceof ResourceGroup){
				resourceRoot = (ResourceGroup)res;
			}
			
			Task project = context.getProjects();
			if (project instanceof ProjectFolder){
				projectRoot = (ProjectFolder)project;
			}
		}
		
		// Each nested getter returns a fresh view that reads the fields at call time. Scheduling
		// config creation, the 8-hour calendar, full availability and new resource creation are
		// fixed here whatever the wizard chooses.
		return new ImportOptions() {

			@Override
			public AffectationOptions getAffectationOptions() {
				return new AffectationOptions() {

					@Override
					public Affectations getAffectationsStrategy() {
						return affectationStrategy;
					}

				};
			}

			@Override
			public GeneralOptions getGeneralOptions() {
				return new GeneralOptions() {
					
					@Override
					public MSProjectFile getFileType() {
						return inputFileType;
					}
					
					@Override
					public boolean isSchedulingConfigCreated() {
						return true;
					}

					@Override
					public StandardCalendar getStandardCalendar() {
						return StandardCalendar.CAL_8_HOURS;
					}

				};
			}

			@Override
			public ResourceOptions getResourceOptions() {
				return new ResourceOptions() {

					@Override
					public ResourceGroup getRootResourceGroup() {
						return resourceRoot;
					}

					@Override
					public ResourceCapacity getCapacityStrategy() {
						return capacityStrategy;
					}

					@Override
					public ResourceHierarchy getHierarchyStrategy() {
						return resourcesHierarchyStrategy;
					}

					@Override
					public ResourceAvailability getAvailabilityStrategy() {
						return ResourceAvailability.FULL;
					}

					@Override
					public ResourceCreation getCreationStrategy() {
						return ResourceCreation.NEW;
					}


				};
			}

			@Override
			public ScheduleOptions getScheduleOptions() {
				return new ScheduleOptions() {
					
					@Override
					public int getReferenceWeekIndex() {
						return referenceWeekIndex;
					}
					
					@Override
					public Schedules getSchedulesStrategy() {
						return scheduleStrategy;
					}
				};
			}

			@Override
			public TaskOptions getTaskOptions() {
				return new TaskOptions() {

					@Override
					public ProjectFolder getRootProjectFolder() {
						return projectRoot;
					}

					@Override
					public TaskConstraints getConstraintsStrategy() {
						return constraintsStrategy;
					}

					@Override
					public TaskDates getDatesStrategy() {
						return inputDatesStrategy;
					}

					@Override
					public TaskHierarchy getHierarchyStrategy() {
						return tasksHierarchyStrategy;
					}

					@Override
					public TaskLinks getLinksStrategy() {
						return linksStrategy;
					}

				};
			}

			@Override
			public AchievementOptions getAchievementOptions() {
				return new AchievementOptions() {

					@Override
					public TaskAchievement getTaskAchievementStrategy() {
						return taskAchievementStrategy;
					}

					@Override
					public ResourceAchievement getResourceAchievementStrategy() {
						return resourceAchievementStrategy;
					}
					
				};
			}

		
		};
	}
	
	/**
	 * Builds options that import into a fresh scratch context under the same base as the target,
	 * so data can be loaded without touching the target context.
	 */
	public ImportOptions getPreImportOptions(){
		if (context == null || context.isDeleted()){
			init();
		}
		
		final ModelManager mm = ModelManager.getInstance();
		final ContextFactory cf = mm.getContextFactory();
		try{
			if (context != null){
				Base base = context.getBase();
				if (base != null){
					// Deletes the scratch context from an earlier call before making a new one, so
					// repeated calls leave only the latest one from this model.
					if (preImportContext != null && !preImportContext.isDeleted()){
						preImportContext.delete();
					}
					// If the target context has no base, no scratch context is made and the roots
					// keep their earlier values.
					preImportContext = cf.createContext(base);
					preImportContext.setName("temp");
					Resource res = preImportContext.getResources();
					if (res instanceof ResourceGroup){
						resourceRoot = (ResourceGroup)res;
					}
					
					Task project = preImportContext.getProjects();
					if (project instanceof ProjectFolder){
						projectRoot = (ProjectFolder)project;
					}
				}
			}
		}catch (ModelException e){
			e.printStackTrace();
			// Clearing both roots means the returned options report null roots instead of ones
			// left over from an earlier context.
			resourceRoot = null;
			projectRoot = null;
		}
		
		// Same views as getImportOptions except the task hierarchy strategy, and the roots refer
		// to the scratch context.
		return new ImportOptions() {

			@Override
			public AffectationOptions getAffectationOptions() {
				return new AffectationOptions() {

					@Override
					public Affectations getAffectationsStrategy() {
						return affectationStrategy;
					}

				};
			}

			@Override
			public GeneralOptions getGeneralOptions() {
				return new GeneralOptions() {
					
					@Override
					public MSProjectFile getFileType() {
						return inputFileType;
					}
					@Override
					public boolean isSchedulingConfigCreated() {
						return true;
					}

					@Override
					public StandardCalendar getStandardCalendar() {
						return StandardCalendar.CAL_8_HOURS;
					}

				};
			}

			@Override
			public ResourceOptions getResourceOptions() {
				return new ResourceOptions() {

					@Override
					public ResourceGroup getRootResourceGroup() {
						return resourceRoot;
					}

					@Override
					public ResourceCapacity getCapacityStrategy() {
						return capacityStrategy;
					}

					@Override
					public ResourceHierarchy getHierarchyStrategy() {
						return resourcesHierarchyStrategy;
					}

					@Override
					public ResourceAvailability getAvailabilityStrategy() {
						return ResourceAvailability.FULL;
					}

					@Override
					public ResourceCreation getCreationStrategy() {
						return ResourceCreation.NEW;
					}


				};
			}

			@Override
			public ScheduleOptions getScheduleOptions() {
				return new ScheduleOptions() {
					
					@Override
					public int getReferenceWeekIndex() {
						return referenceWeekIndex;
					}
					
					@Override
					public Schedules getSchedulesStrategy() {
						return scheduleStrategy;
					}
				};
			}

			@Override
			public TaskOptions getTaskOptions() {
				return new TaskOptions() {

					@Override
					public ProjectFolder getRootProjectFolder() {
						return projectRoot;
					}

					@Override
					public TaskConstraints getConstraintsStrategy() {
						return constraintsStrategy;
					}

					@Override
					public TaskDates getDatesStrategy() {
						return inputDatesStrategy;
					}

					@Override
					public TaskHierarchy getHierarchyStrategy() {
						// Fixed to NEW_PROJECT here, ignoring tasksHierarchyStrategy.
						return TaskHierarchy.NEW_PROJECT;
					}

					@Override
					public TaskLinks getLinksStrategy() {
						return linksStrategy;
					}

				};
			}

			@Override
			public AchievementOptions getAchievementOptions() {
				return new AchievementOptions() {

					@Override
					public TaskAchievement getTaskAchievementStrategy() {
						return taskAchievementStrategy;
					}

					@Override
					public ResourceAchievement getResourceAchievementStrategy() {
						// Always NONE, because the field is final.
						return resourceAchievementStrategy;
					}
					
				};
			}

		
		};
	}
}
