/*
 * Connects imported planning data to the simulation model through nested helpers, each a lazily
 * created singleton that takes its factory from ModelManager once, when it is first built.
 * Importer code usually gets a root container from a Context (calendar folder, task category
 * folder, efficiency coefficient folder, resource root, project folder) and then creates children
 * under it, setting names and the string IDs stored in model fields. Most methods report failure
 * by logging and returning null. The project-task helper instead throws a plain Exception carrying
 * the message. IEProjectFolder and IETaskGroup extend IETask, reuse its TaskFactory and static
 * name/ID helpers, and hide its getInstance with their own.
 */
package com.teldenex.rcp.simulations.commons.wizard.data;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.wizard.data.task.IImportTask;
import com.teldenex.rcp.simulations.commons.wizard.data.task.TaskData;
import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterTools;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.curve.CoefficientCurve;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.CalendarFactory;
import com.teldenex.rcp.simulations.model.services.factory.CategoryFactory;
import com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory;
import com.teldenex.rcp.simulations.model.services.factory.ResourceFactory;
import com.teldenex.rcp.simulations.model.services.factory.TaskFactory;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

/**
 * Only a holder for the nested helpers and the logger they all write warnings and errors to; it
 * has no instance state of its own.
 */
public final class IEHelper {
	
	private final static Logger logger = Logger.getLogger(IEHelper.class);
	
	/**
	 * The factory is read once in the private constructor, so this singleton keeps using that
	 * factory even if ModelManager later hands out a different one.
	 */
	public final static class IECalendar {
		
		private static IECalendar calendarInstance;
		 private CalendarFactory calendarFactory;
		
		//Constructor is private
		private IECalendar(){
			calendarFactory = ModelManager.getInstance().getCalendarFactory();
		}
		
		/**
		 * Synchronized so two threads making the first call cannot build two instances; every
		 * later call returns the same object.
		 */
		public static synchronized IECalendar getInstance(){
			if (calendarInstance == null) {
				calendarInstance = new IECalendar();
			}
			return calendarInstance;
		}

		/**
		 * Returns null in two cases: with a warning when the parent folder is null, and silently
		 * when the factory returns null. Otherwise the new calendar gets the given name, and a
		 * null name is passed on unchecked.
		 */
		public Calendar createCalendar(CalendarFolder parentCalendarFolder,
				String name) throws ModelException {
			if(parentCalendarFolder != null){
				Calendar calendar = calendarFactory
						.createCalendar(parentCalendarFolder);
				if(calendar != null){
					calendar.setName(name);
					return calendar;
				}
			}else
				logger.warn("Parent calendar folder is null");
			return null;
		}

		public CalendarRule createCalendarRule() throws ModelException{
			return calendarFactory
					.createCalendarRule();
		}
		
		/**
		 * Looks only at the direct children of the context's calendar root and returns the first
		 * CalendarFolder whose isResourceFolder is true; nested folders are not searched. The
		 * context and its calendar root must be non-null.
		 */
		public CalendarFolder getRootCalendarFolder(Context context) {
			List<AbstractCalendar> calendars = context.getCalendars()
					.getChildren();
			if (calendars != null) {
				for (Iterator<AbstractCalendar> iterator = calendars
						.iterator(); iterator.hasNext();) {
					AbstractCalendar currentCalendar = iterator.next();
					if (currentCalendar instanceof CalendarFolder
							&& ((CalendarFolder) currentCalendar)
									.isResourceFolder())
						return (CalendarFolder) currentCalendar;
				}
			}
			// Reached both when the child list is null and when no child matches, so the warning
			// covers either case.
			logger.warn("CalendarFolder is null!");
			return null;
		}

	}
	
	/**
	 * Helper class for Category handling between import formats and model
	 *
	 */
	public final static class IECategory {
		
		private static IECategory categoryInstance;
		private CategoryFactory categoryFactory;
		
		//Constructor is private
		private IECategory(){
			// Built on first use through getInstance; the category factory is fixed from then on.
			categoryFactory = ModelManager.getInstance().getCategoryFactory();
		}
		
		public static synchronized IECategory getInstance(){
			if (categoryInstance == null) {
				categoryInstance = new IECategory();
			}
			return categoryInstance;
		}

		/**
		 * Casts the task-category root straight to CategoryFolder, so a root of any other type
		 * throws ClassCastException. This is the task category tree, not a resource one.
		 */
		public CategoryFolder getRootCategoryFolder(Context context) {
			return (CategoryFolder) context.getTaskCategories();
		}

