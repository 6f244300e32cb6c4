/*
 * Model object that groups blocks, returned as a Set of DAOBlock.
 */
package com.teldenex.services.persistence.dao.block;

import com.teldenex.services.persistence.dao.DAOModelObject;

import java.util.Set;

public interface DAOBlockCluster extends DAOModelObject {

    public Set<DAOBlock> getBlocks();
}
