/*
 * Abstract base pairing a data tag class with its tag name.
 */
package com.teldenex.services.core.data;

public abstract class ADataAnnotation {

	abstract Class<? extends IODataTag<?, ? extends IODataOptions, ?>> getTagClass();

	abstract String getTagName();
}
