/*
 * Generic model object for a stored cluster of blocks, with E the kind of block its members are
 * treated as. The members live in the DAO's block set: getBlocks wraps that set into model
 * objects, while addBlock and removeBlock change it through the given blocks' DAOs inside a
 * Store.process transaction. Equality, hash and label follow the id, as for Block.
 */
package com.teldenex.services.core.bo.block;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.block.DAOBlock;
import com.teldenex.services.persistence.dao.block.DAOBlockCluster;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

import org.apache.log4j.Logger;

@MDClass(abbreviation="BlkClstr")
public class BlockCluster<E extends Block> implements ModelObject {
    public static final Logger logger = Logger.getLogger(BlockCluster.class);
    
    private final DAOBlockCluster cluster;

    public BlockCluster(DAOBlockCluster dao) {
        this.cluster = dao;
    }
    
    public DAOBlockCluster getDataObject() {
        return this.cluster;
    }
    
    public String getId() {
        return this.cluster.getId();
    }

    public String getLabel() {
        return toString();
    }     
    
    @Override
    public int hashCode() {
        return this.getId().hashCode();
    }
    
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof BlockCluster)) return false;
        // Clusters with the same id are equal whatever their block type, since the generic
        // argument is not checked at run time.
        return this.getId().equals(((BlockCluster<? extends Block>)o).getId());
    }    
    
    @RelationModifier(relation = "blocks", operation = RelationOperation.GETTER)
    public Set<E> getBlocks() {
        // wrapAs is asked for Block objects and the set is cast to Set<E> unchecked, so nothing
        // here checks that each member is an E; a member of another kind fails only when used as
        // E.
        return (Set<E>) PersistenceWrapper.getWrapper().wrapAs(getDAOBlocks(), Block.class);
    }
    
    public Set<DAOBlock> getDAOBlocks() {
        return getDataObject().getBlocks();
    }    
    
    @RelationModifier(relation = "blocks", operation = RelationOperation.ADD)
    public void addBlock(final E block) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    // Adds to the set getDAOBlocks returns; under the Set contract a block already
                    // present stays once. Both this cluster and the block go to Store.process.
                    getDAOBlocks().add(block.getDataObject());
                }
            }, this, block);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }        
    }    
    
    @RelationModifier(relation = "blocks", operation = RelationOperation.REMOVE)
    public void removeBlock(final E block) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    // Under the Set contract removing a block that is not a member leaves the set
                    // unchanged and raises no error.
                    getDAOBlocks().remove(block.getDataObject());
                }
            }, this, block);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }        
    }    

    @Override
    public String toString() {
        return new StringBuilder().append("[").append(this.getId()).append("]").toString();
    }           
}
