package com.teldenex.services.persistence.dao.skill;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.DAOSource;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;

/**
 * Node in a skill tree that belongs to a context. Children form an ordered list, and the parent is
 * set separately. Each node refers to a skill level set, which in turn lists its skills through
 * getSkills. Source accessors are redeclared so that setSource can throw PersistenceException.
 */
public interface DAOAbstractSkill extends DAOModelObject, DAOSource {
    /**
     * @return Returns the parent.
     */
    DAOAbstractSkill getParent();

    /**
     * @param parent
     *            The parent to set.
     */
    void setParent(DAOAbstractSkill parent) throws PersistenceException;

    /**
     * @return Returns the children.
     */
    List<DAOAbstractSkill> getChildren();

    /**
     * @param children
     *            The children to set.
     */
    void setChildren(List<DAOAbstractSkill> children) throws PersistenceException;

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
     * @return Returns the levelSet.
     */
    DAOSkillLevelSet getLevelSet();

    /**
     * @param levelSet
     *            The levelSet to set.
     */
    void setLevelSet(DAOSkillLevelSet levelSet) throws PersistenceException;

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
     * @return Returns the source.
     */
    @Override
    String getSource();

    /**
     * @param source
     *            The source to set.
     */
    @Override
    void setSource(String source) throws PersistenceException;

    /**
     * Version stamp kept with the reference; merges match objects on both.
     */
    long getTimestamp();

    void setTimestamp(long timestamp) throws PersistenceException;
}
