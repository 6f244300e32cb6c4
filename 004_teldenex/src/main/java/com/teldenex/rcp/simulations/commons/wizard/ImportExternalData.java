package com.teldenex.rcp.simulations.commons.wizard;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.commons.wizard.data.IEHelper;
import com.teldenex.rcp.simulations.commons.wizard.data.IEResults;
import com.teldenex.rcp.simulations.commons.wizard.data.model.IECategoryFolder;
import com.teldenex.rcp.simulations.commons.wizard.data.model.IEProjectFolder;
import com.teldenex.rcp.simulations.commons.wizard.data.model.IEProjectTask;
import com.teldenex.rcp.simulations.commons.wizard.data.model.IEResource;
import com.teldenex.rcp.simulations.commons.wizard.data.model.IEResourceSet;
import com.teldenex.rcp.simulations.commons.wizard.data.model.IETask;
import com.teldenex.rcp.simulations.commons.wizard.data.resource.ResourceData;
import com.teldenex.rcp.simulations.commons.wizard.data.task.IImportTask;
import com.teldenex.rcp.simulations.commons.wizard.data.task.TaskData;
import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterDaysEnum;
import com.teldenex.rcp.simulations.commons.wizard.data.tree.Node;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.calendar.DayOfWeek;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.RequirementFactory;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress;
import com.teldenex.rcp.simulations.model.services.progress.TaskProgress;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

/***
 * @description This class manage the imported data for each wizard import: 
 * original value persistence,tasks and resources
 * @description Each external data must contains an id that uniquely identify it.
 * In this class, we need to find values inside these datas using the UniqueId.
 * @attributes resource 
 * 		ieResourceRoot: root node. Contains the values of each resource <id,imported id, java ressource>
 * @attributes task
 * 		ieTaskRoot: root node. Contains the values of each task, group and milestone <id,imported id,java task>
 * */
public abstract class ImportExternalData extends ManageData {

	/** log4j logger */
	private static Logger logger = Logger.getLogger(ImportExternalData.class);
	
	/** Root project folder */
	protected IEProjectFolder ieProjectFolderRoot;
	
	/** Root project task */
	//FIXME: This parent maybe doesn't needed: the only situation in which we need is:
	// when importing a task alone without knowing to which folder belongs
	// because is saved in a global PROJECT_TASK.
	protected IEProjectTask ieProjectTaskRoot;
	
	/** This factory manage the requirement of a task with a resource */ 
	protected RequirementFactory requirementFactory;

	/** The root source node for calendars */
	private CalendarFolder calendarFolderRoot;

	/** The root source node for efficiency */
	private CoefficientFolder coefficientFolderRoot;
	
	/** The root source node for tasks templates */
	protected IETask ieProjectTaskTemplateRoot;	
	
	/** Root resource. Resources can have the parent field (in the spreadsheet)
	 * to find the root ressource in order to insert inside it.
	 * The root resource: it is a virtual resource that contains all resources as child. 
	 * Used to set every resource in a virtual node*/
	private IEResource ieResourceRoot = null;
	
	/** Root task. Tasks can have the parent field (in the spreadsheet)
	 * to find the root task in order to insert inside it.
	 * The root task: it is a virtual resource that contains all tasks as child. 
	 * Used to set every task in a virtual node*/
	private IETask ieTaskRoot = null;

	/** Root categories. Tasks can have the parent field (in the spreadsheet)
	 * to find the root category in order to insert inside it.
	 * The root category: it is a virtual resource that contains all categories as child. 
	 * Used to set every category in a virtual node */
	private IECategoryFolder ieCategoryFolderRoot = null;
	
	/** Allow duplicate resources */
	protected boolean hasDuplicateResources;
	
	/** Allow duplicate tasks */
	protected boolean hasDuplicateTasks;
	
	/** Allow duplicate folder projects */
	protected boolean hasDuplicateFolderProjects;

	/** Save the information about the importation results */
	protected IEResults ieResults = new IEResults();

	/** Technical id of the virtual root resource */
	private final String RESOURCE_ROOT_ID = "_$$ROOT_RESOURCE_ID_UNIQUE$$";

	/** Technical id of the virtual root task */
	private final String TASK_ROOT_ID = "_$$ROOT_TASK_ID_UNIQUE$$";
	
