package com.teldenex.biz.bo.crawl;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.reference.IReferencable;

import java.util.HashSet;
import java.util.Set;

/**
 * A specific crawler based on neighborhood (Component + Immediate neighborhood minus current component)
 *
 */
class NeighborhoodCrawler extends AbstractCrawler {
	/** Cache of the components. */
	private Set<IBizObject> components = new HashSet<IBizObject>();
	
	@Override
	protected void crawle(final IBizObject mob) {
		// Must be assigned before processNeighborhood, which removes these components from
		// non-referencable neighborhoods.
		components = Crawler.COMPONENTS.crawle(mob);
		Set<IBizObject> nbhd = new HashSet<IBizObject>();
		for (final IBizObject component : components) {
			final Set<IBizObject> in = processNeighborhood(component); 
			// Copied at once because the shared inner crawler clears its set on its next crawl.
			nbhd.addAll(in);
		}
		final Set<IBizObject> in = processNeighborhood(mob);
		nbhd.addAll(in);
		nbhd.removeAll(components);
		// The component crawl does not include the root, so it is removed separately.
		nbhd.remove(mob);		
		addResults(nbhd);		
	}
	
	/**
	 * Process neighborhood for a BizObject.
	 * @param ibo the BizObject.
	 * @return the neighborhood set.
	 */
	private Set<IBizObject> processNeighborhood(final IBizObject ibo) {
		if (ibo instanceof IReferencable) {
			return processNeighborhood((IReferencable) ibo);
		}
		// else without reference
		final Set<IBizObject> relateds = Crawler.RELATIONS.crawle(ibo);
		relateds.removeAll(components);
		return relateds;
	}
	
	/**
	 * Process neighborhood for a Referencable.
	 * @param ir the Referencable.
	 * @return the neighborhood set.
	 */
	private Set<IBizObject> processNeighborhood(final IReferencable ir) {
		return Crawler.IMMEDIATE_NEIGHBORHOOD.crawle(ir);
	}
}
