/*
 * Builds the project list for a scheduling run by wrapping each non-null client project in a
 * Project. Each wrapper gets a permanent necessary profile produced by the subclass hook
 * createProfileNecessary. createListProject drives the loop, createProject handles one entry, and
 * the result maps each client project to its wrapper.
 */
package com.teldenex.processes.factory.project;

import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileNecessaryProject;
import com.teldenex.processes.project.Project;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ListProject;

import java.util.List;

public abstract class AbstractFactoryProject {

	public abstract ProfileNecessaryProject createProfileNecessary(Project p,
			FactoryPoolObject factoryPoolObject,SetProfileAvailable setProfileAvailable);

	//------------------------------------------------------------------------------------------

	public ListProject createListProject(ISchedulerProcess clientScheduler,
			FactoryPoolObject factoryPoolObject,SetProfileAvailable setProfileAvailable) {

		ListProject listProject = null ;
		List<IProject> clientListProject = null ;
		Project project = null ;

		listProject = new ListProject();

		//get the list of project from client

		clientListProject = clientScheduler.getListProject();

		// A null or empty client list yields an empty ListProject, never null, so callers can add
		// tasks to it directly.
		if(clientListProject!=null && clientListProject.size()>0){

			for( IProject p:clientListProject ){

				if(p!=null){

					project = createProject(p,factoryPoolObject,setProfileAvailable);

					listProject.put(p, project);

				}

			}

			return listProject ;

		}else{

			//no project from client
			return listProject ;

		}

	}

	//-----------------------------------------------------------------------------------------------

	private Project createProject(IProject p,FactoryPoolObject factoryPoolObject,
			SetProfileAvailable setProfileAvailable){

		Project project = null ;
		ProfileNecessaryProject profileNecessary = null ;

		project = new Project(p);

		//create the necessary profile knowing available profile
		profileNecessary = createProfileNecessary(project,factoryPoolObject,setProfileAvailable);

		// The profile may be null: the infinite-capacity subclass always returns null, and the
		// finite one does when the client declares no required profile.
		project.setProfileNecessaryPermanent(profileNecessary);

		return project;

	}

	//-----------------------------------------------------------------------------------------------


}
