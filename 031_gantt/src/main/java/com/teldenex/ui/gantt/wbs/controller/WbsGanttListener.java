/*
 * Carries out edits requested from the WBS gantt on the underlying task model and announces them
 * to the whole application. Each operation maps gantt-side IWbsG objects or ids to model Task
 * objects through the current IWbsGanttModel. It changes the model through ModelManager's
 * TaskFactory or Task methods, has the model build the matching gantt object, then fires creation,
 * update or deletion events through EventDispatcher. setModel must supply a model before the
 * create and link methods run, since they use it without a null check.
 */
package com.teldenex.ui.gantt.wbs.controller;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.TaskFactory;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.gantt.global.exception.ValidationGanttException;
import com.teldenex.ui.gantt.wbs.controller.interfaces.IWbsGanttListener;
import com.teldenex.ui.gantt.wbs.model.WbsGanttModel;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGLink;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGanttModel;
import com.teldenex.ui.gantt.wbs.model.interfaces.group.IWbsGTaskGroup;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGMilestone;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGSingleTask;
import com.teldenex.ui.gantt.wbs.view.interfaces.IWbsGantt;
import com.teldenex.ui.gantt.wbs.view.interfaces.IWbsGanttComposite;

import org.apache.commons.math.util.MathUtils;
import org.apache.log4j.Logger;
import org.joda.time.Duration;

public class WbsGanttListener implements IWbsGanttListener
{
    private final static Logger logger = Logger.getLogger(WbsGanttListener.class);
    // ///////////
    // ATTRIBUTE
    // ///////////
    private IWbsGanttComposite view;
    private boolean isClear;
    private IWbsGanttModel model;

    /**
     * Read from Messages when this class is initialized, which first triggers Messages' own bundle
     * loading; createLink uses it as the message of the cycle error.
     */
    private static final String RELATIONSHIP_CYCLE_ERROR = Messages.WbsGanttListener_relationship_cycle_error;

    private static final String DELETE_LINK_LABEL = Messages.WbsGanttListener_delete_link_label;

    private static final String DELETE_ACTIVITY_LABEL = Messages.WbsGanttListener_delete_activity_label;

    private static final String DELETE_LINK_TITLE = Messages.WbsGanttListener_delete_link_title;

    private static final String DELETE_ACTIVITY_TITLE = Messages.WbsGanttListener_delete_activity_title;
    private static final String MIN_REALIZED_DURATION_ERROR = Messages.WbsGanttListener_min_realized_duration_error;

    // //////////
    // UTILS
    // //////////
    private void fireCreate(Task createdTask)
    {
        // A null task is ignored, so callers may pass a result without checking it; the event
        // takes its context from the task itself.
        if(createdTask != null)
            EventDispatcher.getInstance().fireGlobalEvent(
                    new CreationEvent("", createdTask.getContext(), createdTask));
    }

    private void fireUpdate(Task modifiedTask, String property, Object oldValue, Object newValue)
    {
        if(modifiedTask != null)
            EventDispatcher.getInstance().fireGlobalEvent(
                    new PropertyUpdateEvent("", modifiedTask.getContext(), modifiedTask, property,
                            oldValue, newValue));
    }

    private void fireDelete(Task deletedTask, Context context)
    {
        // The context comes in as an argument because callers capture it from the task before it
        // is replaced; a null task fires nothing.
        if(deletedTask != null)
            EventDispatcher.getInstance().fireGlobalEvent(new DeletionEvent("", context, deletedTask));
    }

    /**
     * Moves a task to a recorded position in its parent by removing it and inserting it at index.
     * A null task, a negative index (as getIndex gives for a task without parent) or a missing
     * parent leaves the tree untouched.
     */
    private void resetLocation(Task mutedTask, int index) throws ModelException
    {
        if(mutedTask == null)
            return;
        if(index < 0)
            return;
        Task parent = mutedTask.getParent();
        if(parent != null)
        {
            parent.removeChild(mutedTask);
            parent.addChild(index, mutedTask);
        }
    }

    /**
     * Gives the task's position among its parent's children, or -1 when the task is null or has no
     * parent; the mute methods record it before replacing the task.
     */
    private int getIndex(Task task)
    {
        int result = -1;
        if(task != null)
        {
            Task parent = task.getParent();
            if(parent != null)
            {
                result = parent.indexOfChild(task);
            }
        }
        return result;
    }

    // ///////////////
    // CONSTRUCTOR
    // ///////////////
    public WbsGanttListener(IWbsGanttComposite view)
    {
        this.view = view;
    }

    // ////////////////
    // METHOD
    // ////////////////
    @Override
    public void unReferences()
    {
        // After this the view-based methods have no view to read, and isCleared reports true so
        // owners can skip a second clear.
        logger.info("unReferences()");
        view = null;
        model = null;
        this.isClear = true;
    }

    @Override
    public boolean isCleared()
    {
        return this.isClear;
    }

