/*
 * Extends SingleTaskProgress with a stored index and restricts its task to RecurrentTask. Every
 * setTask overload funnels into the Task version, which checks that a non-null task is a
 * RecurrentTask before handing it up.
 */
package com.teldenex.services.core.bo.progress;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.progress.DAOOccurrenceProgress;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation = "OccrPrgss")
public class OccurrenceProgress extends SingleTaskProgress {

	private final DAOOccurrenceProgress op;
	
	public OccurrenceProgress(DAOOccurrenceProgress progress) {
		super(progress);
		this.op = progress;
	}

	@Override
	public DAOOccurrenceProgress getDataObject() {
		return op;
	}
	
	public int getIndex() {
		return op.getIndex();
	}

	/**
	 * The index is stored through its own transaction and is not range-checked here.
	 */
	public void setIndex(final int index) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					op.setIndex(index);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@Override
	public void setTask(Task task) throws CoreException {
		// A null task skips the check and passes through to clear the link.
		if (task != null) {
			Assert.isInstanceof(task, RecurrentTask.class);
		}
		super.setTask(task);
	}
	
	@Override
	public void setTask(SingleTask task) throws CoreException {
		setTask((Task)task);
	}
	
	/**
	 * Chains to the SingleTask overload and then to the Task one, where the check passes and
	 * super.setTask runs.
	 */
	public void setTask(RecurrentTask task) throws CoreException {
		setTask((SingleTask)task);
	}

}