	/***
	 * @description Constructor: Handles data imported
	 * @param taskName: root task project name. It may be null
	 * @param context
	 * @param session
	 * @param hasDuplicateResources
	 * @param hasDuplicateTasks
	 * @param hasDuplicateFolderProjects
	 */
	public ImportExternalData(String taskName, Context context, ProgressSession session
							, boolean hasDuplicateResources, boolean hasDuplicateTasks
							, boolean hasDuplicateFolderProjects ) throws ModelException {
		super (taskName, context, session);
			
		this.hasDuplicateResources = hasDuplicateResources;
		this.hasDuplicateTasks = hasDuplicateTasks;
		this.hasDuplicateFolderProjects = hasDuplicateFolderProjects;

		ProjectFolder projectFolderRoot = (ProjectFolder) context.getProjects();
		//Project folder: virtual node. Contains all new inserts 
		ieProjectFolderRoot = new IEProjectFolder(projectFolderRoot);
		
		// Without a task name there is no project task root. deleteEmptyProject and
		// addTaskGroupUnderRoot then only log and return null or nothing.
		if (taskName != null) {
			ProjectTask projectTask = null;
			
			try {
				projectTask = IEHelper.IEProjectTask.getInstance().createProjectTask(projectFolderRoot,taskName);
			} catch (Exception e) {
				logger.error("Error creating the project task" + e.getMessage());
				// Any creation failure is rethrown as a ModelException carrying the original
				// message, so construction fails as a whole.
				throw new ModelException("Error creating the project task" + e.getMessage());
			}
		
			ieProjectTaskRoot = new IEProjectTask(projectTask);
		}
		else {
			ieProjectTaskRoot = null;
		}
		
		Task templateRoot = context.getTemplates(); 
		//Template project task root
		ieProjectTaskTemplateRoot = new IETask(templateRoot);
		//ManagerFactory for requirements
		requirementFactory = ModelManager.getInstance().getRequirementFactory();
		
		//Category root
		CategoryFolder rootCategory = IEHelper.IECategory.getInstance().getRootCategoryFolder(context);
		// The category root is set here rather than in initData, so the category methods work as
		// soon as the object is constructed.
		ieCategoryFolderRoot = new IECategoryFolder(rootCategory);
		
		//Calendar root. Contains all the new calendars
		calendarFolderRoot = IEHelper.IECalendar.getInstance().getRootCalendarFolder(context);			
		
		//Efficiency root. Contains all the new efficiencies
		coefficientFolderRoot = IEHelper.IECoefficient.getInstance().getEfficiencyFolder(context);
	}

	/** 
	 * Each importer has own way to import the resources or tasks: no common code
	 * @throws Exception */
	protected abstract void importResources() throws Exception;
	protected abstract void importTasks() throws Exception;
	
	/** 
	 * Check if we allow the duplicated resources */
	public boolean isHasDuplicateResources() {
		return hasDuplicateResources;
	}
	
	/** 
	 * Check if we allow the duplicated tasks */
	public boolean isHasDuplicateTasks() {
		return hasDuplicateTasks;
	}
	
	/** 
	 * Check if we allow the duplicated folder projects */
	public boolean isHasDuplicateFolderProjects() {
		return hasDuplicateFolderProjects;
	}	
	
	/**
	 * @description Get the calendar parent
	 */
	protected CalendarFolder getParentCalendarFolder() {
		return calendarFolderRoot;
	}
	
	/**
	 * @description Get the efficiency folder parent
	 * */
	protected CoefficientFolder getParentCoefficientFolder() {
		return coefficientFolderRoot;
	}
	
	/**
	 * @description Init the data for resources and tasks
	 * @throws Exception: Problems adding the root node
	 */
	protected void initData() throws Exception {

		//Resource tree of nodes
		Resource rootRsc = super.getRootResource();
		// With no root resource, ieResourceRoot stays null. Resource lookups then return null or
		// false instead of failing.
		if (rootRsc != null) {
			try {
				//Initializes and sets the root resource where one will be toughing
				ieResourceRoot = new IEResource(rootRsc,rootRsc.getName(),RESOURCE_ROOT_ID);
			} catch (ModelException e) {
				// A failure to wrap the root is logged and the import goes on without a resource
				// root.
				logger.error("Error creating the root resource. Error=" + e.getMessage());
				ieResourceRoot = null;
			}			
		}
	
		//Tasks tree of nodes
		Task rootTask = super.getRootTask();
		// The task lookups below call ieTaskRoot directly, so they require this step to have
		// succeeded.
		if (rootTask != null) {
			try {
				//Initializes and sets the root task where one will be toughing
				ieTaskRoot = new IETask(rootTask,rootTask.getName(),TASK_ROOT_ID);
			} catch (ModelException e) {
				logger.error("Error creating the root resource. Error=" + e.getMessage());
				ieTaskRoot = null;
			}									
		}		
		
	}

	/** 
	 * Import data: it does for each branch (resource, task, category, etc).
	 * It handles each importer to make own way to import data
	 * @throws Exception */
	public void importData() throws Exception {
		// The order matters. initData must run first, because every lookup below goes through the
		// roots it builds. Tasks are imported after resources so that requirements can refer to
		// resources already created. deleteEmptyProject runs last so that it sees every task the
		// importer added. Any exception is logged and rethrown unchanged, which aborts the
		// remaining steps.
		try
		{
			//Init data
			initData();
			//Import resources
			importResources();
			//Import task
			importTasks();
			//Delete project task without tasks
			deleteEmptyProject();
		}
		catch(Exception exception) {
			logger.error(exception.getMessage());
			throw exception;
		}
	}

	
	/**
	 * @description Add resource grouped aggregate that can have another resources (subprocess) 
	 * id is the technical ID of the resource group. This is necessary, because we need not 
	 * change the name because it's used when we add the child node
	 */
	
	protected ResourceGroup addGroupedResource(Resource parent, String name, String id) throws Exception {
		return IEHelper.IEResource.getInstance().createResourceGroup(parent,name,id);
	}
	
