/*
 * Collects the objects directly linked to a start object through its non-cascade relations, one
 * level deep with no recursion.
 */
package com.teldenex.services.core.mo.crawl;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.metadata.Cardinality;

import java.util.HashSet;
import java.util.Set;

class NeighborhoodCrawler extends AbstractCrawler {

    @Override
    protected void crawle(ModelObject mob) {

        Set<String> relations = META.getRelationNames(mob.getClass());
        Set<String> cascadeRelations = META.getCascadeRelations(mob.getClass());
        // Removing the cascade relations leaves only links outside the components that
        // ComponentCrawler follows.
        relations.removeAll(cascadeRelations);
        Cardinality card;

        for (String relation : relations) {
            card = META.getRelatedCardinalMax(mob.getClass(), relation);
            Set<ModelObject> relateds = new HashSet<ModelObject>();

            if (isRelationOK(mob, relation)) {
                // A failed lookup is logged and leaves this relation's set empty, and the crawl
                // continues with the next relation.
                try {
                    switch (card) {

                    case ONE:
                        relateds.add(DRM.getRelatedObject(mob, relation));
                        break;

                    case MANY:
                        relateds.addAll(DRM.getRelatedObjects(mob, relation));
                        break;
                    }
                } catch (Exception e) {
                    logger.error("relation " + relation + " for " + mob.getId() + " fails", e);
                }
            }

            for (ModelObject related : relateds) {
                // A null from a one-cardinality lookup is dropped by addResult.
                addResult(related);
            }
        }
    }
}
