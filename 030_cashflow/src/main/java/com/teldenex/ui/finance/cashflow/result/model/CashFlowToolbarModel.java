/*
 * Collects the project tasks of a planner's context into a flat list once, at construction. It
 * walks the context's project tree depth-first: folders are searched, project tasks are added, and
 * any other task is skipped. The list is empty when the planner or context is null or the context
 * is deleted.
 */
package com.teldenex.ui.finance.cashflow.result.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.LinkedList;
import java.util.List;

public class CashFlowToolbarModel {

	private ResourcePlanner planner;
    private List<ProjectTask> projects;	
	
	public CashFlowToolbarModel(ResourcePlanner planner) {
		this.planner = planner;
		this.initProjects();
	}
    
    private void initProjects() {
    	this.projects = new LinkedList<ProjectTask>();
    	if (this.planner != null) {
        	Context context = planner.getContext();
        	if ((context != null) && (!context.isDeleted())) {
        		Task root = context.getProjects();
        		this.getProjects(projects,root);
        	}    		
    	}
    }
    
    /**
     * Example: folder F with children [P1, folder G containing P2, P3] yields [P1, P2, P3], in
     * child order.
     */
    private void getProjects(final List<ProjectTask> projectList, final Task task) {
    	if (task instanceof ProjectFolder) {
    		for (final Task t:task.getChildren()) {
    			this.getProjects(projectList, t);
    		}
    	}
    	else if (task instanceof ProjectTask) { 
    		projectList.add((ProjectTask) task);
    	}
    }  	
    
    /**
     * Returns the internal list itself, so changes made by a caller show up here.
     */
    public List<ProjectTask> getProjects() {
    	return this.projects;
    }
    
    public ResourcePlanner getPlanner() {
    	return this.planner;
    }
}
