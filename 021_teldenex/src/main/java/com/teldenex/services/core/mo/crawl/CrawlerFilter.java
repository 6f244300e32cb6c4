package com.teldenex.services.core.mo.crawl;

import com.teldenex.services.core.bo.ModelObject;

/**
 * A filter the should be use to filter on relations
 * 
 * 
 */
public interface CrawlerFilter {

    /**
     * Filter on a relation
     * 
     * @param mo
     * @param relation
     *            the name of the relation to filter
     * @return true <=> the relation should be explored
     */
    boolean filterRelation(ModelObject mo, String relation);
}
