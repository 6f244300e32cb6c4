/*
 * Infinite-capacity project factory: createProfileNecessary always returns null, so projects get
 * no permanent necessary profile and only the base class's list building remains.
 */
package com.teldenex.processes.factory.project;

import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileNecessaryProject;
import com.teldenex.processes.project.Project;
import com.teldenex.processes.set.profile.SetProfileAvailable;

public class FactoryProjectInfiniteCapacity extends AbstractFactoryProject {

	@Override
	public ProfileNecessaryProject createProfileNecessary(Project p, FactoryPoolObject factoryPoolObject,
			SetProfileAvailable setProfileAvailable) {

		//not necessary
		return null ;
	}

}
