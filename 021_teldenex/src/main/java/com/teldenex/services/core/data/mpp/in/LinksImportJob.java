/*
 * Imports predecessor links between tasks. For every MPXJ task, each predecessor relation is
 * mapped to the imported source and destination tasks. Its lag is converted both to a duration and
 * to a percentage, its type to a TaskLink, and all of these go to the links strategy from the task
 * options. It reads the task map from the task import job, so that job must have finished first.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.mpp.MSProjectDataConverter;
import com.teldenex.services.core.exception.CoreException;

import java.util.List;
import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Relation;

import org.joda.time.Duration;

class LinksImportJob extends RunnableJob { 
	
	private final Job<Map<Integer,Task>> taskMapJob;
	private final Job<ProjectFile> dataJob;
	private final TaskOptions options;
	
	
	LinksImportJob(Job<Map<Integer,Task>> taskJob, Job<ProjectFile> dataJob, TaskOptions options) {
		super("Importing task links");
		this.taskMapJob = taskJob;
		this.dataJob = dataJob;
		this.options = options;
	}

	@Override
	protected void proceed() throws Exception {
		// A null option set disables the link import.
		if(options == null)
			return;
		
		List<net.sf.mpxj.Task> tasks = dataJob.getResult().getAllTasks();
		createLinks(tasks);
		
	}

	private void createLinks(List<net.sf.mpxj.Task> tasks) throws CoreException {
		Map<Integer,Task> taskMap = taskMapJob.getResult();
		for(net.sf.mpxj.Task mppTask : tasks) {
			// Map lookups by MPXJ ID may give null for unmapped tasks, and such values are passed
			// to the strategy as they are.
			Task dst = taskMap.get(mppTask.getID());
			List<Relation> predecessors = mppTask.getPredecessors();
			if(predecessors != null) {
				for(Relation relation : mppTask.getPredecessors()) {
					// The relation's target is the predecessor, so it becomes the link's source.
					Task src = taskMap.get(relation.getTargetTask().getID());
					Duration lag = MSProjectDataConverter.importDuration(relation.getLag());
					TaskLink tl = MSProjectDataConverter.LINK_TYPE_CONVERTER.backTo(relation.getType());
					// The same lag is also converted to a percentage; the strategy decides which
					// of the two values it uses.
					float prc = (float)MSProjectDataConverter.importPercentage(relation.getLag());
					options.getLinksStrategy().apply(src, dst, tl, prc, lag);
				}
			}
		}
	}

}
