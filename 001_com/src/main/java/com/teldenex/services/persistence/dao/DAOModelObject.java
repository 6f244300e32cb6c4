package com.teldenex.services.persistence.dao;

/**
 * This interface is the basement of the persistence framework of the model.
 */
public interface DAOModelObject {
    /**
     * The block, cluster and category interfaces all inherit this String identifier.
     */
    public abstract String getId();
}
