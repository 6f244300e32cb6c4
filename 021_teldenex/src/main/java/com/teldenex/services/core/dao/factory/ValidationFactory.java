/*
 * Builds task validations and allocation blocks and links them to their task, validation,
 * resource, requirement or cluster in both directions. The validation creator turns CoreException
 * into CoreRuntimeException, so callers need not declare it, while the block creators let
 * CoreException propagate. Only createAllocationBlock does its linking inside a Store transaction,
 * placing the block in the resource context's valid validation cluster.
 */
package com.teldenex.services.core.dao.factory;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.Interval;

public abstract class ValidationFactory {

	/**
	 * Creates the validation of a task that has none yet and links both ends. A storage failure is
	 * rethrown unchecked.
	 */
	public static TaskValidation createValidation(UniqueTask task) {
		try {
			TaskValidation validation = DomainFactory.createPersistentObject(TaskValidation.class);
			validation.setTask(task);
			task.setValidatedAllocation(validation);
			return validation;
		} catch (CoreException e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * With a null validation the block is returned unattached.
	 */
	public static AllocationBlock createValidationBlock(TaskValidation alloc) throws CoreException {
		AllocationBlock ab = DomainFactory.createPersistentObject(AllocationBlock.class);
		if(alloc != null) {
			alloc.addAllocation(ab);
			ab.setTaskAllocation(alloc);
		}
		return ab;
	}
	
	/**
	 * The validation is linked first by the delegate; resource and requirement are then each
	 * linked only when non-null, independently of each other.
	 */
	public static AllocationBlock createValidationBlock(SimpleResource resource, AbstractRequirement req, TaskValidation alloc) throws CoreException {
		AllocationBlock ab = ValidationFactory.createValidationBlock(alloc);
		if(resource != null) {
			ab.setResource(resource);
			resource.addValidationBlock(ab);
		}
		if(req != null) {
			ab.setRequirement(req);
			req.addValidationBlock(ab);
		}
		return ab;
	}
	
	/**
	 * The block and cluster lookup happen before the transaction, so their CoreException
	 * propagates unwrapped. Resource must be non-null because its context is read first.
	 */
	public static AllocationBlock createAllocationBlock(final SimpleResource resource, final Allocation alloc, final Interval interval) throws CoreException {
		final AllocationBlock ab = DomainFactory.createPersistentObject(AllocationBlock.class);
		final AllocationCluster cluster = resource.getContext().getValidValidationCluster();
		try {
			Store.process(new ComplexStoreTransaction() {
				
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {

					cluster.addBlock(ab);
					ab.setCluster(cluster);
					
					ab.setResource(resource);
					resource.addValidationBlock(ab);
		
					// Start and end come from the interval, and the quantity from the allocation's
					// volume.
					ab.setStartDate(interval.getStart());
					ab.setEndDate(interval.getEnd());
					ab.setQuantity(alloc.getVolume());
				}
			}, resource, ab, cluster);
		} catch (PersistenceException e) {
			// Only PersistenceException and ValidationException are wrapped here; a CoreException
			// from Store.process passes through as is.
			throw new CoreException(e);
		} catch (ValidationException e) {
			throw new CoreException(e);
		}
		return ab;
	}
}