		/**
		 * A duplicate is only checked among direct children of parentFolder. For example, adding
		 * "Design" where "DESIGN" already exists logs a warning and returns null. A null
		 * parentFolder passes the check, because isCategoryExist returns false, and goes to the
		 * factory as is.
		 */
		public Category addCategory(CategoryFolder parentFolder, String name)
				throws ModelException {
			if(!isCategoryExist(parentFolder, name)){
				Category category = categoryFactory
						.createCategory(parentFolder);
				category.setName(name);
				return category;
			}
			logger.warn("Category ='" + name+"' already exists");
			return null;
		}

		/**
		 * Same pattern as addCategory, but only sibling folders are checked, so a folder and a
		 * category in one parent may share a name.
		 */
		public CategoryFolder addCategoryFolder(CategoryFolder parentFolder,
				String name) throws ModelException {
			
			if(!isCategoryFolderExist(parentFolder, name)){
				CategoryFolder categoryFolder = categoryFactory
						.createCategoryFolder(parentFolder);
				categoryFolder.setName(name);
				
				return categoryFolder;
			}
			logger.warn("Category Folder='" + name+"' already exists");
			return null;
		}

		//Checks whether the folder already contains a Category with the same name (case-insensitive)
		public boolean isCategoryExist(CategoryFolder parentFolder,
				String categoryName) throws ModelException {
			
			// A null folder counts as no match, which lets addCategory and addCategoryFolder go on
			// to the factory.
			if(parentFolder == null) return false;
			
			// A null name is logged and treated as absent, so addCategory would then create a
			// category and set its name to null.
			if(categoryName == null){
				logger.error("Category name is null");
				return false;
			}
			
			// Both sides go through toUpperCase with the default locale, so the match follows that
			// locale's case rules.
			categoryName = categoryName.toUpperCase();
			Iterator children = parentFolder.getChildren().iterator();
			while(children.hasNext()){
				AbstractCategory child = (AbstractCategory)children.next();
				// Folder children are skipped. Each Category child must have a non-null name, or
				// getName().toUpperCase() throws.
				if(child instanceof Category && ((Category)child).getName().toUpperCase().equals(categoryName) ){
					return true;
				}
			}
			return false;
		}
		
		//Checks whether the folder already contains a CategoryFolder with the same name (case-insensitive)
		private boolean isCategoryFolderExist(CategoryFolder parentFolder, String categoryName)throws ModelException {
			
			if(parentFolder == null) return false;
			
			if(categoryName == null){
				logger.error("Category name is null");
				return false;
			}
			
			// Same uppercase comparison as isCategoryExist, but only CategoryFolder children count
			// and categories are skipped.
			categoryName = categoryName.toUpperCase();
			
			Iterator children = parentFolder.getChildren().iterator();
			while(children.hasNext()){
				AbstractCategory child = (AbstractCategory)children.next();
				if(child instanceof CategoryFolder && ((CategoryFolder)child).getName().toUpperCase().equals(categoryName) ){
					return true;
				}
			}
			return false;	
		}
	}
	
	/**
	 * Helper class for EfficiencyCoefficient handling between import formats and model
	 *
	 */
	public final static class IECoefficient {
		
		private static IECoefficient coefficientInstance;
		private CoefficientFactory coefficientFactory;
		
		//Constructor is private
		private IECoefficient(){
			coefficientFactory = ModelManager.getInstance().getCoefficientFactory();
		}
		
		public static synchronized IECoefficient getInstance(){
			if (coefficientInstance == null) {
				coefficientInstance = new IECoefficient();
			}
			return coefficientInstance;
		}
		
		/**
		 * Returns null without logging when efficiencyValue is zero or negative, or when the
		 * folder is null. Otherwise it asks the factory for a curve built from the current
		 * DateTime, TimeUnit.DAY with 1, and a one-element array holding the value (for example
		 * 0.8 gives {0.8}). It then creates the coefficient in the folder, names it and attaches
		 * that curve.
		 */
		public EfficiencyCoefficient createEfficiencyCoefficient(CoefficientFolder coefficientFolder, String name, double efficiencyValue) throws ModelException{
			EfficiencyCoefficient efficiencyCoefficient;
			//Avoid a zero efficiency value
			if(efficiencyValue > 0d && coefficientFolder != null) {
				CoefficientCurve curve = coefficientFactory
				.createCoefficientCurve(new DateTime(), null, TimeUnit.DAY, 1,
						TimeUnit.DAY, new Double[] { efficiencyValue });
				if(curve != null){
					coefficientFactory.createDefaultCoefficientCurve();
					// The coefficient is created only after the curve succeeded, so a failed curve
					// never leaves an empty coefficient in the folder.
					efficiencyCoefficient = coefficientFactory.createEfficiencyCoefficient(coefficientFolder);
					if(efficiencyCoefficient != null){
						efficiencyCoefficient.setName(name);
						efficiencyCoefficient.setCurve(curve);
						return efficiencyCoefficient;
					}
					// After this warning control falls through to the final return null.
					logger.warn("efficiencyCoefficient is null. coefficientFactory.createEfficiencyCoefficient should have a problem!");

				} else
					logger.warn("coefficientFolder is null. coefficientFactory.createCoefficientCurve should have a problem!");
			}
			return null;
		}
		
