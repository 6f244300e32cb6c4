package com.teldenex.services.core.mo.crawl;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.metadata.Cardinality;

import java.util.HashSet;
import java.util.Set;

/**
 * This class tries to find out all the direct neighborhood of a {@link ModelObject}.<br>
 * The result of the crawler is limited to the {@link ModelObject}s
 * related to the given object but not having components between them and the given object.<br>
 * It should be noticed that the crawler does not return the components of the given model object but only
 * {@link ModelObject}s related directly.
 * 
 * 
 */
class ImmediateNeighborhoodCrawler extends AbstractCrawler {

  @Override
  protected void crawle(ModelObject mob) {

    final Set<String> relations = META.getRelationNames(mob.getClass());
    final Set<String> cascadeRelations = META.getCascadeRelations(mob
        .getClass());

    // Cascade relations are taken out so that only non-component relations are followed.
    relations.removeAll(cascadeRelations);

    for (final String relation : relations) {
      final Cardinality card = META.getRelatedCardinalMax(mob.getClass(),
          relation);

      // A new set per relation, so a failed lookup leaves only this relation empty.
      final Set<ModelObject> relateds = new HashSet<>();
      if (isRelationOK(mob, relation)) {

        // The try covers the whole switch: any lookup failure is logged and this relation is
        // skipped.
        try {
          switch (card) {
          case ONE:
              relateds.add(AbstractCrawler.DRM.getRelatedObject(mob,
                  relation));

            break;
          case MANY:
              relateds.addAll(AbstractCrawler.DRM.getRelatedObjects(mob,
                  relation));

          default:
            break;
          }
        } catch (Exception e) {
          logger.error("relation " + relation + " for " + mob.getId()
              + " fails", e);
        }
      }

      // No recursion: only objects one relation away are added. Null entries are dropped by
      // addResult.
      for (final ModelObject related : relateds) {
          addResult(related);
      }

    }

  }

}
