/*
 * The two values a TaskCoefficientDescriptor can name: quality or intensity.
 */
package com.teldenex.services.core.coefficient;

public enum TaskCoefficientTarget {
	QUALITY, INTENSITY
}
