package com.teldenex.biz.pfd.codec;

public interface Codec {
	/**
	 * Names the encoding in the XML prolog and also encodes those bytes, so the declaration always
	 * matches the bytes.
	 */
	public static final String CHARSET = "UTF-8";

	/**
	 * Codec name
	 * @return {@link String} the name of the codec
	 */
	public String getName();

	/**
	 * Test if the data buffer conforms with the codec
	 * @param buffer the data buffer
	 * @return {@code true} if the data is encoded with the codec, {@code false} instead
	 */
	public boolean test(byte[] buffer);
	
	/**
	 * Cleans up any data cached to increase performance
	 * @note exists to free memory
	 */
	public void clear();
}
