/*
 * A reader whose load ignores the bytes it is given.
 */
package com.teldenex.biz.dataset;

public class NullReader implements DataReader {

	@Override
	public void load(byte[] bytes) {
	}

}
