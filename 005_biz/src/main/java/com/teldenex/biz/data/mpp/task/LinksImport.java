/*
 * Copies predecessor relations from an MS Project file into links between imported model tasks,
 * and leaves the meaning of each link to the TaskLinkStrategy taken from the task options.
 */
package com.teldenex.biz.data.mpp.task;

import com.teldenex.biz.data.mpp.MSProjectDataConverter;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;

import java.util.List;
import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

public class LinksImport {
	
	public static final Logger logger = Logger.getLogger(LinksImport.class);
	private final Map<Integer, ModelTask> taskMap;
	private final ProjectFile data;
	private final TaskLinkStrategy strategy;
	
	public LinksImport(Map<Integer, ModelTask> tasks, ProjectFile data , TaskOptions options) {
		this.taskMap = tasks;
		this.data = data;
		strategy = options.getLinksStrategy();
	}

	public void execute() throws ValidationException{
		logger.info("Importing task links");
		// With no strategy, links are not imported at all.
		if(strategy == null) {
			return;
		}
		List<Task> tasks = data.getAllTasks();
			createLinks (tasks);
	}



	private void createLinks(List<Task> tasks) throws ValidationException{
		for (Task mppTask : tasks) {
			// Both ends are looked up by MPP task ID. A task with no entry in the map yields null,
			// which is passed to the strategy as is.
			ModelTask dst = taskMap.get(mppTask.getID());
			List<Relation> predecessors = mppTask.getPredecessors();
			if(predecessors!=null) {
				for(Relation relation: mppTask.getPredecessors()){
					ModelTask src = taskMap.get(relation.getTargetTask().getID());
					// The same lag is converted twice, once as a duration against the project file
					// and once as a percentage, and both forms are handed to the strategy.
					Duration lag = MSProjectDataConverter.importDuration(relation.getLag(),data);
					TaskLink tl = MSProjectDataConverter.LINK_TYPE_CONVERTER.backTo(relation.getType());
					float prc = (float)MSProjectDataConverter.importPercentage(relation.getLag());
					strategy.apply(src, dst, tl, prc,lag);
				}

			}
			
		}

	}

}
