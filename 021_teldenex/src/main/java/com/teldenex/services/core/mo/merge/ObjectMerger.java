/*
 * Replaces one referencable object of a target context with a clone of a source object. merge
 * finds the current match by reference and timestamp; if there is one, it captures its
 * neighborhood, unlinks it and deletes it. The clone is then created and linked to the context,
 * and afterwards relinked to the captured neighborhood. Subclasses provide the cloning, capture,
 * unlink and link steps. The returned ModelUpdate records the deletion and the creation.
 */
package com.teldenex.services.core.mo.merge;

import com.teldenex.biz.util.ModelUpdate;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.mo.match.TimestampMatcher;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.scope.ScopeStrategy;

import org.apache.log4j.Logger;

abstract class ObjectMerger<E extends Referencable, N extends NeighborHood>
{
	public static final Logger logger = Logger.getLogger(ObjectMerger.class);
	
	protected final E source;
	/**
	 * Set by merge; null until merge runs.
	 */
	protected       E clone;
	protected final Context sim;


	ObjectMerger(E source, Context sim) {
		this.source = source;
		this.sim = sim;
	}

	@SuppressWarnings("unchecked")
	ModelUpdate<ModelObject> merge() throws CoreException {
		logger.info("Processing "+source);
		
		ModelUpdate<ModelObject> modelUpdate = new ModelUpdate<ModelObject>();
		
		// Example: a source with no match for its reference and timestamp in the target context
		// skips replacement, so the clone is just added with no neighborhood.
		E target = getMatch(source, ScopeStrategy.REFERENCE, true);

		N currentNH = null;
		
		// The neighborhood must be read before unlinkFromNeighborHood and Deleter.delete remove
		// the target's links.
		if (target != null) 
		{
			logger.info("Replacing "+target);
			
			// Store the target neighborhood.
			currentNH = getIncomingNeighborHood(target);
			
			// Then remove the old link to other elements.
			unlinkFromNeighborHood(target, currentNH);
			
			logger.info("\tNeighborhood : "+currentNH);
			
			modelUpdate.objectDeleted(target);
			// Delete the replaced object
			Deleter.delete(target);
		}
		
		// Clones from the source object's own context into this merger's target context.
		MergeCloning process = new MergeCloning(source.getContext(), sim);
		// Clone the changes
		clone = createDetachedClone(process, source);
		modelUpdate.objectCreated(clone);
	
		logger.info("Clone is : "+clone);
		
		// Check if the cloning fails
		if (clone == null)
		{
			throw new CoreException("Cloning has failed");
		}
		
		// First link the clone to the simulation
		linkToSimulation(clone, sim);

		if (currentNH!=null)
		{
			// Then relink all existing links
			linkToNeighborHood(clone, currentNH);
		}
		
		return modelUpdate;
	}
	
	protected <Z extends Referencable> Z getMatch(Z object, ScopeStrategy strategy, boolean timestamp)
	{
		return TimestampMatcher.getMatch(object, strategy, timestamp, sim);	
	}
	
	protected abstract E createDetachedClone(MergeCloning mc, E obj) throws CoreException;
	
	protected abstract N getIncomingNeighborHood(E object);
	
	protected abstract void linkToSimulation(E object, Context simulation) 
			throws CoreException;

	protected abstract void linkToNeighborHood(E object, N nh) 
			throws CoreException;
	
	protected abstract void unlinkFromNeighborHood(E object, N nh) 
			throws CoreException;
}
