/*
 * Replaces a project in a target context with a clone of a source project, keeping its place in
 * the task tree and the constraint links that cross its boundary. Before the old project is
 * deleted, links between its child tasks and tasks outside it are captured as reference-based
 * links, because the link objects themselves are deleted during unlinking. After the clone is
 * added, each captured link is rebuilt between the tasks in the target context that carry the same
 * references, when both tasks exist.
 */
package com.teldenex.services.core.mo.merge;

import com.teldenex.biz.graph.Tree;
import com.teldenex.biz.link.ILagLink;
import com.teldenex.biz.link.ILink;
import com.teldenex.biz.link.ILinkFactory;
import com.teldenex.biz.link.IProgressLink;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.tree.TreeModel;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class ProjectMerger 
extends HObjectMerger<Task, Project, ProjectMerger.ProjectNeighborHood> {
	
	/**
	 * Parent, child index and boundary-crossing links of a replaced project. The map keys are the
	 * old link objects, which are deleted on unlink; the values are their reference-based copies,
	 * used for relinking.
	 */
	static class ProjectNeighborHood extends NeighborHood 
	{
		private final Task parent;
		private final Map<TaskConstraintLink, ILink<String>> inLinks;
		private final Map<TaskConstraintLink, ILink<String>> outLinks;
		private final int index;
		
		ProjectNeighborHood(Task parent, int index, 
				Map<TaskConstraintLink, ILink<String>> inLinks, 
				Map<TaskConstraintLink, ILink<String>> outLinks)
		{
			this.parent = parent;
			this.index = index;
			this.inLinks = inLinks;
			this.outLinks = outLinks;
		}
		
		Task getParent()
		{
			return parent;
		}
		
		Map<TaskConstraintLink, ILink<String>> getInLinks()
		{
			return inLinks;
		}
		
		Map<TaskConstraintLink, ILink<String>> getOutLinks()
		{
			return outLinks;
		}

		int getIndex() {
			return index;
		}
	}

	ProjectMerger(Project source, Context sim) {
		// 2 is the fixedHierarchySize passed to TimestampMatcher.
		super(source, sim,  2);
	}
	
	@Override
	protected ProjectNeighborHood getIncomingNeighborHood(Project project) 
	{
		// The index is taken in the TASKS tree model, through the business wrapper of the project.
		int index = Tree.getChildIndex(TreeModel.TASKS, (ModelTask) BizFactory.PROJECT.create(project));
		
		Map<TaskConstraintLink, ILink<String>> inLinks = new HashMap<TaskConstraintLink, ILink<String>>();
		Map<TaskConstraintLink, ILink<String>> outLinks = new HashMap<TaskConstraintLink, ILink<String>>();
		
		for (Task child : NodeUtils.getChildren(project, false, Task.class))
		{
			for (TaskConstraintLink link : child.getDestLinks())
			{
				// Links with both ends inside the project are not captured.
				if (!NodeUtils.isAncestorOf(project, link.getSourceTask())) {
					
					// It's a link coming from a task outside the project
					ILink<String> iLink = ILinkFactory.createReferenceLink((ILink) BizFactory.LINK.create(link));
					inLinks.put(link, iLink);
				}
			}

			for (TaskConstraintLink link : child.getSourceLinks())
			{
				if (!NodeUtils.isAncestorOf(project, link.getDestTask())) {
					// It's a link pointing to a task outside the project
					ILink<String> iLink = ILinkFactory.createReferenceLink((ILink) BizFactory.LINK.create(link));
					outLinks.put(link, iLink);
				}
			}
		}
		
		return new ProjectNeighborHood(
				project.getParent(), 
				index,
				inLinks,
				outLinks
			);
	}

	@Override
	protected void linkToNeighborHood(Project project, ProjectNeighborHood nh)
			throws CoreException {
		try {
		
		// A RootContainer parent gets the project removed and re-added at the captured index,
		// without setParent; any other parent gets the project inserted at that index and the back
		// link set.
		if (nh.getParent() instanceof RootContainer) {
			nh.getParent().removeChild(project);
			nh.getParent().addChild(nh.getIndex(), project);
		} else if (nh.getParent() != null) {
			nh.getParent().addChild(nh.getIndex(), project);
			project.setParent(nh.getParent());
		}
		
		Set<ILink<String>> links = new HashSet<ILink<String>>();
		links.addAll(nh.getInLinks().values());
		links.addAll(nh.getOutLinks().values());
		
		for (ILink<String> link : links)
		{
			// Endpoints are resolved by reference in the target context. A link is rebuilt only
			// when both tasks are found, and only lag and progress links are rebuilt, each with
			// its own type and its lag or progress value.
			Task src = (Task) QueryCaller.getInstance()
											.getByReference(sim, ReferenceFactory.createReference(link.getOrigin()));
			Task dst = (Task) QueryCaller.getInstance()
											.getByReference(sim, ReferenceFactory.createReference(link.getDestination()));
			
			if (Check.nullCount(src, dst)==0) {
					if (link instanceof ILagLink) {
						src.addTaskConstraintLink(link.getType(), ((ILagLink)link).getLag(), dst);
					} else if (link instanceof IProgressLink) { 
						src.addTaskConstraintLink(link.getType(), ((IProgressLink)link).getProgress(), dst);
					}
			}
		}
		
		} catch (ValidationException ve) 
		{
			// A validation failure while relinking fails the merge
			throw new CoreException(ve);
		}
	}

	@Override
	protected Project createDetachedClone(MergeCloning mc, Project obj)
			throws CoreException {
		try{
			return mc.createProjectClone(obj);
		} catch (ValidationException ve) 
		{
			// A null clone is reported as a cloning failure by merge()
			return null;
		}
	}

	@Override
	protected void linkToSim(Task object, Context simulation) throws CoreException {
		// Sets the context before adding the task to it; used both for the project clone and for
		// cloned missing ancestor tasks in HObjectMerger.
		object.setContext(simulation);
		
		simulation.addTask(object);
	}

	@Override
	protected void unlinkFromNeighborHood(Project object, ProjectNeighborHood nh) 
		throws CoreException {
		
		if (nh.getParent() != null) {
			nh.getParent().removeChild(object);
			object.setParent(null);			
		}
		
		// Deletes the old crossing links themselves; their reference copies in the map values
		// remain for relinking.
		Deleter.delete(nh.getInLinks().keySet());
		Deleter.delete(nh.getOutLinks().keySet());	
	}

	@Override
	protected Set<Task> getRoots() {
		// A fresh copy, so HObjectMerger.getMatch removing the clone does not change the context's
		// root containers.
		return new HashSet<Task>(sim.getRootContainers());
	}
	

}
