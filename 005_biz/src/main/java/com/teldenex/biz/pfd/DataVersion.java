/*
 * Declares a type that turns a raw version string into a value of that type.
 */
package com.teldenex.biz.pfd;

public interface DataVersion<E> {

	@SuppressWarnings("unchecked")
	public E retrieveVersion(String version);
}
