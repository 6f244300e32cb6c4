package com.teldenex.biz.dataset;

import com.teldenex.commons.xml.XMLTag;

/**
 * Produces the top XML tag for one stream, identified by its key.
 */
public interface DataTagGenerator {

	/**
	 * Returns XML stream id associated to this data set.
	 * 
	 * @return stream id.
	 */
	String getKey();

	/**
	 * Generates XML data tag from current model.
	 * 
	 * @return top data tag.
	 */
	XMLTag generateTag();

}
