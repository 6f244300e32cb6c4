/*
 * Replaces a category in a target context with a clone of a source category, keeping the replaced
 * category's place in the tree and its links to resources and tasks. ObjectMerger runs the steps
 * in order: it captures the old category's neighborhood and unlinks the old category. It then adds
 * the clone to the context's categories and reattaches the clone to the captured parent, index and
 * links. HObjectMerger then repairs the hierarchy if the clone still has no parent.
 */
package com.teldenex.services.core.mo.merge;

import com.teldenex.biz.graph.Tree;
import com.teldenex.biz.tree.TreeModel;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.exception.CoreException;

import java.util.Set;

class CategoryMerger 
extends HObjectMerger<AbstractCategory, Category, CategoryMerger.CategoryNeighborHood> {

	/**
	 * Holds what a replaced category was attached to: its parent, its position among that parent's
	 * children, and its resource and task sets.
	 */
	static class CategoryNeighborHood extends NeighborHood 
	{
		private final AbstractCategory parent;
		private final int index;
		private final Set<SimpleResource> resources;
		private final Set<UniqueTask> tasks;
		
		CategoryNeighborHood(AbstractCategory parent, int index, 
				Set<SimpleResource> resources, Set<UniqueTask> tasks)
		{
			this.parent = parent;
			this.index = index;
			this.resources = resources;
			this.tasks = tasks;
		}
		
		AbstractCategory getParent() 
		{
			return parent;
		}
		
		Set<SimpleResource> getResources() 
		{
			return resources;
		}
		
		Set<UniqueTask> getTasks() 
		{
			return tasks;
		}

		int getIndex() 
		{
			return index;
		}
	}
	
	CategoryMerger(Category source, Context sim)
	{
		// 1 is the fixedHierarchySize that HObjectMerger passes to TimestampMatcher on every
		// match.
		super(source, sim,  1);
	}
	
	@Override
	protected CategoryNeighborHood getIncomingNeighborHood(Category category)
	{
		// The position in the CATEGORIES tree model is read before unlinking, so the clone can be
		// put back in the same slot under the same parent.
		int index = Tree.getChildIndex(TreeModel.CATEGORIES, category);
		
		return new CategoryNeighborHood(
				category.getParent(), 
				index,
				category.getResources(), 
				category.getTasks());
	}
	
	@Override
	protected void linkToNeighborHood(Category category, CategoryNeighborHood nh)
			throws CoreException {
		// A root category has no parent to rejoin, so only its resource and task links are
		// restored.
		if (nh.getParent()!=null)
		{
			nh.getParent().addChild(nh.getIndex(), category);
			category.setParent(nh.getParent());
		}
		
		for (SimpleResource res : nh.getResources())
		{
			res.addCategories(category);
		}
		
		for (UniqueTask task : nh.getTasks())
		{
			task.addCategories(category);
		}
	}

	@Override
	protected Category createDetachedClone(MergeCloning mc, Category obj)
			throws CoreException {
		return mc.createClone(obj);
	}

	@Override
	protected void linkToSim(AbstractCategory object, Context simulation)
			throws CoreException {
		simulation.addCategories(object);
	}

	@Override
	protected void unlinkFromNeighborHood(Category object,
			CategoryNeighborHood nh) throws CoreException {
		// Each link is dropped from both ends: the resource or task forgets the category, and the
		// category forgets it.
		if (nh.getParent() != null) {
			nh.getParent().removeChild(object);
			object.setParent(null);			
		}
		
		for (SimpleResource res : nh.getResources()) 
		{
			res.removeCategory(object);
			object.removeResource(res);
		}
		
		for (UniqueTask tsk : nh.getTasks()) 
		{
			tsk.removeCategory(object);
			object.removeTask(tsk);
		}
	}

	@Override
	protected Set<AbstractCategory> getRoots() {
		return sim.getCategoryRoots();
	}

}