    @Override
    public void setModel(final IWbsGanttModel model)
    {
        // Only replaces the reference; the previous model is not unreferenced here.
        if(this.model != null)
        {
            this.model = null;
        }
        this.model = model;
    }

    /**
     * Reads the gantt from the view on every call rather than keeping a copy.
     */
    @Override
    public IWbsGantt getGantt()
    {
        return view.getFlexgantt();
    }

    @Override
    public void refresh(boolean reset)
    {
        logger.info("REFRESH");
        if(this.model != null)
        {
            // The model recomputes its plan, and the returned TaskPlanner is wrapped in a fresh
            // WbsGanttModel instead of the current one being reused.
            TaskPlanner planner = model.refresh(reset);
            WbsGanttModel gantt = new WbsGanttModel(planner);
            // Failures while installing the new model are logged, printed and shown to the user in
            // a dialog, not propagated.
            try
            {
                this.view.getFlexgantt().setModel(gantt);
            }
            catch(Exception e)
            {
                logger.error("Gantt exception error");
                e.printStackTrace();
                ExceptionHandler.showDialog(e, e.getMessage());
            }
        }
    }

    @Override
    public void modifyProgress(IWbsGTask modifiedTask, double progress) throws ValidationException
    {
        logger.info("modifyProgress");
        // Only single tasks carry progress; milestones and groups pass through with no change and
        // no event.
        if(modifiedTask instanceof IWbsGSingleTask)
        {
            logger.info("for Task: " + modifiedTask.getName());
            IWbsGSingleTask task = (IWbsGSingleTask)modifiedTask;
            // The gantt gives progress in percent and the model stores a fraction rounded to three
            // decimals: 45.67 becomes 0.4567, then 0.457.
            double value = progress / 100;
            value = MathUtils.round(value, 3);
            logger.info("with value: " + value);
            task.setProgressPercentage(value);
            // The update event is fired on the matching model task under the property name
            // progressPercentage, with no old value.
            this.fireUpdate(this.model.getTaskFromIWbsTask(modifiedTask), "progressPercentage",
                    null, value);
        }
    }

    /**
     * Returns null when ModelManager, its factory or the parent task cannot be found. parentGroup
     * must not be null, since its id is read directly.
     */
    @Override
    public IWbsGMilestone createIWbsGMilestone(final String name, final IWbsGTask parentGroup,
            final int index) throws ModelException
    {
        IWbsGMilestone result = null;
        TaskFactory factory = null;
        Task parent = null;
        Milestone createdTask = null;
        ModelManager modelManager = ModelManager.getInstance();
        if(modelManager != null)
        {
            factory = modelManager.getTaskFactory();
            parent = this.model.getTaskFromId(parentGroup.getId());
            if(factory != null && parent != null)
            {
                createdTask = factory.createMilestone(parent);
                // A null or empty name keeps whatever name the factory gave the task.
                if((name != null) && (!name.isEmpty()))
                {
                    createdTask.setName(name);
                }
                // The milestone goes into the model parent at index before its gantt wrapper is
                // built, and the creation event fires only if that wrapper exists.
                parent.addChild(index, createdTask);
                result = this.model.createWbsTask(parentGroup, createdTask);
                if(result != null)
                {
                    fireCreate(createdTask);
                }

            }
        }
        return result;
    }

    /**
     * Same lookups as the milestone path. The new task gets a default duration, and the gantt
     * wrapper, once built, is inserted into parentGroup at index.
     */
    @Override
    public IWbsGSingleTask createIWbsGSingleTask(final String name, final IWbsGTask parentGroup,
            final int index) throws ModelException
    {
        IWbsGSingleTask result = null;
        TaskFactory factory = null;
        Task parent = null;
        SingleTask createdTask = null;
        ModelManager modelManager = ModelManager.getInstance();
        if(modelManager != null)
        {
            factory = modelManager.getTaskFactory();
            parent = this.model.getTaskFromId(parentGroup.getId());
            this.model.getTaskFromIWbsTask(parentGroup);
            if(factory != null && parent != null)
            {
                createdTask = factory.createSingleTask(parent);
                if((name != null) && (!name.isEmpty()))
                {
                    createdTask.setName(name);
                }
                try
                {
                    // The default is a Joda Duration built from TimeUnit.DAY.length(), which Joda
                    // reads as milliseconds. If validation rejects it, the error is logged and
                    // creation goes on.
                    createdTask.setStandardDuration(new Duration(TimeUnit.DAY.length()));
                }
                catch(ValidationException e)
                {
                    logger.error(e);
                }
                result = this.model.createWbsTask(parentGroup, createdTask);
                if(result != null)
                {
                    parentGroup.addChild(index, result);
                    fireCreate(createdTask);
                }
            }
        }
        return result;
    }

