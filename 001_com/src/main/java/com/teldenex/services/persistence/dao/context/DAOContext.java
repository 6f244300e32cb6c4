package com.teldenex.services.persistence.dao.context;

import com.teldenex.services.persistence.dao.block.DAOAllocationCluster;
import com.teldenex.services.persistence.dao.block.DAOResourceAchivementCluster;
import com.teldenex.services.persistence.dao.category.DAOAbstractCategory;
import com.teldenex.services.persistence.dao.coefficient.DAOCoefficient;
import com.teldenex.services.persistence.dao.planner.DAOSchedulingConfig;
import com.teldenex.services.persistence.dao.progress.DAOProgressSession;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.results.DAOContextPlanner;
import com.teldenex.services.persistence.dao.schedule.DAOAbstractSchedule;
import com.teldenex.services.persistence.dao.skill.DAOAbstractSkill;
import com.teldenex.services.persistence.dao.skill.DAOSkillLevelSet;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.dao.user.DAORecordedAction;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

/**
 * This class is a context.
 * 
 */
public interface DAOContext extends DAOAbstractContext {

	/**
	 * Gets the resources of the context
	 */
	Set<DAOResource> getResources();

	/**
	 * Gets the tasks of the context
	 */
	Set<DAOTask> getTasks();

	/**
	 * Gets start date
	 */
	DateMidnight getStartDate();

	/**
	 * Sets start date
	 */
	void setStartDate(DateMidnight startDate) throws PersistenceException;

	/**
	 * Gets end date
	 */
	DateMidnight getEndDate();

	/**
	 * Sets end date
	 */
	void setEndDate(DateMidnight endDate) throws PersistenceException;

	/**
	 * Gets creation date
	 */
	DateTime getCreationDate();

	/**
	 * Sets creation date
	 */
	void setCreationDate(DateTime creationDate) throws PersistenceException;

	/**
	 * Tests if it was scheduled
	 */
	boolean isScheduled();

	/**
	 * Sets it was scheduled
	 */
	void setScheduled(boolean scheduled) throws PersistenceException;

	/**
	 * Gets the scheduling config
	 */
	DAOSchedulingConfig getSchedulingConfig();

	/**
	 * Sets the scheduling config
	 */
	void setSchedulingConfig(DAOSchedulingConfig schedulingConfig) throws PersistenceException;

    /**
     * Gets the container
     */
    DAOBaseContext getContainer();

    /**
     * Sets the container
     */
    void setContainer(DAOBaseContext container) throws PersistenceException;

    /**
     * Tests if it is locked
     */
    boolean isLock();

    /**
     * Sets if it is locked
     */
    void setLock(boolean lock) throws PersistenceException;

	/**
	 * Gets the schedules of the context
	 */
	Set<DAOAbstractSchedule> getSchedules();

	/**
	 * Gets the coefficients of the context
	 */
    Set<DAOCoefficient> getCoefficients();

	/**
	 * Gets the skill level sets of the context
	 */
	Set<DAOSkillLevelSet> getSkillLevelSets();

	/**
	 * Gets the skills of the context
	 */
	Set<DAOAbstractSkill> getSkills();

	/**
	 * Gets the categories of the context
	 */
	Set<DAOAbstractCategory> getCategories();

	/**
	 * Gets the progress sessions 
	 */
	List<DAOProgressSession> getProgressSessions();

    /**
     * Gets the resource achievement cluster
     */
    DAOResourceAchivementCluster getResourceAchievementCluster();

    /**
     * Sets the resource achievement cluster
     */
    void setResourceAchievementCluster(DAOResourceAchivementCluster cluster) throws PersistenceException;

    /**
     * Gets the validation cluster
     */
    DAOAllocationCluster getValidationCluster();

    /**
     * Sets the validation cluster
     */
    void setValidationCluster(DAOAllocationCluster cluster) throws PersistenceException;
    
	/**
	 * Gets the planning sequences saved in xml
	 */
	String getXmlSequences();

	/**
	 * Sets the planning sequences saved in xml
	 */
	void setXmlSequences(String xmlSequences) throws PersistenceException;

	/**
	 * Gets the contextPlanner
	 */
	DAOContextPlanner getPlanner();

	/**
	 * Sets the contextPlanner
	 */
	void setPlanner(DAOContextPlanner contextPlanner) throws PersistenceException;

	/**
	 * Gets the recorded actions of the context
	 */
	Set<DAORecordedAction> getRecordedActions();

}