		/**
		 * Imported EfficiencyCoefficient are saved to a CoefficientFolder that is responsible for that.
		 * This CoefficientFolder is on the first level of the resource coefficients in the model.
		 * @param context
		 * @return
		 */
		public CoefficientFolder getEfficiencyFolder(Context context) {
			// Checks only direct children of the context's resource coefficient root.
			CoefficientFolder resourceCoefficents = context.getResourceCoefficients();
			if(resourceCoefficents != null){
				List<Coefficient> coefficients = resourceCoefficents.getChildren();
				if(coefficients != null){
					for (Iterator<Coefficient> iterator = coefficients.iterator(); iterator
							.hasNext();) {
						Coefficient currentCoefficient = iterator.next();
						// The first CoefficientFolder flagged by isResourceEfficiencyTargetter
						// wins; plain coefficients and other folders are skipped.
						if(currentCoefficient instanceof CoefficientFolder && ((CoefficientFolder)currentCoefficient).isResourceEfficiencyTargetter())
							return  (CoefficientFolder)currentCoefficient;
					}
				}
			}
			// Reached when the resource coefficient root is null, when its child list is null, or
			// when no child is flagged.
			logger.warn("CoefficientFolder is null!");
			return null;
		}
		
	}
	
	/**
	 * Helper class for Resources handling between import formats and model 
	 *
	 */
	public final static class IEResource {
		
		private static IEResource resourceInstance;
		private ResourceFactory resourceFactory;
		
		//Constructor is private
		private IEResource(){
			resourceFactory = ModelManager.getInstance().getResourceFactory();			
		}
		
		public static synchronized IEResource getInstance(){
			if (resourceInstance == null) {
				resourceInstance = new IEResource();
			}
			return resourceInstance;
		}
		
		/**
		 * Asks the factory for resources whose named field holds the value and returns the first
		 * element of the set's array. With several matches, which one comes first depends on the
		 * set's iteration order. An empty or null result gives null, and so does any exception,
		 * which is logged with the field name and value.
		 */
		public Resource getExistingUser(String fieldName, String fieldValue) {
			try {
				Set<Resource> resources = resourceFactory.getResourcesByField(
						fieldName, fieldValue);
				if (resources != null && resources.size() > 0)
					return (Resource) resources.toArray()[0];
				return null;
			} catch (Exception e) {
				logger.error("Cannot retrieve user with " + fieldName + " "
						+ fieldValue, e);
			}
			return null;
		}
		
		/**
		 * Depth-first search below resource. A ResourceSet child is compared by exact,
		 * case-sensitive name and never descended into, while every other child, such as a
		 * ResourceGroup, is searched recursively. The first match in child order is returned, and
		 * null means no match anywhere.
		 */
		private Resource findUser(Resource resource, String resourceName) {
			if (resource == null)
				return null;
			Resource user = null;
			// The double cast assumes getChildren holds only Resource objects; any other element
			// would fail at the loop's assignment.
			List<Resource> resources = (List<Resource>) (List) resource.getChildren();
			for (Resource theRessource : resources) {
				if (theRessource instanceof ResourceSet) {
					if (theRessource.getName().equals(resourceName))
						return theRessource;
				} else {
					Resource r = findUser(theRessource, resourceName);
					if (r != null)
						return r;
				}
			}
			return null;
		}
		
		/**
		 * Returns null both when no resource matches and when the search throws; the exception is
		 * logged.
		 */
		public Resource getExistingUser(Context context, String resourceName) {
			try {
				// The search starts at the context's resource root; a null root makes findUser
				// return null at once.
				Resource resources = findUser(context.getResources(),
						resourceName);
				if (resources == null)
					return null;
				return resources;
			} catch (Exception e) {
				logger.error("Cannot search resource with name " + resourceName, e);
			}
			return null;
		}
		
