package com.teldenex.services.persistence.dao.skill;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

/**
 * Single level within a skill level set. It keeps separate sets of min and max conditions.
 * Efficiency is a double. Name and description are plain strings, and the owning set is reached
 * through getSkillLevelSet.
 */
public interface DAOLevel extends DAOModelObject {
    /**
     * @return Returns the name.
     */
    String getName();

    /**
     * @param name
     *            The name to set.
     */
    void setName(String name) throws PersistenceException;

    /**
     * @return Returns the description.
     */
    String getDescription();

    /**
     * @param description
     *            The description to set.
     */
    void setDescription(String description) throws PersistenceException;

    /**
     * @return Returns the skillLevelSet.
     */
    DAOSkillLevelSet getSkillLevelSet();

    /**
     * @param skillLevelSet
     *            The skillLevelSet to set.
     */
    void setSkillLevelSet(DAOSkillLevelSet skillLevelSet) throws PersistenceException;

    /**
     * @return Returns the minConditions.
     */
    Set<DAOCondition> getMinConditions();

    /**
     * @return Returns the maxConditions.
     */
    Set<DAOCondition> getMaxConditions();

    /**
     * @return Returns the efficiency.
     */
    double getEfficiency();

    /**
     * @param efficiency
     *            The efficiency to set.
     */
    void setEfficiency(double efficiency) throws PersistenceException;
}
