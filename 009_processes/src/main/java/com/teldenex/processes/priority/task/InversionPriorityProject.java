package com.teldenex.processes.priority.task;

import com.teldenex.processes.comparator.other.ComparatorProject;
import com.teldenex.processes.project.AbstractProcessProject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.set.task.ListProject;

import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * Processing class that sets inverses priority values.
 * The first project of the sorted projects keeps a low priority and its load is the load to reach;
 * the last projects get the high priority until that load is reached, the others get the low priority.
 *
 *
 */
public class InversionPriorityProject extends AbstractCalculatePriority {


	/* (non-Javadoc)
	 * @see com.teldenex.processes.priority.task.AbstractCalculatePriority#execute(com.teldenex.processes.set.task.ISetProcessTask)
	 */
	@Override
	public  void execute(ISetProcessTask setTask) {
		ListProject listProject = null;
		NavigableSet<AbstractProcessProject> sortedProject = null;
		
		listProject = setTask.getListProject();
		
		// With a null or empty list, no priority is changed.
		if ( listProject != null && listProject.size() > 0) {
			// Sorted TreeSet (with comparator)
			sortedProject = new TreeSet<AbstractProcessProject>(new ComparatorProject());

			for (AbstractProcessProject p : listProject.values() ) {
				if ( p != null) {
					// Totals are refreshed before the set is built, so the getTotalLoad calls
					// below read current values.
					p.updateTotalLoad();
					// A TreeSet keeps only one of several projects the comparator ranks as equal.
					// The others are left out and keep their current priority.
					sortedProject.add(p);
				}
			}	
			
			//More than 3 projects to be considered 
			if ( sortedProject.size() > 3 ) {
				double loadToReach = 0.0;

				//Load of the first project
				loadToReach =  getLoadToReach(sortedProject);   

				//Invert the priorities
				if ( loadToReach > 0.0 ) {
					inversePriorityProject(sortedProject, loadToReach);	
				}
			}
			
			sortedProject.clear();
			sortedProject = null;
		}
		return;
	}
	

	
	/**
	 * Gets the load to reach considering the first project of the sorted list.
	 * The project is removed from the list and marked with priority 2. 
	 * @param listProject the sorted list of projects.
	 * @return the total load of the first project.
	 */
	private double getLoadToReach(NavigableSet<AbstractProcessProject> listProject) {
		AbstractProcessProject project = null;
		double load = 0.0;
		
		// The set must not be empty, or first throws NoSuchElementException. The caller only calls
		// this with more than three projects.
		project = listProject.first();
		
		//Remove the first 
		listProject.remove(project);
		
		//Does not change this project
		project.setCalculatedPriority(2);
		
		load =  project.getTotalLoad();
		
		return load;
	}
	
	/**
	 * Recalculate the priority of the most important projects starting from the list of the existing list.
	 *
	 * @param listProject the list of the projects in the scheduling set to schedule.
	 * @param loadToReach the load to reach
	 */
	private void inversePriorityProject(NavigableSet<AbstractProcessProject> listProject, double loadToReach) {
		AbstractProcessProject project = null;
		double load = 0.0;
		
		// Loop for each project
		// Until reached the load
		while ( listProject.size() > 0 && loadToReach > 0.0 ) {
			project = listProject.last();
			
			load =  project.getTotalLoad();
			
			project.setCalculatedPriority(1);
			listProject.remove(project);
			
			//Adjust load from the load to reach
			loadToReach = loadToReach - load;
		}
		
		//Mark the project that are to be considered as less important in the list
		for (AbstractProcessProject p : listProject ) {
			if ( p != null) {
				p.setCalculatedPriority(2);
			}
		}
	}
	
}
