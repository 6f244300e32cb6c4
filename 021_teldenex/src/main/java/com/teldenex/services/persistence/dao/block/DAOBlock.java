package com.teldenex.services.persistence.dao.block;

import com.teldenex.services.persistence.dao.DAOModelObject;

/**
 * provides information for resource or task preferences allocation
 * A block represents many units of an object. The block is described by an index, and a quantity.
 * For the indexes, multiple object can have the same index.
 *
 */
public interface DAOBlock extends DAOModelObject
{

    /**
     * The index is not unique, since several blocks may share one, so it cannot serve as a key.
     */
    int getIndex();

    void setIndex(int index);

    /**
     * A long count of the units this block stands for.
     */
    long getQuantity();

    void setQuantity(long quantity);

    DAOBlockCluster getCluster();

    void setCluster(DAOBlockCluster cluster);
}
