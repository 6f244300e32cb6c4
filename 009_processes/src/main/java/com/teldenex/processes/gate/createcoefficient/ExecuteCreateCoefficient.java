package com.teldenex.processes.gate.createcoefficient;

import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.profile.ICoefficientProfile;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.ICoefficientTask;
import com.teldenex.processes.factory.coefficient.FactoryCoefficient;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.ArrayList;

/**
 * This class represents the interface used by external clients in order to
 * create coefficients a LP optimizer will be using. In fact this class will
 * call the factory of coefficients, to manage the process of create coefficient
 * pattern and call it from the client, without using any service.
 * 
 * 
 */
public final class ExecuteCreateCoefficient {

	/** Status of the process to return to the client */
	private static ProcessStatus status = null;

	/**
	 * Method that will create the list of clean coefficients for the tasks. It
	 * will call the factory to create the elements needed by the gate, in
	 * particular the clean coefficients
	 * 
	 * @param p_ClientScheduler
	 *            Represents the client scheduler structure
	 * @param p_SetTask
	 *            task supervisor containing the list of CPM tasks
	 * @return status after the process, what happend
	 */
	public static ProcessStatus createCoefficientTask(final ISchedulerProcess p_ClientScheduler, final ISetProcessTask p_SetTask) {

		// Status is one static field shared by both methods, so it is reset on every call and
		// getStatus reports only the most recent call of either method.
		status = ProcessStatus.COEFFICIENT_COMPLETED;
		FactoryCoefficient v_FactoryCoefficient = new FactoryCoefficient();
		ArrayList<ICoefficientTask> v_ListCoefficient = null;

		// Create the list of coefficients for this client
		v_ListCoefficient = v_FactoryCoefficient.getClientListTaskCoefficient(p_ClientScheduler);
		// Read the factory status before handing the list over: on an ERROR type the task set is
		// left untouched and keeps whatever coefficient list it already had.
		status = v_FactoryCoefficient.getStatus();

		v_FactoryCoefficient = null;

		// if the creation point passed, check the status
		// before setting the list
		if (status.getType() != TypeStatus.ERROR) {
			// set the list of coefficient for the client
			p_SetTask.setClientListTaskCoefficient(v_ListCoefficient);
		}

		return status;
	}// end createCoefficientTask

	/**
	 * Method that will create the list of coefficients for the profiles. It
	 * will call the factory to create the elements needed by the gate, in
	 * particular the clean coefficients
	 * 
	 * 
	 * @param p_ClientScheduler
	 *            Represents the client scheduler structure
	 * @param p_SetProfileAvailable
	 *            profile supervisor with list of profiles available
	 * 
	 * @return status after the process, what happend
	 */
	public static ProcessStatus createCoefficientProfile(final ISchedulerProcess p_ClientScheduler,
			final SetProfileAvailable p_SetProfileAvailable) {

		// With no profile set nothing is built and the call reports COEFFICIENT_COMPLETED.
		status = ProcessStatus.COEFFICIENT_COMPLETED;

		// If it is possible to create coefficient
		if (p_SetProfileAvailable != null) {

			FactoryCoefficient v_FactoryCoefficient = new FactoryCoefficient();
			ArrayList<ICoefficientProfile> v_ListCoefficient = null;

			// Create the list of coefficients for this client
			v_ListCoefficient = v_FactoryCoefficient.getClientListProfileCoefficient(p_ClientScheduler);
			// Unlike the task variant, the list below is stored on the profile set whatever status
			// the factory returned, including an ERROR type.
			status = v_FactoryCoefficient.getStatus();

			v_FactoryCoefficient = null;

			// set the list of coefficient for the client
			p_SetProfileAvailable.setClientListProfileCoefficient(v_ListCoefficient);

		}

		return status;
	}// end createCoefficientProfile

	/**
	 * @return the status
	 */
	public static ProcessStatus getStatus() {
		return status;
	}

}
