/*
 * A BlockCluster that also points at one Context, whose validationCluster relation is declared as
 * the opposite side; setContext narrows the DAOContext argument to Context, so any other
 * implementation fails with a ClassCastException.
 */
package com.teldenex.core.model.block;

import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.context.Context;
import com.teldenex.services.persistence.dao.block.DAOAllocationCluster;
import com.teldenex.services.persistence.dao.context.DAOContext;

public class AllocationCluster extends BlockCluster implements DAOAllocationCluster {

    @MDOneOneRelation(opposite = "validationCluster", cascade = false)
    private Context context;

    @Override
    public DAOContext getContext() {
        return context;
    }

    @Override
    public void setContext(DAOContext ctxt) {
        context = (Context) ctxt;
    }
}
