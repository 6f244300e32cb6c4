/*
 * Two-valued option, EARLIEST or LATEST, selecting how a margin is calculated.
 */
package com.teldenex.processes.constants;

public enum CalculateMargin 
{
	EARLIEST,
	LATEST
}
