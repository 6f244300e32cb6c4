package com.teldenex.processes.gate.createsetprofile;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.diagnostic.IDiagnostic;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.factory.profile.FactorySetProfileAvailable;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.profile.SetProfileAvailable;

/**
 * This class represents the interface used by external clients in order to
 * create set of profile available a LP over a period of time The Methods will
 * call the factory of profiles, to manage the process of create profiles.
 * 
 * 
 */
public final class ExecuteCreateSetProfile {

	/** Status of the process to return to the client */
	private static ProcessStatus status = null;

	/**
	 * Method that will create the set of profile available . It will call the
	 * factory to create the elements needed by the gate.
	 * 
	 * @param p_ClientScheduler
	 *            starting point of the scheduling process (scheme where
	 *            profiles are created)
	 * @param p_Direction
	 *            direction passed on to the factory
	 * @param p_SchedulerConstraint
	 *            define which constraint should be used
	 * @param p_FactoryPoolObject
	 *            factory where the pool object are going to be used
	 * @param p_DateToCreate
	 *            date representing the timeframe where we should plan
	 * @return the set of profile created by our factory, if the client scheduler
	 *         is of type infinite capacity, it will return null
	 */
	public static SetProfileAvailable createSetProfile(final ISchedulerProcess p_ClientScheduler, final int p_Direction,
			final SchedulerConstraint p_SchedulerConstraint, final FactoryPoolObject p_FactoryPoolObject,
			final TimeFrame p_DateToCreate) {

		FactorySetProfileAvailable v_FactorySetProfile = null;
		SetProfileAvailable v_SetProfileAvailable = null;

		// Status is one static field shared by both methods and overwritten on every call;
		// getStatus returns the latest value.
		status = ProcessStatus.PROFILE_COMPLETED;

		// Infinite capacity builds no profiles: the factory is not called and null is returned
		// with PROFILE_COMPLETED.
		if (p_ClientScheduler.getTypeScheme() == ITypeScheme.INFINITE_CAPACITY) {
			status = ProcessStatus.PROFILE_COMPLETED;
		} else {

			v_FactorySetProfile = new FactorySetProfileAvailable();
			// No diagnostic is passed here; this is the only difference from
			// createSetProfileDiagnostic.
			v_SetProfileAvailable = v_FactorySetProfile.createSetProfile(p_ClientScheduler, p_Direction,
					p_SchedulerConstraint, p_FactoryPoolObject, null, p_DateToCreate);
			// The factory's own status replaces PROFILE_COMPLETED.
			status = v_FactorySetProfile.getStatus();
			v_FactorySetProfile = null;
		}

		return v_SetProfileAvailable;
	}// end createSetProfile

	/**
	 * Method that will create the set of profile available . It will call the
	 * factory to create the elements needed by the gate.
	 * 
	 * @param p_ClientScheduler
	 *            starting point of the scheduling process (scheme where
	 *            profiles are created)
	 * @param p_Direction
	 *            direction passed on to the factory
	 * @param p_SchedulerConstraint
	 *            define which constraint should be used
	 * @param p_FactoryPoolObject
	 *            factory where the pool object are going to be used
	 * @param p_ClientDiagnostic
	 *            define the diagnostic defining which are the spy to keep
	 * @param p_DateToCreate
	 *            date representing the timeframe where we should plan
	 * @return the set of profile created by our factory, if the client scheduler
	 *         is of type infinite capacity, it will return null
	 */
	public static SetProfileAvailable createSetProfileDiagnostic(final ISchedulerProcess p_ClientScheduler,
			final int p_Direction, final SchedulerConstraint p_SchedulerConstraint,
			final FactoryPoolObject p_FactoryPoolObject, final IDiagnostic p_ClientDiagnostic, final TimeFrame p_DateToCreate) {

		FactorySetProfileAvailable v_FactorySetProfile = null;
		SetProfileAvailable v_SetProfileAvailable = null;

		status = ProcessStatus.PROFILE_COMPLETED;

		if (p_ClientScheduler.getTypeScheme() == ITypeScheme.INFINITE_CAPACITY) {
			status = ProcessStatus.PROFILE_COMPLETED;
		} else {

			v_FactorySetProfile = new FactorySetProfileAvailable();
			// Same steps as createSetProfile, except that the client diagnostic is forwarded so
			// the factory can tell which spies to keep.
			v_SetProfileAvailable = v_FactorySetProfile.createSetProfile(p_ClientScheduler, p_Direction,
					p_SchedulerConstraint, p_FactoryPoolObject, p_ClientDiagnostic, p_DateToCreate);
			status = v_FactorySetProfile.getStatus();
			v_FactorySetProfile = null;
		}

		return v_SetProfileAvailable;
	}// end createSetProfileDiagnostic

	/**
	 * @return the status
	 */
	public static ProcessStatus getStatus() {
		return status;
	}

}// End ExecuteCreateSetProfile
