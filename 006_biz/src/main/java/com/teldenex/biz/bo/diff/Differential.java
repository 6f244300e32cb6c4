/*
 * Computes the set of referencable objects that differ between two versions of a business object,
 * o1 and o2. getDifferences compares the pair itself, then crawls the neighborhood of each side
 * and matches each neighbor of o1 to the neighbor of o2 with the same reference. When no match is
 * found there, it asks the IDiffHelper to fetch one from the datastore. Neighbors found nowhere
 * are reported as creations. Matched neighbors that differ are expanded through getImpact, which
 * may report their many-to-one parents instead of, or as well as, themselves.
 */
package com.teldenex.biz.bo.diff;

import com.teldenex.biz.bo.BORelation;
import com.teldenex.biz.bo.RelationManager;
import com.teldenex.biz.bo.crawl.Crawler;
import com.teldenex.biz.meta.MetaDataCache;
import com.teldenex.biz.meta.Relation;
import com.teldenex.biz.meta.RelationType;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.reference.IReferencable;
import com.teldenex.biz.reference.Reference;
import com.teldenex.commons.collection.Ensemble;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class Differential<E extends IReferencable> {
	private final E o1;
	private final E o2;
	/**
	 * Passed by reference to every ComponentDifferencial built here; the set is held as given, not
	 * copied.
	 */
	private final Set<BORelation> forbiddenRelations;
	private final IDiffHelper helper;
	
	
	/**
	 * Starts with an empty mutable set, so no relation is filtered out of the comparisons.
	 */
	Differential(E o1, E o2,IDiffHelper helper){
		this(o1, o2, new HashSet<BORelation>(), helper);
	}
	
	Differential(E o1, E o2, Set<BORelation> filters,IDiffHelper helper){
		this.o1 = o1;
		this.o2 = o2;
		this.forbiddenRelations = filters;
		this.helper = helper;
	}
	
	Set<IReferencable> getDifferences() {
		return process(o1,o2);
	}

	
	/**
	 * Only neighbors of bo1 are iterated, so objects that appear only around bo2 never enter the
	 * result.
	 */
	private Set<IReferencable> process(IReferencable bo1,IReferencable bo2) {
		Set<IReferencable> set = new HashSet<IReferencable>();
		ComponentDifferencial<IReferencable> cf = new ComponentDifferencial<IReferencable>(bo1, bo2,
				forbiddenRelations);
		if (cf.isDifferences()) {
			set.add(bo1);
		}

		Set<IReferencable> currentNeighborhood = getNeighBors(bo1);
		Set<IReferencable> distantNeighborhood = getNeighBors(bo2);

		for (IReferencable currentNeighbor : currentNeighborhood) {
			IReferencable distantNeighbor = getReferencable(distantNeighborhood, currentNeighbor.getReference());
			if (distantNeighbor != null) {
				// l'element a ete trouve
				ComponentDifferencial<IReferencable> cfr = new ComponentDifferencial<IReferencable>(currentNeighbor,
						distantNeighbor, forbiddenRelations);
				if (cfr.isDifferences()) {
					Set<IReferencable> impact = getImpact(currentNeighbor, distantNeighbor);
					set.addAll(impact);
				}
			} else {
				// Fallback when the distant side's crawl did not reach this neighbor; a null
				// answer is treated as a newly created object.
				IReferencable distantReferencable = helper.getReferencable(currentNeighbor.getReference());
				if (distantReferencable == null) {
					// il n'exsite pas dans la liste des object distance et
					// on ne sait pas le retrouver dans la datastore. Donc nous
					// sommes face a une creation
					set.add(currentNeighbor);
				} else {
					// l'element a ete retrouve dans la datastore
					ComponentDifferencial<IReferencable> cfr = new ComponentDifferencial<IReferencable>(currentNeighbor,
							distantReferencable, forbiddenRelations);
					if (cfr.isDifferences()) {
						Set<IReferencable> impact = getImpact(currentNeighbor, distantReferencable);
						set.addAll(impact);
					}

				}
			}
		}

		return set;
	}

	/**
	 * For each MANY_ONE relation of r1's class, a parent held by r1 but absent on r2 is reported.
	 * A cascading opposite relation reports only the parent; otherwise the parent and r1 are both
	 * reported. Example: r1 owned by P through an owner relation, r2 with no owner: cascade gives
	 * {P}, non-cascade gives {P, r1}.
	 */
	private Set<IReferencable> getImpact(IReferencable r1, IReferencable r2) {
		Set<Relation> set = MetaDataCache.getInstance().getRelations(r1.getClass(), RelationType.MANY_ONE);
		Set<IReferencable> res = new HashSet<IReferencable>();
		for (Relation rel : set) {
			IBizObject ibo = RelationManager.getInstance().getRelatedObject(r1, rel.getName());
			// instanceof is also false for a null related object, so relations r1 does not use are
			// skipped.
			if (ibo instanceof IReferencable) {
					IReferencable other = (IReferencable) RelationManager.getInstance().getRelatedObject(r2,
							rel.getName());
					if (other == null) {
						Relation oppositeRelation = MetaDataCache.getInstance()
								.getOppositeRelation(r1.getClass(), rel);
						
						if (oppositeRelation.isCascade()) {
							//aucune relation distante existe donc r1 a ete deplace vers ibo (r2 orphelin)
							res.add((IReferencable) ibo);
						} else {
							res.add((IReferencable) ibo);
							res.add(r1);
						}
					}
			}
		}
		// If no relation produced a parent, for example because r2 has some related object on
		// every such relation, the changed object itself is the impact.
		if (res.isEmpty()) {
			res.add(r1);
		}
		return res;
	}

	/**
	 * The crawl result is narrowed to its IReferencable members, since only those carry a
	 * Reference to match on.
	 */
	private Set<IReferencable> getNeighBors(IBizObject ibo) {
		Set<IBizObject> set = Crawler.NEIGHBORHOOD.crawle(ibo);
		return Ensemble.retainAll(set, IReferencable.class);
	}

	/**
	 * Linear scan returning the first element whose reference equals r, or null when none does;
	 * called once per neighbor, so matching cost grows with the product of both neighborhood
	 * sizes.
	 */
	private IReferencable getReferencable(Collection<IReferencable> c, Reference r) {
		for (IReferencable mo : c) {
			if (mo.getReference().equals(r)) {
				return mo;
			}
		}
		return null;
	}

}
