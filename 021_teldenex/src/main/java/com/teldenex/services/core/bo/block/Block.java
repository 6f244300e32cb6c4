/*
 * Abstract base for the block model objects, holding the DAO and the fields declared at this
 * level: id, index, quantity and the owning cluster. Getters read the DAO, setters run their write
 * through Store.process and turn PersistenceException into CoreException, and the cluster getter
 * wraps the DAO cluster through PersistenceWrapper. Identity rests on the id alone, which
 * subclasses inherit for equals, hashCode and the label.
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
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation="Blk")
public abstract class Block implements ModelObject {
    /**
     * Subclasses keep this same DAO again in a field of their narrower type.
     */
    private final DAOBlock block;

    public Block(DAOBlock dao) {
        this.block = dao;
    }

    public DAOBlock getDataObject() {
        return this.block;
    }
    
    public String getId() {
        return this.block.getId();
    }
    
    public String getLabel() {
        return toString();
    }    
    
    public int getIndex() {
        return this.block.getIndex();
    }
    
    public void setIndex(final int index) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    Block.this.block.setIndex(index);
                }
            }, this);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }
    }
    
    public long getQuantity() {
        return this.block.getQuantity();
    }
    
    public void setQuantity(final long qtt) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    Block.this.block.setQuantity(qtt);
                }
            }, this);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }        
    }
    
    @RelationModifier(relation = "cluster", operation = RelationOperation.GETTER)
    public BlockCluster<? extends Block> getCluster() {
        // The cast is unchecked, so the element type of the returned cluster is not verified here.
        return (BlockCluster<? extends Block>) PersistenceWrapper.getWrapper().wrap(this.block.getCluster());
    }
    
    @RelationModifier(relation = "cluster", operation = RelationOperation.SETTER)
    public void setCluster(final BlockCluster<? extends Block> bc) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    // A null cluster clears the link; bc goes to Store.process with this block.
                    Block.this.block.setCluster((bc==null)?null:bc.getDataObject());
                }
            }, this, bc);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }
    }    
    
    @Override
    public int hashCode() {
        // Uses the id only, matching equals; a null id throws NullPointerException here and in
        // equals.
        return this.getId().hashCode();
    }
    
    @Override
    public boolean equals(Object o) {
        // Any Block subclass qualifies: an AllocationBlock and a ResourceAchievement with the same
        // id are equal, and null fails instanceof and gives false.
        if(!(o instanceof Block)) return false;
        return this.getId().equals(((Block)o).getId());
    }    
    
    @Override
    public String toString() {
        // Puts the id in brackets, so id 17 gives [17]; getLabel returns this text.
        return new StringBuilder().append("[").append(this.getId()).append("]").toString();
    }       
}
