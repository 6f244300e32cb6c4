package com.teldenex.biz.bo.crawl;

import com.teldenex.biz.model.IBizObject;

import java.util.Set;

/**
 * Wraps different kind of crawler.
 *
 */
public enum Crawler {
	/**
	 * Crawler based on cascade relation.
	 */
	COMPONENTS(new ComponentCrawler()),
	/**
	 * Crawler based on all relations.
	 */
	RELATIONS(new RelationCrawler()),
	/**
	 * Crawler based on immediate neighborhood (non cascade ONE_ONE and MANY_MANY relations).
	 */
	IMMEDIATE_NEIGHBORHOOD(new ImmediateNeighborhoodCrawler()),
	/**
	 * Crawler based on neighborhood.
	 */
	NEIGHBORHOOD(new NeighborhoodCrawler());

	/** Crawler payload. */
	private final AbstractCrawler crawler;

	/**
	 * Builds a Crawler.
	 * @param ac the payload crawler.
	 */
	Crawler(final AbstractCrawler ac) {
		// Each constant holds one crawler instance shared by every caller, so its results set and
		// filter are shared too. Crawls on one constant must not overlap.
		this.crawler = ac;
	}

	/**
	 * Crawle a BizObject.
	 * @param mo the root BizObject.
	 * @return a set of related BizObject.
	 */
	public Set<IBizObject> crawle(final IBizObject mo) {
		return this.crawler.crawleObject(mo);
	}
}
