/*
 * Wraps one core task progress record behind the public TaskProgress interface. Reads and
 * financial computations are forwarded to it, and its session and task are wrapped through
 * FACTORY, a constant from an implemented interface. Each setter turns the core CoreException into
 * a StorageException and lets ValidationException pass through. After breakCoreReferences clears
 * the inner reference, every method that reads it throws NullPointerException.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.data.FinancialData;
import com.teldenex.commons.data.FinancialRecord;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.ProgressSession;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.TaskProgress;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.Set;

public class FacadeTaskProgress implements TrackedFacadeObject, TaskProgress {

	/**
	 * Not final, because breakCoreReferences sets it to null.
	 */
	private com.teldenex.services.core.bo.progress.TaskProgress progress;

	/**
	 * Package-private, so only code in this package can create the wrapper. A null record is not
	 * checked here.
	 */
	FacadeTaskProgress(com.teldenex.services.core.bo.progress.TaskProgress taskProgress){
		this.progress = taskProgress;
	}

	public void breakCoreReferences() {
		this.progress = null;
	}

	public String getId() {
		return this.progress.getId();
	}

	public com.teldenex.services.core.bo.progress.TaskProgress getInnerObject() {
		return this.progress;
	}

	public ProgressSession getSession() {
		// A new facade wrapper is built around the core session on each call.
		return FACTORY.createFacadeProgressSession(this.progress.getSession());
	}

	public Task getTask() {
		return FACTORY.createFacadeTask(this.progress.getTask());
	}

	public Set<String> delete() throws ServiceException {
		// Deletion goes through FacadeUtils on the core record, which returns a set of strings.
		return FacadeUtils.delete(this.progress);
	}

	@Override
	public FinancialData computeCostData() {
		return this.progress.computeCostData();
	}

	@Override
	public FinancialData computeIncomeData() {
		return this.progress.computeIncomeData();
	}

	public FinancialRecord getFinancialCostRecord() {
		return this.progress.getFinancialCostRecord();
	}

	public FinancialRecord getFinancialIncomeRecord() {
		return this.progress.getFinancialIncomeRecord();
	}

	public void setFinancialCostRecord(FinancialRecord record) throws StorageException, ValidationException {
		try {
			this.progress.setFinancialCostRecord(record);
		} catch (CoreException e) {
			// The CoreException is kept as the cause, so the original core failure is still
			// visible to callers.
			throw new StorageException(e);
		}
	}

	public void setFinancialIncomeRecord(FinancialRecord record) throws StorageException, ValidationException {
		try {
			this.progress.setFinancialIncomeRecord(record);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	public String getDescription() {
		return this.progress.getDescription();
	}

	public void setDescription(String description) throws StorageException {
		try {
			this.progress.setDescription(description);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
}
