/*
 * Shared base for crawlers that gather related model objects into one result set. crawleObject
 * empties the set, runs the subclass's crawle, and returns the set. Subclasses call isRelationOK,
 * which returns true when no filter is set, and addResult, which ignores nulls.
 */
package com.teldenex.services.core.mo.crawl;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.DomainRelationManager;
import com.teldenex.services.core.metadata.MetaDataCache;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

abstract class AbstractCrawler {

    protected static final MetaDataCache META = MetaDataCache.getInstance();

    protected static final DomainRelationManager DRM = DomainRelationManager.getInstance();

    public static final Logger logger = Logger.getLogger(AbstractCrawler.class);

    private CrawlerFilter filter;

    private final Set<ModelObject> results = new HashSet<ModelObject>();

    protected AbstractCrawler() {
        clear();
    }

    void clear() {
        results.clear();
    }

    /**
     * The returned set is the crawler's own field, not a copy, so calling crawleObject again on
     * the same instance clears and refills the set an earlier caller holds.
     */
    protected Set<ModelObject> crawleObject(final ModelObject mo) {
        clear();
        crawle(mo);
        return results;
    }

    protected abstract void crawle(ModelObject mo);

    void setFilter(final CrawlerFilter cf) {
        filter = cf;
    }

    protected boolean isRelationOK(final ModelObject mo, final String relation) {
        if (filter == null) {
            return true;
        }
        return filter.filterRelation(mo, relation);
    }

    void addResult(final ModelObject mo) {
        if (mo != null) {
            results.add(mo);
        }
    }

    boolean isInResults(final ModelObject mo) {
        return results.contains(mo);
    }

}
