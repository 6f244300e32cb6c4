/*
 * Builds model tasks and resources from a parsed OmniPlan structure, on top of the
 * ImportExternalData base. The task pass walks the top-level ids and turns each entry into a
 * grouped task, a milestone (zero duration) or a single task. It recurses through the grouped
 * table for children, then reads the base's single-task table to add prerequisite links and
 * resource requirements. The resource pass does the same for groups and resources, giving each
 * resource an efficiency coefficient, an hourly cost and its own calendar. Duplicates and most
 * failures are logged and collected as messages in the shared ImporterResult instead of stopping
 * the import.
 */
package com.teldenex.ui.omniplan.in;

import com.teldenex.rcp.simulations.commons.wizard.ImportExternalData;
import com.teldenex.rcp.simulations.commons.wizard.data.IEHelper;
import com.teldenex.rcp.simulations.commons.wizard.data.model.IECalendar;
import com.teldenex.rcp.simulations.commons.wizard.data.model.IECoefficient;
import com.teldenex.rcp.simulations.commons.wizard.data.model.IEResourceSet;
import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterDaysEnum;
import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterResult;
import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterTools;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.ui.importer.data.ImporterSchedule;
import com.teldenex.ui.importer.data.ImporterStructure;
import com.teldenex.ui.importer.schedule.ImporterDay;
import com.teldenex.ui.omniplan.resource.OmniPlanResource;
import com.teldenex.ui.omniplan.schedule.OmniPlanSchedule;
import com.teldenex.ui.omniplan.task.OmniPlanAssignment;
import com.teldenex.ui.omniplan.task.OmniPlanPrerequisite;
import com.teldenex.ui.omniplan.task.OmniPlanTask;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public final class ImportData extends ImportExternalData
{
	private static Logger logger = Logger.getLogger(ImportData.class);
	
	/**
	 * Parsed task, resource and schedule tables read by every pass; the two overridden import
	 * methods skip their work when it is null.
	 */
	private ImporterStructure importerData = null;
	/**
	 * Supplied by the caller; duplicate and existing-item messages are added to it throughout both
	 * passes.
	 */
	private ImporterResult results = null;

	/**
	 * Passed to the base constructor as the name of the project the import creates.
	 */
	private static final String DEFAULT_PROJECT_NAME = "Project From OmniPlan";
	
	public ImportData(String fileName,
						Context context,
						ImporterStructure aImportedData,
						boolean aHasDuplicateResources, 
						boolean aHasDuplicateTasks, 
						boolean aHasDuplicateFolderProjects,
						final ImporterResult aResults) throws Exception
	{
		// The project is always named with the constant and the third base argument is null;
		// hasDuplicateTasks, hasDuplicateResources and ieProjectTaskRoot used below are inherited
		// from the base.
		super(DEFAULT_PROJECT_NAME, context, null, aHasDuplicateResources, aHasDuplicateTasks, aHasDuplicateFolderProjects);
		importerData = aImportedData;
		results = aResults;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void importTasks() throws Exception
	{
		//Getting the data from hash table: Preparing the tasks
		try	
		{	
			if (importerData != null)
			{
				OmniPlanTask aTask = null;

				// Only ids in the top list are visited here; deeper entries are reached through
				// the recursive importTasks, which follows the grouped table.
				Iterator<String> itTopTasks = importerData.getTaskList().getTopList().iterator();
				while (itTopTasks.hasNext())
				{
					String idTask 	= itTopTasks.next();
					aTask = importerData.getTaskList().getList().get(idTask); //OmniPlanTask
					
					if (aTask != null)
					{
						// Each missing link in the chain to the project task is only warned about,
						// and that top-level id is skipped.
						if (ieProjectTaskRoot != null)
						{
							Task projectTask = ieProjectTaskRoot.getTask();
							if (projectTask != null)
							{
								//Adding a new group task 			
								if (aTask.getIsGrouped())
								{
									// A top-level group with an empty name is not created as a
									// task: its children are imported straight under the project
									// task, starting at level 1.
									if (aTask.getTaskName().equals("") == true)
										importTasks(projectTask, idTask, 1);
									else
									{
										// A null result means the group was not created, so its
										// whole subtree is skipped and a message is recorded.
										Task newTask = addGroupedTaskTestDuplication(projectTask, aTask);				
										if (newTask != null)
											importTasks(newTask, idTask, 1);	
										else
										{
											logger.debug("The grouped task '"+ aTask.getTaskName()+ "' already exists");
											results.addErrorMessage("The grouped task '"+aTask.getTaskName()+"' already exists");
										}
									}
								}
								else
								{
									// Zero duration makes a milestone; any other non-grouped task
									// becomes a single task, subject to the duplicate check in
									// addNewTask.
									if (aTask.getDurationInSeconds() == 0)
									{
										//Adding a milestone
										Task task = addMilestoneTestDuplication(projectTask, aTask);
										if (task == null)
										{
											logger.debug("The milestone '"+ aTask.getTaskName() +"' already exists");
											results.addErrorMessage("The milestone '"+ aTask.getTaskName()+"' already exists");
										}
									}
									else //Adding a new single task
										addNewTask(projectTask, aTask, hasDuplicateTasks);
								}
							}
							else
								logger.warn("projectTask is null");
						}
						else
							logger.warn("ieProjectTask is null");
					}
					else
						logger.error("The task is null");
				}
				
				// Read only after the whole tree walk, so a prerequisite or assignment can refer
				// to a task created later in the walk; its keys are looked up in the parsed task
				// list below.
				Hashtable<String, Task> taskSingleList = super.getSingleTasksList();

				 Iterator<String> itTask = taskSingleList.keySet().iterator();
				 while (itTask.hasNext())
				 {
					String idTask = itTask.next();
					Task aTask2 = taskSingleList.get(idTask);
					
					if (aTask2 != null)
					{
						System.out.println("Name "+aTask2.getName() + "id "+ idTask);
					}
				}
		
				//Adding the constraints and the resources to the tasks				
				addTaskConstraints(taskSingleList);
				addResources2Tasks(taskSingleList);
			}
			else
				logger.error("importerData is null");
		}
		catch (Exception e)
		{
			// Errors that reach this level are logged and rethrown; per-child failures inside the
			// recursive walk are caught there and never get here.
			logger.error(e.getMessage());
			throw e;
		}	
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void importResources() throws Exception
	{
		try
		{	
			if (importerData != null)
			{
				ImporterSchedule aScheduleImporter = null;
				// The shared schedule gives the per-weekday working-hour percentages used for
				// resources without their own open schedule, and the minimum gap passed to every
				// resource calendar.
				OmniPlanSchedule scheduleList = importerData.getSchedule();
				aScheduleImporter = scheduleList.getSchedule();
				
				Hashtable<ImporterDaysEnum,Float> percentDayList = aScheduleImporter.getWorkingHoursPercentList();
				float minGap = scheduleList.getMinGapBetweenDay();
				
				//Getting the data from hash table: Preparing resources
				OmniPlanResource aResource = null;
				Iterator<String> itTopTasks = importerData.getResourceList().getTopList().iterator();
				while (itTopTasks.hasNext())
				{
					String idResource = itTopTasks.next();
					aResource = importerData.getResourceList().getList().get(idResource);
					
					if (aResource != null)
					{
						if (aResource.getIsGrouped())
						{
							//Adding a new group
							if (aResource.getResourceName().equals("")) // Top Resource Group contains "" as name
								importResources(getRootResource(), idResource, 1, percentDayList, minGap);
							else
							{
								// Top-level groups are created directly under the root resource;
								// on a null result the group's subtree is skipped and reported as
								// existing.
								Resource newResource = addGroupedResourceTestDuplication(getRootResource(),aResource.getResourceName(), aResource.getObjectId());
								if (newResource != null)
									importResources(newResource, idResource, 1, percentDayList, minGap);
								else
								{
									logger.debug("The resource '"+ aResource.getResourceName()+ "' already exists");
									results.addErrorMessage("The resource '"+aResource.getResourceName()+"' already exists");
								}
							}
						}						
						else
						{
							//Adding a new resource
							IEResourceSet resource = addNewResource(getRootResource(), aResource, percentDayList, minGap, hasDuplicateResources);
														
							// A null result comes either from the duplicate check or from a failed
							// creation in addResource; both are recorded with this message.
							if (resource == null)
							{
								logger.debug("The resource '"+ aResource.getResourceName()+ "' already exists");
								results.addErrorMessage("The resource '"+aResource.getResourceName()+"' already exists");
							}
						}
					}
					else
						continue;
				}				
			}
		}
		catch (Exception e)
		{
			logger.error(e.getMessage());
			throw e;
		}	
	}
	
	/**
	 * Creates a resource set under parentResource with an efficiency coefficient, an hourly cost
	 * and a calendar. It returns null if the parent is null, creation yields nothing, or any
	 * exception is thrown. The schedule argument is the resource's own; when it is null, not open
	 * or has no percentages, the shared percentDayList sets the calendar's week days.
	 */
	private IEResourceSet addResource(Resource parentResource,
											 String resourceName, 
											 String idResource,
											 float costPerHour,
											 double efficiency,
											 Hashtable<ImporterDaysEnum, Float> percentDayList, 
											 ImporterSchedule schedule,
											 float minGap) 
	{
		IEResourceSet staff = null;
		
		try	
		{					
			if (parentResource != null)
			{
				//Adding the resources
				boolean hasPersonalSchedule = false;
				staff = super.createIEResource(parentResource, resourceName, idResource);
				
				if (staff != null)
				{
					// getName adds a possessive: "Team" gives "Team's efficiency coefficient",
					// "Tools" gives "Tools' efficiency coefficient".
					String coefficientName = getName(resourceName) + " efficiency coefficient";
					
					// The coefficient goes into the base's coefficient folder and carries the
					// resource's efficiency value as given.
					EfficiencyCoefficient coefficient = IEHelper.IECoefficient.getInstance().createEfficiencyCoefficient(super.getParentCoefficientFolder(), coefficientName, efficiency);
					
					IECoefficient ieCoefficient = new IECoefficient(coefficient);
					staff.addCoefficient(ieCoefficient);
					staff.addCostToResource(costPerHour);

					//Creating the calendar and setting the week days 
					Calendar aCalendar = null;
					// Named like the coefficient, with a trailing space after "calendar"; it is
					// created whether or not a personal schedule exists, so each resource gets its
					// own calendar.
					aCalendar = IEHelper.IECalendar.getInstance().createCalendar(super.getParentCalendarFolder(), getName(resourceName)+" calendar ");
					IECalendar ieCalendar = new IECalendar(aCalendar);
					 
					//This schedule comes from the OmniPlan Importer (and not from the structure importer)
					if (schedule != null)
					{									
						if (aCalendar != null)
						{
							//Getting specific days (exception days)
							if (schedule.getExceptionDays() != null)
							{
								//Setting specific calendars rules for a spectific date
								for (ImporterDay aDay: schedule.getExceptionDays())
								{
									DateTime aDate = ImporterTools.getInstance().convertCalendar2DateTime(aDay.getDay());
									// Days whose date cannot be converted are skipped without a
									// message.
									if (aDate != null)
									{
										// Any day type other than NORMAL_DAY is written as a
										// holiday rule; the shared minGap and the day's own gap
										// both go into the rule.
										boolean isHoliday = aDay.getTypeDay() != ImporterDay.importerDayTypeEnum.NORMAL_DAY;
										ieCalendar.addCalendarRule(aDate, minGap, aDay.getGapDay(), isHoliday);
									}
								}
							}
							
							//Getting working days
							Hashtable<ImporterDaysEnum, Float> personalPercentDayList = schedule.getWorkingHoursPercentList();
							// A personal week is used only when the schedule is open and has
							// percentages; otherwise hasPersonalSchedule stays false and the
							// shared list is applied below.
							if (schedule.isOpenSchedule() == true &&
								personalPercentDayList != null)
							{
								setResourceWorkingDays(aCalendar, personalPercentDayList);
								hasPersonalSchedule = true;
							}
						}
						else
							logger.warn("Calendar is null. calendarFactory.createCalendar should have a problem");
					}
					
					//Setting working rules for that calendar
					if (hasPersonalSchedule == false)
						//This schedule comes from the structure importer
						setResourceWorkingDays(aCalendar, percentDayList);
			
					// The calendar is attached last, after its exception rules and week days are
					// set.
					staff.addCalendar(ieCalendar);
				}
				else
					logger.warn("Staff is null! resourceFactory.createResourceSet should have a problem!");
			}
			else
				logger.warn("Parent is null!");
		}
		catch (ModelException e)
		{
			// Errors are logged and turned into a null result, so the caller treats the resource
			// as not added and continues with the others.
			logger.error("ModelException error. Adding the resource '"+ resourceName +"' failed. "+ e.getMessage());
			staff = null;
		}
		catch (Exception e)
		{
			logger.error("Error. Adding the resource '"+ resourceName +"' failed. "+ e.getMessage());
			staff = null;
		}
		
		return staff;
	}
	
	/**
	 * Applies the duplicate policy before creating. With duplicates allowed every resource is
	 * added; otherwise one whose object id already exists under the root is skipped. Returns null
	 * for a null input, a null parent, a skipped duplicate or a failed creation.
	 */
	protected IEResourceSet addNewResource(Resource parentResource,
											OmniPlanResource omniResource,
											Hashtable<ImporterDaysEnum, Float> percentDayList, 
											float minGap,
											boolean hasDuplicateResources)
	{
		IEResourceSet ieResource = null;
		
		if (omniResource != null)
		{
			try
			{							
				if (parentResource != null)
				{
					if (hasDuplicateResources == true || ( hasDuplicateResources == false &&  isResourceExistUnderRoot(omniResource.getObjectId()) == false))
						ieResource = addResource(parentResource, omniResource.getResourceName(), omniResource.getObjectId(), omniResource.getCostPerHour(), omniResource.getEfficiency(), percentDayList,omniResource.getSchedule(), minGap);
					else
						logger.debug("The resource '"+ omniResource.getResourceName()+ "' already exists");
				}
				else
					logger.debug("The parent is null for resource="+omniResource.getResourceName());
			}
			catch (Exception e)
			{
				logger.error("Error. Adding the resource '"+ omniResource.getResourceName() +"' failed. "+ e.getMessage());
			}
		}		
		else
			logger.debug("The OmniPlan resource is null");
		
		return ieResource;
	}
	
	/*Imports the children of a grouped task recursively under parentTask*/	
	@SuppressWarnings("unchecked")
	private void importTasks(Task parentTask, String idTask, int level)
	{
		// level only indents debug output through addSpaces; the recursion follows the grouped
		// table, where idTask maps to the ids of its children, and ids without an entry there are
		// only logged.
		OmniPlanTask task = null;
		
		if (importerData != null)
		{
			if (importerData.getTaskList().getGroupedList().containsKey(idTask))
			{
				logger.debug(addSpaces(level)+"Id group task: "+idTask);	           
				Iterator<String> taskList = importerData.getTaskList().getGroupedList().get(idTask).iterator();//return the list from the "groupedTask" Hashtable: get(idTask)
				String idCurrentTask = null;
				Task newTask = null;
				
				//New level (from a top level=1->2)
				level++;
				// newLevel is the already incremented depth, passed unchanged to every child's
				// recursion.
				int newLevel = level;
				while (taskList.hasNext())
				{
					idCurrentTask = taskList.next(); //i-th idTask
					logger.debug(addSpaces(level)+"Current Id task: "+idCurrentTask);					
					// A missing entry makes the next call throw inside the try, which is only
					// logged, so the remaining siblings are still imported.
					task = importerData.getTaskList().getList().get(idCurrentTask); //Getting task
					
					try
					{
						if (task.getIsGrouped()) //grouped task
						{
							// Nested groups are created even with an empty name, unlike at the top
							// level.
							newTask = addGroupedTaskTestDuplication(parentTask, task);
							if (newTask != null)
								importTasks(newTask, idCurrentTask, newLevel);
							else
							{
								logger.debug("The grouped task '"+ task.getTaskName()+ "' already exists");
								results.addErrorMessage("The grouped task '"+task.getTaskName()+"' already exists");
							}
						}
						else  //single task
						{
							if (task.getDurationInSeconds() == 0) //adding a milestone
							{
								Task p_task = addMilestoneTestDuplication(parentTask, task);
								if (p_task == null)
								{
									logger.debug("The milestone '"+ task.getTaskName()+ "' already exists");
									results.addErrorMessage("The milestone '"+ task.getTaskName() +"' already exists");
								}
							}
							else //Other tasks: adding a new single task
								addNewTask(parentTask, task, hasDuplicateTasks);
						}
					}
					catch (Exception e)
					{
						logger.error(e.getMessage());												
					}
				}
			}
			else
			{
				if (importerData.getTaskList().getList().containsKey(idTask))
				{	
					addSpaces(level);
					logger.debug(addSpaces(level)+"Id task: "+idTask+"  task name: "+importerData.getTaskList().getList().get(idTask).getTaskName());
				}
				else //no top task was found
					logger.warn("Error: No top task was found");
			}
		}
	}
	
	/**
	 * Walks the grouped resource table from idResource, creating each child under parentResource
	 * and recursing into nested groups; level only indents debug output. Exceptions for one child
	 * are logged and the loop moves on to the next.
	 */
	@SuppressWarnings("unchecked")
	private void importResources(Resource parentResource, 
								String idResource,
								int level,
								Hashtable<ImporterDaysEnum, Float> percentDayList,
								float minGap) throws Exception
	{
		OmniPlanResource resource = null;
		
		if (importerData != null)
		{			
			if (importerData.getResourceList().getGroupedList().containsKey(idResource)) //grouped table
			{
				logger.debug(addSpaces(level)+"Id group resrouces: "+idResource);	           
				Iterator<String> taskList = importerData.getResourceList().getGroupedList().get(idResource).iterator(); //return the list from the "groupedResource": get(idResource)
				String idCurrentResource = null;
				Object child = null;
				
				level++; //new level
				int newLevel = level;//(level: from a top level: 1->2)

				while (taskList.hasNext())
				{
					idCurrentResource = taskList.next(); //i-th idResource
					logger.debug(addSpaces(level)+"Current Id resource: "+idCurrentResource);					
					resource = importerData.getResourceList().getList().get(idCurrentResource); //Getting resource

					try
					{
						if (resource.getIsGrouped()) //grouped resource
						{
							// Nested groups are created under parentResource, not the root, and
							// the recursion fills them before they are attached below.
							child = addGroupedResourceTestDuplication(parentResource, resource.getResourceName(), resource.getObjectId());
							if (child != null)
								importResources((Resource)child, idCurrentResource, newLevel, percentDayList, minGap);//recursive
							else
							{
								logger.debug("The grouped resource '"+ resource.getResourceName()+ "' already exists");
								results.addErrorMessage("The grouped resource '"+resource.getResourceName()+"' already exists");
							}
						}
						else //final or single resource
						{
							if (parentResource != null)
							{
								IEResourceSet ieResource = null;
								// The created set's Resource becomes the child to attach; a null
								// set clears child, so nothing is attached for this id.
								ieResource = addNewResource(parentResource, resource, percentDayList, minGap, hasDuplicateResources); //add resource
								if (ieResource != null)
									child = ieResource.getResource();
								else	
								{
									logger.debug("The resource '"+ resource.getResourceName()+ "' already exists"); 
									results.addErrorMessage("The resource '"+resource.getResourceName()+"' already exists");
									child = null;
								}
							}
							else
								logger.warn(addSpaces(level)+" resource is null");
						}
						
						// Both a new group and a new resource are added to parentResource here,
						// after they have been built.
						if (parentResource != null && child != null)
							parentResource.addChild((Resource)child);
					}
					catch (Exception e)
					{
						logger.error(e.getMessage());
					}
				}
			}
		}
		else
		{
			if (importerData.getTaskList().getList().containsKey(idResource))	
			{	
				addSpaces(level);
				logger.debug(addSpaces(level)+"Id resource: "+idResource+"  resource name: "+importerData.getResourceList().getList().get(idResource).getResourceName());
			}
			else //no top task was found
				logger.debug("Error: No top task was found");
		}
	}	
	
	/*If hasDuplicateTasks is true no test is executed, otherwise the task is added only if it does not exist under the root*/	
	private SingleTask addNewTask(Task tTask, 
			  OmniPlanTask omniTask,
			  boolean hasDuplicateTasks)
	{
		// Returns the created task, or null for a null input, a rejected duplicate (recorded in
		// results) or an exception, which is only logged.
		SingleTask task = null;
		
		try
		{	
			if (omniTask != null)
			{
				// With duplicates disallowed, the check uses the OmniPlan task id, not the task
				// name.
				if (hasDuplicateTasks || ( hasDuplicateTasks ==false &&  super.isTaskExistsUnderRoot(omniTask.getTaskId()) == false))
					task = addTask(tTask, omniTask);
				else
				{
					logger.debug("The task name '"+ omniTask.getTaskName()+ "' already exists");
					results.addErrorMessage("The task name '"+omniTask.getTaskName()+"' already exists");
				}
			}
		}
		catch (Exception e)
		{
			logger.error("Error. Adding the tasks '"+ omniTask.getTaskName() +"' failed. "+ e.getMessage());
		}
		
		return task;
	}
	
	/**
	 * For each single task, turns its non-resource prerequisites into constraint links from the
	 * prerequisite task to the task itself. Only prerequisites whose id is also a key of
	 * taskSingleList are linked; others are skipped without a message. Null arguments make it do
	 * nothing; errors are logged and rethrown.
	 */
	@SuppressWarnings("unchecked")
	private void addTaskConstraints(Hashtable<String, Task> taskSingleList) throws Exception
	{
		try
		{
			if (taskSingleList != null && importerData != null)
			{
				Iterator<String> itTask = taskSingleList.keySet().iterator();
				OmniPlanTask aTask = null;
				OmniPlanPrerequisite aPreReq = null;
				List<OmniPlanPrerequisite> listPreRequisites = null;
				
				//For all tasks
				while (itTask.hasNext())
				{
					String idTask = itTask.next();
					
					aTask = importerData.getTaskList().getList().get(idTask);

					if (aTask != null)
					{
						//Getting the list of all prerequisites for a task
						listPreRequisites = aTask.getPreRequisites();
						if (listPreRequisites != null)
						{
							Iterator<OmniPlanPrerequisite> iPreReq = listPreRequisites.iterator();

							while (iPreReq.hasNext())
							{
								aPreReq = iPreReq.next();
								if (!aPreReq.isResource())
								{
									String newIdTask = aPreReq.getId();
									
									if (taskSingleList.containsKey(newIdTask))
									{
										// The prerequisite's task is the first argument and the
										// dependent task the second: prerequisite B listed on task
										// A links B to A.
										TaskConstraintLink taskConstraintLink = super.createTaskConstraintLink(taskSingleList.get(newIdTask), taskSingleList.get(idTask));
										
										com.teldenex.commons.enums.TaskLink taskLink = null;
										
										// The four known kinds map one to one onto TaskLink; any
										// other kind falls back to END_TO_START with a warning.
										switch (aPreReq.getKind()) 
										{
											case END_TO_START:
												taskLink = com.teldenex.commons.enums.TaskLink.END_TO_START;
												break;
				
											case START_TO_END: 
												taskLink = com.teldenex.commons.enums.TaskLink.START_TO_END;
												break;
				
											case START_TO_START: 
												taskLink = com.teldenex.commons.enums.TaskLink.START_TO_START;
												break;	
												
											case END_TO_END:
												taskLink = com.teldenex.commons.enums.TaskLink.END_TO_END;
												break;
												
											default: 
												taskLink = com.teldenex.commons.enums.TaskLink.END_TO_START;
												logger.warn("Prerequisite kind '"+aPreReq.getKind()+"' is unknown");
												break;
										}//end switch
										taskConstraintLink.setLinkType(taskLink);
									}
								}
							}//end while iPreReq.hasNext()
						}
					}
				}//end while itTask.hasNext()
			}
		}
		catch (ModelException e)
		{
			logger.error("ModelException error. " + e.getMessage());
			throw e;
		}
		catch (Exception e)
		{
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * For each single task, turns every assignment into a requirement on the assigned resource
	 * with the assignment's units. The resource is first searched under the root by the assignment
	 * id. If it is not found, addRessource2TasksUsingCurrentList is tried with the same id, task
	 * id and units. An error is logged and rethrown, which stops the remaining assignments.
	 */
	@SuppressWarnings("unchecked")
	void addResources2Tasks(Hashtable<String, Task> taskSingleList) throws Exception
	{
		try
		{
			Iterator<String> itTask = taskSingleList.keySet().iterator();
			OmniPlanTask aTask = null;
			OmniPlanAssignment assignment = null;
			List<OmniPlanAssignment> listAssignments = null;
			
			//For all tasks
			while (itTask.hasNext())
			{
				String idTask = itTask.next();				
				aTask = importerData.getTaskList().getList().get(idTask);
				if (aTask != null)
				{
					//Getting the list of all assignments for a task
					listAssignments = aTask.getAssignmentsList();
					if (listAssignments != null)
					{
						Iterator<OmniPlanAssignment> iAssign = listAssignments.iterator();

						while (iAssign.hasNext())
						{
							assignment = iAssign.next();
							
							float units = 0.0f;
							String idResource = assignment.getId();
							units = assignment.getUnits();
							
							Resource resource = super.findResourceUnderRoot(idResource);
							if (resource != null)
							{
								//Adding a requirement using the hash table
								addRequirement(resource, units, idTask);
							}
							else
							{
								//Adding a resource looking for it in the current list of resources
								addRessource2TasksUsingCurrentList(idResource, idTask, units);
							}
							
						}//end while iAssign.hasNext()
					}
				}
			}//end while itTask.hasNext()
		}
		catch (Exception e)
		{
			logger.error(e.getMessage());
			throw e;
		}		
	}

	/**
	 * Builds the possessive prefix for generated names: a name ending in lowercase "s" gets only
	 * an apostrophe, others get "'s", and null gives an empty string.
	 */
	private String getName(String name)
	{
		if (name != null)
		{
			if (name.endsWith("s") == true)
				return name + "'";
			else
				return name + "'s"; 
		}
		else
			return "";
	}
}