	/**
	 * Check if an ID of a resource exists
	 * @param name
	 * @return
	 */
	protected boolean isResourceExistUnderRoot(String name) {
		// Returns false when there is no root, so duplicate tests treat every resource as new.
		if (ieResourceRoot != null)
			return ieResourceRoot.findResource(name)!=null;
		else 
			return false;
	}
	
	/**
	 * Returns a resource if has been created before using the an ID 
	 * (the ID is given by the spreadsheet importer), or null if the resource is not found
	 * @param name
	 * @return
	 */
	public Resource findResourceUnderRoot(String name) {
		if (ieResourceRoot != null)
			return ieResourceRoot.findResource(name);
		else 
			return null;
	}
	/**
	 * Returns a resource if has been created before using the resource name, 
	 * (the name is given by the spreadsheet importer), or null if the resource is not found
	 * @param name
	 * @return
	 */
	public Resource findResourceUsingNameUnderRoot(String name) {
		if (ieResourceRoot != null)
			return ieResourceRoot.findResourceUsingName(name);
		else 
			return null;
	}
	
	/** 
	 * Returns a task if has been created before using the an ID (the ID is given by the spreadsheet importer), 
	 * or null if the task is not found
	 * This method looks only for tasks
	 * @param name
	 * @return */
	public Task findTaskUnderRoot(String name) {
		// Requires initData to have set ieTaskRoot. Only nodes of type TASK are searched.
		return ieTaskRoot.findTask(name, IETask.E_TaskType.TASK);
	}
	
	/**
	 * Returns a task group if has been created before using the an ID (the ID is given by the spreadsheet importer), 
	 * or null if the task group is not found
	 * This method looks only for task groups
	 * @param name
	 * @return 
	 */
	public Task findTaskGroupUnderRoot(String name) {
		// Only nodes of type GROUP are searched.
		return ieTaskRoot.findTask(name, IETask.E_TaskType.GROUP);
	}
	
	/**
	 * Returns a milestone if has been created before using the an ID (the ID is given by the spreadsheet importer), 
	 * or null if the milestone is not found
	 * This method looks only for milestones
	 * @param name
	 * @return 
	 */
	protected Task findMilestoneUnderRoot(String name) {
		// Only nodes of type MILESTONE are searched.
		return ieTaskRoot.findTask(name, IETask.E_TaskType.MILESTONE);
	}	
	
	/** 
	 * Returns a task if has been created before using the an ID (the ID is given by the spreadsheet importer), 
	 * or null if the task is not found
	 * This method looks for the whole tree (task, task groups and milestones)
	 * @param name
	 * @return */
	protected Task findTaskAllUnderRoot(String name) {
		// Searches tasks, groups and milestones alike.
		return ieTaskRoot.findTask(name, IETask.E_TaskType.ALL);
	}	
	
	/** 
	 * Check if the task id (task name)  exists regardless it's a task, task group or milestone
	 * @param name
	 * @return */
	protected boolean isTaskAllExistsUnderRoot(String name) {
		// True for an id used by any node type.
		return ieTaskRoot.isTaskExists(name);
	}
	
	/** 
	 * Check if the task id (task name) exists
	 * @param name
	 * @return */
	protected boolean isTaskExistsUnderRoot(String name) {
		return ieTaskRoot.isTaskExists(name, IETask.E_TaskType.TASK);
	}	
	
	/** 
	 * Check if the task group id (task name) exists
	 * @param name
	 * @return */
	protected boolean isTaskGroupExistsUnderRoot(String name) {
		return ieTaskRoot.isTaskExists(name, IETask.E_TaskType.GROUP);
	}	
	
	/** Check if the milestone id (task name) exists
	 * @param name
	 * @return */
	protected boolean isMilestoneExistsUnderRoot(String name) {
		return ieTaskRoot.isTaskExists(name, IETask.E_TaskType.MILESTONE);
	}
	
	/**
	 * Create the relationship between two existing tasks 
	 * @param parent
	 * @param son
	 * @throws ModelException 
	 */
	protected TaskConstraintLink createTaskConstraintLink(Task parent, Task son) throws ModelException {
		return IEHelper.IETask.getInstance().createTaskConstraintLink(parent, son);
	}

	
	/**
	 * Returns true if duplicated tasks are not allowed and a child of the parent folder
	 * already has the same name (case insensitive)
	 * @param parent
	 * @param projectFolderName
	 * @return
	 */
	protected boolean isProjectFolderExists(ProjectFolder parent, String projectFolderName) {
		// This is governed by the duplicate tasks flag, not the folder flag. Names are compared
		// upper-cased, so "Alpha" matches an existing "ALPHA". A null name never matches.
		if (hasDuplicateTasks || projectFolderName == null)
			return false;
		
		projectFolderName = projectFolderName.toUpperCase();

		String taskFolder;
		for(Task child: parent.getChildren())
		{
			taskFolder = child.getName().toUpperCase();
			if (taskFolder.equals(projectFolderName))
				return true;
		}
		return false;

	}
	
	/**
	 * Add a milestone
	 * @param task: parent
	 * @param taskData
	 * @return
	 */
	protected Milestone addMilestone(Task task, TaskData taskData) {
		// Duration, progress percent and both dates are all taken from the row data.
		Milestone milestone = IEHelper.IETask.getInstance().createMilestone(task, taskData.getTaskId(), taskData.getTaskName(), taskData.getDurationInSeconds(), taskData.getWorkAlreadyDonePercent(), taskData.getStartDate(), taskData.getEndDate());
		
		return milestone;
	}
	
