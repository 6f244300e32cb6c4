/*
 * Base persisted task that each task interface in this package extends, from containers to
 * milestones. A task sits in a tree through getParent and the ordered getChildren list and is
 * placed in a DAOContext. DAOTaskConstraintLink objects tie it to other tasks, seen from this task
 * either as source links or as destination links. It also carries cost, income, progress,
 * schedules, matching rules, dynamic fields, a result allocation, a separately held validated
 * allocation and resource stability settings.
 */
package com.teldenex.services.persistence.dao.task;

import com.teldenex.services.persistence.dao.DAODynFieldContainer;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.DAOSource;
import com.teldenex.services.persistence.dao.coefficient.DAOTaskCoefficient;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.field.DAOTaskDynField;
import com.teldenex.services.persistence.dao.planner.DAOTaskOptions;
import com.teldenex.services.persistence.dao.planning.DAOTaskValidation;
import com.teldenex.services.persistence.dao.progress.DAOTaskProgress;
import com.teldenex.services.persistence.dao.results.DAOResultAllocation;
import com.teldenex.services.persistence.dao.schedule.DAOSchedule;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

public interface DAOTask extends DAOModelObject, DAOSource, DAODynFieldContainer {

    String getName();

    void setName(String name) throws PersistenceException;

    DAOContext getContext();

    void setContext(final DAOContext context) throws PersistenceException;

    Set<DAOSchedule> getSchedules();

    /**
     * Links in which this task is the source; getDestLinks holds those in which it is the
     * destination.
     */
    Set<DAOTaskConstraintLink> getSourceLinks();

    Set<DAOTaskConstraintLink> getDestLinks();

    DAOTask getParent();

    void setParent(DAOTask parent) throws PersistenceException;

    /**
     * A List, so the order among siblings is kept, unlike the Set-valued collections elsewhere in
     * this interface.
     */
    List<DAOTask> getChildren();

    void setChildren(List<DAOTask> children) throws PersistenceException;

	/**
	 * Date constraints are held as a map from String keys to Long values rather than as typed
	 * dates, and no setter is declared for them.
	 */
	Map<String, Long> getDateConstraints();

    Set<DAOTaskCoefficient> getTaskCoefficients();

    String getDescription();

    void setDescription(String description) throws PersistenceException;

    /**
     * Income and cost each hold a single object, and that object points back to its task through
     * its own getTask.
     */
    DAOTaskIncome getIncome();

    void setIncome(final DAOTaskIncome income) throws PersistenceException;

    Set<DAOTaskProgress> getProgressions();

    Set<DAOTaskOptions> getTaskOptions();

    DAOTaskCost getCost();

    void setCost(final DAOTaskCost cost) throws PersistenceException;

    /**
     * Target end is a day-only DateMidnight, unlike the DateTime start and end of DAOProjectTask.
     */
    DateMidnight getTargetEndDate();

    void setTargetEndDate(final DateMidnight targetEndDate) throws PersistenceException;

    Set<DAOTaskMatchingRule> getMatchingRules();

    DAOResultAllocation getResultAllocation();

    void setResultAllocation(final DAOResultAllocation daoResultAllocation) throws PersistenceException;

    /**
     * The validated allocation is a DAOTaskValidation held apart from the DAOResultAllocation
     * above.
     */
    DAOTaskValidation getValidatedAllocation();

    void setValidatedAllocation(final DAOTaskValidation daoTaskValidation) throws PersistenceException;

    boolean isResourceStability();

    void setResourceStability(boolean resourceStable) throws PersistenceException;

    /**
     * Overrides the DAODynFieldContainer method with Set<DAOTaskDynField> as its return type.
     */
    @Override
    Set<DAOTaskDynField> getDynFields();

    /**
     * Version stamp kept with the reference; merges match objects on both.
     */
    long getTimestamp();

    void setTimestamp(long timestamp) throws PersistenceException;

    /**
     * Resource stability settings: lag and percentage, and whether the assignment is estimated.
     */
    Duration getStabilityLag();

    void setStabilityLag(Duration stabilityLag) throws PersistenceException;

    /**
     * Stored as an int, and this interface sets no range for the percentage.
     */
    int getStabilityPercentage();

    void setStabilityPercentage(int stabilityPercentage) throws PersistenceException;

    boolean isEstimatedAssignment();

    void setEstimatedAssignment(boolean estimatedAssignment) throws PersistenceException;
}
