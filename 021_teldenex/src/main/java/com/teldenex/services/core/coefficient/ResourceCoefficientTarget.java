/*
 * The two values a ResourceCoefficientDescriptor can name: efficiency or availability.
 */
package com.teldenex.services.core.coefficient;

public enum ResourceCoefficientTarget {
	EFFICIENCY, AVAILABILITY
}
