package com.teldenex.processes.fictitious;

/**
 * Direction of a fictitious movement of a profile: its quantity goes up or down.
 */
public enum TypeMovement {
	UP, DOWN
}