	/**
	 * @description Add a task inside a parent task
	 * @param parent: configure later the relationship between parent and children
	 * @param task: data of a task and a group task
	 * @return
	 */
	public SingleTask addTask(Task parent, TaskData task) {
		// Never throws. Returns null both for null data and for a creation failure, which is
		// logged.
		try {
			if (task != null) 
				return IEHelper.IETask.getInstance().createTask(parent, task);
			else
				logger.error("Data task is null, cannot be inserted");
		  } catch (Exception e) {
			  logger.error(e.getMessage());
		  }

	      return null;		
	}

	/**
	 * Add a project with the project's data 
	 * @param task: cannot be null
	 * @return
	 */	
	protected ProjectTask addProject(IImportTask task) throws Exception {
		if (task != null && ieProjectFolderRoot != null) {
			String projectName = task.getProjectName();
			//Check if the project task exists
			if (hasDuplicateTasks || (!hasDuplicateTasks && !ieProjectFolderRoot.isProjectFolderExist(projectName)))
			{
				return IEHelper.IEProjectTask.getInstance().createProjectTask(task, ieProjectFolderRoot.getProjectFolder());
			}
			else {
				return null;
			}
		}
		else {
			logger.error("Adding project failed. The project value is null");
			throw new Exception("Adding project failed. The project value is null");
		}
	}

	/***
	 * @description Add a new folder project inside a parent or root folder
	 * @param parent: parent project that will insert the folder project
	 * @param name: name of the project
	 * @return
	 */
	protected ProjectFolder addProjectFolder(ProjectFolder parent,String name) {
	      
	      try {
	    	  // Returns null both for a duplicate and for any failure. Errors are logged, not
	    	  // rethrown, and callers treat null as "skip this folder".
	    	  if (hasDuplicateFolderProjects || (!hasDuplicateFolderProjects && !IEHelper.IEProjectFolder.getInstance_2().isProjectFolderExist(parent, name)))
	    		  return IEHelper.IEProjectFolder.getInstance_2().createProjectFolder(parent, name);
	    	  else
	    		  return null;
	      }
	      catch (ModelException e1) {
	    	  logger.error("ModelException error. Adding project '" + name + "' failed. " + e1.getMessage());
	      }
	      catch (Exception e1) {
	    	  logger.error("Error. Adding project '" + name + "' failed. " + e1.getMessage());
	      }
		
	      return null;
	}

	/**
	 * Return the list of single tasks using the current project hierarchy
	 * @return
	 */
	protected Hashtable<String, Task> getSingleTasksList() {
	      // Returns null when there is no task root. Returns an empty table when the root exists
	      // but holds no task, so callers must tell these two cases apart.
	      Hashtable hashtable = new Hashtable();
	      if (ieTaskRoot != null) {
	    	  Task treeTask = ieTaskRoot.getTask(); 
	    	  if (treeTask != null) {
	    		  //We can begin with the single task list
		    	  this.fillList(treeTask.getChildren(), hashtable);
	    	  }
	    	  else
	    		  logger.warn("Root task is null");
	      }
	      else
	    	  return null;
	    	  
	      return hashtable;
	}
	
	/**
	 * @description Fill the single tasks list, keyed by the task id field
	 * @param children: list of child tasks of each parent
	 * @param hashtable: hashtable to fill with
	 */
	private void fillList(List<Task> children, Hashtable<String, Task> hashtable) {
		// Depth first walk. Only SingleTask nodes with a non-null "_$$TASK_ID$$" field are stored,
		// because Hashtable rejects null keys. Non-single tasks are not stored, but their children
		// are still visited. A repeated id overwrites the earlier entry, so the last task found
		// wins.
		if (hashtable != null && children != null) {
			if (children != null && children.size() > 0)
			{
				for(Task child: children) {
					if (child != null) {
						if(child instanceof SingleTask) 
						{
							String fvalue = child.getFieldValue("_$$TASK_ID$$");
							if (fvalue != null)
								hashtable.put(fvalue, child);
						}
						//For recursively
						this.fillList(child.getChildren(), hashtable);
					}
				}
			}
		}
		else
			return;
	}	
	
	/**
	 * Using the current list, add a resource to one of its tasks
	 * Because we have a list of all the tasks (single tasks), we need to add the relationship between the
	 * resource and the single task
	 * @param resourceName: id of the resource to find under the root resource
	 * @param taskId: id of the task
	 */
	protected void addRessource2TasksUsingCurrentList(String resourceName,String taskId,float resourceQuantityPercent) {
		
		try {
			// An unknown resource id is ignored without a log line. Every failure is logged and
			// swallowed, so one bad row does not stop the import.
			if (ieResourceRoot != null) {
				Resource childResource = ieResourceRoot.findResource(resourceName);
				if (childResource != null) {
					addRequirement(childResource, resourceQuantityPercent, taskId);
				}
			}
			else
				logger.warn("Root resource is null");
		}
		catch (ModelException e1) {
	    	  logger.error("ModelException error. " + e1.getMessage());
	      }
	    catch (Exception e1) {
	    	  logger.error("Exception error. " + e1.getMessage());
	    }
	}
	
