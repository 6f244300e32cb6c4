package com.teldenex.processes.priority.task;

import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.project.AbstractProcessProject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.set.task.ListProject;

/**
 * Priority of a task to be compared with a single project. 
 *
 *
 */
public class FavourOneProject extends AbstractCalculatePriority {
	
	/** The project to be considered with higher priority. */
	private AbstractProcessProject projectFavour = null;
	
	/**
	 * Alternative approach in which a client  (second choice) can be used to determine the priority.
	 */
	private IProject projectFavourClient = null;
	
	
	/**
	 * Instantiates a new  favour one project  priority.
	 *
	 * @param projectFavour the Project  favour.
	 */
	public FavourOneProject(AbstractProcessProject projectFavour ) {
		super();
		// Each constructor sets only one of the two fields, and the other stays null.
		this.projectFavour= projectFavour;
	}

	
	/**
	 * Instantiates a new favour one project  priority.
	 *
	 * @param projectFavourClient  project of type client (interface of a project).
	 */
	public FavourOneProject(IProject projectFavourClient) {
		super();
		this.projectFavourClient = projectFavourClient;

	}
	
	/**
	 * Find a project between a list of projects.
	 *
	 * @param projectClient the client project to be found
	 * @param listProject the list of projects that must be searched.
	 * @return the abstract process project.
	 */
	private AbstractProcessProject findProject(IProject projectClient, ListProject listProject) {
		AbstractProcessProject result = null;
		AbstractProcessProject p = null;
		
		//Find a project starting from the client project
		p = listProject.get(projectClient);
		if ( p != null) {
			result = p;
		}
		return result;
	}	

	/* (non-Javadoc)
	 * @see com.teldenex.processes.priority.task.AbstractCalculatePriority#execute(com.teldenex.processes.set.task.ISetProcessTask)
	 */
	@Override
	public  void execute(ISetProcessTask setTask) {
		ListProject listProject = null;
		
		listProject = setTask.getListProject();
		
		// With no project list, no project priority is changed.
		if ( listProject != null) {
			
			if ( this.projectFavourClient != null) {
				// Check in the list 
				projectFavour = findProject(projectFavourClient, listProject);	
			}
		
			//Find the project
			if ( this.projectFavour != null) {
				
				//Check all the list of projects
				for (AbstractProcessProject p : listProject.values() ) {
					if ( p != null) {
						// The favoured project gets 1 and every other project gets 2. If
						// projectFavour equals none of them, all get 2.
						if ( p.equals(projectFavour) ) {
							p.setCalculatedPriority(1);
						}
						else {
							//Set 2 (this project has less priority)
							p.setCalculatedPriority(2);
						}
					}	
				}
			}
		}
		return;
	}
}
