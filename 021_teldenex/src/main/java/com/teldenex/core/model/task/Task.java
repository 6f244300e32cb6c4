/*
 * Abstract persistent task record: each field carries MD mapping annotations naming its column,
 * its join table or the matching field on the related class, and the class implements DAOTask
 * through plain getters and setters. Setters that take DAO interface types cast the argument to
 * the concrete model class. So only this package's model objects, or null, can be stored in those
 * fields. Collection fields are handed out as live references, so callers add and remove related
 * objects directly on them. The constructor is the one place that derives state: resource
 * stability starts on for SingleTask instances only.
 */
package com.teldenex.core.model.task;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDManyManyRelation;
import com.teldenex.biz.meta.MDMap;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.coefficient.TaskCoefficient;
import com.teldenex.core.model.context.Context;
import com.teldenex.core.model.field.TaskDynField;
import com.teldenex.core.model.planner.TaskOption;
import com.teldenex.core.model.planning.TaskValidation;
import com.teldenex.core.model.progress.TaskProgress;
import com.teldenex.core.model.schedule.Schedule;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.coefficient.DAOTaskCoefficient;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.field.DAOTaskDynField;
import com.teldenex.services.persistence.dao.planner.DAOTaskOptions;
import com.teldenex.services.persistence.dao.planning.DAOTaskValidation;
import com.teldenex.services.persistence.dao.progress.DAOTaskProgress;
import com.teldenex.services.persistence.dao.schedule.DAOSchedule;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.dao.task.DAOTaskConstraintLink;
import com.teldenex.services.persistence.dao.task.DAOTaskCost;
import com.teldenex.services.persistence.dao.task.DAOTaskIncome;
import com.teldenex.services.persistence.dao.task.DAOTaskMatchingRule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import com.teldenex.services.persistence.dao.results.DAOResultAllocation;
import org.joda.time.Duration;

public abstract class Task extends ModelObject implements DAOTask
{
    /**
     * Task is abstract, so this runs for every subclass; resourceStability starts true when the
     * concrete object is a SingleTask and false for any other subclass, and setResourceStability
     * can change it later.
     */
    public Task()
    {
        resourceStability = this instanceof SingleTask;
    }

    /**
     * Primary key in the id column; nothing here generates it, so it stays null until setId is
     * called.
     */
    @MDField(primaryKey = true, column = "id")
    private String id;

    @MDField
    private String source;

    @MDField
    private String name;

    @MDField
    private String description;

    /**
     * Owning context, stored in the context column and paired through opposite with the tasks
     * field on the Context side.
     */
    @MDOneOneRelation(opposite = "tasks", column = "context")
    private Context context;

    /**
     * Income and cost are one-to-one with cascade set on this side, while the back references in
     * TaskIncome and TaskCost name income and cost as their opposite with cascade cleared.
     */
    @MDOneOneRelation(opposite = "task", cascade = true)
    private TaskIncome income;

    @MDOneOneRelation(opposite = "task", cascade = true)
    private TaskCost cost;

    @MDField
    private DateMidnight targetEndDate;

    /**
     * Every collection except children is final and created empty, so its getter never returns
     * null and always hands out the same live set.
     */
    @MDOneManyRelation(elements = TaskDynField.class, opposite = "task", cascade = true)
    private final Set<DAOTaskDynField> dynFields = new HashSet<DAOTaskDynField>();

    /**
     * Schedules are shared many-to-many through the task_schedule join table, with the task and
     * schedule columns holding the two ends.
     */
    @MDManyManyRelation(elements = Schedule.class,
                        table = "task_schedule",
                        opposite = "tasks",
                        referenceColumn = "task",
                        elementColumn = "schedule")
    private final Set<DAOSchedule> schedules = new HashSet<DAOSchedule>();

