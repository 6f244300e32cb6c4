/*
 * Pairs a whole-number cost with the TimeUnit it is expressed in.
 */
package com.teldenex.rcp.simulations.model.services.resource;

import com.teldenex.commons.unit.time.TimeUnit;

public interface ResourceCost {

	public long getCost();

	public TimeUnit getUnit();
}
