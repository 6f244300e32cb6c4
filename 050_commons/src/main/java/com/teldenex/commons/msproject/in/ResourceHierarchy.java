package com.teldenex.commons.msproject.in;

/**
 * Whether the imported resources keep their groups (GROUP) or stay in one flat list (FLAT).
 */
public enum ResourceHierarchy {
	FLAT, GROUP
}
