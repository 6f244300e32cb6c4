package com.teldenex.processes.profile.main;

import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.project.Project;

import java.util.List;

/**
 * this class specialize the necessary profile object to a project (the permanent profile of
 * the project)
 * @see AbstractProfileNecessary
 */
public class ProfileNecessaryProject extends AbstractProfileNecessary {

	/**
	 * project associated to the necessary profile
	 */
	private Project project = null;

	public ProfileNecessaryProject(IProfile profile, List<AbstractPriorityProfile> listRules, FactoryPoolObject factoryPoolObject) {
		super(profile, listRules, factoryPoolObject);
	}

	@Override
	public void terminate() {
		super.terminate();
		this.project = null;
	}

	public void setProject(Project project) {
		this.project = project;
	}
}
