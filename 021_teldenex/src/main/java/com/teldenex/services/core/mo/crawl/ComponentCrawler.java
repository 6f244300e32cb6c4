/*
 * Recursively collects, depth first, every object reachable from a start object through cascade
 * relations. The results set doubles as the visited set, so cycles end. The start object is
 * included only if some relation leads back to it.
 */
package com.teldenex.services.core.mo.crawl;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.metadata.Cardinality;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

class ComponentCrawler extends AbstractCrawler {

    @Override
    protected void crawle(final ModelObject mob) {

        Set<String> relations = META.getCascadeRelations(mob.getClass());
        Cardinality card;

        for (String relation : relations) {
            card = META.getRelatedCardinalMax(mob.getClass(), relation);
            Collection<ModelObject> relateds = null;

            // Filter
            if (isRelationOK(mob, relation)) {
                switch (card) {
                case ONE:
                    relateds = new HashSet<ModelObject>();
                    try {
                        // A lookup that fails is logged and leaves an empty set. A null related
                        // object is added here and skipped in the loop below.
                        relateds.add(DRM.getRelatedObject(mob, relation));
                    } catch (Exception e) {
                        logger.error("Exception", e);
                    }
                    break;
                case MANY:
                    try {
                        relateds = DRM.getRelatedObjects(mob, relation);
                    } catch (Exception e) {
                        logger.error("relation " + relation + " for " + mob.getId() + " fails", e);
                    }
                    // If the many-side lookup fails, relateds stays null and the relation is
                    // skipped.
                    break;
                }
            }

            if (relateds != null) {
                for (ModelObject related : relateds) {
                    // The object is marked visited before recursing, so for a cycle such as A to B
                    // to A, the second visit to A stops at this check.
                    if ((related != null) && !isInResults(related)) {
                        addResult(related);
                        crawle(related);
                    }
                }
            }
        }
    }
}
