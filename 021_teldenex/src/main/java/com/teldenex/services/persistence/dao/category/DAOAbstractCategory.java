package com.teldenex.services.persistence.dao.category;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.context.DAOContext;

import java.util.List;

/**
 * defines the category interface
 * The category is used to split the Context in sub sets and divide
 * the context in units. It is used for organization of resource &
 * task collections
 */
public interface DAOAbstractCategory extends DAOModelObject
{
    /**
     * Retrieves the category, on which this one depends
     *
     * @return category parent
     */
    DAOAbstractCategory getParent();

    /**
     * Sets the category on which this depends
     *
     * @param parent parent category
     */
    void setParent(DAOAbstractCategory parent);

    /**
     * Returns the list of child categories.
     *
     * @return <list> of categories
     */
    List<DAOAbstractCategory> getChildren();

    /**
     * Sets the list of child categories.
     *
     * @param children <list> of categories
     */
    void setChildren(List<DAOAbstractCategory> children);

    /**
     * Returns the name
     *
     * @return name
     */
    String getName();

    /**
     * Sets the name
     *
     * @param name name
     */
    void setName(String name);

    /**
     * Returns the reference to root context,
     * The context is used for isolation of resource & task scheduling in units
     *
     * @return context scheduling
     */
    DAOContext getContext();

    /**
     * Sets the reference to root context,
     * The context is used for isolation of resource & task scheduling in units
     *
     * @param context scheduling context
     */
    void setContext(DAOContext context);

    /**
     * Returns a string from where the object have been loaded
     * If a import objects from XML file then indicates the XML file address from where the context have been loaded
     *
     * @return source of object
     */
    String getSource();

    /**
     * Sets a string from where the object have been loaded
     * If a import objects from XML file then indicates the XML file address from where the context have been loaded
     *
     * @param source source of object
     */
    void setSource(String source);
}
