/*
 * Base type for the links a merger captures from a replaced object.
 */
package com.teldenex.services.core.mo.merge;

abstract class NeighborHood {
	
}
