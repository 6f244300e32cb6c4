package com.teldenex.processes.facade.interval;

import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.IProject;

/**
 * This interface  to know what happens on any capacity
 */
public interface IIntervalAssignmentPermanent extends IBasicInterval {

	/** The project of this interval */
	IProject getProject();

	/** The necessary profile or null if no necessary profile */
	IProfile getProfileNecessary();

	/** The used profile or null if this interval is a no capacity one */
	IProfile getProfileAvailable();

}