	/**
	 * Add a requirement to a task
	 * @param resourceParent
	 * @param resourceQuantityPercent
	 * @param taskId 
	 * @throws ModelException 
	 */
	protected void addRequirement(Resource resourceParent, float resourceQuantityPercent, String taskId) throws ModelException {
		try {

			// Only a ResourceSet can carry a requirement. A group or a null resource is just
			// logged, and nothing is added.
			if (resourceParent == null || !(resourceParent instanceof ResourceSet))
				logger.warn("Resource is null or it's not a ResourceSet");
			else {
				// The requirement is built and sized before the task is looked up. If the task is
				// missing or is not a SingleTask, the requirement is simply dropped.
				Requirement r = requirementFactory.createResourceRequirement((ResourceSet)resourceParent);
				r.setResourceMaxQuantity(resourceQuantityPercent);
				
				/***
				* Find the task under the root task
				*/
				Task t = findTaskUnderRoot(taskId);
				if (t != null)
				{
					if (t instanceof SingleTask)
					{
						((SingleTask)t).addRequirement(r);
					}
					else {
						logger.warn("Task id=" + taskId + " is not a SingleTask");
					}
				}
				else {
					logger.warn("Task id" + taskId + " not found");
				}
			}
		} catch (ValidationException e1) {
			logger.error("Problems adding a requirement:" + e1.getMessage() );
		}
	}
	
	/**
	 * Returns the requirement of a task if exists
	 * @param task
	 * @param rsrc
	 * @return
	 */
	public Requirement findRequirement(SingleTask task, ResourceSet rsrc) {
		// The match is an exact, case-sensitive comparison of the requirement's role name with the
		// resource name. The first match is returned.
		if (task != null && rsrc != null)
		{
			 List<Requirement> reqList = task.getRequirements();
			 String resourceName = rsrc.getName();
			 if (resourceName != null)
			 {
				Iterator<Requirement> iRequirement = reqList.iterator();
				Requirement r;
				String roleName;
				while (iRequirement.hasNext())
				{
					r = iRequirement.next();
					roleName = r.getRole().getName();
					//If we find the requirement, returns it
					if (roleName != null && roleName.equals(resourceName))
					{
						return r;
					}
				}
				//Not found
			 }
			 else
				 logger.warn("Resource name is null");
		}
		else
			logger.warn("Task is null");
		
		return null;
	}
	
	/**
	 * Add a requirement to a task
	 * @param t
	 * @param r
	 * @param resourceQuantityPercent
	 * @return
	 */
	protected boolean addRequirement2Task(SingleTask t, Requirement r, float resourceQuantityPercent) {
		
		// The quantity is set on the requirement before it is attached. The method returns true
		// only when both steps succeed.
		if (t != null) 
		{
			if (r != null)
			{	
				//Sets the new quantity percent
				try {
					r.setResourceMaxQuantity(resourceQuantityPercent);
					t.addRequirement(r);
					//Added task
					return true;
				} catch (ModelException e) {
					logger.error("Problems adding a requirement");
				} catch (ValidationException e1) {
					logger.error("Problems adding a requirement:" + e1.getMessage() );
				}
			}
			else
				logger.warn("The requirement is null");
		}
		else
			logger.warn("The single task is null");
			
		return false;
	}	
	
	/**
	 * Add a resource set ID to a single task using a specific quantity percent
	 * @param resource
	 * @param task
	 * @param resourceQuantityPercent
	 * @return
	 * @throws ModelException 
	 */
	public boolean addRessource2Task(ResourceSet resource, SingleTask task, float resourceQuantityPercent) throws ModelException {
		// Any failure, including one from the factory, is logged and reported as false rather than
		// thrown.
		try {
			if (resource != null && task != null)
			{	
				Requirement r = requirementFactory.createResourceRequirement(resource);
				return this.addRequirement2Task(task, r, resourceQuantityPercent);
			}
			else
				logger.warn("Resource and/or task is null");
		}
		catch (Exception exception) {
			logger.error("Error adding a resource to a task= " + exception.getMessage());
		}

		return false;
	}


