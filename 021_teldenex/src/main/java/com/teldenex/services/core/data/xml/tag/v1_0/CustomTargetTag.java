/*
 * Collects the task and resource paths of a custom planner target while they are read, and
 * resolves them only when setContext supplies the context. It then adds options to that context's
 * scheduling config for each targeted project and for each SimpleResource under each targeted
 * resource.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.util.DigesterUtils;

import java.util.LinkedList;
import java.util.List;

public class CustomTargetTag extends PlannerTargetTag {

	private final List<PathTag> tasks = new LinkedList<PathTag>();

	private final List<PathTag> resources = new LinkedList<PathTag>();

	public void addTask(PathTag tag) {
		tasks.add(tag);
	}

	public void addResource(PathTag tag) {
		resources.add(tag);
	}

	/**
	 * @see com.teldenex.services.core.data.xml.tag.v1_0.PlannerTargetTag#setContext(com.teldenex.services.core.bo.context.Context)
	 */
	@Override
	public void setContext(Context c) {
		SchedulingConfig sc = c.getSchedulingConfig();
		try {
			for (PathTag tag : tasks) {
				Task task = null;
				// A path that DigesterUtils.isId accepts is looked up among the objects registered
				// with DigesterContext; any other path is split on "/" and walked from the task
				// roots, e.g. "A/B" becomes ["A", "B"].
				if (DigesterUtils.isId(tag.getPath())) {
					task = (Task) DigesterContext.getInstance().getObject(tag.getPath());
				} else {
					task = NodeUtils.getNode(c.getTaskRoots(), tag.getPath().split("/"));
				}
				// Only projects receive an option; other tasks and a null lookup fail instanceof
				// and are skipped.
				if (task instanceof Project) {
					sc.createTaskOption(task);
				}
			}
			for (PathTag tag : resources) {
				AbstractResource res = null;
				if (DigesterUtils.isId(tag.getPath())) {
					res = (AbstractResource) DigesterContext.getInstance().getObject(tag.getPath());
				} else {
					res = NodeUtils.getNode(c.getResourceRoots(), tag.getPath().split("/"));
				}

				for (SimpleResource r : NodeUtils.getChildren(res, true, SimpleResource.class)) {
					sc.createResourceOption(r);
				}
			}
		} catch (CoreException ex) {
			DigesterContext.getInstance().error("Exception while post processing custom target", ex);
		}
	}
}
