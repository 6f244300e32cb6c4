package com.teldenex.processes.constants;

/**
 * Colors used to mark graph nodes
 * 
 *
 */
public enum ColorGraphNode 
{
	/**
	 * Unprocessed node
	 */
	WHITE,
	/**
	 * Node being processed
	 */
	GRAY,
	/**
	 * No longer processed
	 */
	BLACK;	
}
