/*
 * Exposes one flag for outer XML results: whether references are used.
 */
package com.teldenex.rcp.simulations.model.services.xml;

public interface XMLOuterResultsOptions {

	boolean isReferencesUsed();
}
