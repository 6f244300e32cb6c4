/*
 * Outcome of a command run: status, optional message and actions grouped by key.
 */
package com.teldenex.biz.command;

import java.util.List;
import java.util.Map;

public interface CommandResult {

	CommandStatus getStatus();

	String getMessage();

	Map<String, List<CommandAction>> getActions();

}
