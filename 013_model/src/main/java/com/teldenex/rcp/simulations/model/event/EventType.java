/*
 * Event kinds; a listener registered with one receives only events of that kind.
 */
package com.teldenex.rcp.simulations.model.event;

public enum EventType {
	CREATION, UPDATE, DELETION, SELECTION, REPLACEMENT;
}
