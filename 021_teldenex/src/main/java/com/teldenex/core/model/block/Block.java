/*
 * Abstract base for persistent blocks, giving each an id, an ordinal index, a long quantity and a
 * link back to the BlockCluster that groups them. The cluster field is declared as the opposite
 * end of BlockCluster's blocks set.
 */
package com.teldenex.core.model.block;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.block.DAOBlock;
import com.teldenex.services.persistence.dao.block.DAOBlockCluster;

public abstract class Block extends ModelObject implements DAOBlock {

    @MDField
    private String id;

    @MDField
    private int index;

    @MDField
    private long quantity;

    @MDOneOneRelation(
            opposite = "blocks",
            cascade = false
    )
    private BlockCluster cluster;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String s) {
        this.id = s;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public long getQuantity() {
        return quantity;
    }


    @Override
    public void setIndex(int idx) {
        this.index = idx;
    }

    @Override
    public void setQuantity(long qtt) {
        this.quantity = qtt;
    }

    @Override
    public DAOBlockCluster getCluster() {
        return cluster;
    }

    @Override
    public void setCluster(DAOBlockCluster bc) {
        // Only this side of the relation changes: the block is not added to the cluster's blocks
        // set here, and a DAOBlockCluster that is not a BlockCluster fails the cast.
        cluster = (BlockCluster) bc;
    }
}
