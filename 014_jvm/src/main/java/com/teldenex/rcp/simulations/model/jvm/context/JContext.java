/*
 * Adapts a service-facade context to the model's Context interface. Most getters and setters
 * delegate to the facade object returned by getInnerObject and wrap the results through JFactory
 * or the adapter pattern. SynchronizationException is turned into RuntimeSynchronisationException
 * and ServiceException into ModelException. A context counts as hidden when its inner name equals
 * HIDDEN_CONTEXT: createSnapshot builds such a hidden clone under the current context, and
 * saveSnapshot or saveAsSnapshot later write it back over its source or keep it as a new
 * simulation. Start and end dates resolve from the scheduling options, then from the inner object,
 * then from defaults built from progress sessions and the base date, and the scheduling methods
 * return job folders that run a facade job and then wrap its result as a model planner.
 */
package com.teldenex.rcp.simulations.model.jvm.context;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.enums.KPI;
import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.exception.InvalidArgumentException;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.exception.user.LockException;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.JUtilities;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.jvm.calendar.JCalendarRoot;
import com.teldenex.rcp.simulations.model.jvm.category.JCategoryRoot;
import com.teldenex.rcp.simulations.model.jvm.category.JResourceCategoryRoot;
import com.teldenex.rcp.simulations.model.jvm.category.JTaskCategoryRoot;
import com.teldenex.rcp.simulations.model.jvm.cluster.JResourceAchievementCluster;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JResourceCoefficientRoot;
import com.teldenex.rcp.simulations.model.jvm.coefficient.JTaskCoefficientRoot;
import com.teldenex.rcp.simulations.model.jvm.factory.ContextOpeningManager;
import com.teldenex.rcp.simulations.model.jvm.progress.JProgressManager;
import com.teldenex.rcp.simulations.model.jvm.progress.JProgressSession;
import com.teldenex.rcp.simulations.model.jvm.resource.JResourceRoot;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JPlannerResults;
import com.teldenex.rcp.simulations.model.jvm.scheduling.JSchedulingOptions;
import com.teldenex.rcp.simulations.model.jvm.skill.JRoleResourceRoot;
import com.teldenex.rcp.simulations.model.jvm.skill.JRoleRoot;
import com.teldenex.rcp.simulations.model.jvm.skill.JSkillRoot;
import com.teldenex.rcp.simulations.model.jvm.task.JFragmentRoot;
import com.teldenex.rcp.simulations.model.jvm.task.JProjectRoot;
import com.teldenex.rcp.simulations.model.jvm.task.JTemplateRoot;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.RuntimeSynchronisationException;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.cluster.ResourceAchievementCluster;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.comparator.EntityComparator;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.BaseFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelValidationException;
import com.teldenex.rcp.simulations.model.services.kpi.IKPIType;
import com.teldenex.rcp.simulations.model.services.kpi.PlanningDatesKPI;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.naming.CreateNamingStrategy;
import com.teldenex.rcp.simulations.model.services.progress.ProgressManager;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.OmniPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlannerConfig;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.Validator;
import com.teldenex.rcp.simulations.model.validators.context.ContextValidator;
import com.teldenex.services.facade.BaseContext;
import com.teldenex.services.facade.config.SchedulingConfiguration;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.factory.ContextFactory;
import com.teldenex.rcp.simulations.model.jvm.manager.io.JPfdExportManager;
import com.teldenex.rcp.simulations.model.jvm.manager.io.JPfdImportManager;
import com.teldenex.rcp.simulations.model.manager.io.PfdExportManager;
import com.teldenex.rcp.simulations.model.manager.io.PfdImportManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.PredicateUtils;
import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Model-side context backed by a facade context. The reserved name HIDDEN_CONTEXT marks temporary
 * snapshot clones, and setName refuses it, so a context can only become hidden through setHidden
 * or snapshot creation.
 */
public class JContext extends JAbstractContext implements Context
{

    /**
     * Reserved inner name that marks a context as a hidden snapshot. isHidden, getName and
     * setHidden compare against it, and getCurrentPlanner and getLastPlanner look for progress
     * sessions carrying this same name.
     */
    public static final String HIDDEN_CONTEXT = "__hidden__";

    /**
     * Shared class logger; lock and refresh errors that are logged here are not rethrown.
     */
    public static final Logger logger = Logger.getLogger(JContext.class);

    /**
     * Hands the facade context to the superclass constructor; any ModelException raised there
     * propagates to the caller.
     */
    public JContext(com.teldenex.services.facade.Context context)
        throws ModelException
    {
        super(context);
    }

    /**
     * Clones the inner facade context with createClone(true, false), adapts the clone to an
     * AbstractContext and gives it the name getName resolves for this context. For a hidden
     * snapshot, that name is the name of the context the snapshot came from.
     */
    @Override
    public AbstractContext createClone()
        throws ModelException
    {
        try
        {

            com.teldenex.services.facade.Context context = null;
            // A SynchronizationException from cloning is rethrown unchecked at once. A
            // ServiceException from cloning or adapting reaches the outer catch and becomes a
            // ModelException.
            try
            {
                context = JContext.this.getInnerObject().createClone(true,
                        false);
            }
            catch (SynchronizationException e)
            {
                throw new RuntimeSynchronisationException(e);
            }
            // Obtains the AbstractContext adapter for the cloned facade context, so the caller
            // receives a model object rather than the raw facade clone.
            AbstractContext clone =
                getAdapterPattern().getOneAdapterOrAdaptFacility(
                    new ClassAdapterPatternPredicate<>(AbstractContext.class),
                    context);
            clone.setName(getName());
            return clone;
        }
        catch (ServiceException e)
        {
            throw new ModelException(e);
        }
    }

    /**
     * Keeps all progress sessions in the snapshot; same as createSnapshot(true).
     */
    public Context createSnapshot()
        throws ModelException
    {
        return createSnapshot(true);
    }

    /**
     * Refreshes this context and every master ancestor before cloning, so the snapshot copies the
     * current progression rather than an outdated inner object.
     */
    public Context createSnapshot(boolean history)
        throws ModelException
    {
        // refresh all the context because the progression outdated
        //
        refreshInnerObject();
        // The walk starts at this context itself and climbs through getParent until it reaches
        // null. MasterPredicate accepts only Context instances whose isMaster is true, and each
        // accepted one is cast to JContext and refreshed.
        AbstractContext parent = JContext.this;
        while (parent != null)
        {
            if (new MasterPredicate().evaluate(parent))
            {
                ((JContext) parent).refreshInnerObject();
            }
            parent = parent.getParent();
        }

        // From here on, a hidden context or a context with no base yields null instead of a
        // snapshot.
        return createSnapshotAux(history);
    }

