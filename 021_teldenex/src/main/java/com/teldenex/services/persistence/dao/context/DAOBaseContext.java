package com.teldenex.services.persistence.dao.context;

import org.joda.time.DateTime;

/**
 * implements a context used for scenario manager
 * recursive definition of context
 * behaves like a container for a SchedulingContext
 */
public interface DAOBaseContext extends DAOContextFolder
{

    /**
     * retrieves reference to the context to which belongs this base context
     *
     * @return the parent context
     */
    DAOContext getContext();

    /**
     * sets the reference to the context to which belongs this base context
     *
     * @param context the parent context
     */
    void setContext(DAOContext context);

    /**
     * retrieves the content of this context
     *
     * @return the content context
     */
    DAOContext getContent();

    /**
     * sets the content of this context
     *
     * @param content the content context
     */
    void setContent(DAOContext content);

    /**
     * retrieves the save date of the context
     *
     * @return the context's save date
     */
    DateTime getDate();

    /**
     * sets the save date of the context
     *
     * @param date the context's save date
     */
    void setDate(DateTime date);


    /**
     * Returns the achievement of the context
     *
     * @return the achievement
     */
    double getAchievement();

    /**
     * Sets the achievement of the context
     *
     * @param achievement the achievement
     */
    void setAchievement(double achievement);

    /**
     * Returns the sum of the real cost of each allocated task in the context
     *
     * @return the real cost
     */
    long getRealCost();

    /**
     * Sets the sum of the real cost of each allocated task in the context
     *
     * @param realCost the real cost
     */

    void setRealCost(long realCost);
}
