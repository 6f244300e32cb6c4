package com.teldenex.biz.dataset;

/**
 * One XML stream that can be read from bytes and written back from a model.
 */
public interface DataSet {

	/**
	 * Returns XML stream id associated to this data set.
	 * 
	 * @return stream id.
	 */
	String getKey();

	/**
	 * Loads from XML stream byte array.
	 */
	void load(byte[] bytes);

	/**
	 * Fill XML stream byte array with model data.
	 * 
	 * @return byte array.
	 */
	byte[] write(GeneratorModel model);

}
