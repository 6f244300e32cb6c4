/*
 * Turns the resource assignments of an MS Project file into affectations on imported single tasks.
 * Each MPP task is matched by ID in the task map. For single tasks only, each assigned resource is
 * matched by ID in the resource map. The task, resource and ratio then go to the strategy held by
 * the options, and updateTask follows once per task.
 */
package com.teldenex.biz.data.mpp.affect;

import com.teldenex.biz.data.mpp.MppHelper;
import com.teldenex.biz.model.resource.IResource;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelTask;

import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

import org.apache.log4j.Logger;

public class AffectationImport {

	public static final Logger logger = Logger.getLogger(AffectationImport.class);
	private final ProjectFile data;
	private final AffectationOptions options;
	private final Map<Integer, ModelTask> tasks;
	private final Map<Integer, IResource> resources;
	private final MppHelper helper;


	public AffectationImport(ProjectFile data, AffectationOptions options, Map<Integer, ModelTask> tasks,Map<Integer, IResource> resources, MppHelper helper) {
		this.data = data;
		this.options = options;
		this.tasks =  tasks;
		this.resources = resources;
		this.helper = helper; 
	}



	public void execute() {
		logger.info("Importing affectations");
		// Null options disable the whole step, after the log line has already been written.
		if(options==null)
			return;
		for(Task task : data.getAllTasks()){
			ModelTask t = tasks.get(task.getID());
			if(t instanceof ModelSingleTask ){
				final ModelSingleTask st = (ModelSingleTask) t;
				for(ResourceAssignment ra : task.getResourceAssignments()){
					IResource rs = null;
					// Assignments with no resource, or whose resource is missing from the map, are
					// skipped.
					if(ra.getResource()!=null)
						rs = resources.get(ra.getResource().getID());
					if(rs!=null){
						// Units are a percentage of full time, so 50 gives a ratio of 0.5 and 200
						// gives 2.0.
						double ratio = ra.getUnits().doubleValue()/100.0;
						options.getAffectationsStrategy().addAffectation(st, rs, ratio, helper);
					}
				}
				options.getAffectationsStrategy().updateTask(st);
			}
		}

	}


}
