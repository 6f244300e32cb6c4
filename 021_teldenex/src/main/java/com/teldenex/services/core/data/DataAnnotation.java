/*
 * Contract exposing a data tag class and its tag name.
 */
package com.teldenex.services.core.data;

public interface DataAnnotation {

	Class<? extends IODataTag<?, ? extends IODataOptions, ?>>	getTagClass();

	String		getTagName();
}
