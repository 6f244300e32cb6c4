package com.teldenex.services.persistence.dao.schedule;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.DAOSource;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;

/**
 * Node in a schedule tree that belongs to a context. Parent and children are declared with
 * separate setters, and nothing in this interface ties one to the other. Children form an ordered
 * list. The source accessors are redeclared here so that setSource can throw PersistenceException.
 */
public interface DAOAbstractSchedule extends DAOModelObject, DAOSource {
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
     * @return Returns the parent.
     */
    DAOAbstractSchedule getParent();

    /**
     * @param parent
     *            The parent to set.
     */
    void setParent(DAOAbstractSchedule parent) throws PersistenceException;

    /**
     * @return Returns the children.
     */
    List<DAOAbstractSchedule> getChildren();

    /**
     * @param children
     *            The children to set.
     */
    void setChildren(List<DAOAbstractSchedule> children) throws PersistenceException;

    /**
     * Version stamp kept with the reference; merges match objects on both.
     */
    long getTimestamp();

    void setTimestamp(long timestamp) throws PersistenceException;
}
