package com.teldenex.services.persistence.dao.context;

import com.teldenex.services.persistence.dao.block.DAOAllocationCluster;
import com.teldenex.services.persistence.dao.category.DAOAbstractCategory;
import com.teldenex.services.persistence.dao.coefficient.DAOCoefficient;
import com.teldenex.services.persistence.dao.planner.DAOSchedulingConfig;
import com.teldenex.services.persistence.dao.progress.DAOProgressSession;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.schedule.DAOAbstractSchedule;
import com.teldenex.services.persistence.dao.skill.DAOAbstractSkill;
import com.teldenex.services.persistence.dao.skill.DAOSkillLevelSet;
import com.teldenex.services.persistence.dao.task.DAOTask;

import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

/**
 * base class for data object to persist the scheduling context
 */
public interface DAOContext extends DAOAbstractContext
{
    /**
     * Retrieves the scheduler's resources
     *
     * @return the resources
     */
    Set<DAOResource> getResources();

    /**
     * Retrieves the scheduler's tasks
     *
     * @return the tasks
     */
    Set<DAOTask> getTasks();

    /**
     * Retrieves the scheduling start date
     *
     * @return the start date
     */
    DateMidnight getStartDate();

    /**
     * Sets the scheduling start date
     *
     * @param startDate the start date
     */
    void setStartDate(DateMidnight startDate);

    /**
     * Retrieves the scheduling end date
     *
     * @return the end date
     */
    DateMidnight getEndDate();

    /**
     * Sets the scheduling end date
     *
     * @param endDate the end date
     */
    void setEndDate(DateMidnight endDate);

    /**
     * Retrieves the scheduling creation date
     *
     * @return the creation date
     */
    DateTime getCreationDate();

    /**
     * Sets the scheduling creation date
     *
     * @param creationDate the creation date
     */
    void setCreationDate(DateTime creationDate);

    /**
     * Retrieves the scheduling status<br>
     * Use it to know if the scheduling has changed or not since the end of the last scheduling process
     *
     * @return the scheduling status
     */
    boolean isScheduled();

    /**
     * Sets the scheduling status<br>
     * Use it to know if the scheduling has changed or not since the end of the last scheduling process
     *
     * @param scheduled the scheduling status
     */
    void setScheduled(boolean scheduled);

    /**
     * Retrieves the scheduling configuration of the context
     *
     * @return the scheduling configuration
     */
    DAOSchedulingConfig getSchedulingConfig();

    /**
     * Sets the scheduling configuration of the context
     *
     * @param schedulingConfig the scheduling configuration
     */
    void setSchedulingConfig(DAOSchedulingConfig schedulingConfig);

    /**
     * Retrieves the parent container (<code>null</code> if the current context is a regular one)
     *
     * @return the container
     */
    DAOBaseContext getContainer();

    /**
     * set base context
     *
     * @param container parent of current context
     */
    void setContainer(DAOBaseContext container);

    /**
     * Indicates whether is the current context is tied or not.
     * A tied context contains only tied tasks different from task container
     *
     * @return <code>true</code> if the current context is tied, <code>false</code> otherwise
     */
    boolean isLock();

    /**
     * Sets the tied status of the current context
     * A tied context contains only tied tasks different from task container
     *
     * @param lock <code>true</code> if the current context is tied, <code>false</code> otherwise
     */
    void setLock(boolean lock);

    /**
     * Retrieves the generated schedules
     *
     * @return the schedules
     */
    Set<DAOAbstractSchedule> getSchedules();

    /**
     * retrieves the list of linked coefficients
     *
     * @return the list of coefficients
     */
    Set<DAOCoefficient> getCoefficients();

    /**
     * retrieves the list of levels (proficiency or task type)
     *
     * @return the list of levels
     */
    Set<DAOSkillLevelSet> getSkillLevelSets();

    /**
     * retrieves the list of skills
     *
     * @return the list of skills
     */
    Set<DAOAbstractSkill> getSkills();

    /**
     * retrieves the list of categories
     *
     * @return list of categories
     */
    Set<DAOAbstractCategory> getCategories();

    /**
     * retrieves the list of progress sessions
     *
     * @return the list of progress sessions
     */
    List<DAOProgressSession> getProgressSessions();

    /**
     * The cluster of allocation blocks that holds validated allocations for this context. The
     * cluster carries its own reference to a context through DAOAllocationCluster.getContext, and
     * that reference is a separate property from this one.
     */
    DAOAllocationCluster getValidationCluster();

    /**
     * Replaces the whole validation cluster at once. The blocks are reached only through the
     * cluster, so swapping the cluster swaps the whole set of validated blocks.
     */
    void setValidationCluster(DAOAllocationCluster daoAllocationCluster);

    /**
     * The sequences are kept as one XML string rather than as modelled objects. Nothing here
     * parses or checks that string, so its format is up to the code that writes and reads it.
     */
    String getXmlSequences();

    void setXmlSequences(String xmlSequences);
}