		/**
		 * Creates a ResourceSet, the kind findUser matches by name, under the parent and stamps
		 * its name and ID. A null parent gives a warning and null. A null factory result only
		 * makes setMainProperties log, and that null is returned.
		 */
		public ResourceSet createResource(Resource parentResource,
				String resourceName, String resourceID) throws ModelException {
			if (parentResource != null) {
				ResourceSet resourceSet = resourceFactory
						.createResourceSet(parentResource);
				setMainProperties(resourceSet, resourceName, resourceID);
				return resourceSet;
			}
			logger.warn("parentResource is null");
			return null;
		}
		
		/**
		 * Same as createResource but builds a ResourceGroup, which findUser searches into rather
		 * than matching by name.
		 */
		public ResourceGroup createResourceGroup(Resource parentResource,
				String resourceName, String resourceID) throws ModelException {
			if(parentResource != null){
				ResourceGroup resourceGroup = resourceFactory.createResourceGroup(parentResource);
				setMainProperties(resourceGroup, resourceName, resourceID);
				return resourceGroup;
			}
			logger.warn("parentResource is null");
			return null;
		}
		
		/*
		 * Method to set name and IDs
		 */
		private void setMainProperties(Resource resource, String resourceName, String resourceID) throws ModelException {
			
			// A null name or ID leaves that property as the factory set it. The ID is written to
			// the model field named _$$RESOURCE_ID$$.
			if(resource != null){	
				if(resourceName != null)
					resource.setName(resourceName);
				if(resourceID != null)
					resource.setFieldValue("_$$RESOURCE_ID$$", resourceID);
			}else
				logger.warn("Resource is null");
		}
		
	}
	
	/**
	 * Not final, unlike most helpers, so IEProjectFolder and IETaskGroup can extend it. The
	 * private constructor still allows that, because nested classes of one outer class share
	 * private access.
	 */
	public static class IETask {
		
		 private static IETask taskInstance;
		 /**
		  * Protected so the subclasses use the factory that this constructor fetched for them.
		  */
		 protected TaskFactory taskFactory;
		
		 //Constructor is private
		 private IETask(){
			 taskFactory = ModelManager.getInstance().getTaskFactory();			 
		 }
		 
		 /**
		  * Subclass singletons run this same constructor, so IETask, IEProjectFolder and
		  * IETaskGroup each hold their own reference to the TaskFactory and their own instance.
		  */
		 public static synchronized IETask getInstance(){
			 if (taskInstance == null) {
				 taskInstance = new IETask();
			 }
			 return taskInstance;
		 }
		 
		 /**
		  * Default Task ID is called _$$TASK_ID$$
		  * @param aTask
		  * @param id
		  * @throws ModelException 
		  */
		 protected static void setID(Task aTask, String id) throws ModelException{
			 // The value is written only when both task and id are non-null. Otherwise nothing is
			 // stored and the same "Task value is null" warning is logged, even when only id is
			 // null.
			 if(aTask != null && id != null) aTask.setFieldValue("_$$TASK_ID$$", id);
			 else
				logger.warn("Task value is null");
		 }
		 
		 protected static String getID(Task aTask)throws ModelException{
			 // A null task yields the empty string rather than null, so callers can call equals on
			 // the result for that case.
			 if(aTask != null)return aTask.getFieldValue("_$$TASK_ID$$");			
			 return "";
		 }
		 
		 /**
		  * Set Name and ID
		  */
		 protected static void setMainProperties(Task aTask, String id, String name)throws ModelException{
			 // The parameter order is id, then name, the reverse of IEResource.setMainProperties.
			 // createProjectFolder and createTaskGroup pass the same string for both.
			 if(aTask != null){
				 if(name != null) aTask.setName(name);
				 else{
					 logger.warn("Task name is null");
					 // A null name becomes the four-letter text "null", so the task is never left
					 // unnamed by this method.
					 aTask.setName("null");
				 }
				 
				 IEHelper.IETask.setID(aTask, id);
			 }else
				logger.warn("Task is null");
		 }
		 
		 /**
		  * Create milestone with id, name and optional start/end constraint dates
		  * @param startTime
		  * @return
		  */ 
		 public Milestone createMilestone(Task parentTask, String id, String name, float startPixels,
					float endPixels, java.util.Calendar startTime, java.util.Calendar endTime) {
			// Converts both java.util.Calendar values to Joda DateTime through ImporterTools and
			// delegates. The delegate skips a constraint only when the converted value is null,
			// and the pixel arguments are passed through unchanged.
			return createMilestone(parentTask, id, name, startPixels, endPixels,
					 com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterTools
							.getInstance().convertCalendar2DateTime(startTime),
					 com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterTools
							.getInstance().convertCalendar2DateTime(endTime));
		}
		 
