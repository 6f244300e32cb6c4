/*
 * Pairs a long cost value with the TimeUnit it is expressed in.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.unit.time.TimeUnit;

public interface ResourceCost {
	long getCost();
	TimeUnit getUnit();
}
