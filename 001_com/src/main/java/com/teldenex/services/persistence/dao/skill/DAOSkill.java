package com.teldenex.services.persistence.dao.skill;

import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

/**
 * Skill that can also act as a skill level, as flagged by isLevel. Its priority only applies to
 * skill levels. Unlike the other setters, setLevel declares no PersistenceException.
 */
public interface DAOSkill extends DAOAbstractSkill {
    /**
     * @return Returns the conditions.
     */
    Set<DAOCondition> getConditions();

    /**
     * @return Indicates if it is a skill, or a skill level.
     */
    boolean isLevel();

    /**
     * @param isLevel
     *            The level to set.
     */
    void setLevel(boolean isLevel);

    /**
     * The priority for skill. Only used for skill levels.
     * 
     * @return the priority if this is a skill level.
     */
    int getPriority();

    /**
     * The priority for skill. Only used for skill levels.
     * 
     * @param priority
     */
    void setPriority(int priority) throws PersistenceException;
}
