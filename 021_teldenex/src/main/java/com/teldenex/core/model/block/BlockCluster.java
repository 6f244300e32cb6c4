/*
 * A persistent group of blocks with an id, holding its members in a HashSet declared as the
 * one-to-many side opposite Block's cluster field, with cascade set to true.
 */
package com.teldenex.core.model.block;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.block.DAOBlock;
import com.teldenex.services.persistence.dao.block.DAOBlockCluster;

import java.util.HashSet;
import java.util.Set;

public class BlockCluster extends ModelObject implements DAOBlockCluster {

    @MDField
    private String id;


    @MDOneManyRelation(
            opposite = "cluster",
            elements = Block.class,
            cascade = true
    )
    private final Set<DAOBlock> blocks = new HashSet<DAOBlock>();

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String s) {
        id = s;
    }

    /**
     * Returns the live set rather than a copy, so adding or removing here changes membership
     * directly; whether two blocks count as duplicates depends on their equals and hashCode.
     */
    @Override
    public Set<DAOBlock> getBlocks() {
        return blocks;
    }
}
