package com.teldenex.services.core.data.codec;

public interface Codec {

	/**
	 * Charset name shared by all codecs through the interface.
	 */
	String CHARSET = "UTF-8";

	String getName();

	/**
	 * Teste si ce codec supporte le contenu dans bytes
	 * 
	 * @param bytes
	 */

	boolean test(byte[] bytes);

	void clear();

}
