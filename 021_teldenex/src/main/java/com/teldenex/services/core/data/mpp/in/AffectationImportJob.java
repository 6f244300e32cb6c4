/*
 * Turns MS Project resource assignments into affectations on imported tasks. It walks every MPXJ
 * task whose mapped task is a SingleTask. For each assignment it passes the mapped resource set
 * and the units ratio to the configured strategy, then calls the strategy's updateTask once for
 * that task. It reads the task and resource maps from their jobs, so those jobs must have finished
 * first.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;

import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ResourceAssignment;

class AffectationImportJob extends RunnableJob {
	private final Job<ProjectFile> dataJob;
	private final AffectationOptions options;
	private final Job<Map<Integer,Task>> tasksJob;
	private final Job<Map<Integer,ResourceSet>> resourcesJob;
	
	AffectationImportJob(Job<ProjectFile> data, AffectationOptions options, Job<Map<Integer,Task>> tasks, Job<Map<Integer,ResourceSet>> resources) {
		super("Importing affectations");
		this.dataJob = data;
		this.options = options;
		this.tasksJob = tasks;
		this.resourcesJob = resources;
	}

	@Override
	protected void proceed() throws Exception {
		// A null option set disables the affectation import entirely.
		if(options == null)
			return;
		Map<Integer,Task> tasks = tasksJob.getResult();
		Map<Integer,ResourceSet> resources = resourcesJob.getResult();
		for(net.sf.mpxj.Task task : dataJob.getResult().getAllTasks()) {
			Task t = tasks.get(task.getID());
			// Tasks that were not mapped, or that map to something other than a SingleTask, get no
			// affectation.
			if(t instanceof SingleTask) {
				SingleTask st = (SingleTask) t;
				for(ResourceAssignment ra : task.getResourceAssignments()) {
					ResourceSet rs = ra.getResource() == null ? null : resources.get(ra.getResource().getID());
					// An assignment without a resource, or with one that was not imported, is skipped.
					if (rs == null)
						continue;
					// MPXJ units are percentages: 100 becomes 1.0 and 50 becomes 0.5.
					double ratio = ra.getUnits().doubleValue() / 100d;
					options.getAffectationsStrategy().addAffectation(st, rs, ratio);
				}
				// Called once per SingleTask, even when every assignment was skipped.
				options.getAffectationsStrategy().updateTask(st);
			}
		}
		
	}

}
