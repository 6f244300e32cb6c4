/*
 * Marker reply, carrying no data, for a resource with null capacity.
 */
package com.teldenex.rcp.simulations.model.services.scheduling.faq;

public interface NullResourceCapacityAnswer extends Answer
{
	// Marqueur
}
