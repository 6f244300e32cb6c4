package com.teldenex.services.core.mo.crawl;

import com.teldenex.services.core.bo.ModelObject;

import java.util.Set;

/**
 * Collect all model object related to an object on an available relationship
 * 
 * 
 */
public enum Crawler {

    /**
     * A fresh crawler is built per call, so separate calls never share a result set.
     */
    COMPONENTS {
        @Override
        public Set<ModelObject> crawle(final ModelObject mo) {
            final ComponentCrawler crawler = new ComponentCrawler();
            return crawler.crawleObject(mo);
        }
    };

    abstract public Set<ModelObject> crawle(ModelObject mo);

}
