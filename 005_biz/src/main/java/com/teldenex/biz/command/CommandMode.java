/*
 * Chooses how AbstractCommand.execute runs: only after validation passes, or forced.
 */
package com.teldenex.biz.command;

public enum CommandMode {

	EXECUTE_IF_VALID, FORCE_EXECUTE
}
