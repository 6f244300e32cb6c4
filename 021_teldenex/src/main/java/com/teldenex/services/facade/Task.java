/*
 * Declares a task node in a tree: each task has an id, name, description, one parent and ordered
 * children, and links to other tasks through predecessor and successor constraint links. It
 * extends the curve, requirement and resource filter interfaces and the dynamic-field container,
 * so a task can be passed wherever one of those is expected, including the CurveFilter varargs of
 * the planner. Structural changes (parent, children, insertion, deletion) declare checked service,
 * storage or validation exceptions that callers must handle, while setTargetEndDate and
 * setResourceStability declare none.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.validation.TaskError;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.validation.TreeValidation;
import com.teldenex.services.facade.enums.TypeTask;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.filter.CompositeFilter;
import com.teldenex.services.facade.filter.CurveFilter;
import com.teldenex.services.facade.filter.RequirementFilter;
import com.teldenex.services.facade.filter.ResourceFilter;
import com.teldenex.services.facade.filter.TaskFilter;

import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.base.BaseDateTime;

public interface Task extends CurveFilter, RequirementFilter, DynFieldContainer, ResourceFilter {
    String getId();

    String getName();

    List<Task> getChildren();

    /**
     * Overload of getChildren that takes a composite of task filters to narrow the returned list.
     */
    List<Task> getChildren(CompositeFilter<TaskFilter> filter);

    Task getParent();

    void setName(String name) throws ServiceException;

    /**
     * setParent declares StorageException and ValidationException but not ServiceException, while
     * addChild declares ServiceException and ValidationException, so code that catches one set of
     * exceptions cannot rely on the other.
     */
    void setParent(Task parent) throws StorageException, ValidationException;

    void addChild(Task child) throws ServiceException, ValidationException;

    void removeChild(Task child) throws ServiceException;

    String getDescription();

    void setDescription(String description) throws ServiceException;

    Set<String> delete() throws ServiceException;

    Task createTemplate() throws ServiceException;

    Task createInstance() throws ServiceException;

    Context getContext();

    Set<TaskConstraintLink> getPredecessorLinks();

    Set<TaskConstraintLink> getSuccessorLinks();

    boolean isAncestorOf(Task task);

    void makePersistent() throws ServiceException;

    Set<Skill> getChildSkillUsed(AbstractSkill skill);

    Set<Role> getChildRoleUsed(AbstractSkill skill);

    /**
     * Positional form of addChild, declaring the same two checked exceptions and taking an int
     * anchor position.
     */
    void insertChildAt(Task task, int anchorPosition) throws ServiceException, ValidationException;

    Set<Skill> getUsedSkills();

    Set<Role> getUsedRoles();

    Set<Schedule> getUsedSchedules();

    Set<TaskCoefficient> getUsedCoefficients();

    Task createClone() throws ServiceException;

    TreeValidation<TaskError> validate();

    Duration getTotalRequiredLoad();

    /**
     * Takes a Joda-Time BaseDateTime, so both a DateTime and a DateMidnight instant are accepted
     * here, as in the two curve methods that take from and to bounds.
     */
    Duration getTotalRequiredLoadAt(BaseDateTime instant);

    boolean isImmediatePredecessorOf(Task succ);

    Set<TaskCoefficient> getCoefficients();

    void addCoefficient(TaskCoefficient coefficient) throws ServiceException;

    void removeCoefficient(TaskCoefficient coefficient) throws ServiceException;

    Set<Schedule> getSchedules();

    void addSchedule(Schedule calendar) throws ServiceException;

    void removeSchedule(Schedule calendar) throws ServiceException;

    TaskIncome getIncome();

    void setIncome(TaskIncome income) throws ServiceException;

    TaskCost getCost();

    void setCost(TaskCost cost) throws ServiceException;

    double getAchievementRate();

    /**
     * Returns a Task for the requested TypeTask and declares ServiceException. A Java object's
     * runtime class cannot change, so any task of the new type is reached through the returned
     * reference.
     */
    Task muteAs(TypeTask type) throws ServiceException;

    AllocationCurve getProgressCurve(BaseDateTime from, BaseDateTime to);

    AllocationCurve getProgressAllocationCurve(BaseDateTime from, BaseDateTime to);

    Set<ResourceSet> getCompatibleResources();

    boolean isTemplate();

    DateTime getConstraintDate(DateConstraint constraintDate);

    /**
     * Constraint dates are keyed by the DateConstraint enum. The setter declares only
     * ValidationException, while removeConstraintDate also declares ServiceException.
     */
    void setConstraintDate(DateConstraint constraintDate, DateTime dateTime) throws ValidationException;

    void removeConstraintDate(DateConstraint constraintDate) throws ServiceException, ValidationException;

    double getProgressRate();

    DateMidnight getTargetEndDate();

    void setTargetEndDate(DateMidnight targetEnd);

    boolean isValidated();

    double getValidationRate();

    /**
     * The job's result type, Set<String>, matches the return type of delete().
     */
    Job<Set<String>> getDeletionJob();

    boolean isResourceStability();

    void setResourceStability(boolean resourceStability);
}
