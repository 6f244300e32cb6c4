package com.teldenex.services.persistence.dao;

/**
 * Provides access to an object's source, which indicates where it was taken from.
 */
public interface DAOSource
{

    /**
     *
     * @return the source as a string
     */
    String getSource();

    /**
     * sets the source
     * @param source the source as a string
     */
    void setSource(String source);

}