		/**
		  * Create milestone with id, name and optional start/end constraint dates
		  * @param startTime
		  * @return
		  */ 
		 public Milestone createMilestone(Task parentTask, String id, String name, float startPixels, float endPixels, DateTime startTime, DateTime endTime) {
			 
			 // Any exception, from the factory or from setting constraints, is logged and turns
			 // into null. A milestone created before the failure is not removed here.
			 try {
				 
				 if (taskFactory != null) {
					 
					 Milestone milestone = taskFactory.createMilestone(parentTask);				 
					 IETask.setMainProperties(milestone, id, name);
					 // The description is a copy of the name, so both show the same text.
					 milestone.setDescription(name);

					 // Start maps to NOT_START_BEFORE and end to NOT_END_AFTER. Unlike updateTask,
					 // the end date is used without adding a day.
					 if(startTime != null) milestone.setConstraintDate(DateConstraint.NOT_START_BEFORE, startTime);
					 if(endTime != null) milestone.setConstraintDate(DateConstraint.NOT_END_AFTER, endTime);
					
					 return milestone;
				 }else
					logger.error("taskFactory is null");
				 
			 } catch (Exception e) {
				 
				 logger.error("Error adding milestone + '" + name
						+ "'!. " + e.getMessage());
			 }

		 return null;
		}
		 
		 
		 /**
		  * Update a single task with the following fields:
		  * * Name and ID
		  * * Description
		  * * Standard and effective duration
		  * * Start and end constraint dates
		  * * Progress rate
		  * @param aTask
		  * @param taskData
		  * @return
		  */
		 public SingleTask updateTask(SingleTask aTask,
				TaskData taskData) {

			// Both arguments must be non-null; otherwise an error is logged and null returned
			// before the task is touched.
			if (aTask == null || taskData == null) {
				logger.error("singleTask and/or taskData is null");
				return null;
			}

			try {

				// Main Properties
				// Name and ID
				IEHelper.IETask.setMainProperties(aTask, taskData.getTaskId(),
						taskData.getTaskName());

				// Description
				if (taskData.getDescription() != null	&& (taskData.getDescription().length() > 0))
					aTask.setDescription(taskData.getDescription());

				// Duration
				long jobDuration = (long) taskData.getDurationInSeconds() * 1000L;

				// jobDuration is in milliseconds: the seconds value is cast to long and multiplied
				// by 1000, so 7200 seconds gives 7200000. A nonzero standard hours per day from
				// the task data drives the conversion; zero selects the ImporterTools variant that
				// uses its own standard hours.
				if (taskData.getStandardHoursPerDay() != 0)
					aTask.setStandardDuration(ImporterTools.getInstance()
							.convert2PFDuration(jobDuration,
									taskData.getStandardHoursPerDay()));
				else
					aTask.setStandardDuration(ImporterTools.getInstance()
							.convert2PFDurationWithStandardHours(jobDuration));
				
				// The effective duration goes through the same branch and inputs as the standard
				// duration, so both start with equal values.
				if (taskData.getStandardHoursPerDay() != 0)
					aTask.setEffectiveDuration(ImporterTools.getInstance()
							.convert2PFDuration(jobDuration,
									taskData.getStandardHoursPerDay()));
				else
					aTask.setEffectiveDuration(ImporterTools.getInstance()
							.convert2PFDurationWithStandardHours(jobDuration));

				if (taskData.getStartDate() != null) {
					aTask.setConstraintDate(DateConstraint.NOT_START_BEFORE,
							taskData.getStartDate());
				}

				// For example, an imported end on the 10th becomes a NOT_END_AFTER constraint on
				// the 11th.
				if (taskData.getEndDate() != null) {
					// PF treat the End date as not include. The PF end date should be the later day of the import data.
					aTask.setConstraintDate(DateConstraint.NOT_END_AFTER,
							taskData.getEndDate().plusDays(1));
				}
				
				// The progress percentage is passed as given; no range check is made here.
				aTask.forceProgressRate(taskData.getWorkAlreadyDonePercent());

			} catch (com.teldenex.rcp.simulations.model.services.exceptions.ModelException e) {
				// Each catch returns null, but fields already set before the failure stay on the
				// task.
				logger.error("Model error adding task + '" + taskData.getTaskName()
						+ "'. " + e.getMessage());
				return null;
			} catch (ValidationException e) {
				logger.error("Validation error adding task + '" + taskData.getTaskName()
								+ "'. " + e.getMessage());
				return null;
			}  catch (Exception e) {
				logger.error("Error adding task + '" + taskData.getTaskName()
						+ "'. " + e.getMessage());
				return null;
			} 
			
			return aTask;
		}
		 
