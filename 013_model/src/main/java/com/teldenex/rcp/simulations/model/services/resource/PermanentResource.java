/*
 * Marker subtype of ResourceSet that declares no members of its own.
 */
package com.teldenex.rcp.simulations.model.services.resource;

public interface PermanentResource extends ResourceSet {
	
}
