/*
 * Wraps a persistent DAOTask as the domain view of a task in a tree of tasks. Most mutators put
 * their change inside a StoreTransaction and hand it to Store.process with the objects they touch.
 * Failures come back as CoreException, and a few as CoreRuntimeException. The class keeps the
 * parent/child tree, precedence links, date constraints stored as millis, schedules, coefficients,
 * progress records and financial links. Aggregate queries such as load, skills, achievement and
 * validation recurse over children. Moves into this tree carry the context down the subtree and
 * ask the context to reschedule simulation actions. The move methods (insertChildAt, updateParent,
 * addNewChild) put the task back under its old parent at its old index when a rule rejects the
 * move.
 */
package com.teldenex.services.core.bo.task;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.enums.validation.ErrorMessage;
import com.teldenex.commons.enums.validation.TaskError;
import com.teldenex.commons.exception.DomainException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.UnitType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.validation.HierarchicalValidation;
import com.teldenex.services.core.bo.ContextualReferencableNode;
import com.teldenex.services.core.bo.IMetaDictionary;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ScheduleOwner;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.coefficient.TaskCoefficient;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.field.TaskDynField;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.bo.planner.TaskOption;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.results.ResultAllocation;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.coefficient.TaskCoefficientDescriptor;
import com.teldenex.services.core.coefficient.TaskCoefficientTarget;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.dao.Wrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.fake.FakeFactory;
import com.teldenex.services.core.field.DynFieldContainer;
import com.teldenex.services.core.filter.task.CompositeTaskFilter;
import com.teldenex.services.core.finance.Economic;
import com.teldenex.services.core.finance.FinancialOperation;
import com.teldenex.services.core.inheritance.IField;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.metadata.BORelation;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.core.planner.TaskAchievementChecker;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.rules.relation.RelationEvent;
import com.teldenex.services.core.scope.ContextScope;
import com.teldenex.services.core.scope.ScopeUtils;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.tree.NodeAssert;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.triggers.TriggerEngine;
import com.teldenex.services.core.triggers.TriggerEvent;
import com.teldenex.services.core.triggers.trigger.ReferenceTrigger;
import com.teldenex.biz.util.Rate;
import com.teldenex.services.facade.exception.LogicalError;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.coefficient.DAOTaskCoefficient;
import com.teldenex.services.persistence.dao.field.DAOTaskDynField;
import com.teldenex.services.persistence.dao.planner.DAOTaskOptions;
import com.teldenex.services.persistence.dao.progress.DAOTaskProgress;
import com.teldenex.services.persistence.dao.schedule.DAOSchedule;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.dao.task.DAOTaskConstraintLink;
import com.teldenex.services.persistence.dao.task.DAOTaskMatchingRule;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * The main class for task definition.<br>
 * Task has a name, a description, child and parent tasks, etc.
 */
@MDClass(abbreviation = "Tsk")
public abstract class Task implements ContextualReferencableNode<Task>, IMetaDictionary, ScheduleOwner, Economic, DynFieldContainer {

    // Persistence
    private final DAOTask dao;

    protected static final Logger logger = Logger.getLogger(Task.class);

    /**
     * Kept per instance rather than static, since SimpleDateFormat holds mutable parsing state and
     * is not thread-safe.
     */
    protected final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    @Override
    public String getNodeName() {
        // Tree utilities that work on node names see the task name, so renaming a node renames the
        // task.
        return getName();
    }

    @Override
    public void setNodeName(String name) throws CoreException {
        setName(name);
    }

    /**
     * Each concrete subclass decides what completion means; nothing in this class calls it.
     */
    public abstract boolean isOver();

    public Task(DAOTask dao) {
        // The DAO holds all persisted state; every stored field below is read from and written to
        // it, so two Task wrappers over one DAO see the same values.
        this.dao = dao;
    }

    @Override
    public DAOTask getDataObject() {
        return dao;
    }

    @Override
    public String getId() {
        return dao.getId();
    }

    public String getName() {
        return dao.getName();
    }

