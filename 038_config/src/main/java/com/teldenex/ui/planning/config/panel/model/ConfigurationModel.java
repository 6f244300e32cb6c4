package com.teldenex.ui.planning.config.panel.model;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.commons.enums.validation.SchedulingConfigurationError;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.validation.Validation;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.SchedulingOptionsFactory;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.AllocationPeriod;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourceSetOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskOptions;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.commons.filter.SortStatusEnum;
import com.teldenex.ui.commons.preferences.GlobalActivatorController;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Implementation of the {@link IConfigurationModel} interface. 
 * 
 */
public class ConfigurationModel
    implements IConfigurationModel
{

    private static final Logger logger = Logger.getLogger(ConfigurationModel.class);
    /**
     * Context of the workspace
     */
    private final Context context;
    
    /**
     * The options selected for the resources (all at one)
     */
    private Set<Resource> selectedResources;
    /**
     * The options selected for the tasks (all at one)
     */
    private Set<Task> selectedTasks;
    /**
     * The options selected for the scheduling 
     */
    private SchedulingOptions schedulingOptions;
    /**
     * The options selected for each resource
     */
    private Map<ResourceSet, ResourceSetOptions> resourceSetsOptions;
    /**
     * The options selected for each task
     */
    private Map< Task, TaskOptions> tasksOptions;

    private final boolean isFirstTimeRunning = true;

    private SortStatusEnum projectsSortMode = SortStatusEnum.UNSORTED;
    private SortStatusEnum resourcesSortMode = SortStatusEnum.UNSORTED;
        
    /**
     * Initialisation of the model.
     * 
     * This method will fill the different tables with the scheduling options.
     * If the scheduling option are null then all tables are empty
     * 
     * @param ctx the workspace in which we work
     */
    private void init ( Context ctx ) 
    {
        // Options stored in the context win. Only when there are none are defaults built, with the
        // factory's allocation periods and the DAY unit. If building the defaults throws,
        // schedulingOptions stays null and the else branch below leaves all four tables empty.
        // getSchedulingOptions then retries this method on the next call.
        schedulingOptions = ctx.getSchedulingOptions();
        if ( schedulingOptions == null )
        {
            logger.info( "retrieving default scheduling options" );

            SchedulingOptionsFactory optionsFactory = ModelManager.getInstance().getSchedulingOptionsFactory();
            Map<TimeUnit, AllocationPeriod> allocationPeriodsMap = optionsFactory.getDefaultSchedulingAllocationPeriods(
                            GlobalActivatorController.getInstance().getTaskAllocationMinimumQuantityInMillis());
            try
            {
                schedulingOptions = ctx.getDefaultSchedulingOptions( true );
                schedulingOptions.setAllocationPeriods( allocationPeriodsMap );
                schedulingOptions.setUnit(TimeUnit.DAY);
            }
            catch ( ModelException e )
            {
                logger.error("Exception", e);
            }
            catch ( ValidationException e )
            {
                logger.error("Exception", e);
            }
        }
        // The options, stored or default, are written back through the context field. Later reads
        // of context.getSchedulingOptions() in validateOptions and createSchedulingJob then find
        // this same object.
        if ( schedulingOptions != null ) 
        {
            try
            {
                context.setSchedulingOptions( schedulingOptions );
            }
            catch (ModelException e) 
            {
                e.printStackTrace();
            }
            // initalize all selection tables
            tasksOptions = schedulingOptions.getTaskOptions();
            resourceSetsOptions = schedulingOptions.getResourceSetOptions();
            selectedTasks = getSelectedTasks( tasksOptions );
            selectedResources = getSelectedResources( resourceSetsOptions );
        } 
        else
        {
            tasksOptions = new HashMap<Task, TaskOptions>();
            resourceSetsOptions = new HashMap<ResourceSet, ResourceSetOptions>();   
            selectedTasks = new HashSet<Task>();
            selectedResources = new HashSet<Resource>();
        }
        logger.info("initial projects options : " +  selectedTasks );
        logger.info("initial resources options : " + selectedResources);
    }
    /**
     * Returns the set of selected resources from the options
     * @param options the options define to know what resources are selected
     * @return all the selected resources
     */
    private Set<Resource> getSelectedResources ( Map<ResourceSet, ResourceSetOptions> options)
    {
        // Initialize the set of selected resources
        Set<Resource> selectedResources = new HashSet<Resource>();
        // Scan all nodes mentioned in the options
        if (options != null)
        {
            // A null map gives an empty set, never null. A resource set counts as selected when
            // its options say so and the set itself is not deleted. The deleted flag is read from
            // the key here, while getSelectedTasks reads it from the options value.
            Set<Map.Entry<ResourceSet, ResourceSetOptions>> entries = options.entrySet();
            for (Map.Entry<ResourceSet, ResourceSetOptions> entry : entries)
            {
                if (entry.getKey() instanceof ResourceSet)
                {
                    ResourceSet rs = entry.getKey();
                    // If the resource is marked as "currently removed", skip it
                    if (!(rs.isDeleted()) &&
                        entry.getValue().isSelected()) selectedResources.add(rs);
                }
            }
            return selectedResources;
        } 
        else
        {
            return selectedResources;
        }
    }
    /**
     * Returns the set of selected tasks from the options
     * @param options the options define to know what tasks are selected
     * @return all the selected tasks
     */
    private Set<Task> getSelectedTasks ( Map<Task, TaskOptions> options)
    {
        Set<Task> selectedTasks = new HashSet<Task>();
        if (options != null)
        {
            // Only ProjectTask and ProjectFolder keys enter the selection. Options for TaskGroup
            // or LeafTask may sit in the map but are never reported as selected. A null map gives
            // an empty set.
            Set<Map.Entry<Task, TaskOptions>> entries = options.entrySet();
            for (Map.Entry<Task, TaskOptions> entry : entries)
            {
                if (!entry.getValue().isDeleted() &&
                    entry.getValue().isSelected() &&
                    (entry.getKey() instanceof ProjectTask || entry.getKey() instanceof ProjectFolder))
                {
                    selectedTasks.add(entry.getKey());
                }
            }
            return selectedTasks;
        }
        else
        {
            return selectedTasks;
        }
    }
    /**
     * Returns the options for a task and creates default ones on first access. New options start
     * selected, so even reading a priority or a direction adds the task to the map. For a
     * project-level task, that adds it to the selection the next time the selection is recomputed.
     * Returns null for other task kinds, when no scheduling options exist, or when marking the new
     * options fails; in that last case an error dialog is shown first.
     */
    private TaskOptions getTaskOptions( Task task )
    {
        // Pre-conditions
        if (!(task instanceof ProjectFolder || 
              task instanceof ProjectTask ||
              task instanceof TaskGroup || 
              task instanceof LeafTask)) return null;
        if ( schedulingOptions == null ) return null;
        
        // Retrieve corresponding task options 
        if (!tasksOptions.containsKey(task))
        {
            TaskOptions taskOptions = ModelManager.getInstance().getSchedulingOptionsFactory()
                                                          .createDefaultTaskOptions( schedulingOptions,
                                                                                     task);
            try 
            {
                taskOptions.setSelected(true);
                tasksOptions.put(task, taskOptions);
            } 
            catch (ModelException e) 
            {
                ExceptionHandler.showDialog(e);
                return null;
            }
        }
        return tasksOptions.get(task);
    }
    /**
     * Only a ResourceSet has options; any other Resource gives null. As with tasks, a missing
     * entry is created already selected on first access and kept in the map.
     */
    private ResourceSetOptions getResourceSetOptions( Resource resource )
    {
        if ( resource instanceof ResourceSet )
        {
            // Pre-conditions
            if ( schedulingOptions == null ) return null;
            
            // Retrieve corresponding resource options 
            if (!resourceSetsOptions.containsKey(resource))
            {
                ResourceSetOptions resourceSetOptions;
                resourceSetOptions = ModelManager.getInstance().getSchedulingOptionsFactory()
                                                      .createDefaultResourceSetOptions( schedulingOptions,
                                                                                        (ResourceSet)resource);
                try 
                {
                    resourceSetOptions.setSelected(true);
                    resourceSetsOptions.put((ResourceSet)resource, resourceSetOptions);
                } 
                catch (ModelException e) 
                {
                    ExceptionHandler.showDialog(e);
                    return null;
                }
            }
            return resourceSetsOptions.get(resource);
        }
        else return null;
    }
    /**
     * Update the current scheduling options with the default scheduling interval and the day unit
     * @return the current scheduling options, or null if they could not be updated
     */
    private SchedulingOptions createSchedulingOptions() 
    {
        try
        {        
            // No new options are created here. Existing options get the context's default interval
            // and the DAY unit. With null schedulingOptions this returns null, and both callers
            // stop on that.
            if ( schedulingOptions != null )
            { 
                Interval schedulingInterval = context.getDefaultSchedulingInterval();
                schedulingOptions.setSchedulingInterval(schedulingInterval);
                schedulingOptions.setUnit(TimeUnit.DAY);
            }
            return schedulingOptions;
        } 
        catch ( ModelException e ) 
        {
            ExceptionHandler.showDialog(e);
            return null;
        }
    }
    /**
     * Initialization of the model
     * @param ct the context in which it is
     */
    public ConfigurationModel ( Context ct )
    {
        Assert.notNull(ct);             // assert the context is not null
        
        // The field must be set before init, because init stores the options through this field
        // rather than through its parameter.
        context = ct;
        init(context);
    }

    /**
     * Return the context in which the model is 
     * @return the context is currently in
     */
    public Context getContext()
    {
        return context;
    }
    
    /**
     * returns all the current options of the workspace
     * @return all the options
     */
    public SchedulingOptions getSchedulingOptions() 
    {
        // A first init that left the options null is retried here on every call until it succeeds.
        if (this.schedulingOptions == null)
            init(context); 
        return schedulingOptions;
    }
    
    /**
     * Set the resources selected 
     * @param resources the sets of resources to set the selection on
     */
    public void setSelectedResources(Set<Resource> resources) 
    {
        try
        {
            this.selectedResources = resources;
            // The loop covers the keys already in the map plus the new resources. Entries missing
            // from the argument are switched off, and new ones get options. Example: map {A
            // selected, B selected}, argument {B, C}: A becomes unselected, B stays selected, C
            // gets new options and is selected. The set is kept as given, non-ResourceSet members
            // included. A null argument makes addAll throw NullPointerException.
            Set<Resource> allKeys = new HashSet<Resource>(resourceSetsOptions.keySet());
            allKeys.addAll(resources);
            for ( Resource resource : allKeys) 
            {
                ResourceSetOptions options = getResourceSetOptions( resource );
                if ( options != null )
                {
                    options.setSelected( selectedResources.contains( resource ) );
                }
            }

            // The panel event is fired only when every option update succeeded.
            EventDispatcher.getInstance().fireGlobalEvent( new PropertyUpdateEvent( 
                    "com.teldenex.ui.planning.config.panel.main", getContext(), schedulingOptions, "", null, null) ); 
        }
        catch (ModelException e)
        {
            ExceptionHandler.showDialog(e);
        }
    }
    
    /**
     * Set the tasks selected 
     * @param tasks the sets of tasks to set the selection on
     */
    public void setSelectedTasks(Set<Task> tasks) 
    {
        try
        {
            this.selectedTasks = tasks;
            // Same reconciliation as for resources. Tasks in the argument that are neither
            // project, folder, group nor leaf get no options and are skipped.
            Set<Task> allKeys = new HashSet<Task>(tasksOptions.keySet());
            allKeys.addAll(tasks);
            for ( Task task : allKeys) 
            {
                TaskOptions options = getTaskOptions( task );
                if ( options != null )
                {
                    options.setSelected( selectedTasks.contains( task ) );
                }
            }

            EventDispatcher.getInstance().fireGlobalEvent( new PropertyUpdateEvent( 
                    "com.teldenex.ui.planning.config.panel.main", getContext(), schedulingOptions, "", null, null) ); 
        }
        catch (ModelException e)
        {
            ExceptionHandler.showDialog(e);
        }
    }
    
    /**
     * Return the set of all resources selected
     * @return the set of the resources selected
     */
    public Set<Resource> getSelectedResources() 
    {
        return selectedResources;
    }
    /**
     * Return the set of all tasks selected
     * @return the set of the tasks selected
     */
    public Set<Task> getSelectedTasks() 
    {
        return selectedTasks;
    }

    /**
     * This method return the resources found in the work space
     * @return the resources in the current workspace
     */
    public List<Resource> getResourceRoots() 
    {
      List<Resource> roots = new LinkedList<Resource>();
      // if there is no work space we don't have resource of course
      if ( context != null ) 
      {
          Resource myResource = context.getResources();
          if ( myResource != null ) roots.add(myResource);
      }
      return roots;
    }
    
    /**
     * This method return the task found in the work space
     * @return the tasks in the current workspace
     */
    public List<Task> getTaskRoots() 
    {
        List<Task> roots = new LinkedList<Task>();
        // if there is no work space we don't have any task obviously
        if ( context != null ) 
        {
            Task myProject = context.getProjects();  // get the tasks present in the workspace
            if ( myProject != null ) roots.add(myProject);
        }
        return roots;
    }

    /**
     * Get the earliest data a task can start (NOT_START_BEFORE constraint date)
     * @return earliest start date (NOT_START_BEFORE constraint date)
     */
    @Override
    public DateTime getEarliestStartDate(final Task task) 
    {
        return task.getConstraintDate( DateConstraint.NOT_START_BEFORE );
    }

    @Override
    public void setEarliestStartDate( final Task task, DateTime dateTime ) {
        try
        {
            // A null date is passed straight on. setLatestEndDate instead removes its constraint
            // on null.
            task.setConstraintDate(DateConstraint.NOT_START_BEFORE, dateTime);
            EventDispatcher.getInstance().fireGlobalEvent( new PropertyUpdateEvent( 
                    "", task.getContext(), task, "", null, null) );
        } 
        catch (ValidationException e) 
        {
            // The warning is posted to the UI thread. Display.getCurrent() is null off the UI
            // thread, so this setter must be called from it.
            Display.getCurrent().asyncExec(new Runnable()
            {            
                @Override
                public void run() {
                    MessageDialog.openWarning(Display.getCurrent().getActiveShell(), Messages.ConfigurationModel_validation_error, e.getMessage() );
                }
            });
        }
        catch (ModelException e) 
        {
            ExceptionHandler.showDialog( e );
        }
        // The panel event fires whatever the outcome. The task event above fires only on success.
        EventDispatcher.getInstance().fireGlobalEvent( new PropertyUpdateEvent( 
                "com.teldenex.ui.planning.config.panel.main", getContext(), schedulingOptions, "", null, null) );
    }
    
    /**
     * Get the priority of the task
     * @param task the task to get the priority 
     * @return the priority of the task
     *  (if no chosen priority the last chosen for this task or the default 1)
     */
    public int getPriority(Task task)
    {
        TaskOptions options = getTaskOptions(task);
        if ( options != null )
        {
            return options.getPriority();
        }
        // 1 is returned when no options exist; it is also the lowest priority setPriority accepts.
        return 1;
    }    
    /**
     * Set the priority of the task
     * The priority can't be below 1
     * @param task the task to set the priority
     * @param priority the priority to set the chosen task
     */
    public void setPriority(Task task, int priority)
    {
        // Values below 1 are ignored without notice, but the panel event is still fired.
        if ( priority >= 1 ) 
        {
            try 
            {
                TaskOptions options = getTaskOptions(task);
                if ( options != null )
                {
                    options.setPriority(priority);
                }
            } 
            catch (ModelException e) 
            {
                ExceptionHandler.showDialog(e);
            }
        }
        EventDispatcher.getInstance().fireGlobalEvent( new PropertyUpdateEvent( 
                "com.teldenex.ui.planning.config.panel.main", getContext(), schedulingOptions, "", null, null) );
    }
    
    /**
     * Set the goal date of the task
     * @param task the task to set the goal date
     * @param goalDate the goal date to set
     */
    public void setGoalDate(Task task, DateTime goalDate)
    {
        // The options are fetched only to limit this to task kinds that have options. Doing so may
        // create them, selected. The goal date itself is stored on the task.
        TaskOptions options = getTaskOptions(task);
        if ( options != null )
        {
            try 
            {
                // Stored at midnight, so the time of day is dropped.
                if (goalDate != null)
                   task.setTargetEndDate(goalDate.toDateMidnight());
                else
                    task.setTargetEndDate( null );

                EventDispatcher.getInstance().fireGlobalEvent( new PropertyUpdateEvent( 
                        "", task.getContext(), task, "", null, null) );
            } 
            catch (ModelException e) 
            {
                ExceptionHandler.showDialog( e );
            }
        }
        EventDispatcher.getInstance().fireGlobalEvent( new PropertyUpdateEvent( 
                "com.teldenex.ui.planning.config.panel.main", getContext(), schedulingOptions, "", null, null) );    
    }
    /**
     * Get the finishing date to match for the chosen task
     * @param task the task to get the finishing date desired when the task is scheduled
     * @return the date wished for finishing the task
     */
    public DateTime getGoalDate(Task task)
    {
        if (task.getTargetEndDate() == null) return null;
        return task.getTargetEndDate().toDateTime();
    }    

    /**
     * Get the finishing date scheduled for the task
     * @param task the task from which we want to get the scheduled end date 
     * @return the date expected for the end of the task 
     */
    public DateTime getScheduledDate(Task task)
    {
      // Reads the last planner run of the task's own context, not this model's. Gives null
      // whenever a link is missing, for instance before any scheduling has run.
      if (task != null) 
      {
          Context context = task.getContext();
          if (context != null)
          {
              ResourcePlanner lastPlanner = context.getLastPlanner();
              if (lastPlanner != null)
              {
                  TaskAllocation taskAllocation = lastPlanner.getTaskAllocation( task );
                  if (taskAllocation != null)
                  {
                      return taskAllocation.getEndDate();
                  }
              }
          }
      }
      return null;
    }

    @Override
    public int getPriority(Resource res) 
    {
        // Resources that are not a ResourceSet always report 1.
        if (res instanceof ResourceSet)
        {
            ResourceSetOptions resOptions = getResourceSetOptions(res);
            if ( resOptions != null )
            {
                return resOptions.getPriority();
            }
        }
        return 1;
    }

    @Override
    public void setPriority(Resource res, int priority) 
    {
        if ( priority >= 1 ) 
        {
            // For a resource that is not a set, the priority is pushed down recursively to every
            // child, so the whole subtree gets one value. Each recursive call fires its own panel
            // event.
            if ( !(res instanceof ResourceSet) )
            {
                List<Resource> children = res.getChildren();
                for ( Resource child : children )
                {
                    setPriority(child, priority);
                }
            }
            else try 
            {
                    ResourceSetOptions options = getResourceSetOptions(res);
                    if ( options != null )
                    {
                        options.setPriority(priority);
                    }
            } 
            catch (ModelException e) 
            {
                ExceptionHandler.showDialog(e);
            }
        }
        EventDispatcher.getInstance().fireGlobalEvent( new PropertyUpdateEvent( 
                "com.teldenex.ui.planning.config.panel.main", getContext(), schedulingOptions, "", null, null) );
    }
    /**
     * Checks if the options are valid
     */
    @Override
    public Validation<SchedulingConfigurationError> validateOptions ()
    {
        try 
        {
            // Null means no options could be made or the context raised an error. Callers must
            // read null as "could not validate", not as valid.
            SchedulingOptions options = context.getSchedulingOptions();
            if ( options == null ) options = createSchedulingOptions();
            if ( options == null ) return null;
            return options.validate();
        } 
        catch (ModelException e) 
        {
            logger.error("Exception", e);
            return null;
        }
    }
    
    @Override
    public Job<ResourcePlanner> createSchedulingJob()
    {
        try
        {
            if ( context == null ) return null;
    
            // Store the current scheduling options in the context before launching the calculation
            SchedulingOptions options = context.getSchedulingOptions();
            if ( options == null ) options = createSchedulingOptions();
            if ( options == null ) return null;
            // Hourly scheduling gets the application's slicer. Any other preference clears it, so
            // a slicer set for an earlier hourly run is not left on the options.
            if ( CommonsActivator.getTimeUnitPreference().equals(TimeUnit.HOUR) )
            {
                options.setSlicer(CommonsActivator.getScheduleSlicer());
            } else
            {
                options.setSlicer(null);
            }
            options.setMinQuantity(GlobalActivatorController.getInstance().getTaskAllocationMinimumQuantityInMillis());
            // Options with the slicer and the minimum quantity just chosen are stored in the
            // context before the job is created from it.
            context.setSchedulingOptions(options);
            // Schedule the job
            DateMidnight dt = context.getBaseDate();
            // Without a base date, today at midnight is used.
            DateMidnight dm = dt != null ? dt : new DateMidnight();
            return context.createResourceSchedulingJob( context.getProgressSession(dm) );
        } catch ( ModelException e )
        {
            ExceptionHandler.showDialog(e);
            return null;
        }
    }
    
    @Override
    public void refresh()
    {
        if ( context == null ) return;

        // Key sets are iterated on copies, because removing from a map while iterating its
        // own key set throws ConcurrentModificationException. Deleted entries are removed from the
        // maps that schedulingOptions holds. Without options, init is
        // retried instead.
        if ( schedulingOptions != null )
        {
            // Remove project options if this project has been deleted.
            Map<Task, TaskOptions> newProjectOptions = new HashMap<Task, TaskOptions>( tasksOptions);
            Set<Task> projects = newProjectOptions.keySet();
            for (Task project : projects )
            {
                if (project != null && project.isDeleted()) tasksOptions.remove(project);
            }
            
            // Remove resource from the options if this node has been deleted
            Map<ResourceSet, ResourceSetOptions> newResourceSetOptions
                = new HashMap<ResourceSet, ResourceSetOptions>(resourceSetsOptions);
            Set<ResourceSet> resources = newResourceSetOptions.keySet();
            for (ResourceSet resource : resources)
            {
                if (resource != null && resource.isDeleted()) resourceSetsOptions.remove(resource);
            }
            // Selections are rebuilt after pruning so they no longer list deleted projects or
            // resource sets.
            selectedTasks = getSelectedTasks( tasksOptions );
            selectedResources = getSelectedResources( resourceSetsOptions );
        } else init( context );
    }

    /**
     * Get the last end date which a task can end
     * @return latest end date (NOT_END_AFTER constraint date)
     */
    @Override
    public DateTime getLatestEndDate( Task task ) 
    {
        return task.getConstraintDate( DateConstraint.NOT_END_AFTER );
    }
    /**
     * Set the last date for a task to end
     * @param dateTime the new last date for a task to end (NOT_END_AFTER constraint date)
     */
    @Override 
    public void setLatestEndDate( final Task task, DateTime dateTime ) 
    {
        try
        {
            // A null date removes the NOT_END_AFTER constraint instead of setting it.
            if (dateTime != null) 
                task.setConstraintDate(DateConstraint.NOT_END_AFTER, dateTime);
            else
            // If the latest date is null, remove the constraint
                task.removeConstraintDate( DateConstraint.NOT_END_AFTER );
        
            EventDispatcher.getInstance().fireGlobalEvent( new PropertyUpdateEvent( 
                    "", task.getContext(), task, "", null, null) );
        } 
        catch (ValidationException e) 
        {
            Display.getCurrent().asyncExec( new Runnable()
            {            
                @Override
                public void run() 
                {
                    MessageDialog.openWarning(
                            Display.getCurrent().getActiveShell(), 
                            Messages.ConfigurationModel_validation_error, 
                            e.getMessage() );
                }
            });
        }
        catch (ModelException e) 
        {
            ExceptionHandler.showDialog( e );
        }
        EventDispatcher.getInstance().fireGlobalEvent( new PropertyUpdateEvent( 
                "com.teldenex.ui.planning.config.panel.main", getContext(), schedulingOptions, "", null, null) );
    }

    @Override
    public void updateResourceSelection( ResourceSet res )
    {
        // Options are created if needed and marked selected, then the whole selection is rebuilt
        // from the map, which also drops deleted sets. Errors are only logged here; no dialog is
        // shown.
        if (schedulingOptions != null)
        {
            ResourceSetOptions options = getResourceSetOptions( res );
            if ( options != null )
                try
                {
                    options.setSelected(true);
                    selectedResources = getSelectedResources( resourceSetsOptions );
                    EventDispatcher.getInstance().fireGlobalEvent( new PropertyUpdateEvent( 
                            "com.teldenex.ui.planning.config.panel.main", getContext(), schedulingOptions, "", null, null) );
                } catch (ModelException e)
                {
                    logger.error(e);
                }
        }
    }

    @Override
    public void removeResourceSelection( ResourceSet oldRes )
    {
        if (oldRes != null)
        {
            // The entry is dropped entirely. A later access recreates it with default values,
            // selected.
            resourceSetsOptions.remove( oldRes );
            selectedResources = getSelectedResources( resourceSetsOptions );
        }
    }
    @Override
    public void updateTaskSelection( Task task )
    {
        if (schedulingOptions != null)
        {
            TaskOptions options = getTaskOptions( task );
            if ( options != null )
                try
                {
                    options.setSelected(true);
                    selectedTasks = getSelectedTasks( tasksOptions );
                    EventDispatcher.getInstance().fireGlobalEvent( new PropertyUpdateEvent( 
                            "com.teldenex.ui.planning.config.panel.main", getContext(), schedulingOptions, "", null, null) );
                } catch (ModelException e)
                {
                    logger.error(e);
                }
        }
    }

    @Override
    public void removeTaskSelection( Task task )
    {
        if (task != null)
        {
            // The task argument only guards against null. Every deleted task's options are pruned,
            // as in refresh, and a task that is not deleted keeps its options.
            Map<Task, TaskOptions> newProjectOptions = new HashMap<Task, TaskOptions>( tasksOptions);
            Set<Task> projects = newProjectOptions.keySet();
            for (Task project : projects )
            {
                if (project != null && project.isDeleted()) tasksOptions.remove(project);
            }
            selectedTasks = getSelectedTasks(tasksOptions);
        }
    }
    
    public SortStatusEnum getProjectsSortMode()
    {
        return projectsSortMode;
    }
    
    public SortStatusEnum nextProjectsSortMode()
    {
        // Each model keeps its own sort mode; each call advances it one step through getNext.
        projectsSortMode = projectsSortMode.getNext();
        return projectsSortMode;
    }
    
    public SortStatusEnum getResourcesSortMode()
    {
        return resourcesSortMode;
    }
    public SortStatusEnum nextResourcesSortMode()
    {
        resourcesSortMode = resourcesSortMode.getNext();
        return resourcesSortMode;
    }

    @Override
    public SchedulingDirection getSchedulingDirection( Task task )
    {
        // FORWARD is the answer when the task has no options.
        TaskOptions options = getTaskOptions( task );
        if ( options != null )
            return options.getSchedulingDirection();
        return SchedulingDirection.FORWARD;
    }

    @Override
    public void setSchedulingDirection( Task task, SchedulingDirection direction )
    {
        // Does nothing when no options exist, and fires no event, unlike the other setters.
        TaskOptions options = getTaskOptions( task );
        if ( options != null )
        {
            options.setSchedulingDirection( direction );
        }
    }
}
