/*
 * Cluster of blocks that is also bound to a DAOContext, read and written through a getter and a
 * setter that may throw PersistenceException.
 */
package com.teldenex.services.persistence.dao.block;

import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface  DAOAllocationCluster extends DAOBlockCluster {

    public DAOContext getContext();

    public void setContext(DAOContext context) throws PersistenceException;


}
