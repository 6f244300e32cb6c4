/*
 * Base contract for a block: a model object with an int index, a long quantity and a link back to
 * its owning cluster.
 */
package com.teldenex.services.persistence.dao.block;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOBlock extends DAOModelObject {

	int getIndex();

    public void setIndex(int index) throws PersistenceException;

	long getQuantity();

    public void setQuantity(long quantity) throws PersistenceException;

	/**
	 * The cluster lists its blocks too, so both sides hold the link.
	 */
	DAOBlockCluster getCluster();

	public void setCluster(DAOBlockCluster cluster) throws PersistenceException;
}
