/*
 * Licence tiers; a product's license attribute must match one exactly, case included.
 */
package com.teldenex.ui.commons.rcp.product;

public enum License {
	BASIC,
	STANDARD,
	EXPRESS_PLANNER;
}
