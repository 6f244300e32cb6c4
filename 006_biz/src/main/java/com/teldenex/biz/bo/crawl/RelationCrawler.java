/*
 * Gathers the objects one step away through relations of all four types, with no recursion. It
 * does no filter check and catches no exceptions, so a lookup that throws reaches the caller.
 */
package com.teldenex.biz.bo.crawl;

import com.teldenex.biz.meta.Relation;
import com.teldenex.biz.meta.RelationType;
import com.teldenex.biz.model.IBizObject;

import java.util.HashSet;
import java.util.Set;

/**
 * A specific crawler based on all relations.
 *
 */
class RelationCrawler extends AbstractCrawler {
	@Override
	protected void crawle(final IBizObject mob) {
		Set<Relation> relations = new HashSet<Relation>();
		relations.addAll(META.getRelations(mob.getClass(), RelationType.MANY_MANY));
		relations.addAll(META.getRelations(mob.getClass(), RelationType.ONE_MANY));
		relations.addAll(META.getRelations(mob.getClass(), RelationType.ONE_ONE));
		relations.addAll(META.getRelations(mob.getClass(), RelationType.MANY_ONE));
		for (final Relation relation : relations) {
			// The cardinality comes from the Relation object itself rather than from the metadata
			// cache.
			switch (relation.getCardinality()) {
				case ONE:
					final IBizObject related = DRM.getRelatedObject(mob, relation.getName());
					if (related != null) {
						addResult(related);
					}
					break;
				case MANY:
					// addResults ignores a null collection.
					addResults(DRM.getRelatedObjects(mob, relation.getName()));
					break;
				default:
					break;
			}
		}
	}	
}