    /**
     * Precedence links are held twice: destLinks keeps links whose destTask is this task
     * (dest_task column) and sourceLinks those whose sourceTask is it, matching the opposite names
     * on TaskConstraintLink.
     */
    @MDOneManyRelation(elements = TaskConstraintLink.class,
                       cascade = true, opposite = "destTask", refColumn = "dest_task")
    private final Set<DAOTaskConstraintLink> destLinks = new HashSet<DAOTaskConstraintLink>();

    @MDOneManyRelation(elements = TaskConstraintLink.class,
                       cascade = true, opposite = "sourceTask", refColumn = "source_task")
    private final Set<DAOTaskConstraintLink> sourceLinks = new HashSet<DAOTaskConstraintLink>();

    /**
     * Parent in the hierarchy, null until setParent is called; it pairs with the children list of
     * the parent.
     */
    @MDOneOneRelation(opposite = "children", column = "parent")
    private Task parent;

    /**
     * Children keep their order through the child_index column, and this field is not final, so
     * setChildren stores the caller's list itself and later changes to that list show through
     * getChildren.
     */
    @MDOneManyRelation(elements = Task.class,
                       indexColumn = "child_index",
                       cascade=true,
                       refColumn = "parent",
                       opposite = "parent")
    private List<DAOTask> children = new LinkedList<DAOTask>();

    /**
     * One Long per constraint type string, kept in task_date_constraint; putting a type that is
     * already present replaces its earlier value, as with any Map.
     */
    @MDMap(keyType = String.class,
           valueType = Long.class,
           table = "task_date_constraint",
           keyColumn = "constraint_type",
           valueColumn = "constraint_date",
           referenceColumn = "task")
    private final Map<String, Long> dateConstraints = new HashMap<String, Long>();

    /**
     * Coefficients are shared many-to-many through coefficients_tasks and are returned by
     * getTaskCoefficients.
     */
    @MDManyManyRelation(elements = TaskCoefficient.class,
                        table = "coefficients_tasks",
                        opposite = "tasks",
                        referenceColumn = "task",
                        elementColumn = "coefficient")
    private final Set<DAOTaskCoefficient> coefficients = new HashSet<DAOTaskCoefficient>();

    /**
     * Progressions, task options and matching rules are each one-to-many with cascade, and each
     * element class points back through a field named task.
     */
    @MDOneManyRelation(elements = TaskProgress.class,  cascade = true, opposite = "task")
    private final Set<DAOTaskProgress> progressions = new HashSet<DAOTaskProgress>();

    @MDOneManyRelation(elements = TaskOption.class,  cascade = true, opposite = "task")
    private final Set<DAOTaskOptions> taskOptions = new HashSet<DAOTaskOptions>();

    @MDOneManyRelation(elements = TaskMatchingRule.class,  cascade = true, opposite = "task")
    private final Set<DAOTaskMatchingRule> matchingRules = new HashSet<DAOTaskMatchingRule>();

    @MDOneOneRelation(opposite = "task", cascade = true)
    private TaskValidation validatedAllocation;

    /**
     * Mapped like the other fields, but its starting value comes from the constructor rather than
     * an initializer.
     */
    @MDField
    private boolean resourceStability;

    /*-------- DaoTask implementation ----------*/

