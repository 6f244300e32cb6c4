/*
 * Checkbox selection states; IconFactory maps each to its own icon.
 */
package com.teldenex.rcp.simulations.ui.ressources;

public enum CheckboxStatus {
	NONE,
	PARTIAL,
	ALL,
	ALL2
}
