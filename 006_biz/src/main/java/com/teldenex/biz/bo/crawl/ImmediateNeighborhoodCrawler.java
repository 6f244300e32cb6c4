/*
 * Collects the objects linked directly to the given object through non-cascade ONE_ONE relations
 * and all MANY_MANY relations, one level deep, without recursing. Each relation is checked against
 * the filter first. A lookup that throws is logged, and that relation adds nothing.
 */
package com.teldenex.biz.bo.crawl;

import com.teldenex.biz.meta.Cardinality;
import com.teldenex.biz.meta.Relation;
import com.teldenex.biz.meta.RelationType;
import com.teldenex.biz.model.IBizObject;

import java.util.HashSet;
import java.util.Set;

/**
 * A specific crawler based on immediate neighborhood (ONE_ONE without Cascade and ManyToMany relations).
 *
 */
class ImmediateNeighborhoodCrawler extends AbstractCrawler {
	@Override
	protected void crawle(final IBizObject mob) {
		// ONE relations
		final Set<Relation> relations = new HashSet<Relation>();
		for (final Relation rel : META.getRelations(mob.getClass(), RelationType.ONE_ONE)) {
			if (!rel.isCascade()) {
				relations.add(rel);
			}
		}
				
		// MANY relations
		relations.addAll(META.getRelations(mob.getClass(), RelationType.MANY_MANY));

		for (final Relation rel : relations) {			
			final String relation = rel.getName(); 
			final Cardinality card = META.getRelatedCardinalMax(mob.getClass(), relation);
			// Starting with an empty set means a filtered or failing relation contributes no
			// objects.
			Set<IBizObject> relateds = new HashSet<IBizObject>();
			if (isRelationOK(mob, relation)) {
				try {
					switch (card) {
						case ONE :
							// A null related object may be put in the set, but addResult drops
							// nulls.
							relateds.add(DRM.getRelatedObject(mob, relation));
							break;
						case MANY :						
							relateds.addAll(DRM.getRelatedObjects(mob, relation));
							break;
		
						default :
							break;
					}
				} catch (Exception e) {
					logger.error("relation " + relation + " for " + mob.getId() + " fails", e);
				} 
			} 
			for (final IBizObject related : relateds) {
				addResult(related);
			}
		}
	}
}