		 /**
		  * Create a single task under the parent task and fill it from the task data
		  * (see updateTask)
		  * @param parentTask
		  * @param taskData
		  * @return
		  */
		 public SingleTask createTask(Task parentTask, TaskData taskData) {

			// A null taskFactory returns null without logging. A ModelException from creating the
			// task is logged and gives null. Failures while filling the task are handled inside
			// updateTask, which returns null while the new task keeps whatever was set before the
			// failure.
			try {

				if (taskFactory == null) {
					return null;
				}

				SingleTask aTask = taskFactory
						.createSingleTask(parentTask);

				return updateTask(aTask, taskData);

			
			} catch (ModelException e) {
				logger.error("Problems creating the single task. Error= " + e.getMessage());
			}
			return null;
		}
		 
		 /**
			 * Create a precedence between two tasks, the predecessor and the successor.
			 * @param predecessorTask
			 * @param successorTask
			 * @return
			 * @throws ModelException 
		 */
		 public TaskConstraintLink createTaskConstraintLink(Task predecessorTask, Task successorTask) throws ModelException {			
				// Unlike the other task methods, a ModelException reaches the caller here. The
				// argument order fixes which task is the predecessor and which the successor.
				return taskFactory.createTaskConstraintLink(predecessorTask, successorTask);	
		 }
	  
		 
	}
	
	/**
	 * Its empty constructor still runs IETask's, so it gets a TaskFactory, and it keeps a
	 * singleton separate from IETask's.
	 */
	public final static class IEProjectFolder extends IETask {
		
		private static IEProjectFolder projectFolderInstance;
		
		/**
		 * Constructor is private
		 */
		private IEProjectFolder(){
		
		}
		
		/**
		 * @return
		 */
		public static synchronized IEProjectFolder getProjectFolderInstance(){													 
			// Lazy, synchronized creation, like the other helpers; getInstance and getInstance_2
			// both route here.
			if (projectFolderInstance == null)
				projectFolderInstance = new IEProjectFolder();			
			return projectFolderInstance;			
		}
		
			/**
			 * Description: This method is using to see if the project is exist.
			 * Method will search the direct children of the folder and compare the
			 * name (case-insensitive).
			 * 
			 * @param parentFolder
			 *            The parent folder in the branch
			 * @param projectFolderName
			 *            The project name for the comparison
			 * @return If we find out the project exist return true, otherwise false
			 */
			public boolean isProjectFolderExist(ProjectFolder parentFolder,
					final String projectFolderName) {
				// A null name means no match. Every direct child task is compared, whatever its
				// type, so a project or task group with the same name (case-insensitive) also
				// counts as existing.
				if(projectFolderName == null) return false;						
				String name = projectFolderName.toUpperCase(); 
				if(parentFolder != null){
					Iterator<Task> it = parentFolder.getChildren().iterator();
					while (it.hasNext()) {
						Task currentTask = it.next();
						if (currentTask.getName().toUpperCase().equals(name))
							return true;
					}
				}else
					logger.warn("Project Folder is null testing if the task exists");
				return false;
			}
		
			/**
			 * @param aProjectFolder
			 * @param projectFolderName
			 * @return
			 * @throws ModelException 
			 */
			public ProjectFolder createProjectFolder(ProjectFolder aProjectFolder,
					String projectFolderName) throws ModelException {
				// The folder name is used as both ID and name; aProjectFolder goes to the factory
				// without a null check.
				ProjectFolder projectFolder = taskFactory.createProjectFolder(aProjectFolder);
				IETask.setMainProperties(projectFolder, projectFolderName, projectFolderName);
				return projectFolder;
			}
		
			/**
			 * @return
			 */
			public static synchronized IETask getInstance(){		
				// Hides IETask.getInstance: calling it on IEProjectFolder gives the project-folder
				// singleton, but typed as IETask, so createProjectFolder needs getInstance_2 or a
				// cast.
				return(IETask) getProjectFolderInstance();			
			}

			/**
			 * The project-folder singleton with its own type, whose methods getInstance hides.
			 */
			public static synchronized IEProjectFolder getInstance_2(){
				return getProjectFolderInstance();
			}
		
	}
	
	/**
	 * Create a project and provide different methods to manage it
	 */
	public final static class IEProjectTask {
		
		private static IEProjectTask projectTaskInstance;
		/**
		 * Package-private and separate from IETask's field, since this class does not extend
		 * IETask; it is set once in the constructor.
		 */
		TaskFactory taskFactory;
		