	/**
	 * @description Set the working days to the resource 
	 * @param calendar
	 * @param daysMap
	 * @throws ModelException
	 */
	protected void setResourceWorkingDays(Calendar calendar, Hashtable<ImporterDaysEnum,Float> daysMap) throws ModelException {
		// A null map leaves the calendar untouched. Otherwise all seven day keys must be present,
		// because each Float is unboxed into a float before it is set.
		if (daysMap != null)
		{
			//Monday
			float dayWork = daysMap.get(ImporterDaysEnum.MONDAY);
			calendar.setWorkingDay(DayOfWeek.MONDAY, dayWork);
			//Tuesday
			dayWork = daysMap.get(ImporterDaysEnum.TUESDAY);
			calendar.setWorkingDay(DayOfWeek.TUESDAY, dayWork);
			//Wednesday
			dayWork = daysMap.get(ImporterDaysEnum.WEDNESDAY);
			calendar.setWorkingDay(DayOfWeek.WEDNESDAY, dayWork);
			//Thursday
			dayWork = daysMap.get(ImporterDaysEnum.THRUSDAY);
			calendar.setWorkingDay(DayOfWeek.THURSDAY, dayWork);
			//Friday
			dayWork = daysMap.get(ImporterDaysEnum.FRIDAY);
			calendar.setWorkingDay(DayOfWeek.FRIDAY, dayWork);
			//Saturday
			dayWork = daysMap.get(ImporterDaysEnum.SATURDAY);
			calendar.setWorkingDay(DayOfWeek.SATURDAY, dayWork);
			//Sunday
			dayWork = daysMap.get(ImporterDaysEnum.SUNDAY);
			calendar.setWorkingDay(DayOfWeek.SUNDAY, dayWork);
			
		}
	}
	/**
	 * @description Delete the project task without imported projects inside
	 */
	protected void deleteEmptyProject() {
		// Only a project task created from a non-null task name is cleaned up.
		if (ieProjectTaskRoot != null) {
			ieProjectTaskRoot.deleteEmptyProject();
		}
		else {
			logger.error("Project task is null");
		}
	}

	/**
	 * @description Add a resource group unique: cannot insert twice the same id
	 * @param parent: parent where one can insert the resource group
	 * @param name: resource group name
	 * @param id: resource group id
	 */
	protected ResourceGroup addGroupedResourceTestDuplication(Resource parent,String name, String id)
	{
	      try {
	    	  // Existence is tested on the id. When there is no resource root, the test returns
	    	  // false, so the group is always created.
	    	  if (hasDuplicateResources || 
	    			  (!hasDuplicateResources && !this.isResourceExistUnderRoot(id)))   
	    		  return addGroupedResource(parent, name, id);
	    	  else
	    		  logger.debug("The resource group name '" + name + "' already exists");
	      }
	      catch (Exception e1) {
	    	  logger.error("Error. Adding unique the resource group " + name + " failed. " + e1.getMessage());
	      }
		
	      return null;
	}

	/**
	 * @description Add a milestone: first, check if exits
	 * @param parent: parent where one can insert the task
	 * @param task: milestone data
	 */
	protected Milestone addMilestoneTestDuplication(Task parent, TaskData task) {
	      if (task != null)
	    	  try {
	    		  // Existence is tested on the milestone name among milestones only. A duplicate
	    		  // is logged at debug level and null is returned.
	    		  if (hasDuplicateTasks || (!hasDuplicateTasks && !isMilestoneExistsUnderRoot(task.getTaskName())))   
	    			  return addMilestone(parent, task);
	    		  else
	    			  logger.debug("The milestone '" + task.getTaskName() + "' already exists");
	    	  }
	    	  catch (Exception e1) {
	    		  logger.error("Error. Adding the milestone '" + task.getTaskName() + "' failed. " + e1.getMessage());
	    	  }
	      else
	    	  logger.error("Milestone is null, so it cannot be inserted");
		
	      return null;
	}	
	
	/**
	 * @description Add a task group unique: cannot insert twice the same id
	 * @param parent: parent where one can insert the task
	 * @param groupedTaskData: group task data
	 */
	protected TaskGroup addGroupedTaskTestDuplication(Task parent, TaskData groupedTaskData) {
		  
	      if (groupedTaskData != null)
	      {
	    	  try {
	    		  // Existence is tested on the task id among groups only, while the group itself
	    		  // is created with the task name.
	    		  if (hasDuplicateTasks || 
		    			 (!hasDuplicateTasks 
		    			  && !isTaskGroupExistsUnderRoot(groupedTaskData.getTaskId())))
		    		  return addTaskGroup(parent, groupedTaskData.getTaskName());
		    	  else
					    logger.debug("The group '" + groupedTaskData.getTaskName() + "' already exists");
		      }
		      catch (Exception e1) {
		    	  logger.error("Error. Adding the group '" + groupedTaskData.getTaskName() + "' failed. " + e1.getMessage());
		      }
	      }
	      else
	    	  logger.warn("groupedTaskData is null");
	      
	      return null;
	}
	
	/**
	 * @description Get a project task template
	 * @param templateId: template id 
	 */
	protected ProjectTask getProjectTaskTemplate(String templateId) {
		if (ieProjectTaskTemplateRoot != null)
		{
			// Returns null, with an error log, when the template root is missing.
			return ieProjectTaskTemplateRoot.getProjectTaskTemplate(templateId);
		}
		else {
			logger.error("ieProjectTaskTemplateRoot is null");
			return null;
		}
	}
	/**
	 * @description Add a category 
	 * @param name: category name
	 */
	protected void addCategoryUnderRoot(String name) throws ModelException {
		// Requires the category root set in the constructor.
		this.addCategory(ieCategoryFolderRoot.getCategoryFolder(), name);
	}
	
	/**
	 * @description Add a folder category (under the root folder category)
	 * @param name: category name
	 */
	public CategoryFolder addCategoryFolderUnderRoot(String name) throws ModelException {
		return this.addCategoryFolder(ieCategoryFolderRoot.getCategoryFolder(), name);
	}	
	

