/*
 * Wraps a DAOTaskAllocation as a model object. Getters read straight from the data object. Each
 * setter and relation change runs its DAO update inside a StoreTransaction handed to
 * Store.process, together with the objects it touches, and storage failures come back as
 * CoreException. Related tasks and allocation blocks are wrapped through PersistenceWrapper on the
 * way out and unwrapped to their data objects on the way in. Identity, hash and label all derive
 * from the DAO id.
 */
package com.teldenex.services.core.bo.planner;

import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.planning.DAOTaskAllocation;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

@MDClass(abbreviation = "TskAllc")
public class TaskAllocation implements ModelObject,ReferencableComponent {

	/**
	 * Backing data object for every read and write; being final, it is fixed at construction.
	 */
	private final DAOTaskAllocation ta;

	public TaskAllocation(DAOTaskAllocation ta) {
		this.ta = ta;
	}

	@Override
	public DAOTaskAllocation getDataObject() {
		return ta;
	}

	@Override
	public String getId() {
		return ta.getId();
	}

	@Override
	public String getLabel() {
		return toString();
	}

	/**
	 * Puts the id in brackets, so id "a1" gives "[a1]"; getLabel reuses this text.
	 */
	@Override
	public String toString() {
		return new StringBuilder("[").append(getId()).append("]").toString();
	}
	
	@RelationModifier(relation = "task", operation = RelationOperation.GETTER)
	public Task getTask() {
		// The raw DAO task is wrapped and then cast, so the wrapper must hand back a Task for it
		// or the cast fails.
		return (Task)PersistenceWrapper.getWrapper().wrap(ta.getTask());
	}
	
	@RelationModifier(relation = "task", operation = RelationOperation.SETTER)
	public void setTask(final Task task) throws CoreException {
	try {
		// Both this allocation and the new task are passed to Store.process; a null task clears
		// the link instead of being dereferenced.
		Store.process(new StoreTransaction() {
			@Override
			public void run() throws PersistenceException {
				ta.setTask(task == null ? null : task.getDataObject());
			}
		}, this,task);
	} catch (PersistenceException e) {
        throw new CoreException(e);
    }
}

	@RelationModifier(relation = "allocations", operation = RelationOperation.GETTER)
	public Set<AllocationBlock> getAllocations() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOAllocations(),
				AllocationBlock.class);
	}
	
	/**
	 * Returns the set exactly as the DAO hands it out, unwrapped; addAllocation and
	 * removeAllocation add to and remove from this same set inside their transactions.
	 */
	public Set<DAOAllocationBlock> getDAOAllocations() {
		return getDataObject().getAllocations();
	}

	@RelationModifier(relation = "allocations", operation = RelationOperation.ADD)
	public void addAllocation(final AllocationBlock ab) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOAllocations().add(ab.getDataObject());
				}
			}, this, ab);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "allocations", operation = RelationOperation.REMOVE)
	public void removeAllocation(final AllocationBlock ab) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOAllocations().remove(ab.getDataObject());
				}
			}, this, ab);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	public DateTime getStartDate() {
		return ta.getStartDate();
	}

	/**
	 * Each date setter passes only this allocation to Store.process, since no other object's
	 * relation changes.
	 */
	public void setStartDate(final DateTime startDate) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					ta.setStartDate(startDate);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public DateTime getEndDate() {
		return ta.getEndDate();
	}

	public void setEndDate(final DateTime endDate) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					ta.setEndDate(endDate);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public DateTime getEarlyStartDate() {
		return ta.getEarlyStartDate();
	}

	public void setEarlyStartDate(final DateTime earlyStartDate) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					ta.setEarlyStartDate(earlyStartDate);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public DateTime getEarlyEndDate() {
		return ta.getEarlyEndDate();
	}

	public void setEarlyEndDate(final DateTime earlyEndDate) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					ta.setEarlyEndDate(earlyEndDate);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public DateTime getLateStartDate() {
		return ta.getLateStartDate();
	}

	public void setLateStartDate(final DateTime lateStartDate) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					ta.setLateStartDate(lateStartDate);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public DateTime getLateEndDate() {
		return ta.getLateEndDate();
	}

	public void setLateEndDate(final DateTime lateEndDate) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					ta.setLateEndDate(lateEndDate);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	public AllocationStatus getStatus() {
		return ta.getStatus();
	}

	public void setStatus(final AllocationStatus status) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					ta.setStatus(status);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	/**
	 * Links both sides for each block: first it joins this allocation's set, then the block is
	 * pointed back here. Each block goes through separate calls, so if one fails, the blocks
	 * before it have already been processed. An empty argument list does nothing.
	 */
	public void addAllocations(AllocationBlock... blocks) throws CoreException {
		for (AllocationBlock block : blocks) {
			addAllocation(block);
			block.setTaskAllocation(this);
		}
	}


	/**
	 * Joda's Interval throws IllegalArgumentException when the end is before the start, and it
	 * treats a null instant as the current time.
	 */
	public Interval getInterval() {
		return new Interval(getStartDate(), getEndDate());
	}

	
	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	/**
	 * Equality and hashCode rely only on the id, so any two TaskAllocation wrappers with equal ids
	 * are equal whatever their other fields hold.
	 */
	@Override
	public boolean equals(Object obj) {
		if(! (obj instanceof TaskAllocation)) return false;
		return ((TaskAllocation)obj).getId().equals(getId());
	}

	/**
	 * References to this allocation resolve to its task.
	 */
	@Override
	public Referencable getReferencable() {
		return getTask();
	}

	
	
}
