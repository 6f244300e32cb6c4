/*
 * Display modes that the results model toggles between, starting at ROUND.
 */
package com.teldenex.ui.planning.config.multisolution.solutions.model;

public enum ShowMode {
	VALUE,
	ROUND
}
