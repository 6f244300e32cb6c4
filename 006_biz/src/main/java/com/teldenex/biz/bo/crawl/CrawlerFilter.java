package com.teldenex.biz.bo.crawl;

import com.teldenex.biz.model.IBizObject;

/**
 * To filter relation in a relation crawling.
 *
 */
public interface CrawlerFilter {

	/**
	 * check if the relation is OK agains filter criteria .
	 * @param mo the BizObject reference.
	 * @param relation the relation path.
	 * @return if the relation is OK.
	 */
	boolean filterRelation(IBizObject mo, String relation);

}
