/*
 * Outcome kinds: SUCCESS, ERROR for exceptions, INVALID for validation faults.
 */
package com.teldenex.biz.command;

public enum CommandStatus {

	SUCCESS, ERROR, INVALID;
}
