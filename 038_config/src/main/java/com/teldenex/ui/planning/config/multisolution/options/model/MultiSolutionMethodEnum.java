/*
 * Names the two ways multi-solution scheduling can be run.
 */
package com.teldenex.ui.planning.config.multisolution.options.model;

public enum MultiSolutionMethodEnum {
	CHOSEN_SOLUTION, SOLUTION_FINDER
}
