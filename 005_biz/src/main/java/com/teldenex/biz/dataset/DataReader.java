package com.teldenex.biz.dataset;

/**
 * Loads data from an XML byte array; results stay in the implementation, since load returns
 * nothing.
 */
public interface DataReader {

	/**
	 * Loads from XML stream byte array.
	 */
	void load(byte[] bytes);

}
