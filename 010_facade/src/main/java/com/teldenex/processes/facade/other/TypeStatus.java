/*
 * Severity levels that each ProcessStatus constant returns from getType.
 */
package com.teldenex.processes.facade.other;

public enum TypeStatus {
	
	ERROR(),
	WARN(),
	INFO();
	
}