		//Constructor is private
		private IEProjectTask(){
			taskFactory = ModelManager.getInstance().getTaskFactory();			
		}
		
		public static synchronized IEProjectTask getInstance(){
			if (projectTaskInstance == null) {
				projectTaskInstance = new IEProjectTask();
			}
			return projectTaskInstance;
		}
		
		/**
		 * @param projectFolder
		 * @param projectName
		 * @return
		 * @throws Exception 
		 * @throws ModelException 
		 */
		public ProjectTask createProjectTask(
				ProjectFolder projectFolder, String projectName) throws ModelException, Exception {
			
			// A null factory is logged and thrown as a plain Exception. A null project from the
			// factory is only logged and returned. The folder is not checked here; the IImportTask
			// overload rejects a null folder first.
			if (taskFactory != null) {
				ProjectTask projectTask = taskFactory.createProject(projectFolder);
				if (projectTask != null) {
					projectTask.setName(projectName);
				} else
					logger.error("projectTask is null");
				return projectTask;
			} else {
				logger.error("Adding the project '" + projectName + "' failed. TaskFactory is null.");
				throw new Exception ("Adding the project '" + projectName + "' failed. TaskFactory is null. ");
			}			
		}
				
		/**
		 * @param importData
		 * @param projectFolder
		 * @return
		 * @throws ModelException 
		 * @throws Exception 
		 */
		public ProjectTask createProjectTask(IImportTask importData,
				ProjectFolder projectFolder) throws ModelException, Exception {
						
			// Null importData returns null without logging or throwing.
			if (importData != null) {
				String projectName = importData.getProjectName();	
				try {				
					if (projectFolder == null) {
						String message = "Adding the project '" + projectName + "' failed." + " Parent folder is null.";
						logger.error(message);
						throw new Exception (message);
					}				
					// Every failure in this block, including the null-folder exception just
					// thrown, is caught below and rethrown as a new Exception built from the old
					// message. For example, a null folder for project X ends with "Adding project
					// 'X' failed. Adding the project 'X' failed. Parent folder is null."
					ProjectTask projectTask = createProjectTask(projectFolder, projectName);
					
					if (projectTask != null) {	
						ProjectTask pkProjectTask = projectTask;
						// The imported start and end become NOT_START_BEFORE and NOT_END_AFTER
						// without the one-day shift that updateTask applies. The task ID is
						// recorded only in the description text, for example "ID= 42".
						pkProjectTask.setConstraintDate(DateConstraint.NOT_START_BEFORE, importData.getStartDate());
						pkProjectTask.setConstraintDate(DateConstraint.NOT_END_AFTER, importData.getEndDate());
						pkProjectTask.setDescription("ID= " + importData.getTaskId());
					}else {
						logger.error("Cannot create new project '" + projectName + "' in folder '" + projectFolder.getName() + "'" );
					}

					return projectTask;
				} catch (com.teldenex.rcp.simulations.model.services.exceptions.ModelException e) {
					String message = "Adding the project '" + projectName + "' failed. ModelException error. "
									+ e.getMessage();
					logger.error(message);
					throw new Exception(message);
				} catch (Exception e) {
					String message = "Adding project '" + projectName + "' failed. " + e.getMessage();
					logger.error(message);
					throw new Exception(message);
				}
			}
			return null;
		}
		
		/**
		 * @param projectTaskTemplate
		 * @param importData
		 * @param parentFolder
		 * @return
		 * @throws Exception 
		 */
		public ProjectTask createProjectTaskUsingTemplate(ProjectTask projectTaskTemplate, IImportTask importData, ProjectFolder parentFolder) throws Exception {
			
			// Read before the try so the catch blocks can name the project even when the failure
			// comes early.
			String projectName = importData != null ? importData.getProjectName() : null;
			
			try {

				if (projectTaskTemplate != null && importData != null) {

					// The project is an instance made from the template, then moved under
					// parentFolder and renamed; parentFolder is not checked for null here.
					ProjectTask projectTask = projectTaskTemplate
							.createInstance();

					if (projectTask != null) {

						projectTask.setParent(parentFolder);
						projectTask.setName(projectName);

						projectTask.setConstraintDate(
								DateConstraint.NOT_START_BEFORE,
								importData.getStartDate());

						// The end date becomes a target end date at midnight of that day, not a
						// NOT_END_AFTER constraint as in createProjectTask.
						projectTask.setTargetEndDate(new DateMidnight(importData
								.getEndDate()));

					} else {
						// The null project is still returned after this log line.
						logger.error("Cannot create new project '" + projectName + "' in folder '" + parentFolder.getName() + "'" );
					}

					return projectTask;
				}
				
				// Reached when either the template or importData is null; null is returned instead
				// of throwing.
				logger.error("Project task template is null or the project is null");
				return null;
				
			} catch (ModelException e) {
				String message = "ModelException error. Adding project '" + projectName + "' failed. " + e.getMessage();
				logger.error(message);
				throw new Exception(message);
			} catch (Exception e) {
				String message = "Adding project '" + projectName + "' failed. " + e.getMessage();
				logger.error(message);
				throw new Exception(message);
			}
		}
		
