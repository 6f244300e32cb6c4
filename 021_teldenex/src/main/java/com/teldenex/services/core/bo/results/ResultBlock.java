/*
 * Persistent block of a result allocation that carries a cost and an income on top of the
 * inherited block data. createProfileAllocation copies it into a scheduling-side
 * ProfileAllocation, and ResultAllocation.createTaskAllocation calls it for each of its blocks.
 */
package com.teldenex.services.core.bo.results;

import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.finance.CashBalance;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.results.PositionStatusConverter;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.results.DAOResultBlock;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation = "RsltBlk")
public class ResultBlock extends AllocationBlock implements ReferencableComponent {
	

	
	private final DAOResultBlock dao;
	
	
	
	
	
	
	
	
	
	public ResultBlock(DAOResultBlock dao) {
		
		super(dao);
		
		this.dao = dao;
	}
	
	@Override
	public DAOResultBlock getDataObject() {
		
		return this.dao;
	}
	
	
	public long getCost() {
		
		return this.dao.getCost();
	}
	
	/**
	 * Only a PersistenceException from Store.process is wrapped in CoreException; runtime
	 * exceptions pass through.
	 */
	public void setCost(final long value) throws CoreException {
		
		try {
			
			Store.process(new StoreTransaction("Setting ResultBlock.cost") { 
				
				public void run() throws PersistenceException {
					
					dao.setCost(value);
				}
			}, this);
		} catch (PersistenceException e) {
			
			throw new CoreException(e);
		}
	}
	
	
	public long getIncome() {
		
		return this.dao.getIncome();
	}
	
	/**
	 * Same pattern as setCost: the write runs in Store.process and only a PersistenceException is
	 * wrapped in CoreException.
	 */
	public void setIncome(final long value) throws CoreException {
		
		try {
			
			Store.process(new StoreTransaction("Setting ResultBlock.income") { 
				
				public void run() throws PersistenceException {
					
					dao.setIncome(value);
				}
			}, this);
		} catch (PersistenceException e) {
			
			throw new CoreException(e);
		}
	}
	
	
	
	
	
	
	/**
	 * Typed entry point that limits the owner to a ResultAllocation; the link is stored by the
	 * inherited setTaskAllocation.
	 */
	public void setResultAllocation(ResultAllocation ta) throws CoreException {
		
		super.setTaskAllocation(ta);
	}
	
	
	
	public ProfileAllocation createProfileAllocation() {
		
		ProfileAllocation pa = new ProfileAllocation();
		
		// Cost and income are passed to CashBalance in that order. The block's index becomes the
		// profile index, and its position status is converted by PositionStatusConverter.
		pa.setCashBalance(new CashBalance(getCost(), getIncome()));
		pa.setEndDate(getEndDate());
		pa.setProfileIndex(getIndex());
		pa.setQuantity(getQuantity());
		pa.setRequirement(getRequirement());
		pa.setResource(getResource());
		pa.setResourceEfficiency(getResourceEfficiency());
		pa.setStartDate(getStartDate());
		pa.setTaskPositionStatus(new PositionStatusConverter().to(getPositionStatus()));
		pa.setTaskQuality(getTaskQuality());
		
		return pa;
	}
	
	
	
	

	/**
	 * The reference comes from the owning task allocation, so a block with no allocation returns
	 * null.
	 */
	@Override
	public Referencable getReferencable() {
		
		if (getTaskAllocation() != null) {
			
			return getTaskAllocation().getReferencable();
		}
		
		return null;
	}
}
