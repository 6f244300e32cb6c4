/*
 * Shows a WBS Gantt chart for the tasks selected in the navigator view. The panel subscribes to
 * the navigator's events. On a selection of an ITasksList, it drops its old per-task listeners,
 * creates one TaskListener per task and passes the listeners' tasks to inputChanged. Each
 * TaskListener watches its own task for deletion and removes matching listeners, which shrinks the
 * input again. refresh turns a task list into a Gantt model by running the context's scheduling
 * job and sets that model on the composite, but only while the composite exists.
 */
package com.teldenex.ui.task.panel.wbs;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.DisplayPartFactory;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlannerConfig;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.filter.ITasksList;
import com.teldenex.ui.commons.preferences.GlobalActivatorController;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.gantt.activities.actions.InputGanttHelpAction;
import com.teldenex.ui.gantt.wbs.model.DefaultWbsGanttModel;
import com.teldenex.ui.gantt.wbs.model.WbsGanttModel;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGanttModel;
import com.teldenex.ui.gantt.wbs.view.WbsGanttComposite;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class WbsViewPanel extends ViewPanel<List<Task>> implements GlobalEventListener
{
    private static final Logger logger = Logger.getLogger( WbsViewPanel.class );

    /**
     * Not null only between createUserInterface and dispose; isValid tests exactly this.
     */
    private WbsGanttComposite comp;
    private List<Task> input;
    /**
     * Holds one listener per selected task, and the current input is rebuilt from these listeners'
     * tasks. It stays null until unregisterTasksListener first replaces it with a fresh list.
     */
    private List<TaskListener> tasksListenerList;

    private boolean isValid() {
        if (comp != null)
            return true;
        
        return false;
    }
    
    private void unregister()
    {
        EventDispatcher.getInstance().unregisterListener( this );
    }

    private void parseSelectedProjects( SelectionEvent event ) {
        String viewId = event.getViewId();
        // Only selections published by the navigator view are handled; events from other views are
        // ignored.
        if (!"com.teldenex.ui.task.panel.navigator".equals( viewId ))
            return;
        
        if (event.getSource() == null)
            return;

        Object target = event.getTarget();

        if (target != null && (target instanceof ITasksList)) {
            ITasksList l = (ITasksList)target;
            // Before the user interface exists, nothing is rewired, so a selection made then is
            // dropped.
            if (isValid()) {
                // Old listeners are unregistered first, so deletions of previously selected tasks
                // no longer change the input; this call also supplies the empty list that
                // registerTaskListener appends to.
                unregisterTasksListener();
                registerTaskListener( l.getList() );
            }
        }
    }

    private void registerTaskListener(List<Task> tasks) {
        // For example, a list of A, null, B yields two listeners and an input of A and B; the null
        // entry is only logged.
        for (Task task : tasks) {
            if (task != null)
                tasksListenerList.add( new WbsViewPanel.TaskListener( task ) );
            else
                logger.info( "task == null" );
        }
        fireInputChanged();
    }

    private void fireInputChanged() {
        // Listeners whose task was cleared by unreference add nothing to the list.
        List<Task> inputs = new ArrayList<Task>();

        for (WbsViewPanel.TaskListener l : tasksListenerList) {
            if (l == null)
                continue;

            Task input = l.getTask();
            if (input != null)
                inputs.add( input );
        }

        inputChanged( inputs );
    }
    
    private void unregisterTasksListener() {
        if (tasksListenerList != null) {
            for (WbsViewPanel.TaskListener l : tasksListenerList) {
                l.unregister();
                l.unreference();
            }
            tasksListenerList.clear();
        } else
            logger.warn( "contextsListenerList == null" );

        // Reassigned on every call, including the first one when the field is still null, so later
        // add and iteration calls always find a list.
        tasksListenerList = new LinkedList<TaskListener>();
    }

    private IWbsGanttModel getGanttModel( final List<Task> taskLists ) throws ModelException {

        final Context context = getContext( taskLists );
        // An empty or null list, or a first task without a context, yields an empty default model
        // without any scheduling.
        if (taskLists == null || taskLists.isEmpty() || context == null)
            return new DefaultWbsGanttModel();

        Interval interval = context.getDefaultSchedulingInterval();
        if (interval == null) {
            // default to two years from the context's start date
            DateMidnight start = context.getDefaultStartDate();
            // Converted to a DateTime so that TimeUnit can add the years; the interval still
            // begins at the start date's midnight.
            DateTime plus = new DateTime( start.getMillis() );
            plus = TimeUnit.YEAR.increment( 2, plus );
            interval = new Interval( start, plus );
        }

        final Interval finalInterval = interval;

        DateMidnight baseDate = context.getBaseDate();
        // When there is no base date, today's midnight in the default time zone is used for the
        // progress session.
        if (baseDate == null)
            baseDate = new DateMidnight();

        TaskPlannerConfig config = new TaskPlannerConfig() {

            @Override
            public Set<Task> getSelection() {
                // Copying into a set collapses duplicate tasks in the selection.
                return new HashSet<Task>( taskLists );
            }

            @Override
            public Interval getSchedulingInterval() {
                return finalInterval;
            }

            @Override
            public TimeUnit getGranularity() {
                return TimeUnit.DAY;
            }

            @Override
            public boolean isTimeline() {
                return false;
            }

            @Override
            public long getMinQuantity() {
                // Read from the global preferences on each call rather than fixed when the config
                // is built.
                return GlobalActivatorController.getInstance().getTaskAllocationMinimumQuantityInMillis();
            }
        };

        // The job runs synchronously on the calling thread, and its result is cast directly, so it
        // must be a TaskPlanner. When the context gives no job, an empty default model is
        // returned.
        Job createTaskSchedulingJob  = context.createTaskSchedulingJob( config, context.getProgressSession( baseDate ) );
        if (createTaskSchedulingJob != null) {
            TaskPlanner planner = (TaskPlanner)createTaskSchedulingJob.execute();
            return new WbsGanttModel( planner );
        } else
            return new DefaultWbsGanttModel();
    }

    private Context getContext( List<Task> l ) {
        if (l != null && l.size() > 0) {
            Task task = l.get( 0 );
            if (task != null)
                return task.getContext();
        }
        return null;
    }

    private void updateSelection( Object target ) {

        List<Task> inputTmp = new LinkedList<Task>();
        if (target != null && (target instanceof Task)) {

            Task previousTask = (Task)target;

            if (input != null) {
                for (Task task : input) {
                    if (!task.getId().equals( previousTask.getId() ))
                        inputTmp.add( task );
                }
            }
            input = inputTmp;
            inputChanged( inputTmp );
        }
    }
    
    private void fireTaskSelectedDeleted( Task t )
    {
        removeTaskListener( t );
    }

    /**
     * Matching is by task id, not identity, so every listener for that id is removed. With
     * listeners on A, B and another A, deleting A leaves only B in the input.
     */
    private void removeTaskListener( Task t )
    {
        List<TaskListener> lToRemove = new ArrayList<TaskListener>();
        for (WbsViewPanel.TaskListener l : tasksListenerList) {
            Task removedTask = l.getTask();
            if (removedTask.getId().equals( t.getId() )) {
                l.unregister();
                l.unreference();
                lToRemove.add( l );
            }
        }
        // Removal waits until after the loop, because removing from the list while iterating over
        // it would throw ConcurrentModificationException.
        tasksListenerList.removeAll( lToRemove );

        fireInputChanged();
    }
    
    @Override
    protected Composite createUserInterface( Composite parent, int style ) {

        comp = new WbsGanttComposite( parent, style );

        comp.populate();

        comp.setHelpAction( new InputGanttHelpAction() );

        // The panel subscribes to events from the navigator part in this panel's context; this is
        // how objectSelected receives the selections handled above.
        EventDispatcher.getInstance().registerListener(
                new DisplayPartFactory().createEventSource( "com.teldenex.ui.task.panel.navigator", getDisplayPart().getContext() ),
                this);
        
        return comp;
    }

    @Override
    protected void dispose() {
        // Listeners are removed first, then the composite; clearing comp makes isValid false, so
        // later selections are ignored and refresh only logs.
        unregister();
        unregisterTasksListener();
        
        if (comp != null && !comp.isDisposed())
            comp.dispose();

        comp = null;
    }

    @Override
    protected void refresh( List<Task> list ) {
        logger.info( "Refresh()" );
        // A null list is only logged; a ModelException is logged and leaves the current chart
        // unchanged.
        if (list != null) {
            try {
                IWbsGanttModel model = getGanttModel( list );
                if (isValid()) {
                    if (model != null)
                        comp.setModel( model );
                    else
                        logger.error( "model == null" );
                } else
                    logger.error( "view not valid" );
            } catch (ModelException exception) {
                logger.error( "Can't get Gantt Model" + exception );
            }
        } else {
            logger.error( "list == null" );
        }
    }
    
    // implements GlobalEventListener
    public void objectCreated(CreationEvent event)
    {

    }

    public void objectDeleted(DeletionEvent event)
    {

    }

    public void objectReplaced(ReplacementEvent event)
    {

    }

    public void objectSelected(SelectionEvent event)
    {
        logger.info( "objectSelected" );
        if (event == null)
            return;

        parseSelectedProjects( event );
    }

    public void objectUpdated(PropertyUpdateEvent event)
    {

    }
    
    /**
     * Watches one task for deletion. It registers itself with the dispatcher when constructed and
     * must be unregistered by its owner, which unregisterTasksListener and removeTaskListener do.
     */
    public class TaskListener extends GlobalEventListenerAdapter
    {
        private Task t;
        
        public TaskListener(Task t) {
            EventDispatcher.getInstance().registerListener(t, this);

            this.t = t;
        }
        
        public void unregister() {
            logger.info( "unregister" );
            EventDispatcher.getInstance().unregisterListener( this );
        }
        
        public void unreference() {
            // After this call, getTask returns null, so fireInputChanged skips this listener and
            // objectDeleted does nothing.
            t = null;
        }
        
          @Override
          public void objectDeleted( DeletionEvent event ) {
              logger.info( "objectDeleted from ContextListener" );
              // A listener already removed with a duplicate of its task has no task left.
              if (event != null && t != null) {
                  // Deleting the task removes this listener and any others with the same id, then
                  // passes the reduced task list on as the new input.
                  fireTaskSelectedDeleted(t);
              }
          }

          public Task getTask() {
            return t;
        }
    }
}
