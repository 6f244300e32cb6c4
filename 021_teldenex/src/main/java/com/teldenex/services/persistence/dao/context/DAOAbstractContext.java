package com.teldenex.services.persistence.dao.context;

import com.teldenex.services.persistence.dao.DAOModelObject;

import java.util.List;

/**
 * defines properties common to SchedulingContext and SchedulingBaseContext
 */
public interface DAOAbstractContext extends DAOModelObject
{

    /**
     * Retrieves the context name
     *
     * @return the context's name
     */
    String getName();

    /**
     * Sets the context name
     *
     * @param name the context name
     */
    void setName(String name);

    /**
     * Retrieves the parent context
     *
     * @return a reference to the context's parent
     */
    DAOAbstractContext getParent();

    /**
     * Sets the context's parent
     *
     * @param parent a reference to the context's parent
     */
    void setParent(DAOAbstractContext parent);

    /**
     * Retrieves the list of second level base contexts<br>
     * If the current context is a regular context or a container, this list is empty.
     *
     * @return <list> of child contexts
     */
    List<DAOAbstractContext> getChildren();

    /**
     * Sets the list of second level base contexts<br>
     * If the current context is a regular context or a container, this list is empty.
     *
     * @param children <list> of child contexts
     */
    void setChildren(List<DAOAbstractContext> children);

    /**
     * Retrieves the context's description
     *
     * @return the context's description
     */
    String getDescription();

    /**
     * Sets the context's description
     *
     * @param description the context's description
     */
    void setDescription(String description);

}
