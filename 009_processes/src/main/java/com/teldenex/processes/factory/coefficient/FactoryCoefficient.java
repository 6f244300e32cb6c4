/*
 * Fetches profile and task coefficient lists from a scheduler and records the outcome in a status
 * field: each fetch first resets the status to COEFFICIENT_COMPLETED, then sets ERR_COEFFICIENT
 * and returns null if the scheduler call throws.
 */
package com.teldenex.processes.factory.coefficient;

import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.profile.ICoefficientProfile;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.ICoefficientTask;

import java.util.ArrayList;
import java.util.List;

public class FactoryCoefficient {
	/**
	 * Reflects only the most recent fetch, so callers must read getStatus right after the call
	 * they care about.
	 */
	protected ProcessStatus status = ProcessStatus.COEFFICIENT_COMPLETED;

	public FactoryCoefficient() {
		super();
	}

	public ArrayList<ICoefficientProfile> getClientListProfileCoefficient(ISchedulerProcess clientScheduler) {
		ArrayList<ICoefficientProfile> res = null;

		status = ProcessStatus.COEFFICIENT_COMPLETED;
		try {
			// Any exception is caught here, including the NullPointerException raised when the
			// scheduler is null.
			res = clientScheduler.getListEffectivenessProfile();
		} catch (Exception e) {
			res = null;
			status = ProcessStatus.ERR_COEFFICIENT;
		}

		return res;
	}
	
	public ArrayList<ICoefficientTask> getClientListTaskCoefficient(ISchedulerProcess clientScheduler) {
		ArrayList<ICoefficientTask> res = null;

		status = ProcessStatus.COEFFICIENT_COMPLETED;
		try {
			res = clientScheduler.getListCoefficientTask();
		} catch (Exception e) {
			res = null;
			status = ProcessStatus.ERR_COEFFICIENT;
		}

		return res;
	}	

	public List<TaskCoefficient> createListTaskCoefficient2(ISchedulerProcess clientScheduler) {
		List<TaskCoefficient> res = null;
		ArrayList<ICoefficientTask> clientListTaskCoeff = null;			
		return res;
	}

	public ProcessStatus getStatus() {
		return status;
	}
}