	/**
	 * @description Add a category 
	 * @param name: category name
	 * @throws ModelException 
	 */
	public Category addCategory(CategoryFolder parent,String name) throws ModelException {
		return IEHelper.IECategory.getInstance().addCategory(parent, name);
	}
	
	/**
	 * @description Add a category folder
	 * @param name: category name
	 * @throws ModelException 
	 */
	protected CategoryFolder addCategoryFolder(CategoryFolder parent,String name) throws ModelException {
		return IEHelper.IECategory.getInstance().addCategoryFolder(parent, name);
	}
	
	/**
	 * Returns the caetegory of a task if exists
	 * @param task
	 * @param catName
	 * @return
	 */
	public Category findCategory(SingleTask task, String catName) {
		// The match is an exact, case-sensitive comparison of names, and the first match wins. A
		// null catName never matches.
		if (task != null)
		{
			 List<Category> categories = task.getCategories();
			 if (categories != null) {
				Iterator<Category> iCategory = categories.iterator();
				Category category;
				String name;
				while (iCategory.hasNext())
				{
					category = iCategory.next();
					name = category.getName();
					//If we find the category, returns it
					if (name != null && name.equals(catName))
					{
						return category;
					}
				}
				//Not found
			 }
		}
		//Not found
		return null;
	}
	
	/**
	 * @description Add a category to a task
	 * @param task: single task where I will add the cat
	 * @param category: category name, the category must exist before adding to the other one
	 */
	public boolean addCategoryToTask(SingleTask task,String category) {
		Category cat;
		
		try {
			// The category must already exist under the root category folder. It is looked up
			// here, never created.
			if (category == null)
				return false;
			
			cat = this.findCategory(category);
			if (cat == null)
			{
				logger.warn("Category not found='" + category + "'");
				return false;
			}
		
			task.addCategory(cat);
			return true;
		} catch (ModelException e) {
			logger.error(e.getMessage());
			return false;
		}
	}
	
	/***
	 * @description Find a category under the root category folder
	 * @param catName: category name
	 */
	protected Category findCategory(String catName) {
		// Returns null, with a warning, when no root category folder exists.
		if (ieCategoryFolderRoot != null)
			return ieCategoryFolderRoot.findCategory(catName);
		else
			logger.warn("Root category folder is null");
		
		return null;
	}

	//Update the import results
	public void increaseCorrectTask() {
		ieResults.increaseCorrectTask();
	}

	public void increaseWrongTask() {
		ieResults.increaseWrongTask();
	}

	public void increaseCorrectResource() {
		ieResults.increaseCorrectResource();
	}
	public void increaseWrongResource() {
		ieResults.increaseWrongResource();
	}

	public void increaseDuplicatedResource() {
		ieResults.increaseDuplicatedResource();
	}

	public void increaseDuplicatedTask() {
		ieResults.increaseDuplicatedTask();
	}

	public void increaseUpdateTask() {
		ieResults.increaseUpdateTask();
	}

	public void increaseNotFoundTask() {
		ieResults.increaseNotFoundTask();
	}

	//Getter
	public int getUpdateTask() {
		return ieResults.getUpdateTask();
	}

	public int getCorrectTask() {
		return ieResults.getCorrectTask();
	}
	public int getWrongTask()
	{
		return ieResults.getWrongTask();
	}
	public int getCorrectResource()
	{
		return ieResults.getCorrectResource();
	}
	public int getWrongResource()
	{
		return ieResults.getWrongResource();
	}

	public int getDuplicatedResource() {
		return ieResults.getDuplicatedResource();
	}

	public int getDuplicatedTask() {
		return ieResults.getDuplicatedTask();
	}
	public int getNotFoundTask() {
		return ieResults.getNotFoundTask();
	}
	
	protected IEResourceSet createIEResourceUnderRoot(ResourceData iResource) throws ModelException {
		// The parent is the superclass root resource, not the ieResourceRoot wrapper.
		return createIEResource(getRootResource(), iResource);
	}

	protected IEResourceSet createIEResource(Resource parent, ResourceData iResource) throws ModelException {
		return createIEResource(parent, iResource.getResourceName(), iResource.getResourceId());
	}
	
	public IEResourceSet createIEResourceUnderRoot(String name, String id) throws ModelException {
		return createIEResource(getRootResource(), name, id);
	}


	protected IEResourceSet createIEResource(Resource parent, String name, String id) throws ModelException {
		// The new set is created under the parent and wrapped with the same name and id it was
		// created with.
		ResourceSet rsc = IEHelper.IEResource.getInstance().createResource(parent, name, id);
		IEResourceSet iersc = new IEResourceSet(rsc, name, id);
		
		return iersc;
	}
	
	/**
	 * Import the project tree hierarchy.
	 * The folder has a unique ID (ID is the node).
	 * But inside a level, the same name can happen different ID's.
	 * That's the reason to have a tree structure that is populated later with new projects.
	 * @throws Exception 
	 */
	protected void importFolderHierarchyUnderRoot(Node<String> tree) throws Exception {
		
		// Both the wrapper and the folder it holds must exist. Otherwise nothing is imported and
		// only a warning is logged.
		if (ieProjectFolderRoot != null && ieProjectFolderRoot.getProjectFolder() != null) {
			importFolderHierarchy(ieProjectFolderRoot.getProjectFolder(), tree);
		}
		else {
			logger.warn("ieProjectFolder is null or ieProjectFolder.getProjectFolder() is null");
		}
	}

