/*
 * Pairs a PriorityType with a flag telling whether ordering is ascending.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.enums.PriorityType;

public interface Priority {
	PriorityType getPriorityType();
	boolean isAscending();
}
