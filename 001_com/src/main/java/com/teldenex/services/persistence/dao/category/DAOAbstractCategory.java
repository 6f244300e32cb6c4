/*
 * Common contract for categories, which form a tree through a parent link and an ordered child
 * list; each category belongs to a context and carries a name, a source string and a version
 * timestamp.
 */
package com.teldenex.services.persistence.dao.category;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;

public interface DAOAbstractCategory extends DAOModelObject {

    /**
     * Parent and children are set separately; nothing in this interface keeps the two sides in
     * step.
     */
    public DAOAbstractCategory getParent();

    public void setParent(DAOAbstractCategory parent) throws PersistenceException;

    public List<DAOAbstractCategory> getChildren();

    public void setChildren(List<DAOAbstractCategory> children) throws PersistenceException;

    public String getName();

    public void setName(String name) throws PersistenceException;

    public DAOContext getContext();

    public void setContext(DAOContext context) throws PersistenceException;

    public String getSource();

    public void setSource(String source) throws PersistenceException;

    /**
     * Version stamp kept with the reference; merges match objects on both.
     */
    long getTimestamp();

    void setTimestamp(long timestamp) throws PersistenceException;
}