	/**
	 * Import the project tree hierarchy.
	 * The folder has a unique ID (ID is the node).
	 * But inside a level, the same name can happen different ID's.
	 * That's the reason to have a tree structure that is populated later with new projects.
	 * A category with the folder name is also added for each created folder.
	 * @param parentProjectFolder: root task or first project folder 
	 * @param tree: node project tree structure
	 * @throws Exception 
	 */
	protected void importFolderHierarchy(ProjectFolder parentProjectFolder, Node<String> tree) throws Exception {
		try
		{
			//Tree of folders
			if (tree != null && tree != null)
			{
				// Folders are built depth first. A child is created, its own subtree is imported,
				// and only then is a category with the child's name added under the root category
				// folder.
				ProjectFolder pfolder;
				//Populate the tree
				for(Node<String> child: tree.getChildren())
				{
					//Add a project folder
					pfolder = addProjectFolder(parentProjectFolder, child.getData());
					// A null folder means a duplicate name or a failed creation. Its whole subtree
					// is then skipped and no category is added for it.
					if (pfolder != null) {
						importFolderHierarchy(pfolder,child);
						addCategoryUnderRoot(child.getData());
					}
					else
						logger.warn("Problems importing folder '" + child.getData() + "'. Maybe this folder already exists");
				}
			}
		}
		catch(Exception e) {
			// Each recursion level wraps the message again, so a failure two levels deep reads
			// "Problems importing folders. Error= Problems importing folders. Error= ...". The
			// original exception type is not kept.
			throw new Exception("Problems importing folders. Error= " + e.getMessage());
		}
	}
	
	/** 
	 * Find the project folder that is under the root folder and the reference path
	 * @param path: path inside the root folder
	 * @param projectName
	 * @param projectId
	 * @throws Exception */
	protected ProjectFolder findProjectFolderUnderRoot(String[] path, String projectName, String projectId) throws Exception {
		
		if (ieProjectFolderRoot != null) {
			//Find this folder hierarchy from the root
			return ieProjectFolderRoot.findProjectFolderUsingList(path, 0, projectName, projectId);
		}
		else {
			logger.warn("Project folder is null");
			return null;
		}
	}
	
	/***
	 * @param importTask: project data to insert inside the root folder
	 * */
	protected ProjectTask addProjectUnderRoot(IImportTask importTask) throws Exception {
		if (ieProjectFolderRoot != null) {
			// Returns null, after a warning, when there is no root folder.
			return ieProjectFolderRoot.addProjectUnderMe(importTask);
		}
		else {
			logger.warn("Project folder is null");
			return null;
		}
	}
	
	protected ProjectTask createProjectTaskBasedTemplate(ProjectTask parent, IImportTask itask, ProjectFolder pfolder) throws Exception {
		return IEHelper.IEProjectTask.getInstance().createProjectTaskUsingTemplate(parent,itask,pfolder);
	}

	/**
	 * @description Add task group
	 * @param parent: parent where one can insert the task
	 * @param name: task name
	 */
	public TaskGroup addTaskGroup(Task parent, String name) {
		return IEHelper.IETaskGroup.getInstance_2().createTaskGroup(parent, name);
	}
	
	/**
	 * @description Find a task group
	 * @param parent: parent where one can insert the task
	 * @param name: task name
	 */
	public TaskGroup findTaskGroup(Task parent, String name) {
		return IEHelper.IETaskGroup.getInstance_2().findTaskGroup(parent, name);
	}	

	/**
	 * @description Add task group under the root task
	 * @param name: task name
	 */
	public TaskGroup addTaskGroupUnderRoot(String name) {
		// Groups go under the project task built from the constructor's task name.
		if (ieProjectTaskRoot != null)
			return addTaskGroup(ieProjectTaskRoot.getTask(),name);
		else {
			logger.warn("ieProjectTask is null");
			return null;
		}
	}
	
	/**
	 * Update the single task progress data
	 * @param taskProgress
	 * @param accomplishedDuration
	 * @param percentAccomplishedDuration
	 * @return true if everything works 
	 */
	public boolean updateProgress(SingleTaskProgress taskProgress,Duration accomplishedDuration, double percentAccomplishedDuration) {
		boolean ok = false;
		// If setUserData fails, the accomplished duration has already been applied. Any failure
		// counts the task as wrong.
		try {
			taskProgress.setAccomplishedDuration(accomplishedDuration);
			taskProgress.setUserData(percentAccomplishedDuration);

			ok = true;
		} catch (ModelException e) {
			logger.error("ModelException="+e.getMessage());
			this.increaseWrongTask();
		} catch (Exception e) {
			logger.error("Exception="+e.getMessage());
			this.increaseWrongTask();
		}
		
		return ok;
	}
	
	/**
	 * Returns the progress of a task
	 * @param task
	 * @return
	 */
	public TaskProgress getTaskProgress(Task task) {

		// Without a progress session there is no progress to return, so the result is null.
		if (getProgressSession() != null)
			return getProgressSession().getTaskProgress(task);
		else {
			return null;
		}
	}

}
