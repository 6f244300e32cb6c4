/*
 * Finite-capacity variant of the project factory. When the client project declares a required
 * permanent profile, it builds a necessary profile for it through FactorySetProfileNecessaryFull,
 * ranked by a single name-based priority. Otherwise it returns null, and the project carries no
 * permanent profile requirement.
 */
package com.teldenex.processes.factory.project;

import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.factory.profile.AbstractFactorySetProfileNecessary;
import com.teldenex.processes.factory.profile.FactorySetProfileNecessaryFull;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.priority.profile.PriorityProfileName;
import com.teldenex.processes.profile.main.ProfileNecessaryProject;
import com.teldenex.processes.project.Project;
import com.teldenex.processes.set.profile.SetProfileAvailable;

import java.util.LinkedList;
import java.util.List;

public class FactoryProjectFiniteCapacity extends AbstractFactoryProject {

	@Override
	public ProfileNecessaryProject createProfileNecessary(Project p, FactoryPoolObject factoryPoolObject,
			SetProfileAvailable setProfileAvailable) {

		List<AbstractPriorityProfile> list = null ;
		ProfileNecessaryProject profile = null ;

		IProject clientProject = p.getClientProject() ;

		IProfile clientProfile = clientProject.getRequiredPermanentProfile();

		// Without a required profile the method returns null, which createProject stores as is.
		if(clientProfile!=null){

			// A new factory is created for each project, so nothing is shared between calls.
			AbstractFactorySetProfileNecessary factory = new FactorySetProfileNecessaryFull() ;

			//create the priority profile
			list = createListPriorityProfile();

			profile = factory.createOneProfileNecessaryProject(clientProfile, list,factoryPoolObject,p,setProfileAvailable);

			return profile ;

		}else{
			//no profile necessary
			return profile ;
		}

	}

	private List<AbstractPriorityProfile> createListPriorityProfile(){

		List<AbstractPriorityProfile> list = null ;
		AbstractPriorityProfile priority = null ;

		//create the list
		list = new LinkedList<AbstractPriorityProfile>();

		// add the priority by name
		priority = new PriorityProfileName() ;

		// The list holds only this one criterion, so profiles are ranked by name alone, with
		// direction value 1.
		priority.setDirectionValue(1);

		list.add(priority);

		return list ;

	}

	//--------------------------------------------------------------------------------------------

}
