/*
 * Adds tree repair to the per-object merge for objects that sit in a hierarchy. After the base
 * merge, a clone left without a parent is attached under the match of the source's parent. If some
 * ancestors of the source have no match in the target context, fresh clones of those ancestors are
 * made and chained above the clone, and the topmost is hung under a name match of the next
 * ancestor up. Matching uses only the roots supplied by subclasses, with the new clone left out.
 */
package com.teldenex.services.core.mo.merge;

import com.teldenex.biz.util.ModelUpdate;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ContextualReferencableNode;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.match.TimestampMatcher;
import com.teldenex.services.core.mo.replace.HorizontalCloningProcess;
import com.teldenex.services.core.scope.ScopeStrategy;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.tree.ReadOnlyNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

abstract class HObjectMerger<H extends ContextualReferencableNode<H>, E extends H, N extends NeighborHood>
		extends ObjectMerger<E, N> {

	/**
	 * Passed unchanged to TimestampMatcher on every match; subclasses supply 1 or 2.
	 */
	private final int fixedHierarchySize;

	HObjectMerger(E source, Context sim, int fixedHierarchySize) {
		super(source, sim);
		this.fixedHierarchySize = fixedHierarchySize;
	}

	@Override
	ModelUpdate<ModelObject> merge() throws CoreException {
		ModelUpdate<ModelObject> modelUpdate = super.merge();
		
		// A clone already placed by linkToNeighborHood is left alone; only a clone with no parent
		// gets its hierarchy repaired.
		if (clone != null && (clone).getParent() == null) {
			try {
				repairHierarchy(modelUpdate);
			} catch (ValidationException e) {
				throw new CoreException(e);
			}	
		}
		
		return modelUpdate;
	}

	@SuppressWarnings("unchecked")
	protected void repairHierarchy(ModelUpdate<ModelObject> modelUpdate) throws CoreException, ValidationException {
		H nsource = (H) source;
		H nclone = (H) clone;
		
		List<H> missingParents = getMissingParents();
		
		if (!missingParents.isEmpty()) 
		{
			H node = (H) this.clone;
			H parent = null;
			H hparentclone = null;
			
			// Each missing ancestor is cloned, given the same reference, timestamp and context,
			// and chained above the previous node, so the list is read nearest ancestor first;
			// node ends up as the topmost new clone.
			for (H missing : missingParents)
			{
				hparentclone = 
						HorizontalCloningProcess.doClone(sim, missing, false);
				hparentclone.setReference(missing.getReference());
				hparentclone.setTimestamp(missing.getTimestamp());
				hparentclone.setContext(sim);
				
				linkToSim(hparentclone, sim);
				modelUpdate.objectCreated(hparentclone);
				
				node.setParent(hparentclone);
				hparentclone.addChild(node);
				node = hparentclone;
				parent = node.getParent();
			}

			if (missingParents.isEmpty())
			{
				parent = null;
			}
			else 
			{
				// The ancestor above the farthest missing one is matched by name without
				// timestamp, and the new chain is hung under that match if there is one; otherwise
				// the chain stays a new root.
				parent = Ensemble.getLast(missingParents).getParent();
			}
			
			if (parent != null)
			{
				H destParent = getMatch(parent, ScopeStrategy.NAME, false);
				if (destParent!=null)
				{
					destParent.addChild(node);
					node.setParent(destParent);
				}
			}	
		}
		else 
		{
			H parent = nsource.getParent();
			
			if (parent != null) 
			{
				// This branch relies on the source's direct parent having a
				// reference-and-timestamp match in the target context.
				H matchingParent = getMatch(parent, null, true);
				matchingParent.addChild(nclone);
				clone.setParent(matchingParent);
			}
		}
	}
	
	protected List<H> getMissingParents()
	{
		// Example: if reversing the path gives [C, B, A] for source C, dropping the head leaves
		// [B, A]. B has no match, so it is collected; A has a match, so the walk stops, giving
		// [B].
		List<H> path = NodeUtils.getPath((ReadOnlyNode)source);
		
		Collections.reverse(path);
		path.remove(0);
		
		List<H> list = new ArrayList<H>(path.size());
		
		for (H p : path)
		{
			if (p.equals(source))
				continue;
			
			H match = getMatch(p, ScopeStrategy.REFERENCE, true);
			
			if (match == null)
			{
				list.add(p);
			}
			else 
			{
				break;
			}
		}
		
		return list;
	}
	
	@Override
	protected void linkToSimulation(E object, Context simulation)
		throws CoreException {
			// Routes clones of type E through linkToSim, which takes H, so that cloned ancestors
			// can be linked by the same code.
			linkToSim((H)object, simulation);
	}
	
	protected abstract void linkToSim(H object, Context simulation) throws CoreException;
	
	protected <Z extends ContextualReferencableNode<Z>> Z getMatch(Z object, ScopeStrategy strategy, boolean timestamp)
	{
		Set<Z> roots = (Set<Z>) getRoots();
		// Keeps the new clone out of the candidate roots so it cannot be returned as its own
		// match.
		roots.remove(clone);
		return TimestampMatcher.getMatch(object, strategy, timestamp, fixedHierarchySize, sim, roots);	
	}
	
	protected abstract Set<H> getRoots();

}
