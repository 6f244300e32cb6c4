/*
 * Walks cascade relations depth-first from the given object, adding each related object it reaches
 * to the shared results and then recursing into it. The results set also serves as the visited
 * set, so a cycle stops at an object already found. The starting object is itself added only if
 * some relation leads back to it. A failing lookup is logged and that relation is skipped.
 */
package com.teldenex.biz.bo.crawl;

import com.teldenex.biz.meta.Cardinality;
import com.teldenex.biz.model.IBizObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A specific crawler based on cascade relation.
 *
 */
class ComponentCrawler extends AbstractCrawler {
	@Override
	protected void crawle(final IBizObject mob) {
		final Set<String> relations = META.getCascadeRelations(mob.getClass());
		for (final String relation : relations) {
			final Cardinality card = META.getRelatedCardinalMax(mob.getClass(), relation);
			Collection<IBizObject> relateds = null;
			// A filtered relation leaves relateds null, so nothing is visited through it.
			if (isRelationOK(mob, relation)) {
				switch (card) {
					case ONE :
						relateds = new HashSet<IBizObject>();
						IBizObject mo;
						try {
							mo = DRM.getRelatedObject(mob, relation);
							relateds.add(mo);
						} catch (Exception e) {
							logger.error("Exception", e);
						}						
						break;
					case MANY :
						try {
							relateds = DRM.getRelatedObjects(mob, relation);
						} catch (Exception e) {
							logger.error("relation " + relation + " for " + mob.getId() + " fails", e);
						}						
						break;
	
					default :
						break;
				}
			}

			if (relateds != null) {
				for (final IBizObject related : relateds) {
					// Checking results before recursing means each object is expanded only once
					// per crawl.
					if (related != null && !isInResults(related)) {
						addResult(related);
						crawle(related);
					}
				}
			}
		}
	}
}