    /**
     * Same sequence as the milestone path, with a task group: resolve the parent by id, create,
     * optionally rename, insert at index in the model parent, wrap, then announce.
     */
    @Override
    public IWbsGTaskGroup createIWbsGTaskGroup(String name, IWbsGTask parentGroup, int index)
            throws ModelException
    {
        IWbsGTaskGroup result = null;
        TaskFactory factory = null;
        Task parent = null;
        TaskGroup createdTask = null;
        ModelManager modelManager = ModelManager.getInstance();
        if(modelManager != null)
        {
            factory = modelManager.getTaskFactory();
            parent = this.model.getTaskFromId(parentGroup.getId());
            if(factory != null && parent != null)
            {
                createdTask = factory.createTaskGroup(parent);
                if((name != null) && (!name.isEmpty()))
                {
                    createdTask.setName(name);
                }
                parent.addChild(index, createdTask);
                result = this.model.createWbsTask(parentGroup, createdTask);
                if(result != null)
                {
                    fireCreate(createdTask);
                }
            }
        }
        return result;
    }

    @Override
    public IWbsGLink createLink(final String sourceId, final String targetId, final TaskLink type)
            throws ModelException, ValidationException, ValidationGanttException
    {
        // Both endpoints are resolved by id from the current model; the result stays null when
        // ModelManager or its factory is unavailable.
        IWbsGLink result = null;
        TaskConstraintLink added = null;
        final Task source = this.model.getTaskFromId(sourceId);
        final Task target = this.model.getTaskFromId(targetId);
        final ModelManager modelManager = ModelManager.getInstance();
        TaskFactory factory = null;
        if(modelManager != null)
        {
            factory = modelManager.getTaskFactory();
            if(factory != null)
            {
                // The cycle check runs before any link exists. A rejected link leaves the model
                // unchanged and surfaces as a ValidationGanttException carrying the localized
                // cycle message.
                if(!factory.isCycleIfLinked(source, target))
                {
                    added = factory.createTaskConstraintLink(source, target);
                    added.setLinkType(type);
                    result = this.model.getFactory().createWbsGLink(added);
                    // Both endpoints get an update event with an empty property name and no
                    // values, so listeners of either task are told that it changed.
                    this.fireUpdate(source, "", null, null);
                    this.fireUpdate(target, "", null, null);
                }
                else
                {
                    throw new ValidationGanttException(RELATIONSHIP_CYCLE_ERROR);
                }
            }
        }
        return result;
    }

    /**
     * Replaces the selected task with a milestone. The position and context are taken from the
     * original task before muteAs and applied to the replacement afterwards. Model errors are
     * logged, not rethrown, so the caller gets no sign of failure.
     */
    @Override
    public void muteAsMilestone(IWbsGTask selected)
    {
        if(selected != null)
        {
            if(this.model != null)
            {
                Task task = this.model.getTaskFromIWbsTask(selected);
                if(task != null)
                {
                    int index = getIndex(task);
                    Context context = task.getContext();
                    try
                    {
                        Task created = task.muteAs(Milestone.class);
                        if(created != null)
                        {
                            try
                            {
                                // A failure to restore the position is only logged; the delete and
                                // create events still fire.
                                resetLocation(created, index);
                            }
                            catch(ModelException e)
                            {
                                logger.error("ERROR " + e);
                            }
                            // The old task's deletion is announced before the replacement's
                            // creation, using the context captured from the old task.
                            this.fireDelete(task, context);
                            this.fireCreate(created);
                        }
                    }
                    catch(ModelException e)
                    {
                        logger.error("ERROR " + e);
                    }
                }
            }
        }
    }

    /**
     * Same flow as muteAsMilestone with SingleTask as the target type, plus an optional duration
     * set on the replacement.
     */
    @Override
    public void muteAsSingleTask(IWbsGTask selected, Duration duration)
    {
        if(selected != null)
        {
            if(this.model != null)
            {
                Task task = this.model.getTaskFromIWbsTask(selected);
                if(task != null)
                {
                    int index = getIndex(task);
                    Context context = task.getContext();
                    try
                    {
                        Task created = task.muteAs(SingleTask.class);
                        if(created != null)
                        {
                            try
                            {
                                resetLocation(created, index);
                            }
                            catch(ModelException e)
                            {
                                logger.error("ERROR " + e);
                            }
                            // A null duration leaves whatever duration muteAs produced. The cast
                            // relies on muteAs(SingleTask.class) returning a SingleTask. A
                            // rejected duration is only logged, and both events still fire.
                            if(duration != null)
                            {
                                try
                                {
                                    ((SingleTask)created).setStandardDuration(duration);
                                }
                                catch(ValidationException e)
                                {
                                    logger.error(e);
                                }
                            }
                            this.fireDelete(task, context);
                            this.fireCreate(created);
                        }
                    }
                    catch(ModelException e)
                    {
                        logger.error("ERROR " + e);
                    }
                }
            }
        }
    }

    @Override
    public void repaintGantt()
    {
        // Does nothing once the view is gone or has no gantt, so it may be called after
        // unReferences.
        if(this.view != null)
        {
            IWbsGantt flexGantt = this.view.getFlexgantt();
            if(flexGantt != null)
            {
                flexGantt.repaintGantt();
            }
        }
    }
}