    public List<DAOTask> getChildren()
    {
        return children;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public DAOContext getContext()
    {
        return context;
    }

    public Map<String, Long> getDateConstraints()
    {
        return dateConstraints;
    }

    public String getDescription()
    {
        return description;
    }

    public Set<DAOTaskConstraintLink> getDestLinks()
    {
        return destLinks;
    }

    public String getName()
    {
        return name;
    }

    public Task getParent()
    {
        return parent;
    }

    public Set<DAOSchedule> getSchedules()
    {
        return schedules;
    }

    public Set<DAOTaskConstraintLink> getSourceLinks()
    {
        return sourceLinks;
    }

    public Set<DAOTaskCoefficient> getTaskCoefficients()
    {
        return coefficients;
    }

    public void setChildren(List<DAOTask> children)
    {
        this.children = children;
    }

    /**
     * A null argument is stored as null, while a DAOContext that is not a Context throws
     * ClassCastException before the field changes; setParent, setIncome, setCost and
     * setValidatedAllocation behave the same way.
     */
    public void setContext(DAOContext pln)
    {
        context = (Context) pln;
    }

    public void setDescription(String desc)
    {
        description = desc;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setParent(DAOTask parent)
    {
        this.parent = (Task) parent;
    }

    public String getId()
    {
        return id;
    }

    public DAOTaskIncome getIncome()
    {
        return income;
    }

    public void setIncome(DAOTaskIncome dao)
    {
        income = (TaskIncome) dao;
    }

    public DAOTaskCost getCost()
    {
        return cost;
    }

    public void setCost(DAOTaskCost dao)
    {
        cost = (TaskCost) dao;
    }

    public Set<DAOTaskProgress> getProgressions()
    {
        return progressions;
    }

    public Set<DAOTaskOptions> getTaskOptions()
    {
        return taskOptions;
    }

    @Override
    public String toString()
    {
        // Prints the name followed by the id in brackets, so name Build with id t7 gives "Build
        // [t7]", and an unset name prints as null.
        return getName() + " [" + getId() + "]";
    }

    @Override
    public DateMidnight getTargetEndDate()
    {
        return targetEndDate;
    }

    @Override
    public void setTargetEndDate(DateMidnight dm)
    {
        targetEndDate = dm;
    }

    @Override
    public Set<DAOTaskMatchingRule> getMatchingRules()
    {
        return matchingRules;
    }

    @Override
    public String getSource()
    {
        return source;
    }

    @Override
    public void setSource(String value)
    {
        this.source = value;
    }

    @Override
    public DAOTaskValidation getValidatedAllocation()
    {
        return validatedAllocation;
    }

    @Override
    public void setValidatedAllocation(DAOTaskValidation dao)
    {
        validatedAllocation = (TaskValidation) dao;
    }

    public Set<DAOTaskDynField> getDynFields()
    {
        return dynFields;
    }

    @Override
    public boolean isResourceStability()
    {
        return resourceStability;
    }

    @Override
    public void setResourceStability(boolean value)
    {
        this.resourceStability = value;
    }

    /**
     * Results have no class of this model, so the allocation is only held.
     */
    private DAOResultAllocation resultAllocation;

    /**
     * Unlike the fields around it, resultAllocation has no MD annotation, so these accessors only
     * keep and return the reference they are given.
     */
    @Override
    public DAOResultAllocation getResultAllocation()
    {
        return resultAllocation;
    }

    @Override
    public void setResultAllocation(DAOResultAllocation allocation)
    {
        this.resultAllocation = allocation;
    }

    /**
     * Zero until setTimestamp stores a value.
     */
    @MDField
    private long timestamp;

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    /** No lag until one is set: the .pfd writer writes it for every task. */
    @MDField
    private Duration stabilityLag = Duration.ZERO;

    /**
     * Starts at 0, and estimatedAssignment below starts false.
     */
    @MDField
    private int stabilityPercentage;

    @MDField
    private boolean estimatedAssignment;

    @Override
    public Duration getStabilityLag()
    {
        return stabilityLag;
    }

    @Override
    public void setStabilityLag(Duration value)
    {
        this.stabilityLag = value;
    }

    @Override
    public int getStabilityPercentage()
    {
        return stabilityPercentage;
    }

    @Override
    public void setStabilityPercentage(int value)
    {
        // The value is stored as given with no range check, so numbers outside 0 to 100 are kept
        // as well.
        this.stabilityPercentage = value;
    }

    @Override
    public boolean isEstimatedAssignment()
    {
        return estimatedAssignment;
    }

    @Override
    public void setEstimatedAssignment(boolean value)
    {
        this.estimatedAssignment = value;
    }
}
