package com.teldenex.services.persistence.dao.skill;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.DAOSource;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;
import java.util.Set;

/**
 * Named set of levels that belongs to a context. The levels form an ordered list. Three defaults
 * are kept: one level for resources, plus a minimum and a maximum for requirements. The skills
 * that use this set are exposed as a getter only.
 */
public interface DAOSkillLevelSet extends DAOModelObject, DAOSource {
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
     * @return Returns the levels.
     */
    List<DAOLevel> getLevels();

    /**
     * @param levels
     *            The levels to set.
     */
    void setLevels(List<DAOLevel> levels) throws PersistenceException;

    /**
     * @return Returns the defaultLevel.
     */
    DAOLevel getResourceDefaultLevel();

    /**
     * @param defaultLevel
     *            The defaultLevel to set.
     */
    void setResourceDefaultLevel(DAOLevel defaultLevel) throws PersistenceException;

    /**
     * @return Returns the defaultMinLevel.
     */
    DAOLevel getRequirementDefaultMinLevel();

    /**
     * @param defaultMinLevel
     *            The defaultMinLevel to set.
     */
    void setRequirementDefaultMinLevel(DAOLevel defaultMinLevel) throws PersistenceException;

    /**
     * @return Returns the defaultMaxLevel.
     */
    DAOLevel getRequirementDefaultMaxLevel();

    /**
     * @param defaultMaxLevel
     *            The defaultMaxLevel to set.
     */
    void setRequirementDefaultMaxLevel(DAOLevel defaultMaxLevel) throws PersistenceException;

    /**
     * @return Returns the context.
     */
    DAOContext getContext();

    /**
     * @param context
     *            The context to set.
     */
    void setContext(DAOContext context) throws PersistenceException;

    /**
     * @return Returns the skills.
     */
    Set<DAOAbstractSkill> getSkills();

    /**
     * Version stamp kept with the reference; merges match objects on both.
     */
    long getTimestamp();

    void setTimestamp(long timestamp) throws PersistenceException;
}
