/*
 * Groups allocation blocks under a context and turns one resource's blocks into a load curve.
 * getAllocationCurve starts from an empty curve made for the given profile and lets each block
 * chosen by getAllocationBlocks add its interval and quantity. The context link is read through
 * PersistenceWrapper and written inside a Store.process transaction.
 */
package com.teldenex.services.core.bo.block;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.block.DAOAllocationCluster;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashSet;
import java.util.Set;

@MDClass(abbreviation="AllcClstr")
public class AllocationCluster extends BlockCluster<AllocationBlock> {
    /**
     * The same DAO the superclass holds, kept with the narrower type for the context link.
     */
    private final DAOAllocationCluster ac;

    public AllocationCluster(DAOAllocationCluster rac) {
        super(rac);
        this.ac = rac;
    }

    public DAOAllocationCluster getDataObject() {
        return this.ac;
    }    
    
    @RelationModifier(relation = "context", operation = RelationOperation.GETTER)
    public Context getContext() {
       return (Context) PersistenceWrapper.getWrapper().wrap(this.ac.getContext());
    }
    
    @RelationModifier(relation = "context", operation = RelationOperation.SETTER)
    public void setContext(final Context ctxt) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    // A null context clears the link; ctxt goes to Store.process with this
                    // cluster.
                    AllocationCluster.this.ac.setContext((ctxt==null)?null:ctxt.getDataObject());
                }
            }, this, ctxt);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }
    }  
    
    /**
     * The local ac shadows the DAO field of the same name; in this method it is the curve. With no
     * matching blocks the empty curve is returned.
     */
    public AllocationCurve getAllocationCurve(CurveProfile profile,SimpleResource resource) {
        AllocationCurve ac = new AllocationCurveFactory().createEmptySimpleLoadCurve(profile);
        for(AllocationBlock block : getAllocationBlocks(resource)) {
            block.addTo(ac);
        }
        return ac;
    }
    
    /**
     * Blocks with no resource are skipped and the rest are matched with SimpleResource.equals. A
     * new set is built on each call, so changing it leaves the cluster's blocks alone, and blocks
     * with the same id, equal under Block.equals, appear once.
     */
    public Set<AllocationBlock> getAllocationBlocks(SimpleResource resource) {
        Set<AllocationBlock> set = new HashSet<AllocationBlock>();
        for(AllocationBlock block : getBlocks()) {
            if(block.getResource()!= null && block.getResource().equals(resource)) {
                set.add(block);
            }
        }
        return set;
    }
   
}
