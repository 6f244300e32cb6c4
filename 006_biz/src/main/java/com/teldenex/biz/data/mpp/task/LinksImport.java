/*
 * Recreates MS Project predecessor links between imported tasks. execute reads every task from the
 * project file. For each predecessor relation, it converts the lag, link type and lag percentage,
 * then hands the source and destination tasks to the links strategy.
 */
package com.teldenex.biz.data.mpp.task;

import com.teldenex.biz.data.mpp.MSProjectDataConverter;
import com.teldenex.biz.task.ITask;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;

import java.util.List;
import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

/**
 * Deals with task ordering.
 */
public class LinksImport {

	public static final Logger logger = Logger.getLogger(LinksImport.class);

	private final Map<Integer, ITask> taskMap;
	private final ProjectFile data;
	private final TaskLinkStrategy strategy;

	/**
	 * Constructs a task ordering support.
	 * 
	 * @param tasks
	 * @param data
	 * @param options
	 */
	public LinksImport(Map<Integer, ITask> tasks, ProjectFile data, TaskOptions options) {
		this.taskMap = tasks;
		this.data = data;
		this.strategy = options.getLinksStrategy();
	}

	/**
	 * Executes import of task links.
	 * 
	 * @throws ValidationException
	 */
	public void execute() throws ValidationException {
		logger.info("Importing task links");
		// With no links strategy nothing is linked, although the start message has already been
		// logged.
		if (strategy == null) return;
		final List<Task> tasks = data.getAllTasks();
		createLinks(tasks);
	}

	/*
	 * Finds and structures all tasks links.
	 */
	private void createLinks(List<Task> tasks) throws ValidationException {

		for (final Task mppTask: tasks) {

			// Both ends of a link are looked up by their MS Project ID. A task missing from the
			// map gives null, which is passed to the strategy as is.
			final ITask dst = taskMap.get(mppTask.getID());
			final List<Relation> predecessors = mppTask.getPredecessors();

			if (predecessors != null)
				for(final Relation relation: mppTask.getPredecessors()) {
					
					ITask src = taskMap.get(relation.getTargetTask().getID());					
					Duration lag = MSProjectDataConverter.importDuration(relation.getLag(), data);
					TaskLink tl = (TaskLink)MSProjectDataConverter.LINK_TYPE_CONVERTER.backTo(relation.getType());
					// The same lag is read both as a duration and as a percentage, and both values
					// are passed to the strategy.
					float prc = (float)MSProjectDataConverter.importPercentage(relation.getLag());
					
					strategy.apply(src, dst, tl, prc, lag);

				}

		}

	}

}