    public void setName(final String name) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // Runs inside the transaction that Store.process executes for this task, never
                    // directly on the DAO outside it.
                    dao.setName(name);
                }
            };
            Store.process(transaction, this);
        } catch (Exception e) {
            Exception ex = e;
            // Any failure, unchecked ones included, reaches callers as a CoreException.
            throw new CoreException(ex);
        }
    }

    @Override
    public String toString() {
        // A task named Design with id 42 prints as Design[42]; with no name it prints as [42].
        if (getName() == null) {
            return new StringBuilder("[").append(getId()).append("]").toString();
        }
        return new StringBuilder(getName()).append("[").append(getId()).append("]").toString();
    }

    /**
     * No-op in this class, so a call does nothing unless a subclass overrides it.
     */
    public void reload(Context simulation) throws CoreException {
    }

    @Override
    @RelationModifier(relation = "context", operation = RelationOperation.GETTER)
    public Context getContext() {
        return (Context) PersistenceWrapper.getWrapper().wrap(getDataObject().getContext());
    }

    public Set<Requirement> getRequirements() {
        // Each call returns a fresh empty set in this class, so a caller can change it without
        // effect on the task; the three requirement getters below behave the same way.
        return new HashSet();
    }

    public Set<ResourceRequiredProfile> getResourceRequirements() {
        return new HashSet();
    }

    public Set<PermanentResourceRequiredProfile> getPermanentResourceRequirements() {
        return new HashSet();
    }

    public Set<SkillRequiredProfile> getSkillRequirements() {
        return new HashSet();
    }

    @Override
    @RelationModifier(relation = "context", operation = RelationOperation.SETTER)
    public void setContext(final Context context) throws CoreException {
        // Returns before any store work when the context is unchanged. A repeated call such as the
        // one linkToContext makes on tasks already in the context therefore costs no transaction.
        if (Check.equals(getContext(), context)) {
            return;
        }
        try {
            final Task task = this;
            Store.process(new ComplexStoreTransaction() {
                @Override
                public void run() throws PersistenceException, CoreException {
                    // The old context drops this task before the DAO is repointed, so a task never
                    // appears as a member of two contexts after the transaction. The transaction
                    // lists both this task and the new context as affected objects.
                    if (getContext() != null && !getContext().equals(context)) {
                        getContext().removeTask(task);
                    }
                    getDataObject().setContext(context == null ? null : context.getDataObject());
                }
            }, this, context);
            // Fired only after the transaction completes, so listeners read the new context.
            ReferenceTrigger.onReferenceUpdated(this);
        } catch (Exception e) {
            throw new CoreException("Unable to set task's planning", e);
        }
        // Runs outside the try, so a failure in a child surfaces as that child's own CoreException
        // rather than the planning message above. Each child is given the same context and, when
        // it is non-null, registered with it. This task itself is not added to the context here;
        // linkToContext does that.
        for (Task child : getChildren()) {
            child.setContext(context);
            if (context != null) {
                context.addTask(child);
            }
        }
    }

    private Set<DAOSchedule> getDAOSchedules() {
        // Returns the DAO's live collection, so callers in this class must only change it inside a
        // transaction.
        return getDataObject().getSchedules();
    }

    @Override
    @RelationModifier(relation = "schedules", operation = RelationOperation.GETTER)
    public Set<Schedule> getSchedules() {
        // Each DAOSchedule is presented as its Schedule wrapper; the raw cast drops the element
        // type that wrapAs does not carry.
        return (Set) PersistenceWrapper.getWrapper().wrapAs(getDAOSchedules(), Schedule.class);
    }

    @Override
    @RelationModifier(relation = "schedules", operation = RelationOperation.ADD)
    public void addSchedule(final Schedule schedule) throws CoreException {
        // Changes only this task's side of the relation; addSchedules also updates the schedule
        // side.
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAOSchedules().add(schedule.getDataObject());
                }
            };
            Store.process(transaction, this, schedule);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    @Override
    @RelationModifier(relation = "schedules", operation = RelationOperation.REMOVE)
    public void removeSchedule(final Schedule schedule) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAOSchedules().remove(schedule.getDataObject());
                }
            };
            Store.process(transaction, this, schedule);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    @Override
    public Set<Schedule> getInheritedSchedules() {
        // Resolved through the IField.TASK_AM inheritance field rather than read from this task's
        // own schedules set.
        return IField.TASK_AM.getObjects(this, Schedule.class);
    }

    private Set<DAOTaskConstraintLink> getDAOSourceLinks() {
        // Holds the links for which this task is the source end; addTaskConstraintLink puts every
        // link it creates here on the source task.
        return getDataObject().getSourceLinks();
    }

    @RelationModifier(relation = "sourceLinks", operation = RelationOperation.GETTER)
    public Set<TaskConstraintLink> getSourceLinks() {
        return (Set) PersistenceWrapper.getWrapper().wrapAs(getDAOSourceLinks(), TaskConstraintLink.class);
    }

    @RelationModifier(relation = "sourceLinks", operation = RelationOperation.ADD)
    public void addSourceLink(final TaskConstraintLink tcl) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAOSourceLinks().add(tcl.getDataObject());
                }
            };
            Store.process(transaction, this, tcl);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    @RelationModifier(relation = "sourceLinks", operation = RelationOperation.REMOVE)
    public void removeSourceLink(final TaskConstraintLink tcl) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAOSourceLinks().remove(tcl.getDataObject());
                }
            };
            Store.process(transaction, this, tcl);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    private Set<DAOTaskConstraintLink> getDAODestLinks() {
        // Holds the links for which this task is the destination end, the mirror of the source
        // links of the other task.
        return getDataObject().getDestLinks();
    }

    @RelationModifier(relation = "destLinks", operation = RelationOperation.GETTER)
    public Set<TaskConstraintLink> getDestLinks() {
        return (Set) PersistenceWrapper.getWrapper().wrapAs(getDAODestLinks(), TaskConstraintLink.class);
    }

    @RelationModifier(relation = "destLinks", operation = RelationOperation.ADD)
    public void addDestLink(final TaskConstraintLink tcl) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAODestLinks().add(tcl.getDataObject());
                }
            };
            Store.process(transaction, this, tcl);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    @RelationModifier(relation = "destLinks", operation = RelationOperation.REMOVE)
    public void removeDestLink(final TaskConstraintLink tcl) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAODestLinks().remove(tcl.getDataObject());
                }
            };
            Store.process(transaction, this, tcl);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    public TaskConstraintLink addTaskConstraintLink(TaskLink link, Task dest) throws CoreException, ValidationException {
        // Short form with no lag (a zero Duration) and zero progress.
        return addTaskConstraintLink(link, new Duration(0), 0.0, dest);
    }

    public TaskConstraintLink addTaskConstraintLink(TaskLink link, Duration gap, Task dest) throws CoreException, ValidationException {
        // Same as the full form with progress 0.0.
        return addTaskConstraintLink(link, gap, 0.0, dest);
    }

    public TaskConstraintLink addTaskConstraintLink(TaskLink link, double progress, Task dest) throws CoreException, ValidationException {
        // Same as the full form with a zero-length lag.
        return addTaskConstraintLink(link, new Duration(0), progress, dest);
    }

    public TaskConstraintLink addTaskConstraintLink(TaskLink link, Duration gap, double progress, Task dest) throws CoreException, ValidationException {
        // Checked before anything is created, so a null destination leaves no partial link behind.
        Assert.notNull(dest);

        // The link is fully configured (lag, progress, precedence type, both ends) before it is
        // attached. After a.addTaskConstraintLink(link, b) the new link is in a.getSourceLinks()
        // and in b.getDestLinks(). The two attachments are separate transactions, so a failure in
        // the second leaves the link only on the source side.
        TaskConstraintLink tcl = DomainFactory.createTaskConstraintLink();
        tcl.setLag(gap);
        tcl.setProgress(progress);
        tcl.updatePrecedenceType(link);
        tcl.updateEnds(this, dest);
        addSourceLink(tcl);
        dest.addDestLink(tcl);
        return tcl;
    }

    /*
     * Classic children management
     */
    @Override
    public void addChildren(Task... children) throws CoreException, ValidationException {
        // Every child is checked against the rules first, so a rejected child throws
        // ValidationException before any child is attached. Children are then attached in argument
        // order, and each gets its parent pointer set after addChild inserts it. The loop stops at
        // the first child whose addChild returns false.
        for (Task task : children) {
            RulesEngine.getInstance().validate(new RelationEvent(BORelation.TASK_CHILDREN, RelationOperation.ADD, this, task));
        }
        for (Task task : children) {
            if (addChild(task)) {
                task.setParent(this);
            } else {
                return;
            }
        }
    }

    public void addChildAt(Task child, int index) throws CoreException, ValidationException {
        // addChild inserts but does not set the child's parent pointer, so the pointer is set here
        // afterwards.
        addChild(index, child);
        child.setParent(this);
    }

    @Override
    @RelationModifier(relation = "children", operation = RelationOperation.ADD)
    public boolean addChild(Task child) throws CoreException, ValidationException {
        // Appends: with three children the new child goes to index 3.
        return addChild(getChildren().size(), child);
    }

    @Override
    public boolean addChild(final int index, final Task child) throws CoreException, ValidationException {
        // Thrown before the try, so a rule rejection reaches the caller as ValidationException
        // rather than being wrapped.
        RulesEngine.getInstance().validate(new RelationEvent(BORelation.TASK_CHILDREN, RelationOperation.ADD, this, child));
        NodeAssert.assertChildIsAllowed(this, child);
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // List.add inserts at index and shifts the later children right; an index
                    // greater than the current size throws, and that is wrapped in CoreException
                    // below.
                    getDAOChildren().add(index, child.getDataObject());
                }
            };
            Store.process(transaction, this, child);

            // A child joining a task that belongs to a context is moved into that context and
            // registered with it. The context then reschedules its simulation actions because the
            // tree has changed. The child's parent pointer is not set here; callers such as
            // addChildren and addChildAt do that.
            if (getContext() != null) {
                child.setContext(getContext());
                getContext().addTask(child);
                getContext().rescheduleSimulationActions();
            }
            return true;
        } catch (Exception e) {
            throw new CoreException("Unable to add a new child task", e);
        }
    }

    private List<DAOTask> getDAOChildren() {
        // Ordered list; positions matter to addChild(index, ...), insertChildAt and the
        // restore-on-failure paths that reinsert at a saved index.
        return getDataObject().getChildren();
    }

    @Override
    @RelationModifier(relation = "children", operation = RelationOperation.GETTER)
    public List<Task> getChildren() {
        return PersistenceWrapper.getWrapper().wrapAs(getDAOChildren(), Task.class);
    }

    public List<Task> getChildren(CompositeTaskFilter filter) {
        // Returns a new list of the direct children the filter accepts, in their stored order;
        // grandchildren are not examined.
        List<Task> children = new LinkedList();
        for (Task task : getChildren()) {
            if (filter.filter(task)) {
                children.add(task);
            }
        }
        return children;
    }

    @Override
    @RelationModifier(relation = "children", operation = RelationOperation.SETTER)
    public void setChildren(final List<? extends Task> children) throws CoreException {
        // Replaces the whole child list in one write without validation and without touching each
        // child's parent pointer or context. Only PersistenceException is wrapped; other
        // exceptions pass through unchanged.
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setChildren(Wrapper.TASK.unwrap(children));
                }
            };
            Store.process(transaction, this, children);
        } catch (PersistenceException e) {
            throw new CoreException("Unabled to set Task.children", e);
        }
    }

    @Override
    @RelationModifier(relation = "parent", operation = RelationOperation.GETTER)
    public Task getParent() {
        return (Task) PersistenceWrapper.getWrapper().wrap(getDataObject().getParent());
    }

    @Override
    @RelationModifier(relation = "children", operation = RelationOperation.REMOVE)
    public void removeChild(final Task child) throws CoreException {
        // Nothing happens for a null child or a task without a child list.
        if ((getDAOChildren() == null) || (child == null)) {
            return;
        }
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // Only the list entry is removed; the child still points at this task until
                    // the caller runs setParent(null), as the move methods do.
                    getDAOChildren().remove(child.getDataObject());
                }
            };
            Store.process(transaction, this, child);
            // Removal from a task in a context asks the context to reschedule, matching addChild.
            if (getContext() != null) {
                getContext().rescheduleSimulationActions();
            }
        } catch (Exception e) {
            throw new CoreException("Unable to add a new child task", e);
        }
    }

    @Override
    @RelationModifier(relation = "parent", operation = RelationOperation.SETTER)
    public void setParent(final Task parent) throws CoreException {
        // Writes only the child-side pointer; the parent's child list must be changed through
        // addChild or removeChild to keep both sides in step.
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setParent(parent == null ? null : parent.getDataObject());
                }
            };
            Store.process(transaction, this, parent);
        } catch (PersistenceException e) {
            throw new CoreException("Unable to set task's parent", e);
        }
    }

    /*
     * Date constraints
     */
    private Map<String, Long> getDAODateConstraints() {
        // Keys are the constraint's toString() and values are epoch millis. getDateConstraints
        // reads the keys back with DateConstraint.valueOf, so a stored key must be one valueOf
        // accepts.
        return getDataObject().getDateConstraints();
    }

    public boolean isConstraint(DateConstraint constraint) {
        // A constraint counts as set only when its key is present in the map.
        return getDAODateConstraints().containsKey(constraint.toString());
    }

    public DateTime getConstraintDate(DateConstraint constraint) {
        // Null means the constraint is not set; otherwise the stored millis become a DateTime in
        // the default time zone.
        if (!isConstraint(constraint)) {
            return null;
        }
        return new DateTime(getDAODateConstraints().get(constraint.toString()));
    }

    public void setConstraint(DateConstraint constraint, final DateTime date) throws ValidationException, CoreException {
        // A null date clears the constraint, so setEarliestStartDate(null) removes it.
        if (date == null) {
            removeConstraint(constraint);
            return;
        }
        BOField bof = null;

        // NOT_START_BEFORE maps to the field TASK_MINSTARTDATE and NOT_END_AFTER to
        // TASK_MAXENDDATE; any other constraint leaves bof null.
        switch (constraint) {
            case NOT_START_BEFORE:
                bof = BOField.TASK_MINSTARTDATE;
                break;
            case NOT_END_AFTER:
                bof = BOField.TASK_MAXENDDATE;
        }
        FieldEvent event = new FieldEvent(this, bof, FieldAction.SET, date);
        // The rules engine runs before storing, so a rejected date throws ValidationException and
        // is never persisted.
        RulesEngine.getInstance().validate(event);
        try {
            final DateConstraint cstr = constraint;
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // A DateTime whose getMillis() is 86400000 is stored as Long 86400000 under
                    // the constraint's key, overwriting any earlier value.
                    getDAODateConstraints().put(cstr.toString(), Long.valueOf(date.getMillis()));
                }
            };
            Store.process(transaction, this);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException("Exception while setting a constraint on a single task", ex);
        }
        // Fired only after the value is stored, so trigger handlers read the new constraint.
        TriggerEngine.getInstance().trigger(new TriggerEvent(bof, this));
    }

    public void removeConstraint(final DateConstraint constraint) throws CoreException, ValidationException {
        BOField bof = null;

        switch (constraint) {
            case NOT_START_BEFORE:
                bof = BOField.TASK_MINSTARTDATE;
                break;
            case NOT_END_AFTER:
                bof = BOField.TASK_MAXENDDATE;
        }
        // Removal is checked as a SET of the same field to null, so the rules see it as clearing
        // the value. Unlike setConstraint, no trigger is fired afterwards.
        FieldEvent event = new FieldEvent(this, bof, FieldAction.SET, null);
        RulesEngine.getInstance().validate(event);

        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAODateConstraints().remove(constraint.toString());
                }
            };
            Store.process(transaction, this);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException("Exception while removing a constraint from a single task", ex);
        }
    }

    public Map<DateConstraint, DateTime> getDateConstraints() {
        // Builds a new map on each call, so edits to the result change nothing; a stored key that
        // valueOf cannot parse throws IllegalArgumentException.
        Map<DateConstraint, DateTime> map = new HashMap();
        for (Map.Entry<String, Long> entry : getDAODateConstraints().entrySet()) {
            map.put(DateConstraint.valueOf(entry.getKey()), new DateTime(entry.getValue()));
        }
        return map;
    }

    public void setDateConstraints(final Map<DateConstraint, DateTime> map) {
        // Replaces all constraints at once without any rule validation or trigger, unlike
        // setConstraint. Failures are rethrown unchecked.
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // Clearing and refilling happen in one transaction, so no constraint from the
                    // old map survives unless the new map has it.
                    Map<String, Long> dc = getDAODateConstraints();
                    // Reset constraints
                    dc.clear();
                    // Set new constraints
                    for (Map.Entry<DateConstraint, DateTime> entry : map.entrySet()) {
                        dc.put(entry.getKey().toString(), Long.valueOf(entry.getValue().getMillis()));
                    }
                }
            };
            Store.process(transaction, this);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreRuntimeException(ex);
        }
    }

    /**
     * Sets the context and also registers each task of the subtree with it. For a task already in
     * context, setContext returns at once and only addTask runs.
     */
    public void linkToContext(Context context) throws CoreException, DomainException {
        setContext(context);
        context.addTask(this);
        for (Task task : getChildren()) {
            task.linkToContext(context);
        }
    }

    private Set<DAOTaskCoefficient> getDAOCoefficients() {
        // Live coefficient set of the DAO, changed only inside transactions.
        return getDataObject().getTaskCoefficients();
    }

    @RelationModifier(relation = "coefficients", operation = RelationOperation.GETTER)
    public Set<TaskCoefficient> getCoefficients() {
        return Wrapper.TASK_COEFFICIENT.wrap(getDAOCoefficients());
    }

    @RelationModifier(relation = "coefficients", operation = RelationOperation.ADD)
    public void addCoefficient(final TaskCoefficient coeff) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAOCoefficients().add(Wrapper.TASK_COEFFICIENT.unwrap(coeff));
                }
            };
            Store.process(transaction, this, coeff);
            // Adding a coefficient to a task in a context triggers a reschedule; removeCoefficient
            // does not.
            if (getContext() != null) {
                getContext().rescheduleSimulationActions();
            }
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    @RelationModifier(relation = "coefficients", operation = RelationOperation.REMOVE)
    public void removeCoefficient(final TaskCoefficient coeff) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAOCoefficients().remove(Wrapper.TASK_COEFFICIENT.unwrap(coeff));
                }
            };
            Store.process(transaction, this, coeff);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    @Override
    public String getLabel() {
        return getName();
    }

    public Set<Task> getLeaves() {
        // Collects the leaves under this task. For A with children B and C, where C has child D,
        // A.getLeaves() returns {B, D}. A leaf returns a set holding only itself.
        Set<Task> set = new HashSet();
        if (!NodeUtils.isLeaf(this)) {
            for (Task child : getChildren()) {
                set.addAll(child.getLeaves());
            }
        } else {
            set.add(this);
        }
        return set;
    }

    public Project getParentProject() {
        // A Project returns itself; otherwise the search climbs one parent per step and returns
        // null on reaching a root that is not a Project.
        if ((this instanceof Project)) {
            return (Project) this;
        }
        if (NodeUtils.isRoot(this)) {
            return null;
        }
        return getParent().getParentProject();
    }

    public Set<TaskConstraintLink> getAllLinks() {
        // Gathers the links of the whole subtree. A link between two tasks of the subtree appears
        // once as a source link and once as a dest link, and the HashSet keeps a single copy.
        Set<TaskConstraintLink> set = new HashSet();
        set.addAll(getSourceLinks());
        set.addAll(getDestLinks());
        for (Task task : getChildren()) {
            set.addAll(task.getAllLinks());
        }
        return set;
    }

    public String getDescription() {
        return this.dao.getDescription();
    }

    public void setDescription(final String desc) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    dao.setDescription(desc);
                }
            };
            Store.process(transaction, this);
        } catch (PersistenceException e) {
            PersistenceException ex = e;
            throw new CoreException("Exxception while setting task description", ex);
        }
    }

    public Set<Task> getAllChildren() {
        // Returns every descendant at any depth, excluding this task itself.
        Set<Task> tasks = new HashSet();
        for (Task t : getChildren()) {
            tasks.add(t);
            tasks.addAll(t.getAllChildren());
        }
        return tasks;
    }

    public DateTime getMinStartDate() {
        // Walks from the root down to this task and keeps the latest NOT_START_BEFORE found, the
        // tightest lower bound. With the root at 100 ms, the parent at 300 ms and none on this
        // task, the result is 300 ms. It is null when no task on the path has one.
        DateTime max = null;
        for (Task task : getPath()) {
            DateTime date = task.getConstraintDate(DateConstraint.NOT_START_BEFORE);
            max = max(max, date);
        }
        return max;
    }

    public DateTime getMaxEndDate() {
        // Walks the same path and keeps the earliest NOT_END_AFTER; a parent at 500 ms and this
        // task at 800 ms give 500 ms.
        DateTime min = null;
        for (Task task : getPath()) {
            DateTime date = task.getConstraintDate(DateConstraint.NOT_END_AFTER);
            min = min(min, date);
        }
        return min;
    }

    private DateTime min(DateTime d1, DateTime d2) {
        // Null stands for no bound, so a single non-null value wins; when both are equal, d2 is
        // returned.
        if ((d1 == null) && (d2 == null)) {
            return null;
        }
        if (d1 == null) {
            return d2;
        }
        if (d2 == null) {
            return d1;
        }
        if (d1.isBefore(d2)) {
            return d1;
        }
        return d2;
    }

    private DateTime max(DateTime d1, DateTime d2) {
        // Same null rule as min; equal values also return d2.
        if ((d1 == null) && (d2 == null)) {
            return null;
        }
        if (d1 == null) {
            return d2;
        }
        if (d2 == null) {
            return d1;
        }
        if (d1.isAfter(d2)) {
            return d1;
        }
        return d2;
    }

    private List<Task> getPath() {
        // Recurses up to the root and then appends on the way back down, so the list runs root
        // first and this task last. A task at depth 3 gives [root, parent, this]. Each call builds
        // a new list.
        List<Task> path;
        if (NodeUtils.isRoot(this)) {
            path = new LinkedList();
        } else {
            path = getParent().getPath();
        }
        path.add(this);
        return path;
    }

    public Duration getTotalLoad() {
        // Sums the children's loads recursively; a task without children yields a zero Duration
        // here.
        Duration d = new Duration(0L);
        for (Task task : getChildren()) {
            d = d.plus(task.getTotalLoad());
        }
        return d;
    }

    public Duration getTotalLoadAt(BaseDateTime date) {
        // Same recursion as getTotalLoad, for the given date.
        Duration d = new Duration(0L);
        for (Task task : getChildren()) {
            d = d.plus(task.getTotalLoadAt(date));
        }
        return d;
    }

    public Set<Skill> getChildSkillUsed(AbstractSkill ancestor) {
        // Union over the subtree; this class adds nothing of its own for the task itself.
        Set<Skill> skills = new HashSet();
        for (Task task : getChildren()) {
            skills.addAll(task.getChildSkillUsed(ancestor));
        }
        return skills;
    }

    public Set<SimpleResource> getLinkedResources() {
        Set<SimpleResource> skills = new HashSet();
        for (Task task : getChildren()) {
            skills.addAll(task.getLinkedResources());
        }
        return skills;
    }

    public void insertChildAt(final Task child, int idx) throws CoreException, ValidationException {
        // Removing a child that sits before the target position shifts later children left by one,
        // so the index is reduced to compensate. With children [A, B, C], moving A to idx 2 gives
        // insertAt 1; after A is removed the list is [B, C], and inserting at 1 yields [B, A, C].
        final boolean alreadyHere = getChildren().contains(child);
        final int insertAt;
        if ((alreadyHere) && (getChildren().indexOf(child) < idx)) {
            insertAt = idx - 1;
        } else {
            insertAt = idx;
        }
        final int index = insertAt;
        final Task thisTask = this;
        try {
            ComplexStoreTransaction thisTransaction = new ComplexStoreTransaction() {
                @Override
                public void run() throws PersistenceException, CoreException, ValidationException {
                    // The old parent and position are captured before detaching so the child can
                    // be put back exactly if the insertion is rejected.
                    Task papa = child.getParent();
                    int buindex = -1;
                    if (papa != null) {
                        buindex = papa.getChildren().indexOf(child);
                    }
                    // Remove the task from this task's children
                    if (alreadyHere) {
                        getDAOChildren().remove(child.getDataObject());
                        child.setParent(null);
                    } else {
                        // Or from its current parent
                        Task tk = child.getParent();
                        if (tk != null) {
                            tk.removeChild(child);
                            child.setParent(null);
                        }
                    }
                    // On a rule rejection the child returns to its old parent at its old index
                    // with its parent pointer restored, and the exception is rethrown so
                    // Store.process sees the failure.
                    try {
                        thisTask.addChildAt(child, index);
                    } catch (ValidationException ve) {
                        if (papa != null) {
                            papa.addChild(buindex, child);
                            child.setParent(papa);
                        }
                        throw ve;
                    }
                }
            };

            Store.process(thisTransaction, this, child);
            // Only a child arriving from elsewhere is moved into this task's context; a reorder
            // within the same parent keeps its context as it is.
            if ((!alreadyHere) && (getContext() != null)) {
                child.setContext(getContext());
                getContext().addTask(child);
                getContext().rescheduleSimulationActions();
            }
        } catch (Exception e) {
            Exception ex = e;
            // ValidationException reaches the caller unchanged; every other failure is wrapped in
            // CoreException.
            if ((ex instanceof ValidationException)) {
                throw ((ValidationException) ex);
            }
            throw new CoreException("Unable to add a new child task", ex);
        }
    }

    public Set<Skill> getUsedSkills() {
        // Only the children's skills are gathered; this class contributes none for the task
        // itself.
        Set<Skill> set = new HashSet();
        for (Task t : getChildren()) {
            set.addAll(t.getUsedSkills());
        }
        return set;
    }

    public Set<Schedule> getUsedSchedules() {
        // Includes this task's own schedules as well as every schedule used in the subtree.
        Set<Schedule> set = new HashSet();
        set.addAll(getSchedules());
        for (Task t : getChildren()) {
            set.addAll(t.getUsedSchedules());
        }
        return set;
    }

    public Set<TaskCoefficient> getUsedCoefficients() {
        // Own coefficients plus those of every descendant; duplicates collapse in the set.
        Set<TaskCoefficient> set = new HashSet();
        set.addAll(getCoefficients());
        for (Task t : getChildren()) {
            set.addAll(t.getUsedCoefficients());
        }
        return set;
    }

    public HierarchicalValidation<TaskError> validate() {
        // Nests one child validation per direct child under this task's id; this class adds no
        // errors of its own.
        Set<HierarchicalValidation<? extends ErrorMessage>> hvs = new HashSet();
        for (Task task : getChildren()) {
            hvs.add(task.validate());
        }
        return new HierarchicalValidation(getId(), hvs);
    }

    public Task createTemplate() throws CoreException {
        // Templating an existing template is refused with a CoreException carrying the
        // ARGUMENT_INVALID name.
        if (isTemplate()) {
            throw new CoreException(LogicalError.ARGUMENT_INVALID.name());
        }
        try {
            final Task clone = CloneFactory.createTemplate(this);
            ComplexStoreTransaction transaction = new ComplexStoreTransaction() {
                @Override
                public void run() throws PersistenceException, CoreException {
                    // The clone is detached from any parent and from its context in one
                    // transaction, so the returned template stands alone outside any tree or
                    // planning.
                    final Task p = clone.getParent();
                    if (p != null) {
                        p.removeChild(clone);
                        clone.setParent(null);
                    }
                    clone.setContext(null);
                }
            };
            Store.process(transaction, this);
            return clone;
        } catch (Exception ex)      {
            throw new CoreException(ex);
        }
    }

    public boolean isAPredecessorOf(Task task) {
        // Containers are reduced to single tasks: this side uses the container's starting task and
        // the other side its ending task. The question is then delegated to UniqueTask. Any task
        // that is neither kind, or a container without the needed end, gives false.
        UniqueTask p = null;
        UniqueTask s = null;
        if ((this instanceof UniqueTask)) {
            p = (UniqueTask) this;
        } else if ((this instanceof TaskContainer)) {
            p = ((TaskContainer) this).getStartingTask();
        }
        if ((task instanceof UniqueTask)) {
            s = (UniqueTask) task;
        } else if ((task instanceof TaskContainer)) {
            s = ((TaskContainer) task).getEndingTask();
        }
        if ((s == null) || (p == null)) {
            return false;
        }
        return p.isAPredecessorOf(s);
    }

    public boolean isImmediatePredecessorOf(Task task) {
        // Checks only direct links where this task is the source; a chain A to B to C does not
        // make A an immediate predecessor of C. Equality is by id.
        for (TaskConstraintLink tcl : getSourceLinks()) {
            if (tcl.getDestTask().equals(task)) {
                return true;
            }
        }
        return false;
    }

    public abstract boolean isImpossibleToSchedule();

    public double getSkillRequiredQuantity(Skill skill) {
        // Zero in this class; subclasses that carry requirements can return a real quantity.
        return 0.0D;
    }

    public Set<TaskCoefficient> getAllCoefficients(TaskCoefficientTarget target) {
        // Takes the objects the TASK_COEFF inheritance field yields and keeps those whose runtime
        // class has a TaskCoefficientDescriptor with the requested target. Objects without the
        // annotation are skipped rather than cast.
        Set<ModelObject> mos = IField.TASK_COEFF.getObjects(this, ModelObject.class);
        Set<TaskCoefficient> set = new HashSet();
        for (ModelObject mo : mos) {
            if ((mo.getClass().isAnnotationPresent(TaskCoefficientDescriptor.class)) && (mo.getClass().getAnnotation(TaskCoefficientDescriptor.class).target() == target)) {
                set.add((TaskCoefficient) mo);
            }
        }
        return set;
    }

    public void addSchedules(Schedule... schedules) throws CoreException {
        // Links both sides for each schedule in argument order; a failure partway leaves the
        // earlier schedules linked.
        for (Schedule schedule : schedules) {
            addSchedule(schedule);
            schedule.addTask(this);
        }
    }

    public void removeSchedules(Schedule... schedules) throws CoreException {
        // Mirrors addSchedules, unlinking both sides in turn.
        for (Schedule schedule : schedules) {
            removeSchedule(schedule);
            schedule.removeTask(this);
        }
    }

    public abstract double getRequirementQuantitySum(Skill skill);

    public Set<Category> getCategories() {
        // Empty in this class; each call returns a new set.
        return new HashSet();
    }

    public Rate getAchievement() {
        // Combines the children's achievement rates through Rate.add; a task without children
        // returns a new, unfilled Rate.
        Rate rate = new Rate();
        for (Task child : getChildren()) {
            rate.add(child.getAchievement());
        }
        return rate;
    }

    public Rate getAchievement(DateMidnight date) {
        // Same aggregation for a given day.
        Rate rate = new Rate();
        for (Task child : getChildren()) {
            rate.add(child.getAchievement(date));
        }
        return rate;
    }


    /**
     *  Financial interface methods
     */
    @RelationModifier(relation = "income", operation = RelationOperation.GETTER)
    public Income getIncome() {
        // Read straight from the DAO relation and wrapped as Income.
        return (Income) PersistenceWrapper.getWrapper().wrap(this.dao.getIncome());
    }

    @RelationModifier(relation = "income", operation = RelationOperation.SETTER)
    public void setIncome(final Income income) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // A null income clears the DAO link; the income's back-link to the task is not
                    // changed here, see affectIncome.
                    dao.setIncome(income == null ? null : income.getDataObject());
                }
            };
            Store.process(transaction, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @RelationModifier(relation = "cost", operation = RelationOperation.GETTER)
    public TaskCost getCost() {
        return (TaskCost) PersistenceWrapper.getWrapper().wrap(this.dao.getCost());
    }

    @RelationModifier(relation = "cost", operation = RelationOperation.SETTER)
    public void setCost(final TaskCost cost) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // Clears the DAO link on null; the cost's back-link is set only by affectCost.
                    dao.setCost(cost == null ? null : cost.getDataObject());
                }
            };
            Store.process(transaction, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by id alone and ignores the subclass, so two wrappers of one DAO are equal.
        // Both tasks must have a non-null id, because equals calls getId().equals on the other
        // task.
        if (!(o instanceof Task)) {
            return false;
        }
        Task bo = (Task) o;
        return bo.getId().equals(getId());
    }

    @Override
    public int hashCode() {
        // Consistent with equals; a task must have its id before it is put in a hash-based set or
        // map.
        return getId().hashCode();
    }

    public AllocationCurve getProgressDurationCurve() {
        // The curve starts at the earliest context start date known to QueryCaller and is measured
        // in duration units.
        return getProgressCurve(QueryCaller.getInstance().getMinContextStartDate(), UnitType.DURATION);
    }

    public AllocationCurve getProgressCurve(DateMidnight date, UnitType unit) {
        // A task outside any context gets an empty curve instead of null, so callers can iterate
        // it directly.
        if (getContext() == null) {
            return new AllocationCurveFactory().createEmptyAllocationCurve();
        }
        return getContext().getProgressCurve(this, date, unit);
    }

    public boolean isTemplate() {
        // A task is a template when the scope resolved for it is the TEMPLATES scope.
        return ScopeUtils.retrieveScope(this).equals(ContextScope.TEMPLATES);
    }

    public Set<DAOTaskProgress> getDAOProgressions() {
        return getDataObject().getProgressions();
    }

    @RelationModifier(relation = "progressions", operation = RelationOperation.GETTER)
    public Set<TaskProgress> getProgressions() {
        return (Set) PersistenceWrapper.getWrapper().wrapAs(getDAOProgressions(), TaskProgress.class);
    }

    @RelationModifier(relation = "progressions", operation = RelationOperation.ADD)
    public void addProgression(final TaskProgress req) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAOProgressions().add(req.getDataObject());
                }
            };
            Store.process(transaction, this, req);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    @RelationModifier(relation = "progressions", operation = RelationOperation.REMOVE)
    public void removeProgression(final TaskProgress req) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAOProgressions().remove(req.getDataObject());
                }
            };
            Store.process(transaction, this, req);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    public TaskProgress getValidProgress() {
        // No progress records yields a placeholder progress from FakeFactory rather than null.
        if (getProgressions().isEmpty()) {
            return FakeFactory.createTaskProgress(this);
        }
        // The last element by TaskProgressComparator is returned. A TreeSet keeps one of several
        // records the comparator ranks equal, so such ties collapse.
        TreeSet<TaskProgress> set = new TreeSet(new TaskProgress.TaskProgressComparator());
        set.addAll(getProgressions());
        return set.last();
    }

    public TaskProgress getValidProgress(BaseDateTime date) {
        // Still returns the placeholder when there are no records at all.
        if (getProgressions().isEmpty()) {
            return FakeFactory.createTaskProgress(this);
        }
        TreeSet<TaskProgress> set = new TreeSet(new TaskProgress.TaskProgressComparator());
        set.addAll(getProgressions());
        TaskProgress progress = null;
        // Scans in comparator order, returns a record whose end date equals date, and stops at the
        // first one ending after it. With end dates 10, 20, 30 in that order, date 25 returns the
        // record ending at 20 and date 5 returns null.
        for (TaskProgress tp : set) {
            if (tp.getProgressEndDate().equals(date)) {
                return tp;
            }
            if (tp.getProgressEndDate().isAfter(date)) {
                break;
            }
            progress = tp;
        }
        return progress;
    }

    public TreeSet<TaskProgress> getSortedProgressions() {
        // Returns a new sorted copy; changing it does not change the stored records.
        TreeSet<TaskProgress> set = new TreeSet(new TaskProgress.TaskProgressComparator());
        set.addAll(getProgressions());
        return set;
    }

    public TaskProgress getLastProgress(BaseDateTime date) {
        // Keeps records ending at or before date, inclusive, and returns the highest by the
        // comparator. Unlike getValidProgress(date), it falls back to the placeholder when none
        // qualifies.
        TreeSet<TaskProgress> set = new TreeSet(new TaskProgress.TaskProgressComparator());
        for (TaskProgress progress : getProgressions()) {
            if (!progress.getProgressEndDate().isAfter(date)) {
                set.add(progress);
            }
        }
        if (set.isEmpty()) {
            return FakeFactory.createTaskProgress(this);
        }
        return set.last();
    }

    public Set<DAOTaskOptions> getDAOTaskOptions() {
        // Live option set of the DAO; add and remove below change it inside transactions.
        return getDataObject().getTaskOptions();
    }

    @RelationModifier(relation = "taskOptions", operation = RelationOperation.GETTER)
    public Set<TaskOption> getTaskOptions() {
        return (Set) PersistenceWrapper.getWrapper().wrapAs(getDAOTaskOptions(), TaskOption.class);
    }

    @RelationModifier(relation = "taskOptions", operation = RelationOperation.ADD)
    public void addTaskOption(final TaskOption req) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAOTaskOptions().add(req.getDataObject());
                }
            };
            Store.process(transaction, this, req);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    @RelationModifier(relation = "taskOptions", operation = RelationOperation.REMOVE)
    public void removeTaskOption(final TaskOption req) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAOTaskOptions().remove(req.getDataObject());
                }
            };
            Store.process(transaction, this, req);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    public abstract TaskAchievementChecker.AbstractChecker<? extends Task> getAchievementChecker();

    public AllocationCurve getProgressCurve(BaseDateTime origin, BaseDateTime achievedDate, UnitType unit) {
        // Cuts the curve at the achieved date itself.
        return getProgressCurve(origin, achievedDate, achievedDate, unit);
    }

    public AllocationCurve getProgressCurve(BaseDateTime origin, BaseDateTime achievedDate, BaseDateTime date, UnitType unit) {
        // The full curve is built from the midnight of origin; the steps below trim it at date.
        AllocationCurve ac = getProgressCurve(new DateMidnight(origin), unit);
        for (SimpleCurve.Entry e : ac.getSmartEntriesList()) {
            // When a smart entry's interval contains date, the result is cut with subCurve(0,
            // index) of that entry. Joda intervals include their start and exclude their end.
            if (e.getInterval().contains(date)) {
                return ac.subCurve(0, e.getIndex());
            }
        }
        if (!ac.isEmpty()) {
            List<Curve.Entry<Allocation>> list = ac.getEntriesList();
            // Trimming by plain entries happens only when the curve ends after date; a date at or
            // past the end keeps the whole curve.
            if (((Curve.Entry) list.get(list.size() - 1)).getInterval().getEnd().isAfter(date)) {
                int index = -1;
                // Scans backwards for the last entry starting before date. With entries starting
                // at 0, 10 and 20 and date 15, the scan finds index 1 and the cut is subCurve(0,
                // 2).
                for (int i = list.size() - 1; (index == -1) && (i >= 0); i--) {
                    if (date.isAfter(((Curve.Entry) list.get(i)).getInterval().getStart())) {
                        index = i;
                    }
                }
                if (index != -1) {
                    ac = ac.subCurve(0, index + 1);
                }
            }
        }
        return ac;
    }

    public Set<SimpleResource> getCompatibleResources() {
        // Union over the SingleTask nodes that NodeUtils.getChildren returns for this task.
        Set<SimpleResource> resources = new HashSet();
        for (SingleTask st : NodeUtils.getChildren(this, false, SingleTask.class)) {
            resources.addAll(st.getCompatibleResources());
        }
        return resources;
    }

    @Override
    public Set<FinancialOperation> getFinancialOperations() {
        // Holds between zero and two operations, the income and the cost when each is set.
        Set<FinancialOperation> set = new HashSet();
        if (getIncome() != null) {
            set.add(getIncome());
        }
        if (getCost() != null) {
            set.add(getCost());
        }
        return set;
    }

    public void updateParent(final Task parent) throws CoreException, ValidationException {
        // The current parent and position are saved first so a rejected move can restore them.
        int index = -1;
        Task p = null;
        if (getParent() != null) {
            p = getParent();
            index = p.getChildren().indexOf(this);
        }
        try {
            ComplexStoreTransaction transaction = new ComplexStoreTransaction() {
                // The first transaction only detaches from the old parent; the task is parentless
                // until the second transaction attaches it.
                @Override
                public void run() throws PersistenceException, CoreException {
                    Task pa = getParent();
                    if (pa != null) {
                        setParent(null);
                        pa.removeChild(Task.this);
                    }
                }
            };
            Store.process(transaction, this, parent);
        } catch (PersistenceException de) {
            throw new CoreException(de);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
        try {
            ComplexStoreTransaction transaction = new ComplexStoreTransaction() {
                @Override
                public void run() throws PersistenceException, CoreException, ValidationException {
                    // Attaching goes through addChildren, so rules and NodeAssert checks apply to
                    // the new parent.
                    parent.addChildren(new Task[]{Task.this});
                }
            };
            Store.process(transaction, this);
        } catch (PersistenceException de) {
            throw new CoreException(de);
        } catch (ValidationException ve) {
            // On rejection the task goes back to its old parent at its old index, and the
            // ValidationException is rethrown to the caller.
            if (p != null) {
                p.addChild(index, this);
                setParent(p);
            }
            throw ve;
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    /*
     * This method will move the child task if it is already included into another tree
     */
    public void addNewChild(final Task child) throws CoreException, ValidationException {
        try {
            ComplexStoreTransaction transaction = new ComplexStoreTransaction() {
                @Override
                public void run() throws PersistenceException, CoreException, ValidationException {
                    // Detach, attach and any restore happen in one transaction, unlike
                    // updateParent, which uses two.
                    Task parent = child.getParent();
                    int index = -1;
                    if (parent != null) {
                        // Will enable to insert at the exact location if the move failed
                        index = parent.getChildren().indexOf(child);
                        // A child already under this task is removed and then appended again, so
                        // it ends up last.
                        parent.removeChild(child);
                        child.setParent(null);
                    }
                    try {
                        addChildren(new Task[]{child});
                    } catch (ValidationException e) {
                        if (parent != null) {
                            // A rejected attach puts the child back under its previous parent at
                            // the saved position.
                            parent.addChild(index, child);
                            child.setParent(parent);
                        }
                        throw e;
                    }
                }
            };
            Store.process(transaction, this, child);
        } catch (PersistenceException de) {
            throw new CoreException(de);
        } catch (Exception e) {
            Exception ex = e;
            // ValidationException passes through; other failures become unchecked
            // CoreRuntimeException, except PersistenceException, which is wrapped in
            // CoreException.
            if ((ex instanceof ValidationException)) {
                throw ((ValidationException) ex);
            }
            throw new CoreRuntimeException(ex);
        }
    }

    public Rate getProgressRate() {
        // Aggregates the progress rates of the SingleTask nodes returned by NodeUtils.getChildren.
        Rate rate = new Rate();
        for (SingleTask st : NodeUtils.getChildren(this, false, SingleTask.class)) {
            rate.add(st.getProgressRate());
        }
        return rate;
    }

    public DateMidnight getTargetEndDate() {
        return this.dao.getTargetEndDate();
    }

    public void setTargetEndDate(final DateMidnight dm) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    dao.setTargetEndDate(dm);
                }
            };
            Store.process(transaction, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    private Set<DAOTaskMatchingRule> getDAOMatchingRules() {
        // Live rule set of the DAO, changed only inside transactions.
        return getDataObject().getMatchingRules();
    }

    @RelationModifier(relation = "matchingRules", operation = RelationOperation.GETTER)
    public Set<TaskMatchingRule> getMatchingRules() {
        return Wrapper.TASK_MATCHING_RULE.wrap(getDAOMatchingRules());
    }

    @RelationModifier(relation = "matchingRules", operation = RelationOperation.ADD)
    public void addMatchingRule(final TaskMatchingRule rule) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAOMatchingRules().add(Wrapper.TASK_MATCHING_RULE.unwrap(rule));
                }
            };
            Store.process(transaction, this, rule);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    @RelationModifier(relation = "matchingRules", operation = RelationOperation.REMOVE)
    public void removeMatchingRule(final TaskMatchingRule rule) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAOMatchingRules().remove(Wrapper.TASK_MATCHING_RULE.unwrap(rule));
                }
            };
            Store.process(transaction, this, rule);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    public boolean isValidated() {
        // True only when every UniqueTask node returned by NodeUtils.getChildren is validated;
        // with none it is true.
        for (UniqueTask task : NodeUtils.getChildren(this, false, UniqueTask.class)) {
            if (!task.isValidated()) {
                return false;
            }
        }
        return true;
    }

    public Rate getValidationRate() {
        Rate rate = new Rate();
        // Each UniqueTask adds 1 of 1 when validated and 0 of 1 otherwise. Three nodes with two
        // validated add (1,1), (1,1) and (0,1).
        for (UniqueTask task : NodeUtils.getChildren(this, false, UniqueTask.class)) {
            if (task.isValidated()) {
                rate.add(1.0D, 1.0D);
            } else {
                rate.add(0.0D, 1.0D);
            }
        }
        return rate;
    }

    public void invalidate() throws CoreException {
        // Invalidates each UniqueTask node in turn; a failure stops the loop with the earlier
        // nodes already invalidated.
        for (UniqueTask task : NodeUtils.getChildren(this, false, UniqueTask.class)) {
            task.invalidate();
        }
    }

    @Override
    public String getSource() {
        return this.dao.getSource();
    }

    public void setSource(final String source) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // Stored inside the transaction; the reference trigger runs only after it
                    // completes.
                    dao.setSource(source);
                }
            };
            Store.process(transaction, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
        ReferenceTrigger.onReferenceUpdated(this);
    }

    @Override
    public Reference getReference() {
        // A new Reference is built from the stored source on each call.
        return ReferenceFactory.createReference(getSource());
    }

    @Override
    public void setReference(Reference ref) throws CoreException {
        // Only the source string of ref is kept, so getReference rebuilds an equal reference from
        // it.
        setSource(ref.getSource());
    }

    public Duration getReferenceDuration(TimeUnit unit) {
        // Only DAY returns a value, computed as TimeUnit.HOUR.length() divided by 60. Every other
        // unit, including any not listed, throws UnsupportedOperationException.
        switch (unit) {
            case YEAR:
            case MONTH:
            case WEEK:
            case HOUR:
                throw new UnsupportedOperationException("Not handled yet");
            case DAY:
                return new Duration(TimeUnit.HOUR.length() / 60L);
        }
        throw new UnsupportedOperationException("Not handled yet");
    }

    public DateTime getEarliestStartDate() {
        // Reads this task's own constraint only, while getMinStartDate also folds in the
        // ancestors' constraints.
        return getConstraintDate(DateConstraint.NOT_START_BEFORE);
    }

    public DateTime getLastestEndDate() {
        return getConstraintDate(DateConstraint.NOT_END_AFTER);
    }

    public DateTime getLatestEndDate() {
        // Same value as getLastestEndDate; both names read the own NOT_END_AFTER constraint.
        return getLastestEndDate();
    }

    public void setEarliestStartDate(DateTime date) throws ValidationException, CoreException {
        // Passes through setConstraint, so rule validation and the trigger apply, and null clears
        // the constraint.
        setConstraint(DateConstraint.NOT_START_BEFORE, date);
    }

    public void setLatestEndDate(DateTime date) throws ValidationException, CoreException {
        setConstraint(DateConstraint.NOT_END_AFTER, date);
    }

    /**
     * No-op hook in this class; nothing here calls it.
     */
    public void onProgressCreation(Interval interval) throws CoreException {
    }

    @RelationModifier(relation = "resultAllocation", operation = RelationOperation.GETTER)
    public ResultAllocation getResultAllocation() {
        return (ResultAllocation) PersistenceWrapper.getWrapper().wrap(getDataObject().getResultAllocation());
    }

    @RelationModifier(relation = "resultAllocation", operation = RelationOperation.SETTER)
    public void setResultAllocation(final ResultAllocation ta) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // A null argument clears the DAO link.
                    getDataObject().setResultAllocation(ta == null ? null : ta.getDataObject());
                }
            };
            Store.process(transaction, this, ta);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @RelationModifier(relation = "validatedAllocation", operation = RelationOperation.GETTER)
    public TaskValidation getValidatedAllocation() {
        return (TaskValidation) PersistenceWrapper.getWrapper().wrap(getDataObject().getValidatedAllocation());
    }

    @RelationModifier(relation = "validatedAllocation", operation = RelationOperation.SETTER)
    public void setValidatedAllocation(final TaskValidation ta) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // A null argument clears the DAO link, as for the result allocation.
                    getDataObject().setValidatedAllocation(ta == null ? null : ta.getDataObject());
                }
            };
            Store.process(transaction, this, ta);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public void affectIncome(Income income) throws CoreException {
        // Sets both sides of the income link; income must not be null, since setTask is called on
        // it after the store.
        setIncome(income);
        income.setTask(this);
    }

    public void affectCost(TaskCost cost) throws CoreException {
        // Sets both sides of the cost link; cost must not be null for the same reason.
        setCost(cost);
        cost.setTask(this);
    }

    public void addMatchingRules(TaskMatchingRule... rules) throws CoreException {
        // Links each rule on both sides in argument order.
        for (TaskMatchingRule rule : rules) {
            addMatchingRule(rule);
            rule.setTask(this);
        }
    }

    public Set<? extends TaskProgress> getTaskProgress(ProgressSession session) {
        // Keeps every progress record of the given session, whatever its user.
        Set<TaskProgress> set = new HashSet();
        for (TaskProgress progress : getProgressions()) {
            if (progress.getSession().equals(session)) {
                set.add(progress);
            }
        }
        return set;
    }

    public Progress getProgress(ProgressSession session) {
        // Starts from a Progress over the session interval and adds each matching record's
        // progress through Progress.plus.
        Progress sum = new Progress(session.getInterval());
        for (TaskProgress progress : getTaskProgress(session)) {
            sum = sum.plus(progress.getProgress());
        }
        return sum;
    }

    public TaskProgress getTaskProgress(ProgressSession session, User user) {
        // Returns the first record matching both session and user, or null when none matches,
        // unlike the placeholder that getValidProgress returns.
        for (TaskProgress progress : getProgressions()) {
            if ((progress.getSession().equals(session)) && (Check.equals(user, progress.getUser()))) {
                return progress;
            }
        }
        return null;
    }

    private Set<DAOTaskDynField> getDAODynFields() {
        return this.dao.getDynFields();
    }

    @Override
    @RelationModifier(relation = "dynFields", operation = RelationOperation.GETTER)
    public Set<TaskDynField> getDynFields() {
        return (Set) PersistenceWrapper.getWrapper().wrapAs(getDAODynFields(), TaskDynField.class);
    }

    @RelationModifier(relation = "dynFields", operation = RelationOperation.ADD)
    public void addDynField(final TaskDynField t) throws CoreException {
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAODynFields().add(t.getDataObject());
                }
            };
            Store.process(transaction, this, t);
        } catch (PersistenceException e) {
            throw new CoreException("Unable to add a task to the primary zone");
        }
    }

    @RelationModifier(relation = "dynFields", operation = RelationOperation.REMOVE)
    public void removeDynField(final TaskDynField t) throws CoreException {
        // A null field is ignored instead of reaching the transaction.
        if (t == null) {
            return;
        }
        try {
            StoreTransaction transaction = new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDAODynFields().remove(t.getDataObject());
                }
            };
            Store.process(transaction, this, t);
        } catch (Exception e) {
            Exception ex = e;
            throw new CoreException(ex);
        }
    }

    public long getTimestamp() {
        // Value held by the DAO, written only through setTimestamp's transaction.
        return getDataObject().getTimestamp();
    }

    public void setTimestamp(final long timestamp) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setTimestamp(timestamp);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public boolean isResourceStability() {
        return getDataObject().isResourceStability();
    }

    /**
     * A storage failure is rethrown unchecked.
     */
    public void setResourceStability(final boolean resourceStability) {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setResourceStability(resourceStability);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreRuntimeException(e);
        }
    }

    public Duration getStabilityLag() {
        // The lag and the flags below are plain DAO values written through single-field
        // transactions.
        return getDataObject().getStabilityLag();
    }

    public void setStabilityLag(final Duration lag) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setStabilityLag(lag);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public int getStabilityPercentage() {
        // Stored as a plain int; no range check happens in this class.
        return getDataObject().getStabilityPercentage();
    }

    public void setStabilityPercentage(final int percentage) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setStabilityPercentage(percentage);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public boolean isEstimatedAssignment() {
        return getDataObject().isEstimatedAssignment();
    }

    public void setEstimatedAssignment(final boolean estimated) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setEstimatedAssignment(estimated);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    /**
     * Links each coefficient to this task on both sides.
     */
    public void addCoefficients(TaskCoefficient... coeffs) throws CoreException {
        for (TaskCoefficient coeff : coeffs) {
            // With a context set, each addCoefficient reschedules once, so n coefficients cause n
            // reschedules.
            addCoefficient(coeff);
            coeff.addTask(this);
        }
    }
}
