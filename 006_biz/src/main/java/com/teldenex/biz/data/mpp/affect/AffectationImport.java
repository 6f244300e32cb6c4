/*
 * Turns the resource assignments in an MPXJ project file into requirements on imported single
 * tasks. Each task whose ID maps to an ISingleTask has each of its assignments resolved to an
 * imported resource and a unit ratio, which are passed to the chosen affectation strategy. The
 * strategy's updateTask hook then runs once for that task. The task and resource maps must come
 * from the earlier imports and be keyed by the file's IDs.
 */
package com.teldenex.biz.data.mpp.affect;

import com.teldenex.biz.data.mpp.MppHelper;
import com.teldenex.biz.model.resource.IResource;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.ITask;

import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

import org.apache.log4j.Logger;

public class AffectationImport {

	public static final Logger logger = Logger.getLogger(AffectationImport.class);

	private final ProjectFile data;
	private final AffectationOptions options;
	private final Map<Integer, ITask> tasks;
	private final Map<Integer, IResource> resources;
	private final MppHelper helper;

	public AffectationImport(ProjectFile data, AffectationOptions options, 
			Map<Integer, ITask>  tasks,
			Map<Integer, IResource> resources,
			MppHelper helper) {

		this.data = data;
		this.options = options;
		this.tasks = tasks;
		this.resources = resources;
		this.helper = helper;
				
	}

	public void execute() {
		logger.info("Importing affectations");
		if (options == null) { return;}
		for (Task task :data.getAllTasks()) {
			ITask t = tasks.get(task.getID());
			// Tasks missing from the map, or that are not single tasks, are skipped together with
			// their assignments.
			if (t instanceof ISingleTask) {
				ISingleTask st = (ISingleTask) t;
				for (ResourceAssignment ra: task.getResourceAssignments()) {
					// An assignment with no resource, or with a resource that was not imported
					// (for example, one skipped for a non-positive unique ID), yields null, which
					// is still passed on.
					IResource rs = ra.getResource() == null ? null : resources.get(ra.getResource().getID());
					// Units are a percentage; for example, 50 gives a ratio of 0.5.
					double ratio = ra.getUnits().doubleValue() / 100;
					options.getAffectationsStrategy().addAffectation(st, rs, ratio, helper);
				}
				options.getAffectationsStrategy().updateTask(st);
			}
		}	
	}

}
