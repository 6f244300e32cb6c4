/*
 * Holds a task validation as a model object: a wrapper around one DAOTaskValidation that reads and
 * writes the task link, the allocation blocks and three start/end pairs (actual, early, late)
 * straight through to that record. Relation accessors move between model objects and data objects
 * through PersistenceWrapper on reads and getDataObject on writes. Changes to the allocation set
 * run inside Store.process, while every date and status setter writes the data object directly.
 * Identity, hashing and the label all come from the data object's id.
 */
package com.teldenex.services.core.bo.planner;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.biz.model.validation.ITaskValidation;
import com.teldenex.biz.model.validation.IValidationBlock;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.planning.DAOTaskValidation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

@MDClass(abbreviation = "TskAllc")
public class TaskValidation implements ModelObject, ReferencableComponent, ITaskValidation {

	/**
	 * Backing data object; every accessor in the class reads or writes it, so this wrapper keeps
	 * no state of its own.
	 */
	private final DAOTaskValidation ta;

	public TaskValidation(final DAOTaskValidation dao) {
		ta = dao;
	}

	@Override
	public DAOTaskValidation getDataObject() {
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

	@Override
	public String toString() {
		// Produces the id in brackets, for example id "42" gives "[42]"; getLabel returns this
		// same text.
		return new StringBuilder().append("[").append(getId()).append("]").toString();
	}

	@RelationModifier(relation = "task", operation = RelationOperation.GETTER)
	public Task getTask() {
		// Wraps the stored data task back into a model Task; the cast assumes the wrapper yields a
		// Task for this relation.
		return (Task) PersistenceWrapper.getWrapper().wrap(ta.getTask());
	}

	@RelationModifier(relation = "task", operation = RelationOperation.SETTER)
	public void setTask(Task task) {
		// A null task clears the link; otherwise only the task's data object is stored.
		ta.setTask(task == null ? null : task.getDataObject());
	}

	@RelationModifier(relation = "allocations", operation = RelationOperation.GETTER)
	public Set<AllocationBlock> getAllocations() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOAllocations(),
				AllocationBlock.class);
	}

	public Set<DAOAllocationBlock> getDAOAllocations() {
		return getDataObject().getAllocations();
	}

	@RelationModifier(relation = "allocations", operation = RelationOperation.ADD)
	public void addAllocation(final AllocationBlock ab) throws CoreException {
		try {
			// The set change runs as a store transaction, with this validation and the block
			// passed to Store.process alongside it.
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOAllocations().add(ab.getDataObject());
				}
			}, this, ab);

		} catch (Exception e) {
			// Any failure in the transaction, checked or not, reaches the caller as a
			// CoreException.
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

	public void setStartDate(DateTime dt) {
		ta.setStartDate(dt);
	}

	public DateTime getEndDate() {
		return ta.getEndDate();
	}

	public void setEndDate(DateTime dt) {
		ta.setEndDate(dt);
	}

	public DateTime getEarlyStartDate() {
		return ta.getEarlyStartDate();
	}

	public void setEarlyStartDate(DateTime dt) {
		ta.setEarlyStartDate(dt);
	}

	public DateTime getEarlyEndDate() {
		return ta.getEarlyEndDate();
	}

	public void setEarlyEndDate(DateTime dt) {
		ta.setEarlyEndDate(dt);
	}

	public DateTime getLateStartDate() {
		return ta.getLateStartDate();
	}

	public void setLateStartDate(DateTime dt) {
		ta.setLateStartDate(dt);
	}

	public DateTime getLateEndDate() {
		return ta.getLateEndDate();
	}

	public void setLateEndDate(DateTime dt) {
		ta.setLateEndDate(dt);
	}

	public AllocationStatus getStatus() {
		return ta.getStatus();
	}

	public void setStatus(AllocationStatus as) {
		ta.setStatus(as);
	}

	public void addAllocations(AllocationBlock... blocks) throws CoreException {
		// Each block is added, then given this validation as its back reference; if an add throws,
		// the loop stops and blocks already handled stay linked.
		for (AllocationBlock block : blocks) {
			addAllocation(block);
			block.setTaskAllocation(this);
		}
	}

	public Interval getInterval() {
		// Both ends must be set, otherwise there is no interval and null is returned; Joda's
		// Interval also rejects an end before the start.
		if (getEndDate() != null && getStartDate() != null) {
			return new Interval(getStartDate(), getEndDate());
		} else {
			return null;
		}
	}

	@Override
	public int hashCode() {
		// Hashing and equality both use only the id, so two wrappers around the same record
		// compare equal.
		return getId().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TaskValidation))
			return false;
		return ((TaskValidation) o).getId().equals(getId());
	}

	@Override
	public Referencable getReferencable() {
		return getTask();
	}

	public Set<IValidationBlock> getValidationBlocks() {
		// Copies into a new set, so changes the caller makes to the result do not alter the
		// allocation relation.
		return new HashSet<IValidationBlock>(getAllocations());
	}

	public ModelUniqueTask getValidatedTask() {
		// Requires the linked task to be a UniqueTask; any other Task type fails the cast.
		return (ModelUniqueTask) BizFactory.UNIQUE_TASK.create((UniqueTask) getTask());
	}

	public Interval getEarlyInterval() {
		return new Interval(getEarlyStartDate(), getEarlyEndDate());
	}

	public Interval getLateInterval() {
		return new Interval(getLateStartDate(), getLateEndDate());
	}

	public void setEarlyInterval(Interval i) {
		// A null interval clears both the early start and the early end.
		if (i == null) {
			setEarlyEndDate(null);
			setEarlyStartDate(null);
		} else {
			setEarlyStartDate(i.getStart());
			setEarlyEndDate(i.getEnd());
		}
	}

	public void setInterval(Interval i) {
		// A null interval clears both dates, which makes getInterval return null afterwards.
		if (i == null) {
			setEndDate(null);
			setStartDate(null);
		} else {
			setStartDate(i.getStart());
			setEndDate(i.getEnd());
		}
	}

	public void setLateInterval(Interval i) {
		// Same null handling as the other interval setters, applied to the late dates.
		if (i == null) {
			setLateEndDate(null);
			setLateStartDate(null);
		} else {
			setLateStartDate(i.getStart());
			setLateEndDate(i.getEnd());
		}
	}
}
