package com.teldenex.services.persistence.dao.block;

import com.teldenex.services.persistence.dao.context.DAOContext;

/**
 * Extends DAOBlockCluster to add information about the scheduling context the cluster is built from
 */
public interface DAOAllocationCluster extends DAOBlockCluster
{
    /**
     * DAOContext refers to a cluster of this type through its validation cluster.
     */
    DAOContext getContext();

    void setContext(DAOContext context);
}
