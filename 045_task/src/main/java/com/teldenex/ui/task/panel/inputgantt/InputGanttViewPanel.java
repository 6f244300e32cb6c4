/*
 * Displays a Gantt chart for the tasks chosen in the navigator view of the same context.
 * createUserInterface builds the chart composite and registers the panel for events from that
 * view. A selection carrying an ITasksList is handed to the inherited inputChanged. refresh turns
 * a task list into a chart model by running a task scheduling job and setting the result on the
 * composite. The comp field is the shared state: it is non-null only between createUserInterface
 * and dispose, and isValid tests it before any model is applied.
 */
package com.teldenex.ui.task.panel.inputgantt;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.DisplayPartFactory;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlannerConfig;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.filter.ITasksList;
import com.teldenex.ui.commons.preferences.GlobalActivatorController;
import com.teldenex.ui.commons.preferences.interval.SchedulingIntervalProvider;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.gantt.activities.actions.InputGanttHelpAction;
import com.teldenex.ui.gantt.activities.model.DefaultGModel;
import com.teldenex.ui.gantt.activities.model.GModel;
import com.teldenex.ui.gantt.activities.view.ActivitiesGanttComposite;
import com.teldenex.ui.gantt.global.model.interfaces.IGModel;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class InputGanttViewPanel extends ViewPanel<List<Task>> implements GlobalEventListener
{
    private static final Logger logger = Logger.getLogger(InputGanttViewPanel.class);
    public static final String ID = "com.teldenex.ui.task.panel.inputgantt";
    /**
     * Created in createUserInterface and reset to null in dispose, so a null value means the panel
     * has no live chart.
     */
    private ActivitiesGanttComposite comp;
    
    private boolean isValid()
    {
        if (this.comp != null)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Removes this panel from the global dispatcher; dispose calls it first so no event reaches
     * the panel while the composite is being torn down.
     */
    private void unregister()
    {
        EventDispatcher.getInstance().unregisterListener((GlobalEventListener) this);
    }
    
    
    
    
    /**
     * Accepts a selection only when it comes from the navigator view id and has both a source
     * context and a target; any other event is ignored silently. The target's task list is
     * forwarded only while the chart composite exists.
     */
    private void parseSelectedProjects(SelectionEvent event)
    {
        if (!"com.teldenex.ui.task.panel.navigator".equals(event.getViewId()))
        {
            return;
        }
        
        if (event.getSource() == null)
        {
            return;
        }
        
        Object target = event.getTarget();
        if (target == null)
        {
            return;
        }
        
        if (target instanceof ITasksList)
        {
            ITasksList manager = (ITasksList) target;
            
            if (this.isValid())
            {
                this.inputChanged(manager.getList());
            }
            
        }
    }
    
    /**
     * Flattens a task tree into its projects depth-first: ProjectTask entries are kept,
     * ProjectFolder entries are searched recursively, and every other task type is dropped. For
     * example, a folder holding project A and a subfolder holding project B yields [A, B]. Null or
     * empty input gives an empty list.
     */
    private List<Task> getProjects(List<Task> children)
    {
        List<Task> list = new LinkedList<Task>();
        
        if (children == null)
        {
            return list;
        }
        
        if (children.isEmpty())
        {
            return list;
        }
        
        for (Task child : children)
        {
            if (child instanceof ProjectTask)
            {
                list.add(child);
            }
            else
            {
                if (child instanceof ProjectFolder)
                {
                    List<Task> projects = this.getProjects(child.getChildren());
                    list.addAll(projects);
                }
            }
        }
        
        return list;
    }
    
    /**
     * Builds the chart model by scheduling the given tasks in the context of the first task. A
     * null or empty list, or no context, gives an empty DefaultGModel, as does a context that
     * returns no job.
     */
    private IGModel getGanttModel(final List<Task> taskLists) throws ModelException
    {
    
        Context context = this.getContext(taskLists);
        
        if ((taskLists == null) || taskLists.isEmpty() || (context == null))
        {
            return new DefaultGModel();
        }
        Interval interval = SchedulingIntervalProvider.getSchedulingInterval();
        
        // Without a configured interval the window starts at the context's default start date and
        // ends two YEAR increments later, so a start at midnight on some day runs to the same day
        // two years on.
        if (interval == null)
        {
            DateMidnight baseDate = context.getDefaultStartDate();
            interval = new Interval(baseDate, TimeUnit.YEAR.increment(2, new DateTime(baseDate.getMillis())));
        }
        
        final Interval schedulingInterval = interval;
        
        DateMidnight baseDate = context.getBaseDate();
        // A missing base date falls back to midnight of the current day, which is then used to
        // open the progress session for the job.
        if (baseDate == null)
        {
            baseDate = new DateMidnight();
        }
        
        // The anonymous config asks for a timeline at day granularity over the chosen interval;
        // the minimum quantity is read from the global preferences each time it is requested.
        Job job = context.createTaskSchedulingJob(new TaskPlannerConfig()
        {
            
            @Override
            public boolean isTimeline()
            {
                return true;
            }
            
            @Override
            public Set<Task> getSelection()
            {
                // A fresh set is built on every call, so a task listed twice is scheduled once.
                return new HashSet<Task>(taskLists);
            }
            
            @Override
            public Interval getSchedulingInterval()
            {
                return schedulingInterval;
            }
            
            @Override
            public TimeUnit getGranularity()
            {
                return TimeUnit.DAY;
            }
            
            @Override
            public long getMinQuantity()
            {
                return GlobalActivatorController.getInstance()
                        .getTaskAllocationMinimumQuantityInMillis();
            }
        }, context.getProgressSession(baseDate));
        
        if (job == null)
        {
            return new DefaultGModel();
        }
        
        // The job runs synchronously here and its result is cast to TaskPlanner, which GModel
        // wraps for display.
        TaskPlanner planner = (TaskPlanner) job.execute();
        return new GModel(planner);
    }
    
    /**
     * Takes the context from the first task only. A null list, an empty list or a null first task
     * yield null, and any exception from getContext is logged and also yields null, which makes
     * getGanttModel return an empty model.
     */
    private Context getContext(List<Task> tasks)
    {
        if (tasks == null)
        {
            return null;
        }
        
        if (tasks.size() <= 0)
        {
            return null;
        }
        
        Task task = tasks.get(0);
        if (task == null)
        {
            return null;
        }
        
        try
        {
            return task.getContext();
        }
        catch (Exception e)
        {
            logger.error("ERROR: " + e);
        }
        return null;
        
    }
    
    @Override
    protected Composite createUserInterface(Composite parent, int partStyle)
    {
        // The chart is created and populated before listener registration, so comp is set by the
        // time any event can arrive.
        comp = new ActivitiesGanttComposite(parent, SWT.NONE);
        comp.populate();
        comp.setHelpAction(new InputGanttHelpAction());
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        DisplayPartFactory factory = new DisplayPartFactory();
        DisplayPart part = this.getDisplayPart();
        // Registration happens only when the panel has a display part with a context; otherwise
        // the panel never receives navigator selections.
        if (part != null)
        {
            Context context = part.getContext();
            if (context != null)
            {
                dispatcher.registerListener(factory.createEventSource("com.teldenex.ui.task.panel.navigator", context), this);
            }
        }
        return comp;
    }
    
    @Override
    protected void dispose()
    {
        this.unregister();
        if (this.comp != null)
        {
            this.comp.dispose();
        }
        this.comp = null;
    }
    
    /**
     * Logs and returns on a null list. The model is built before the validity check, so if the
     * composite has been disposed the computed model is discarded; a ModelException is logged and
     * leaves the chart unchanged.
     */
    @Override
    protected void refresh(List<Task> taskLists)
    {
        logger.info("Refresh()");
        
        if (taskLists == null)
        {
            logger.error("list == null");
            return;
        }
        
        IGModel model;
        try
        {
            model = this.getGanttModel(taskLists);
            if (!this.isValid())
            {
                logger.error("view not valid");
                return;
            }
            
            if (model != null)
            {
                this.comp.setModel(model);
            }
            else
            {
                logger.error("model == null");
            }
        }
        catch (ModelException e)
        {
            logger.error("Can't get Gantt Model" + e);
        }
        
    }
    
    
    
    /**
     * Creation, deletion, replacement and property updates leave the chart as it is; only
     * selections change it.
     */
    @Override
    public void objectCreated(CreationEvent event)
    {
    }
    
    
    @Override
    public void objectDeleted(DeletionEvent event)
    {
    }
    
    
    @Override
    public void objectReplaced(ReplacementEvent event)
    {
    }
    
    
    /**
     * Null events are dropped here so parseSelectedProjects can read the event without a null
     * check.
     */
    @Override
    public void objectSelected(SelectionEvent event)
    {
        logger.info("objectSelected");
        if (event == null)
        {
            return;
        }
        parseSelectedProjects(event);
    }
    
    
    @Override
    public void objectUpdated(PropertyUpdateEvent event)
    {

    }
    
}
