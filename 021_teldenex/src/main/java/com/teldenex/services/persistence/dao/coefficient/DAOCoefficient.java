package com.teldenex.services.persistence.dao.coefficient;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.context.DAOContext;

import java.util.List;

/**
 * Base class for all Coefficients
 */
public interface DAOCoefficient extends DAOModelObject {
    /**
     * Get the name of the coefficient
     */
    String getName();

    /**
     * Set the name of the coefficient
     *
     * @param name the name of the coefficient
     */
    void setName(String name);

    /**
     * Gets the coefficient's parent.
     *
     * @return DAOCoefficient
     */
    DAOCoefficient getParent();

    /**
     * Sets the coefficient's parent.
     *
     * @param parent DAOCoefficient
     */
    void setParent(DAOCoefficient parent);

    /**
     * Gets a list of coefficient's children.
     *
     * @return <list> of DAOCoefficient
     */
    List<DAOCoefficient> getChildren();

    /**
     * Sets a list of coefficient's children.
     *
     * @param children <list> of DAOCoefficient
     */
    void setChildren(List<DAOCoefficient> children);

    /**
     * Get reference to context, coefficient dedicated to
     *
     * @return the context
     */
    DAOContext getContext();

    /**
     * Set reference to context, coefficient dedicated to
     *
     * @param context the context
     */
    void setContext(DAOContext context);

    /**
     * Returns a string from where the object have been loaded
     * If a user loads object from a XML file then indicates
     * the XML file address from where the context have been loaded
     *
     * @return source of object
     */
    String getSource();

    /**
     * Sets a string from where the object have been loaded
     * If a user loads object from a XML file then indicates
     * the XML file address from where the context have been loaded
     *
     * @param source source of object
     */
    void setSource(String source);
}