    /**
     * Builds a hidden clone as a child of this context's inner object and returns its adapter.
     * Returns null when this context is already hidden or belongs to no base.
     */
    private Context createSnapshotAux(boolean history)
        throws ModelException
    {
        try
        {
            if (isHidden())
            {
                return null;
            }

            Base base = getBase();
            if (base == null)
            {
                return null;
            }

            try
            {
                // A snapshot of the base inner context keeps its lock status.
                //
                boolean lock;
                com.teldenex.services.facade.AbstractContext parent;

                // Only the base's inner context passes its lock flag on to the snapshot; a
                // snapshot of a simulation always starts unlocked. In both branches the parent is
                // this context's own inner object.
                if (this.equals(base.getInnerContext()))
                {
                    lock = JContext.this.getInnerObject().isLock();
                    parent = JContext.this.getInnerObject();
                }
                else
                {
                    lock = false;
                    parent = JContext.this.getInnerObject();
                }
                // The clone is renamed to HIDDEN_CONTEXT, which makes isHidden true on its
                // adapter, and is attached under this context before being adapted.
                com.teldenex.services.facade.Context nclone =
                    JContext.this.getInnerObject().createClone(true, false);
                nclone.setLock(lock);
                nclone.setName(HIDDEN_CONTEXT);
                parent.addChild(nclone);

                Context clone =
                    getAdapterPattern().getOneAdapterOrAdaptFacility(
                        new ClassAdapterPatternPredicate<>(Context.class), nclone);
                // setHidden(true) writes HIDDEN_CONTEXT to the inner name again. It would throw if
                // the clone were the base's inner context.
                clone.setHidden(true);

                // Without history, realized sessions that end strictly after a cut-off are deleted
                // from the clone. The cut-off is the base date, or today at midnight when there is
                // no base date. Example: with a base date of 1 March, a session ending 15 February
                // or on 1 March is kept, and one ending 10 March is deleted.
                if (!history)
                {
                    // Removing intermediate realized sessions
                    DateMidnight startDate = getBaseDate();
                    if (startDate == null)
                    {
                        startDate = new DateMidnight();
                    }
                    // Sessions are collected first and deleted in a second loop, which keeps the
                    // deletions out of the loop that reads getProgressSessions.
                    List<ProgressSession> sessions =
                        new LinkedList<ProgressSession>();
                    for (ProgressSession session : clone.getProgressSessions())
                    {
                        if (session.getEndDate().isAfter(startDate))
                            sessions.add(session);
                    }
                    for (ProgressSession session : sessions)
                    {
                        session.delete(true);
                    }
                }

                return clone;
            }
            catch (ServiceException e)
            {
                throw new ModelException(e);
            }
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
    }

    /**
     * Writes this hidden snapshot back over the context it was taken from. A visible context
     * returns null. When the snapshot's parent context has a parent of its own, that parent
     * context's facade object is replaced by a fresh clone of the snapshot; otherwise the base
     * content is replaced.
     */
    public Context saveSnapshot(boolean markAsSaved)
        throws ModelException
    {
        if (!isHidden())
        {
            return null;
        }
        // Casts the snapshot's parent to Context, which is where createSnapshotAux places
        // snapshots; a parent of any other type raises ClassCastException.
        Context context = (Context) getParent();
        AbstractContext parent = context.getParent();
        // Facade base of this snapshot. It is used to redirect the base's simulation, or to reach
        // the base content in the second branch.
        BaseContext base_fctx = JFacade.getFacadeBase(getBase());
        if (parent != null)
        {
            try
            {

                // ctx is the facade object being overwritten. Its name, lock flag and creation
                // date are copied to the new clone, so the replacement shows the same identity as
                // the context it replaces.
                com.teldenex.services.facade.Context ctx =
                    JFacade.getFacadeContext(context);

                ctx.getParent();
                com.teldenex.services.facade.Context original =
                    getInnerObject().createClone(true, false);

                original.setName(ctx.getName());
                original.setLock(ctx.isLock());
                original.setCreationDate(ctx.getCreationDate());

                // If the base currently points at the overwritten context as its simulation, the
                // base is redirected to the replacement before the swap.
                if (base_fctx != null && ctx.equals(base_fctx.getContext()))
                {
                    base_fctx.setContext(original);
                }

                // Adapts the replacement facade object and runs removeIndexes on that adapter
                // before the old object is dropped.
                Context updated =
                    (Context) getAdapterPattern()
                        .getOneAdapterOrAdaptFacility(
                            new ClassAdapterPatternPredicate(Context.class),
                            original);
                removeIndexes(updated);

                ((JContext) context).getAdapterPattern().removeAdaptee(ctx);
                ctx.replaceWith(original);
                if (markAsSaved)
                {
                    original.markAsSaved();
                }

                ((JContext) context).setObject(original);
                getAdapterPattern().adapt(
                    ((JContext) context).getAdapterPattern(), original);

                // Returns the same model object the caller already held, now backed by the
                // replacement.
                return context;
            }
            catch (Exception e)
            {
                // Any failure on this path, checked or unchecked, is wrapped in ModelException.
                throw new ModelException(e);
            }

        }
        else
        {
            try
            {
                // Second branch: the snapshot's parent has no parent, so the snapshot's clone
                // becomes the new base content. Returns null when the base has no content.
                BaseContext base = base_fctx;
                com.teldenex.services.facade.Context content =
                    base_fctx.getContent();
                if (content == null)
                {
                    return null;
                }

                com.teldenex.services.facade.Context hidden =
                    getInnerObject();
                com.teldenex.services.facade.AbstractContext hiddenParent =
                    hidden.getParent();
                // The clone takes the content's name and lock flag, so the user sees the same
                // content after saving.
                com.teldenex.services.facade.Context nclone =
                    hidden.createClone(true, false);

                nclone.setName(content.getName());
                nclone.setLock(content.isLock());

                hiddenParent.removeChild(nclone);
                // Every child of the snapshot's parent is added under the new clone, so the
                // simulations hanging below the old content are carried over to the new one.
                for (com.teldenex.services.facade.AbstractContext child : hiddenParent
                    .getChildren())
                {
                    nclone.addChild(child);
                }

                // The old content's adapter gets removeIndexes. The content is then unlocked just
                // before delete, and only after deletion is the base given the new clone.
                Context updated =
                    (Context) getAdapterPattern()
                        .getOneAdapterOrAdaptFacility(
                            new ClassAdapterPatternPredicate(Context.class),
                            content);
                removeIndexes(updated);

                content.setLock(false);
                content.delete();
                base.setContent(nclone);
                // Returns the adapter for the new clone, not the object the caller held; this
                // differs from the other branch.
                return (Context) getAdapterPattern()
                    .getOneAdapterOrAdaptFacility(
                        new ClassAdapterPatternPredicate(Context.class), nclone);
            }
            catch (Exception e)
            {
                throw new ModelException(e);
            }
        }
    }

    /**
     * Keeps this hidden snapshot as a new visible simulation instead of overwriting its source.
     * Returns null if this context is not hidden, its parent is not a Context, or no facade parent
     * can be found.
     */
    public Context saveAsSnapshot()
        throws ModelException
    {

        try
        {
            if (!isHidden())
            {
                return null;
            }
            AbstractContext parent = getParent();
            if (!(parent instanceof Context))
            {
                return null;
            }
            try
            {
                Base base = getBase();
                // A snapshot of the base's inner context is placed under the base itself; a
                // snapshot of a simulation is placed under that simulation.
                if (parent.equals(base.getInnerContext()))
                {
                    parent = base;
                }

                com.teldenex.services.facade.Context nclone =
                    getInnerObject().createClone(true, false);

                com.teldenex.services.facade.AbstractContext newParent =
                    JFacade.getFacadeAbstractContext(parent);
                if (newParent == null)
                {
                    return null;
                }

                // The clone is unlocked and first given the default context name. After it is
                // adapted, CreateNamingStrategy assigns its final name.
                nclone.setName(NamingResources.DEFAULT_CONTEXT);
                nclone.setLock(false);

                newParent.addChild(nclone);

                Context context =
                    (Context) getAdapterPattern()
                        .getOneAdapterOrAdaptFacility(
                            new ClassAdapterPatternPredicate(Context.class),
                            nclone);
                context.setName(CreateNamingStrategy.getInstance().getName(
                    context));

                return context;
            }
            catch (ServiceException e)
            {
                throw new ModelException(e);
            }
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }

    }

    /**
     * Collects the Base entries among the context factory's top-level children and keeps their
     * folder order; isInFirstBase relies on that order. Entries that are not Base are ignored.
     */
    @SuppressWarnings("unchecked")
    private List<Base> getBases()
    {
        List<Base> list = new LinkedList<Base>();
        BaseFolder folder =
            (BaseFolder) ModelManager.getInstance().getContextFactory()
                .getContexts();
        for (Iterator<?> iterator = folder.getChildren().iterator(); iterator
            .hasNext();)
        {
            Object object = iterator.next();
            if (object instanceof Base)
            {
                list.add((Base) object);
            }
        }
        return list;

    }

    /**
     * Retrieve the end date of the most recent hidden progress session.
     */
    @SuppressWarnings("unchecked")
    public DateMidnight getAchievementDate()
    {
        // Scanning from the end of the list treats later entries as more recent. Null covers three
        // cases: a null list, an empty list, and a list with no hidden session.
        List<ProgressSession> sessions = getProgressSessions();
        if (sessions == null || sessions.isEmpty())
        {
            return null;
        }
        ListIterator iterator = sessions.listIterator(sessions.size());
        while (iterator.hasPrevious())
        {
            ProgressSession session = (ProgressSession) iterator.previous();
            if (session.isHidden())
            {
                return session.getEndDate();
            }
        }
        return null;
    }

    /**
     * Earliest date of the context's timeline: the start of the first progress session, else the
     * base date, else getStartDate.
     */
    @Override
    public DateMidnight getInitialDate()
    {
        List<ProgressSession> sessions = getProgressSessions();

        if (!sessions.isEmpty())
        {
            // Retrieve the start date of the first available realized progress
            // session.
            ProgressSession session = sessions.get(0);
            return session.getStartDate();
        }

        DateMidnight startDate = getBaseDate();
        if (startDate != null)
        {
            return startDate;
        }
        // getStartDate may fall back to getDefaultStartDate, which reads the achievement and base
        // dates but does not call back here, so this chain does not recurse.
        return getStartDate();
    }

    public DateTime getCreationDate()
    {
        return getInnerObject().getCreationDate();
    }

    /**
     * Returns the later of the base date and a reference date. The reference is the end of the
     * latest hidden session, or today at midnight when there is none. Example: an achievement date
     * of 10 March with a base date of 1 April gives 1 April; with a base date of 1 February it
     * gives 10 March.
     */
    @Override
    public DateMidnight getDefaultStartDate()
    {
        DateMidnight current = new DateMidnight();
        DateMidnight achievement = getAchievementDate();
        if (achievement != null)
        {
            current = achievement;
        }
        DateMidnight base = getBaseDate();

        if (base != null && base.isAfter(current))
        {
            return base;
        }
        return current;
    }

    /**
     * Resolution order: the start of the scheduling interval when options exist, else the date
     * stored on the inner context, else getDefaultStartDate.
     */
    public DateMidnight getStartDate()
    {
        DateMidnight start = null;
        // First we look at the scheduling option
        //
        SchedulingOptions options = getSchedulingOptions();
        if (options != null)
        {
            // new DateMidnight never yields null, so once options exist the later fallbacks are
            // skipped. They apply only to a context without a scheduling configuration.
            start = new DateMidnight(options.getSchedulingInterval().getStart());
        }

        if (start == null)
        {
            start = getInnerObject().getStartDate();
        }

        if (start == null)
        {
            start = getDefaultStartDate();
        }

        return start;
    }

    /**
     * One year and one day after the default start. Example: a default start of 10 March gives 11
     * March of the following year.
     */
    @Override
    public DateMidnight getDefaultEndDate()
    {
        return getDefaultStartDate().plusYears(1).plusDays(1);
    }

    /**
     * Mirrors getStartDate with the end: the interval end, then the inner end date, then
     * getDefaultEndDate.
     */
    public DateMidnight getEndDate()
    {

        DateMidnight end = null;
        // First we look at the scheduling option
        //
        SchedulingOptions options = getSchedulingOptions();
        if (options != null)
        {
            end = new DateMidnight(options.getSchedulingInterval().getEnd());
        }

        if (end == null)
        {
            end = getInnerObject().getEndDate();
        }

        if (end == null)
        {
            end = getDefaultEndDate();
        }

        return end;
    }

    /**
     * Validates through ContextValidator and throws before changing anything when the date is
     * rejected. On success, the scheduling interval keeps its end and takes the new start, and the
     * inner context then stores the date.
     */
    @Override
    public void setStartDate(DateMidnight date)
        throws ModelException
    {
        ValidationResult result =
            ((ContextValidator) getValidator()).validateStartDate(this, date);

        if (!result.isValid())
        {
            throw new ModelException(result.getErrorMessage(),
                    new ModelValidationException(result.getErrorMessage()));
        }

        SchedulingOptions options = getSchedulingOptions();
        if (options != null)
        {
            // A Joda Interval refuses an end earlier than its start, so a start after the current
            // interval end throws IllegalArgumentException here unless the validator has already
            // rejected it.
            Interval interval = options.getSchedulingInterval();
            options
                .setSchedulingInterval(new Interval(date, interval.getEnd()));
        }

        try
        {
            getInnerObject().setStartDate(date);
        }
        catch (Exception e)
        {
            throw new ModelException(e);
        }

    }

    /**
     * Same sequence as setStartDate for the end: validate, replace the interval end while keeping
     * its start, then store the date on the inner context.
     */
    @Override
    public void setEndDate(DateMidnight date)
        throws ModelException
    {

        ValidationResult result =
            ((ContextValidator) getValidator()).validateEndDate(this, date);

        if (!result.isValid())
        {
            throw new ModelException(result.getErrorMessage(),
                    new ModelValidationException(result.getErrorMessage()));
        }

        SchedulingOptions options = getSchedulingOptions();
        if (options != null)
        {
            Interval interval = options.getSchedulingInterval();
            options
                .setSchedulingInterval(new Interval(interval.getStart(), date));
        }

        try
        {
            getInnerObject().setEndDate(date);
        }
        catch (Exception e)
        {
            throw new ModelException(e);
        }

    }

    /**
     * Never returns null; a missing inner description comes back as an empty string.
     */
    public String getDescription()
    {

        String description = getInnerObject().getDescription();
        if (description != null)
        {
            return description;
        }
        return "";
    }

    /**
     * Falls back in three steps. First the inner context's last planner, then the planner of the
     * latest progress session named HIDDEN_CONTEXT that has one, then the last planner of the
     * closest preceding base found by getPlanner.
     */
    public ResourcePlanner getCurrentPlanner()
    {
        try
        {
            com.teldenex.services.facade.Context context =
                getInnerObject();

            com.teldenex.services.facade.ResourcePlanner planner =
                context.getLastPlanner();
            if (planner != null)
            {
                return JFactory.createResourcePlanner(planner);
            }

            List<com.teldenex.services.facade.ProgressSession> sessions =
                context.getProgressSessions();
            if (sessions != null && !sessions.isEmpty())
            {
                ListIterator<com.teldenex.services.facade.ProgressSession> iterator =
                    sessions.listIterator(sessions.size());
                while (iterator.hasPrevious())
                {
                    com.teldenex.services.facade.ProgressSession session =
                        iterator.previous();
                    if (HIDDEN_CONTEXT.equals(session.getName()))
                    {
                        planner = session.getPlanner();
                        if (planner != null)
                        {
                            return JFactory.createResourcePlanner(planner);
                        }
                    }
                }
            }
            // The inner context is adapted again to reach its Base. Its facade base feeds
            // getPlanner, which returns null when there is no base.
            Context ctx =
                (Context) getAdapterPattern().getOneAdapterOrAdaptFacility(
                    new ClassAdapterPatternPredicate(Context.class), context);
            BaseContext base = JFacade.getFacadeBase(ctx.getBase());

            return JFactory.createResourcePlanner(getPlanner(base));
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
    }

    /**
     * Same first two steps as getCurrentPlanner, without the preceding-base fallback; when both
     * steps find nothing it returns null.
     */
    public ResourcePlanner getLastPlanner()
    {
        try
        {
            com.teldenex.services.facade.Context context =
                getInnerObject();

            com.teldenex.services.facade.ResourcePlanner planner =
                context.getLastPlanner();
            if (planner != null)
            {
                return JFactory.createResourcePlanner(planner);
            }

            List<com.teldenex.services.facade.ProgressSession> sessions =
                context.getProgressSessions();
            if (sessions == null || sessions.isEmpty())
            {
                return null;
            }
            ListIterator<com.teldenex.services.facade.ProgressSession> iterator =
                sessions.listIterator(sessions.size());
            while (iterator.hasPrevious())
            {
                com.teldenex.services.facade.ProgressSession session =
                    iterator.previous();
                if (HIDDEN_CONTEXT.equals(session.getName()))
                {
                    planner = session.getPlanner();
                    if (planner != null)
                    {
                        return JFactory.createResourcePlanner(planner);
                    }
                }
            }
            return null;
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
    }

    /**
     * A ModelException while building the wrapper is reported as null, the same as when the inner
     * context has no cluster.
     */
    public ResourceAchievementCluster getResourceAchievementCluster()
    {
        try
        {
            com.teldenex.services.facade.ResourceAchievementCluster cluster =
                getInnerObject().getResourceAchievementCluster();
            return cluster == null ? null : new JResourceAchievementCluster(cluster);
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    /**
     * Wraps the inner context's last results. Unlike most getters here, it lets
     * SynchronizationException reach the caller unchanged.
     */
    public PlannerResults getLastResults()
        throws SynchronizationException
    {
        com.teldenex.services.facade.PlannerResults results =
            getInnerObject().getLastResults();
        if (results != null)
        {
            return new JPlannerResults(results);
        }
        return null;
    }

    /**
     * Retrieve the last planner of the closest base preceding the given one.
     */
    private com.teldenex.services.facade.ResourcePlanner getPlanner(
            BaseContext base)
    {
        try
        {
            // A null base has no position among the bases, so there is nothing to search.
            if (base == null)
            {
                return null;
            }
            BaseFolder folder =
                (BaseFolder) ModelManager.getInstance().getContextFactory()
                    .getContexts();

            com.teldenex.services.facade.BaseFolder innerfolder =
                JFacade.getFacadeBaseFolder(folder);
            if (innerfolder != null)
            {
                List<com.teldenex.services.facade.AbstractContext> children =
                    null;
                try
                {
                    children = innerfolder.getChildren();
                }
                catch (LockException e)
                {
                    // A locked folder is logged and treated as offering no planner.
                    logger.error("Exception", e);
                    return null;
                }
                if (children != null && !children.isEmpty())
                {
                    // The iterator starts at the base's own index, so the first previous() returns
                    // the entry just before it. Example: with children B1, B2, B3 and base B3 at
                    // index 2, it visits B2 and then B1 and returns the first last planner found.
                    int idx = children.indexOf(base);

                    ListIterator<com.teldenex.services.facade.AbstractContext> iterator =
                        children.listIterator(idx);
                    while (iterator.hasPrevious())
                    {
                        com.teldenex.services.facade.AbstractContext previous =
                            iterator.previous();
                        if (previous instanceof BaseContext)
                        {
                            // A preceding base offers its simulation context first and its content
                            // only when it has no simulation. A base whose chosen context has no
                            // planner is skipped and the search goes on backwards.
                            com.teldenex.services.facade.Context context =
                                ((BaseContext) previous).getContext();
                            if (context == null)
                            {
                                context =
                                    ((BaseContext) previous).getContent();
                            }
                            if (context != null)
                            {
                                com.teldenex.services.facade.ResourcePlanner planner =
                                    context.getLastPlanner();
                                if (planner != null)
                                {
                                    return planner;
                                }
                            }
                        }
                    }
                    return null;
                }
            }
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
        return null;
    }

    @Override
    public Task getProjects()
    {
        // Each call builds a new JProjectRoot over the inner context. A ModelException during
        // construction is reported as null, so callers must handle a null root.
        try
        {
            return new JProjectRoot(getInnerObject());
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    public Task getTemplates()
    {
        // Same as getProjects, for the template tree.
        try
        {
            return new JTemplateRoot(getInnerObject());
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    public Task getFragments()
    {
        // Same as getProjects, for the fragment tree.
        try
        {
            return new JFragmentRoot(getInnerObject());
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    @Override
    public Resource getResources()
    {
        // Same as getProjects, for the resource tree; getDefaultSchedulingOptions reads its
        // children.
        try
        {
            return new JResourceRoot(getInnerObject());
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    public void setDescription(String description)
        throws ModelException
    {
        // Requires a non-null description; surrounding whitespace is trimmed before it is stored.
        try
        {
            getInnerObject().setDescription(description.trim());
        }
        catch (ServiceException e)
        {
            throw new ModelException(e);
        }
    }

    /**
     * Built from getStartDate and getEndDate, so it follows their fallback chains. An end earlier
     * than the start makes the Interval constructor throw.
     */
    public Interval getDefaultSchedulingInterval()
    {
        DateMidnight start = getStartDate();
        DateMidnight end = getEndDate();
        return new Interval(start, end);
    }

    @Override
    public SchedulingOptions getSchedulingOptions()
    {
        // Null when the inner context has no scheduling configuration or when the
        // JSchedulingOptions wrapper cannot be built.
        SchedulingConfiguration config =
            getInnerObject().getSchedulingConfiguration();
        if (config != null)
        {
            try
            {
                return new JSchedulingOptions(config);
            }
            catch (ModelException e)
            {
                return null;
            }
        }
        return null;
    }

    public SchedulingOptions getDefaultSchedulingOptions(boolean sourceSelected)
        throws ModelException, ValidationException
    {
        // Projects and resources are flattened first: folders are expanded recursively, and only
        // ProjectTask and ResourceSet entries are kept.
        Task project = getProjects();
        List<Task> children = getSchedulableTasks(project.getChildren());
        Resource root = getResources();
        List<ResourceSet> sets = getResources(root.getChildren());
        Base base = getBase();
        if (base == null)
        {
            return null;
        }

        try
        {
            // Builds a new scheduling configuration on the inner context and adds one task option
            // per schedulable project task and one resource option per resource set. Returns null
            // when the context has no base.
            ContextFactory ctxFactory =
                JUtilities.getInstance().getFactory().getContextFactory();
            SchedulingConfiguration config =
                ctxFactory.createSchedulingConfiguration(getInnerObject(),
                        false);
            for (Iterator<?> iterator = children.iterator(); iterator.hasNext();)
            {
                Task task = (Task) iterator.next();
                ctxFactory.createTaskOption(config,
                    JFacade.getFacadeTask(task));
            }
            for (Iterator<ResourceSet> iterator = sets.iterator(); iterator
                .hasNext();)
            {
                ResourceSet set = iterator.next();
                ctxFactory.createResourceOption(config,
                    JFacade.getFacadeResourceSet(set));
            }
            return JFactory.createSchedulingOptions(config);
        }
        catch (ServiceException e)
        {
            throw new ModelException(e);
        }
    }

    /**
     * Depth-first flattening: ProjectTask entries are kept, ProjectFolder entries are expanded,
     * and any other task type is dropped. Null or empty input gives an empty list. Example:
     * [folder{P1, P2}, P3] gives [P1, P2, P3].
     */
    private List<Task> getSchedulableTasks(List<Task> tasks)
    {
        List<Task> list = new LinkedList<Task>();
        if (tasks == null || tasks.isEmpty())
        {
            return list;
        }
        for (Iterator<?> iterator = tasks.iterator(); iterator.hasNext();)
        {
            Task task = (Task) iterator.next();
            if (task instanceof ProjectTask)
            {
                list.add(task);
            }
            else if (task instanceof ProjectFolder)
            {
                list.addAll(getSchedulableTasks(task.getChildren()));
            }
        }
        return list;
    }

    /**
     * Every entry that is not a ResourceSet is treated as a container and expanded, whereas the
     * task version drops types it does not know. Null or empty input gives an empty list.
     */
    private List<ResourceSet> getResources(List<Resource> sets)
    {
        List<ResourceSet> list = new LinkedList<ResourceSet>();
        if (sets == null || sets.isEmpty())
        {
            return list;
        }
        for (Iterator<?> iterator = sets.iterator(); iterator.hasNext();)
        {
            Resource set = (Resource) iterator.next();
            if (set instanceof ResourceSet)
            {
                list.add((ResourceSet) set);
            }
            else
            {
                list.addAll(getResources(set.getChildren()));
            }
        }
        return list;
    }

    /**
     * Reports whether the inner context holds a scheduling configuration, which is the
     * precondition for getSchedulingOptions to return anything.
     */
    public boolean hasSchedulingOptions()
    {
        return getInnerObject().isSchedulingConfiguration();
    }

    @Override
    public Base getContainer()
    {
        try
        {
            // Adapts the inner context's facade container to a Base through the adapter pattern.
            BaseContext container = getInnerObject().getContainer();
            getAdapterPattern().getOneAdapter(
                new ClassAdapterPatternPredicate<Base>(Base.class));
            return (Base) getAdapterPattern().getOneAdapterOrAdaptFacility(
                new ClassAdapterPatternPredicate(Base.class), container);
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
    }

    /**
     * Shared ContextValidator instance; setStartDate and setEndDate cast the result to it.
     */
    @Override
    public Validator getValidator()
    {
        return ContextValidator.getInstance();
    }

    public Task getMatchingTask(Task original)
    {
        // A null original returns null. Otherwise the facade task is matched by the inner context
        // and the match is wrapped through JFactory.
        if (original == null)
        {
            return null;
        }
        com.teldenex.services.facade.Task task =
            JFacade.getFacadeTask(original);
        return JFactory.createTask(getInnerObject().getMatchingTask(task));

    }

    public Resource getMatchingResource(Resource original)
    {
        // Same lookup as getMatchingTask, for resources.
        if (original == null)
        {
            return null;
        }
        com.teldenex.services.facade.Resource resource =
            JFacade.getFacadeResource(original);
        return JFactory.createResource(getInnerObject().getMatchingResource(
            resource));
    }

    public DateMidnight getBaseDate()
    {
        // Converts the base date to midnight; null when the context has no base. getInitialDate,
        // getDefaultStartDate and createSnapshotAux depend on this null case.
        Base base = getBase();
        if (base != null)
        {
            return new DateMidnight(base.getDate());
        }
        return null;
    }

    public Map<String, String> getContributedKPIs(TaskPlanner planner)
    {
        // Reads the contributed KPIs from the planner's own results and falls back to this
        // context's last results when the planner has none. Null for a null planner or when
        // neither source has results.
        try
        {
            if (planner == null)
            {
                return null;
            }
            // The facade TaskPlanner is reached through the model planner's getAdapter.
            com.teldenex.services.facade.TaskPlanner inner =
                (com.teldenex.services.facade.TaskPlanner) planner
                    .getAdapter(com.teldenex.services.facade.TaskPlanner.class);
            com.teldenex.services.facade.PlannerResults results =
                inner.getResults();
            if (results == null)
            {
                com.teldenex.services.facade.Context current =
                    getInnerObject();
                results = current.getLastResults();
            }
            return results == null ? null : results.getContributedKPIs();
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
    }

    public void setContributedKPIs(TaskPlanner planner,
            Map<String, String> contribution)
    {
        // Writes to the same results object that getContributedKPIs reads, chosen by the same
        // fallback. Does nothing for a null planner or when no results exist.
        try
        {
            if (planner != null)
            {
                com.teldenex.services.facade.TaskPlanner inner =
                    (com.teldenex.services.facade.TaskPlanner) planner
                        .getAdapter(com.teldenex.services.facade.TaskPlanner.class);
                com.teldenex.services.facade.PlannerResults results =
                    inner.getResults();
                if (results == null)
                {
                    com.teldenex.services.facade.Context current =
                        getInnerObject();
                    results = current.getLastResults();
                }
                if (results != null)
                {
                    results.setContributedKPIs(contribution);
                }
            }
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
    }

    public Object getKPIValue(IKPIType type, TaskPlanner planner)
    {
        // Returns 0.0 for a null type or planner, and for any type that is not a PlanningDatesKPI.
        // Otherwise computeKPI decides, and it returns an empty string rather than 0.0 when
        // nothing is available, so callers must handle mixed result types.
        try
        {
            if (type == null || planner == null)
            {
                return 0.0;
            }
            com.teldenex.services.facade.TaskPlanner inner =
                (com.teldenex.services.facade.TaskPlanner) planner
                    .getAdapter(com.teldenex.services.facade.TaskPlanner.class);
            com.teldenex.services.facade.PlannerResults results =
                inner.getResults();
            if (results == null)
            {
                com.teldenex.services.facade.Context current =
                    getInnerObject();
                results = current.getLastResults();
            }
            // The cast through Object spares the compiler a type check between IKPIType and
            // PlanningDatesKPI.
            if ((Object) type instanceof PlanningDatesKPI)
            {
                return computeKPI((PlanningDatesKPI) (Object) type, results);
            }
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
        return 0.0;
    }

    @SuppressWarnings({ "unchecked", "deprecation" })
    private Object computeKPI(PlanningDatesKPI type,
            com.teldenex.services.facade.PlannerResults results)
    {
        try
        {

            // Every miss returns an empty string: no results, no KPI map, an absent key, an
            // unhandled type, or any exception during conversion.
            if (results == null)
            {
                return "";
            }
            Map<KPI, String> values = results.getKPIs();
            if (values == null)
            {
                return "";
            }
            // Each case reads one KPI key. PLANNING_END_DATE reads SCHEDULING_END_DATE,
            // INF_CAPACITY_END_DATE reads IDEAL_END_DATE, BUFFER converts GAP_THEORY_REALITY
            // through INT_STRING, and CASH_FLOW converts CASH_FLOW through LONG_STRING.
            switch (type)
            {
                case PLANNING_END_DATE:
                    if (values.containsKey(KPI.SCHEDULING_END_DATE))
                    {
                        // Parse the date with a given format, falling back to
                        // a long value.
                        try
                        {
                            // The stored text is first parsed with the pattern yyyy-MM-dd
                            // hh:mm:ss. Text that does not fit, such as a bare number, goes
                            // through LONG_STRING instead, and DateTime reads a Long as
                            // milliseconds since the epoch.
                            DateFormat dateFormat =
                                new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                            Date date =
                                dateFormat.parse(values
                                    .get(KPI.SCHEDULING_END_DATE));
                            return new DateTime(date);
                        }
                        catch (ParseException e)
                        {
                            return new DateTime(
                                BidiConvertor.LONG_STRING.backTo(values
                                    .get(KPI.SCHEDULING_END_DATE)));
                        }
                    }
                    break;
                case INF_CAPACITY_END_DATE:
                    if (values.containsKey(KPI.IDEAL_END_DATE))
                    {
                        // Parse the date with a given format, falling back to
                        // a long value.
                        try
                        {
                            // Same two-step parsing as the planning end date, applied to the
                            // IDEAL_END_DATE value.
                            DateFormat dateFormat =
                                new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                            Date date =
                                dateFormat.parse(values.get(KPI.IDEAL_END_DATE));
                            return new DateTime(date);
                        }
                        catch (ParseException e)
                        {
                            return new DateTime(
                                BidiConvertor.LONG_STRING.backTo(values
                                    .get(KPI.IDEAL_END_DATE)));
                        }
                    }
                    break;
                case BUFFER:
                    if (values.containsKey(KPI.GAP_THEORY_REALITY))
                    {
                        return BidiConvertor.INT_STRING.backTo(values
                            .get(KPI.GAP_THEORY_REALITY));
                    }
                    break;
                case CASH_FLOW:
                    if (values.containsKey(KPI.CASH_FLOW))
                    {
                        return BidiConvertor.LONG_STRING.backTo(values
                            .get(KPI.CASH_FLOW));
                    }
                    break;
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            return "";
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    public List<ProgressSession> getNotHiddenProgressSessions()
    {
        // Sessions for which JProgressSession.IsHidden is false, in their original order.
        return getProgressSessions(PredicateUtils
            .notPredicate(new JProgressSession.IsHidden()));
    }

    @SuppressWarnings("unchecked")
    public List<ProgressSession> getProgressSessions(Predicate predicate)
    {
        // Filters a new ArrayList, so the list from getProgressSessions is left untouched.
        // CollectionUtils.filter removes, in place, the elements that fail the predicate.
        List<ProgressSession> list = new ArrayList<ProgressSession>();
        list.addAll(getProgressSessions());
        CollectionUtils.filter(list, predicate);
        return list;
    }

    @Override
    public List<ProgressSession> getProgressSessions()
    {
        try
        {
            // Wraps the inner sessions through JFactory. Callers in this class take the first
            // element as the earliest session and the last as the latest.
            return JFactory.createProgressSessions(getInnerObject()
                .getProgressSessions());
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
    }

    public Interval getProgressInterval()
    {
        // Interval covered by progress, as reported by the inner context.
        return getInnerObject().getProgressInterval();
    }

    public AbstractCalendar getCalendars()
    {
        try
        {
            // Same pattern as getProjects: a new root over the inner context, or null when
            // construction fails.
            return new JCalendarRoot(getInnerObject());
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    public AbstractCategory getCategories()
    {
        try
        {
            // New category root over the inner context; null when construction fails.
            return new JCategoryRoot(getInnerObject());
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    @Override
    public AbstractCategory getTaskCategories()
    {
        try
        {
            // Task-specific category root; null when construction fails.
            return new JTaskCategoryRoot(getInnerObject());
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    @Override
    public AbstractCategory getResourceCategories()
    {
        try
        {
            // Resource-specific category root; null when construction fails.
            return new JResourceCategoryRoot(getInnerObject());
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    public CoefficientFolder getResourceCoefficients()
    {
        try
        {
            // Resource coefficient root; null when construction fails.
            return new JResourceCoefficientRoot(getInnerObject());
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    public CoefficientFolder getTaskCoefficients()
    {
        try
        {
            // Task coefficient root; null when construction fails.
            return new JTaskCoefficientRoot(getInnerObject());
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    @Override
    public SkillFolder getSkills()
    {
        try
        {
            // Skill tree root. getSkillRoots turns a null result into an empty list.
            return new JSkillRoot(getInnerObject());
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    @Override
    public SkillFolder getRoles()
    {
        try
        {
            // Role tree root. getRoleRoots turns a null result into an empty list.
            return new JRoleRoot(getInnerObject());
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    public SkillFolder getRolesResources()
    {
        try
        {
            // Root pairing roles with resources; null when construction fails.
            return new JRoleResourceRoot(getInnerObject());
        }
        catch (ModelException e)
        {
            return null;
        }
    }

    private List<AbstractSkill> getRoleRoots()
    {
        // An absent role root yields an empty list rather than null, so the leaf collectors can
        // iterate without a check.
        SkillFolder root = getRoles();
        return root != null ? root.getChildren()
                : new ArrayList<AbstractSkill>(0);
    }

    private List<AbstractSkill> getSkillRoots()
    {
        // Same empty-list fallback for the skill tree.
        SkillFolder root = getSkills();
        return root != null ? root.getChildren()
                : new ArrayList<AbstractSkill>(0);
    }

    public List<Role> getRoleLeaves()
    {
        // Collects the leaves of every role tree into one list, depth first, in child order.
        List<Role> list = new ArrayList<Role>();
        for (Iterator<?> iterator = getRoleRoots().iterator(); iterator
            .hasNext();)
        {
            AbstractSkill root = (AbstractSkill) iterator.next();
            getAllSkillLeaves(root, list);
        }
        return list;
    }

    public List<Skill> getSkillLeaves()
    {
        // Collects the leaves of every skill tree in the same depth-first order.
        List<Skill> list = new ArrayList<Skill>();
        for (Iterator<?> iterator = getSkillRoots().iterator(); iterator
            .hasNext();)
        {
            AbstractSkill root = (AbstractSkill) iterator.next();
            getAllSkillLeaves(root, list);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private void getAllSkillLeaves(AbstractSkill skill, List list)
    {
        // A SimpleSkill with no children is added as a leaf; a SimpleSkill with children and every
        // other skill type are only descended into. A childless node of another type therefore
        // adds nothing. The raw list lets one method fill both List<Role> and List<Skill>, so the
        // leaves found must match the caller's element type.
        if (skill instanceof SimpleSkill)
        {
            List children = skill.getChildren();
            if (children == null || children.isEmpty())
            {
                list.add(skill);
            }
            else
            {
                for (Iterator<?> iterator = children.iterator(); iterator
                    .hasNext();)
                {
                    getAllSkillLeaves((AbstractSkill) iterator.next(), list);
                }
            }
        }
        else
        {
            List children = skill.getChildren();
            for (Iterator<?> iterator = children.iterator(); iterator.hasNext();)
            {
                getAllSkillLeaves((AbstractSkill) iterator.next(), list);
            }
        }
    }

    public List<SkillLevelSet> getSkillLevelSets()
    {
        // Level sets come back sorted by EntityComparator, not in inner order.
        List<SkillLevelSet> list =
            JFactory.createLevelSets(getInnerObject().getSkillLevelSets());
        Collections.sort(list, new EntityComparator());
        return list;
    }

    @Override
    public void setName(String name)
        throws ModelException
    {
        // Hidden snapshots cannot be renamed, and no context may take the reserved HIDDEN_CONTEXT
        // name this way, because that name alone is what makes a context hidden.
        if (isHidden())
        {
            throw new ModelException("cannot be changed");
        }
        if (HIDDEN_CONTEXT.equals(name))
        {
            throw new ModelException("invalid argument");
        }
        super.setName(name);
    }

    @Override
    public void setHidden(boolean value)
        throws ModelException
    {
        // Only simulations can be hidden or unhidden; the base's inner context is refused. Hiding
        // sets the reserved name, and unhiding resets it to the default context name, so any
        // earlier name is lost.
        Base base = getBase();
        if (base != null && this.equals(base.getInnerContext()))
        {
            throw new ModelException(new InvalidArgumentException(
                "Must be a simulation"));
        }
        try
        {
            if (value)
            {
                getInnerObject().setName(HIDDEN_CONTEXT);
            }
            else
            {
                getInnerObject().setName(NamingResources.DEFAULT_CONTEXT);
            }
        }
        catch (ServiceException e)
        {
            throw new ModelException(e);
        }
    }

    @Override
    public boolean isHidden()
    {
        // Hidden purely by name: true exactly when the inner name is HIDDEN_CONTEXT.
        return HIDDEN_CONTEXT.equals(getInnerObject().getName());
    }

    @Override
    public String getName()
    {
        try
        {
            // A hidden context shows the name of what it was taken from. That is the base inner
            // context label when it has no parent, the base content's name when its parent is the
            // base and content exists, and otherwise the parent's name.
            if (HIDDEN_CONTEXT.equals(getInnerObject().getName()))
            {

                com.teldenex.services.facade.AbstractContext parent =
                    getInnerObject().getParent();
                BaseContext base = JFacade.getFacadeBase(getBase());
                if (parent == null)
                {
                    return NamingResources.BASE_INNERCONTEXT;
                }
                else if (parent.equals(base))
                {
                    com.teldenex.services.facade.Context content =
                        base.getContent();
                    if (content != null)
                    {
                        return content.getName();
                    }
                }
                return parent.getName();
            }

            // A visible context without a parent also shows the base inner context label instead
            // of its stored name.
            if (getInnerObject().getParent() == null)
            {
                return NamingResources.BASE_INNERCONTEXT;
            }
            return super.getName();
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
    }

    public void unload()
        throws ModelException
    {
        try
        {
            // Asks the inner context to drop its loaded data; a ServiceException becomes a
            // ModelException.
            getInnerObject().unloadData();
        }
        catch (ServiceException e)
        {
            throw new ModelException(e);
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
    }

    @Override
    public Job<ProgressSession> createProgressSessionJob(
            final DateMidnight date, boolean force)
    {
        try
        {
            // The folder is built eagerly, but the session is created only when the job runs. If
            // building the folder throws, null is returned.
            SingleJob<ProgressSession> job =
                new SingleJob<ProgressSession>("Instanciating new object ...")
                {

                    @Override
                    protected ProgressSession run()
                        throws Exception
                    {
                        // The new session starts where the last one ended, or at getInitialDate
                        // when none exist. Example: with sessions ending 31 January and 28
                        // February, the new session runs from 28 February to date.
                        List<ProgressSession> sessions =
                            getProgressSessions();
                        DateMidnight initialDate = null;
                        if (sessions.isEmpty())
                        {
                            initialDate = getInitialDate();
                        }
                        else
                        {
                            initialDate =
                                sessions.get(sessions.size() - 1).getEndDate();
                        }

                        ModelManager manager = ModelManager.getInstance();

                        ProgressSession created =
                            manager.getProgressFactory().createProgressSession(
                                JContext.this, initialDate, date);

                        // After a session is created, this context and, within its base, both the
                        // content and the simulation are locked. Outside a base nothing is locked,
                        // and nothing is locked when creation returns null.
                        if (created != null)
                        {
                            created.setName(NamingResources.DEFAULT_REALIZED);

                            BaseContext base =
                                JFacade.getFacadeBase(JContext.this.getBase());
                            if (base != null)
                            {
                                JContext.this.getInnerObject().setLock(true);
                                com.teldenex.services.facade.Context content =
                                    base.getContent();
                                if (content != null)
                                {
                                    content.setLock(true);
                                }
                                com.teldenex.services.facade.Context simulation =
                                    base.getContext();
                                if (simulation != null)
                                {
                                    simulation.setLock(true);
                                }
                            }
                        }
                        return created;
                    }
                };
            return new JobFolder<ProgressSession>(
                "Creating a new session ...", 0, new Job[] { job });
        }
        catch (Exception e)
        {
        }
        return null;
    }

    public Job<ResourcePlanner> createResourceSchedulingJob(
            final ProgressSession session)
    {
        // The facade scheduling job is created at once. The folder then holds it followed by a job
        // that wraps its result as a model ResourcePlanner, so the second job relies on the folder
        // running the array in order.
        final Job<com.teldenex.services.facade.ResourcePlanner> schedulingJob =
            JContext.this.getInnerObject().createResourceSchedulingJob(
                JFacade.getFacadeProgressSession(session));

        SingleJob<ResourcePlanner> job =
            new SingleJob<ResourcePlanner>("Retrieving results ...")
            {

                @Override
                protected ResourcePlanner run()
                    throws Exception
                {
                    if (schedulingJob != null)
                    {
                        return JFactory.createResourcePlanner(schedulingJob
                            .getResult());
                    }
                    return null;
                }
            };
        return new JobFolder<ResourcePlanner>("Process running ...", 1,
                new Job[] { schedulingJob, job });
    }

    @Override
    public Job<ResetCapacityPlanner> createResetCapacitySchedulingJob()
    {
        // Same two-job pattern as createResourceSchedulingJob, without a progress session.
        final Job<com.teldenex.services.facade.ResetCapacityPlanner> schedulingJob =
            JContext.this.getInnerObject().createResetCapacitySchedulingJob();

        SingleJob<ResetCapacityPlanner> job =
            new SingleJob<ResetCapacityPlanner>("Retrieving results ...")
            {

                @Override
                protected ResetCapacityPlanner run()
                    throws Exception
                {
                    if (schedulingJob != null)
                    {
                        return JFactory
                            .createResetCapacityPlanner(schedulingJob
                                .getResult());
                    }
                    return null;
                }
            };
        return new JobFolder<ResetCapacityPlanner>("Process running ...", 1,
                new Job[] { schedulingJob, job });
    }

    public Job<MultiPlanner> createMultiSchedulingJob(
            final ProgressSession session, SolutionIndicator... indicators)
    {
        // Same two-job pattern; indicators are passed to the facade job unchanged.
        final Job<com.teldenex.services.facade.MultiPlanner> schedulingJob =
            JContext.this.getInnerObject().createMultiSchedulingJob(
                JFacade.getFacadeProgressSession(session), indicators);

        SingleJob<MultiPlanner> job =
            new SingleJob<MultiPlanner>("Retrieving results ...")
            {

                @Override
                protected MultiPlanner run()
                    throws Exception
                {
                    if (schedulingJob != null)
                    {
                        return JFactory.createMultiPlanner(schedulingJob
                            .getResult());
                    }
                    return null;
                }
            };
        return new JobFolder<MultiPlanner>("Process running ...", 1,
                new Job[] { schedulingJob, job });
    }

    /**
     * Create an omni scheduling job followed by a job retrieving its results.
     * 
     * @param session
     *            progress session used for scheduling
     * @param performance
     *            value passed on to the omni scheduling job
     * @param indicators
     *            solution indicators
     * @return a job
     */
    public JobFolder<OmniPlanner> createOmniSchedulingJob(
            final ProgressSession session, final int performance,
            SolutionIndicator... indicators)
    {
        final Job<com.teldenex.services.facade.OmniPlanner> schedulingJob =
            JContext.this.getInnerObject().createOmniSchedulingJob(
                JFacade.getFacadeProgressSession(session), performance,
                indicators);

        // Runs after schedulingJob in the folder and converts its facade OmniPlanner. A null
        // facade job gives a null result.
        SingleJob<OmniPlanner> job =
            new SingleJob<OmniPlanner>("Retrieving results ...")
            {

                @Override
                protected OmniPlanner run()
                    throws Exception
                {
                    if (schedulingJob != null)
                    {
                        return JFactory.createOmniPlanner(schedulingJob
                            .getResult());
                    }
                    return null;
                }
            };
        return new JobFolder<OmniPlanner>("Process running ...", 1,
                new Job[] { schedulingJob, job });
    }

    public Job<TaskPlanner> createTaskSchedulingJob(
            final TaskPlannerConfig config, ProgressSession session)
    {
        // The model config is wrapped before the null check. A null config returns null without
        // creating any facade job.
        com.teldenex.services.facade.config.TaskPlannerConfig cnew =
            createConfig(config);
        if (config == null)
        {
            return null;
        }
        final Job<com.teldenex.services.facade.TaskPlanner> schedulingJob =
            JContext.this.getInnerObject().createTaskSchedulingJob(cnew,
                JFacade.getFacadeProgressSession(session));

        SingleJob<TaskPlanner> job =
            new SingleJob<TaskPlanner>("Retrieving results ...")
            {

                @Override
                protected TaskPlanner run()
                    throws Exception
                {
                    if (schedulingJob != null)
                    {
                        return JFactory.createTaskPlanner(schedulingJob
                            .getResult());
                    }
                    return null;
                }
            };
        return new JobFolder<TaskPlanner>("Process running ...", 1,
                new Job[] { schedulingJob, job });
    }

    public Job<TaskPlanner> createContainerDurationSchedulingJob(
            final TaskPlannerConfig config, ProgressSession session)
    {
        // Same as createTaskSchedulingJob, but asks the inner context for a container-duration
        // scheduling job.
        com.teldenex.services.facade.config.TaskPlannerConfig cnew =
            createConfig(config);
        if (config == null)
        {
            return null;
        }
        final Job<com.teldenex.services.facade.TaskPlanner> schedulingJob =
            JContext.this.getInnerObject()
                .createContainerDurationSchedulingJob(cnew,
                    JFacade.getFacadeProgressSession(session));

        SingleJob<TaskPlanner> job =
            new SingleJob<TaskPlanner>("Retrieving results ...")
            {

                @Override
                protected TaskPlanner run()
                    throws Exception
                {
                    if (schedulingJob != null)
                    {
                        return JFactory.createTaskPlanner(schedulingJob
                            .getResult());
                    }
                    return null;
                }
            };
        return new JobFolder<TaskPlanner>("Process running ...", 1,
                new Job[] { schedulingJob, job });
    }

    public ProgressSession getProgressSession(DateMidnight date)
    {
        try
        {
            // Wraps the inner context's progress session for the given date; a
            // SynchronizationException is rethrown unchecked.
            return JFactory.createProgressSession(getInnerObject()
                .getProgressSession(date));
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
    }

    public void setSchedulingOptions(SchedulingOptions options)
        throws ModelException
    {
        try
        {
            // Stores the facade configuration behind options on the inner context; a
            // StorageException becomes a ModelException.
            getInnerObject().setSchedulingConfiguration(
                JFacade.getFacadeSchedulingConfiguration(options));
        }
        catch (StorageException e)
        {
            throw new ModelException(e);
        }
    }

    public AbstractCategory getMatchingCategory(AbstractCategory category)
    {
        // A null category returns null. Otherwise the facade category is matched by the inner
        // context and the match is wrapped through JFactory.
        if (category == null)
        {
            return null;
        }
        return JFactory
            .createAbstractCategory(getInnerObject().getMatchingCategory(
                JFacade.getFacadeAbstractCategory(category)));
    }

    public boolean isInFirstBase()
    {
        // True only when this context's base is the first Base in the factory's folder. False when
        // there are no bases, or when this context has no base, because equals(null) is false.
        List<Base> bases = getBases();
        Base base = getBase();
        if (bases.isEmpty())
        {
            return false;
        }
        return bases.get(0).equals(base);
    }

    @SuppressWarnings("unchecked")
    public <E extends AbstractSkill> E getMatchingSkill(E original)
    {
        // The matched facade skill is wrapped and cast unchecked to the caller's type E.
        if (original == null)
        {
            return null;
        }
        com.teldenex.services.facade.AbstractSkill skill =
            JFacade.getFacadeAbstractSkill(original);
        return (E) JFactory.createAbstractSkill(getInnerObject()
            .getMatchingSkill(skill));
    }

    public void removeTaskProgressions()
        throws ModelException
    {
        try
        {
            // Delegates removal of task progressions to the inner context; a ServiceException
            // becomes a ModelException.
            getInnerObject().removeTaskProgressions();
        }
        catch (ServiceException e)
        {
            throw new ModelException(e);
        }
    }

    @Override
    public void setLock(boolean value)
        throws ModelException
    {
        try
        {
            // Sets the lock on the inner context only. Locking the base content and simulation
            // happens separately, in createProgressSessionJob.
            getInnerObject().setLock(value);
        }
        catch (StorageException e)
        {
            throw new ModelException(e);
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
    }

    @Override
    public boolean isMaster()
    {
        try
        {
            // MasterPredicate calls this, and createSnapshot uses that predicate to decide which
            // ancestors to refresh.
            return getInnerObject().isMaster();
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
    }

    public void setEditable(boolean editable)
    {
        // Only marking read-only has an effect. Passing true leaves the ContextOpeningManager
        // registry unchanged.
        if (!editable)
        {
            ContextOpeningManager.getInstance().addReadOnlyContext(this);
        }
    }

    public boolean isEditable()
    {
        // Editable unless ContextOpeningManager lists this context as read-only.
        return !ContextOpeningManager.getInstance().isReadOnlyContext(this);
    }

    private com.teldenex.services.facade.config.TaskPlannerConfig createConfig(
            final TaskPlannerConfig config)
    {
        // Adapts a model TaskPlannerConfig to the facade interface by delegation. Each getter
        // reads the model config when called, so the facade sees the model's values at the moment
        // of each call.
        if (config == null)
        {
            return null;
        }
        return new com.teldenex.services.facade.config.TaskPlannerConfig()
        {

            public boolean isTimeline()
            {
                return config.isTimeline();
            }

            public Set<com.teldenex.services.facade.Task> getSelection()
            {
                // Converts the selected model tasks to facade tasks on every call; a null
                // selection becomes an empty set.
                if (config.getSelection() == null)
                {
                    return new HashSet<com.teldenex.services.facade.Task>();
                }
                Set<com.teldenex.services.facade.Task> set =
                    new HashSet<com.teldenex.services.facade.Task>();
                for (Task task : config.getSelection())
                {
                    set.add(JFacade.getFacadeTask(task));
                }
                return set;
            }

            public Interval getSchedulingInterval()
            {
                return config.getSchedulingInterval();
            }

            public long getMinQuantity()
            {
                return config.getMinQuantity();
            }

            public TimeUnit getGranularity()
            {
                return config.getGranularity();
            }
        };
    }

    /**
     * Accepts only Context objects whose user rights equal WRITE; any other object, including
     * null, is rejected.
     */
    public static class EditablePredicate
        implements Predicate
    {

        public boolean evaluate(Object object)
        {
            boolean editable = false;
            if (object instanceof Context)
            {
                Rights rights = ((Context) object).getUserRights();
                editable = Rights.WRITE.equals(rights);
            }
            return editable;
        }

    }

    /**
     * Accepts only Context objects whose isMaster is true. createSnapshot uses it to choose the
     * ancestors to refresh.
     */
    public static class MasterPredicate
        implements Predicate
    {

        public boolean evaluate(Object object)
        {
            boolean master = false;
            if (object instanceof Context)
            {
                master = ((Context) object).isMaster();
            }
            return master;
        }

    }

    @Override
    public com.teldenex.services.facade.Context getInnerObject()
    {
        // Fetches the facade Context adaptee through the adapter pattern; almost every method in
        // this class starts here.
        return getInnerObject(new ClassAdapterPatternPredicate<>(
            com.teldenex.services.facade.Context.class));
    }

    public boolean isLockOnChild()
    {
        try
        {
            try
            {
                // Refreshes first so the lock state is current. A failed refresh is only logged,
                // and the inner object is asked anyway.
                refreshInnerObject();
            }
            catch (ModelException e)
            {
                logger.error(
                    "error while refreshing context while isLockonChild", e);
            }
            return getInnerObject().isLockOnChild();
        }
        catch (SynchronizationException e)
        {
            throw new RuntimeSynchronisationException(e);
        }
    }

    public boolean isScheduled()
    {
        try
        {
            // A SynchronizationException is caught here and reported as not scheduled, whereas the
            // other accessors rethrow it.
            return getInnerObject().isPlanned();
        }
        catch (SynchronizationException e)
        {

        }
        return false;
    }

    public ProgressManager getProgressManager()
    {
        // Each call creates a new JProgressManager.
        return new JProgressManager();
    }

    public PfdImportManager createPfdImportManager(byte[] data)
    {
        // Wraps the inner context's import manager for the given data in its model counterpart.
        return new JPfdImportManager(getInnerObject().createPfdImportManager(data));
    }

    public PfdExportManager createPfdExportManager()
    {
        // Wraps the inner context's export manager in its model counterpart.
        return new JPfdExportManager(getInnerObject().createPfdExportManager());
    }
}
