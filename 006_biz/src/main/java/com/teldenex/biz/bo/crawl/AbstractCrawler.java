package com.teldenex.biz.bo.crawl;

import com.teldenex.biz.bo.RelationManager;
import com.teldenex.biz.meta.MetaDataCache;
import com.teldenex.biz.model.IBizObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * A generic abstract crawler that visits IBizObject object related tree given a meta data context. 
 *
 */
abstract class AbstractCrawler {
	/**
	 * Static access to meta data cache.
	 */
	protected static final MetaDataCache META = MetaDataCache.getInstance();

	/**
	 * Static access to relation manager.
	 */
	protected static final RelationManager DRM = RelationManager.getInstance();
	
	/**
	 * Logger for AbstractCrawler.
	 */
	public static final Logger logger = Logger.getLogger(AbstractCrawler.class);
	
	/**
	 * Relation filter.
	 */
	private CrawlerFilter filter;
	
	/**
	 * Results of the crawler.
	 */
	private final Set<IBizObject> results = new HashSet<IBizObject>();
	
	/**
	 * Builds a AbstractCrawler.
	 */
	protected AbstractCrawler() {
		clear();
	}
	
	/**
	 * Reset the crawler payload.
	 */
	void clear() {
		this.results.clear();
	}
	
	/**
	 * Crawl a BizObject graph and returns every object visited.
	 * @param mo the starting object.
	 * @return every object visited.
	 */
	protected Set<IBizObject> crawleObject(final IBizObject mo) {
		// Each crawl starts from an empty set. The returned set is this same field, so the next
		// crawl on this crawler empties it; callers that keep it across crawls must copy it.
		clear();
		crawle(mo);
		return results;
	}
	
	/**
	 * Crawl a BizObject graph.
	 * @param mo the object to crawl from.
	 */
	protected abstract void crawle(IBizObject mo);
	
	/**
	 * Set a relation filter.
	 * @param cf the relation filter.
	 */
	void setFilter(final CrawlerFilter cf) {
		this.filter = cf;
	}
	
	/**
	 * Check if the relation is not ignored.
	 * @param mo the BizObject
	 * @param relation the relation name.
	 * @return true is the relation is OK.
	 */
	protected boolean isRelationOK(final IBizObject mo, final String relation) {
		// Without a filter every relation is followed.
		if (filter == null) {
			return true;
		}
		return this.filter.filterRelation(mo, relation);
	}
	
	/**
	 * Add a crawler result.
	 * @param mo the result to add.
	 */
	void addResult(final IBizObject mo) {
		// Null related objects, such as an empty ONE relation, are dropped here.
		if (mo != null) {
			results.add(mo);
		}
	}
	
	/**
	 * Add crawler results.
	 * @param mo the results to add.
	 */
	void addResults(final Collection<IBizObject> mo) {
		if (mo != null) {
			results.addAll(mo);
		}
	}
	
	/**
	 * Check if the BizObject is part of the current crawler payload.
	 * @param mo the BizObject to check.
	 * @return true if the BizObject is part of the current crawler payload.
	 */
	boolean isInResults(final IBizObject mo) {
		// Recursive crawlers use this as the visited check, so membership follows the objects'
		// equals and hashCode.
		return results.contains(mo);
	}
}
