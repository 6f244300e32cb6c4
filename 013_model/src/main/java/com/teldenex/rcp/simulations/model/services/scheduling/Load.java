/*
 * Declares a single accessor exposing a quantity as a long.
 */
package com.teldenex.rcp.simulations.model.services.scheduling;

public interface Load {
	public long getQuantity();
}
