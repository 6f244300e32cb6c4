/*
 * Marker type for the heap status composite; it has no members.
 */
package com.teldenex.rcp.simulations.status.memory.view;

public interface IHeapStatus {

}
