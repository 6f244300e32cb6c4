package com.teldenex.commons.enums;

/**
 * None, part, or all.
 */
public enum ThreeState {
	NONE, PARTIAL, TOTAL
}
