/*
 * Persistent allocation of a task in a planner result, linked to a user and to its Planner. Its
 * ResultBlock entries carry the per-block details. createTaskAllocation turns it into the
 * scheduling-side TaskAllocation, with one ProfileAllocation per block. Planner.createScheduler
 * uses this path when no results archive is stored.
 */
package com.teldenex.services.core.bo.results;

import com.teldenex.commons.collection.Ensemble;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.planner.TaskAllocation;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.results.DAOResultAllocation;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

@MDClass(abbreviation = "RsltAllc")
public class ResultAllocation extends TaskAllocation {
	
	
	
	private final DAOResultAllocation dao;
	
	
	
	
	
	
	
	
	public ResultAllocation(DAOResultAllocation dao) {
		
		super(dao);
		
		this.dao = dao;
	}
	
	@Override
	public DAOResultAllocation getDataObject() {
		
		return this.dao;
	}
	
	
	@RelationModifier(relation="user", operation=RelationOperation.GETTER)
	public User getUser() {
		
		return (User)PersistenceWrapper.getWrapper().wrap(this.dao.getUser());
	}
	
	/**
	 * A null user clears the link; only this allocation is passed to Store.process.
	 */
	@RelationModifier(relation="user", operation=RelationOperation.SETTER)
	public void setUser(final User user) throws CoreException {
		
		try {
			Store.process(new StoreTransaction("Setting ResultAllocation.user") { 
				
				public void run() throws PersistenceException {
					
					dao.setUser((user == null) ? null : user.getDataObject());
				}
			}, this);
		} catch (PersistenceException e) {
			
			throw new CoreException(e);
		}
	}
	
	
	@RelationModifier(relation="planner", operation=RelationOperation.GETTER)
	public Planner getPlanner() {
		
		return (Planner)PersistenceWrapper.getWrapper().wrap(this.dao.getPlanner());
	}
	
	/**
	 * A null planner clears the link; the planner is passed to Store.process along with this
	 * allocation. This method does not add the allocation to the planner's own allocations set.
	 */
	@RelationModifier(relation="planner", operation=RelationOperation.SETTER)
	public void setPlanner(final Planner planner) throws CoreException {
		
		try {
			Store.process(new StoreTransaction("Setting ResultAllocation.planner") { 
				
				public void run() throws PersistenceException {
					
					dao.setPlanner((planner == null) ? null : planner.getDataObject());
				}
			}, this, planner);
		} catch (PersistenceException e) {
			
			throw new CoreException(e);
		}
	}
	
	
	
	
	
	/**
	 * Overload that limits callers to ResultBlock; the work is done by the inherited
	 * addAllocation.
	 */
	public void addAllocation(ResultBlock rb) throws CoreException {
		
		super.addAllocation(rb);
	}
	
	
	
	
	/**
	 * Narrows the inherited allocations to a Set of ResultBlock through Ensemble.retainAll;
	 * createTaskAllocation iterates this set.
	 */
	public Set <ResultBlock> getResultBlocks() {
		
		return Ensemble.retainAll(getAllocations(), ResultBlock.class);
	}
	
	
	/**
	 * Fully qualified because this class extends a different TaskAllocation with the same simple
	 * name.
	 */
	public com.teldenex.services.core.allocation.TaskAllocation createTaskAllocation() {
		
		com.teldenex.services.core.allocation.TaskAllocation ta = new com.teldenex.services.core.allocation.TaskAllocation();
		
		ta.setEarlyEndDate(getEarlyEndDate());
		ta.setEarlyStartDate(getEarlyStartDate());
		ta.setEndDate(getEndDate());
		
		ta.setLateEndDate(getLateEndDate());
		ta.setLateStartDate(getLateStartDate());
		ta.setStatus(getStatus());
		ta.setTask(getTask());
		ta.setStartDate(getStartDate());
		
		
		// Each block's ProfileAllocation points back to the new task allocation and is also added
		// to it, so both sides of the link are set.
		for (ResultBlock rb : getResultBlocks()) {
			
			ProfileAllocation pa = rb.createProfileAllocation();
			pa.setTaskAllocation(ta);
			ta.addProfileAllocation(pa);
		}
		
		return ta;
	}
}