		/**
		 * Null arguments throw rather than returning null. When any direct child of the folder
		 * already has the project's name (case-insensitive), nothing is created and null is
		 * returned without logging. A null result can therefore mean a duplicate or a null from
		 * the factory.
		 */
		protected ProjectTask addProject(IImportTask importData, ProjectFolder parentFolder) throws Exception{
			if(importData == null || parentFolder == null){
				final String message = "Adding project failed. The project value is null";
				logger.error(message);
				throw new Exception(message);
			}
			
 			String projectName = importData.getProjectName();
 			ProjectTask projectTask = null;
 			
			if (!IEHelper.IEProjectFolder.getProjectFolderInstance()
					.isProjectFolderExist(parentFolder, projectName)) {
				projectTask = createProjectTask(importData,
						parentFolder);
			}
			return projectTask;
		}
	}
	
	/**
	 * Helper class to connect grouped tasks from the model to task import formats
	 *
	 */
	public final static class IETaskGroup extends IETask {
		
		/**
		 * Its own singleton, separate from those of IETask and IEProjectFolder, though its
		 * TaskFactory comes through the same IETask constructor.
		 */
		private static IETaskGroup groupedTaskInstance;
		
		//Constructor is private
		private IETaskGroup(){

		}
		
		public static synchronized IETaskGroup getTaskGroupInstance(){
				
			if (groupedTaskInstance == null) {
				groupedTaskInstance = new IETaskGroup();
			}
			return groupedTaskInstance;
		}
		
		/**
		 * Create a task group under the parent task; the name is used as name and ID
		 * @param parentTask
		 * @param name
		 * @return
		 */
		public TaskGroup createTaskGroup(Task parentTask, String name) {
			try {
				 // The parent task is passed to the factory unchecked; any failure is logged with
				 // the group name and gives null.
				 TaskGroup aTaskGroup = taskFactory.createTaskGroup(parentTask);		
				 // ID = Name for a taskGroup
				 IETask.setMainProperties(aTaskGroup, name, name); 
				return aTaskGroup;
			} catch (ModelException e) {
				logger.error("ModelException error. Adding taskgroup '" + name
						+ "' failed. " + e.getMessage());
			} catch (Exception e) {
				logger.error("Error. Adding taskgroup '" + name
						+ "' failed. " + e.getMessage());
			}
			return null;
		}
		
		 /**
		  * Find the child task group of a given task whose ID matches the given name
		 * @param TaskParent
		 * @param name
		 * @return
		 */
		public TaskGroup findTaskGroup(Task TaskParent, String name) {
				// Matches direct children by exact, case-sensitive ID, not by name, and returns
				// the first TaskGroup among them; a child of another type with the same ID is
				// passed over. Any exception is logged under an "Adding taskgroup" message and
				// gives null.
				try {
					if(TaskParent != null){
						if (TaskParent.getChildren() != null){
							
							for (Iterator<Task> iterator = TaskParent.getChildren()
									.iterator(); iterator.hasNext();) {
								
								Task currentTask = iterator.next();
								if (getID(currentTask).equals(name)) {									
									if (currentTask instanceof TaskGroup)
										return (TaskGroup) currentTask;
								}
							}
						}
					}else
						logger.error("The task parent is null");
					
					return null;
				} catch (Exception e) {
					logger.error("Error. Adding taskgroup '" + name
							+ "' failed. " + e.getMessage());
				}
				return null;
			}
		
		/**
		 * @return
		 */
		public static synchronized IETask getInstance(){
			// Hides IETask.getInstance and returns the task-group singleton typed as IETask, so
			// createTaskGroup and findTaskGroup need getInstance_2 or a cast.
			return (IETask) getTaskGroupInstance();			
		}

		/**
		 * The task-group singleton with its own type, whose methods getInstance hides.
		 */
		public static synchronized IETaskGroup getInstance_2(){
			// Same singleton as getTaskGroupInstance, returned with its own type.
			return getTaskGroupInstance();
		}
		
	}
	
	
}
