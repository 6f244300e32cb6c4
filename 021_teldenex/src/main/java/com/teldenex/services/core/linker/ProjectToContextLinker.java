/*
 * Collects the objects affected when a project and a context are linked: the project's task path,
 * the context's progress sessions, and its validation cluster when one exists.
 */
package com.teldenex.services.core.linker;

import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ProjectToContextLinker implements Linker {

	private final Project p;

	private final Context c;

	ProjectToContextLinker(Project p, Context c) {
		this.p = p;
		this.c = c;
	}

	@Override
	public Set<ModelObject> getObjectsBetween() {
		// A context that is not the project's own context has no link to it, so an empty set is
		// returned.
		if (!Check.equals(c, p.getContext())) {
			return new HashSet<ModelObject>();
		}

		Set<ModelObject> set = new HashSet<ModelObject>();
		List<Task> path = NodeUtils.getPath(p);
		set.addAll(path);
		set.addAll(c.getProgressSessions());
		if(c.getValidationCluster() != null){
			set.add(c.getValidationCluster());
		}
				
		return set;
	}
}
