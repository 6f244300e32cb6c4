/*
 * Replaces a coefficient in a target context with a clone of a source coefficient, keeping the old
 * coefficient's parent, child position and its links to resources or tasks. A coefficient here is
 * either a ResourceCoefficient linked to resources or a TaskCoefficient linked to tasks. The
 * captured neighborhood fills only the matching set and leaves the other one empty. ObjectMerger
 * runs capture, unlink, clone, link-to-context and relink in that order, and HObjectMerger then
 * attaches a clone that has no parent.
 */
package com.teldenex.services.core.mo.merge;

import com.teldenex.biz.graph.Tree;
import com.teldenex.biz.tree.TreeModel;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;
import com.teldenex.services.core.bo.coefficient.StaticCoefficient;
import com.teldenex.services.core.bo.coefficient.TaskCoefficient;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashSet;
import java.util.Set;

class CoefficientMerger
		extends
		HObjectMerger<Coefficient, StaticCoefficient, CoefficientMerger.CoefficientNeighborHood> {

	/**
	 * Parent, child index, and the resource or task set of a replaced coefficient; when built by
	 * getIncomingNeighborHood, at most one of the two sets is non-empty.
	 */
	static class CoefficientNeighborHood extends NeighborHood {
		private final Coefficient parent;
		private final int index;
		private final Set<AbstractResource> resources;
		private final Set<Task> tasks;

		CoefficientNeighborHood(Coefficient parent, int index,
				Set<AbstractResource> resources, Set<Task> tasks) {
			this.parent = parent;
			this.index = index;
			this.resources = resources;
			this.tasks = tasks;
		}

		Coefficient getParent() {
			return parent;
		}

		Set<AbstractResource> getResources() {
			return resources;
		}

		Set<Task> getTasks() {
			return tasks;
		}

		int getIndex() {
			return index;
		}
	}

	CoefficientMerger(StaticCoefficient source, Context sim) {
		// 2 is the fixedHierarchySize handed to TimestampMatcher when matching coefficients.
		super(source, sim, 2);
	}

	@Override
	protected CoefficientNeighborHood getIncomingNeighborHood(
			StaticCoefficient coeff) {
		int index = Tree.getChildIndex(TreeModel.COEFFICIENTS, coeff);

		if (coeff instanceof ResourceCoefficient) {
			return new CoefficientNeighborHood(coeff.getParent(), index,
					((ResourceCoefficient) coeff).getResources(),
					new HashSet<Task>());

		} else if (coeff instanceof TaskCoefficient) {
			return new CoefficientNeighborHood(coeff.getParent(), index,
					new HashSet<AbstractResource>(),
					((TaskCoefficient) coeff).getTasks());
		}

		// Any other StaticCoefficient subtype yields no neighborhood.
		return null;
	}

	@Override
	protected void linkToNeighborHood(StaticCoefficient coeff,
			CoefficientNeighborHood nh) throws CoreException {
		if (nh.getParent() != null) {
			nh.getParent().addChild(nh.getIndex(), coeff);
			coeff.setParent(nh.getParent());
		}

		// The casts in these two loops run only for a non-empty set. A resource loop therefore
		// needs the clone to be a ResourceCoefficient, and a task loop needs a TaskCoefficient,
		// the same subtype as the replaced coefficient.
		for (AbstractResource res : nh.getResources()) {
			res.addCoefficients((ResourceCoefficient) coeff);
		}

		for (Task task : nh.getTasks()) {
			task.addCoefficients((TaskCoefficient) coeff);
		}
	}

	@Override
	protected StaticCoefficient createDetachedClone(MergeCloning mc,
			StaticCoefficient obj) throws CoreException {
		return mc.createClone(obj);
	}

	@Override
	protected void linkToSim(Coefficient object, Context simulation)
			throws CoreException {
		simulation.addCoefficients(object);
	}

	@Override
	protected void unlinkFromNeighborHood(StaticCoefficient object,
											CoefficientNeighborHood nh) throws CoreException {
		if (nh.getParent() != null) {
			nh.getParent().removeChild(object);
			object.setParent(null);
		}

		// Links are removed from both ends, using the same subtype casts as when relinking.
		for (AbstractResource res : nh.getResources()) {
			res.removeCoefficient((ResourceCoefficient) object);
			((ResourceCoefficient) object).removeResource(res);
		}

		for (Task task : nh.getTasks()) {
			task.removeCoefficient((TaskCoefficient) object);
			((TaskCoefficient) object).removeTask(task);
		}
	}

	@Override
	protected Set<Coefficient> getRoots() {
		return sim.getCoefficientRoots();
	}

}
