/*
 * Holds a command's status, message and actions grouped by a string key. Status and message are
 * fixed by the constructor chosen, while setActions can still add to the actions map.
 */
package com.teldenex.biz.command;

import com.teldenex.commons.rules.ValidationException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandResultImpl implements CommandResult {

	private final CommandStatus status;
	private final String message;
	private final Map<String, List<CommandAction>> actions;

	public CommandResultImpl() {
		status = CommandStatus.SUCCESS;
		message = null;
		actions = new HashMap<String, List<CommandAction>>();
	}

	/**
	 * The given map is kept as is, without a copy, so the caller's later changes show through
	 * here.
	 */
	public CommandResultImpl(Map<String, List<CommandAction>> actions) {
		status = CommandStatus.SUCCESS;
		message = null;
		this.actions = actions;
	}

	public CommandResultImpl(CommandStatus status, String message) {
		this.status = status;
		this.message = message;
		actions = new HashMap<String, List<CommandAction>>();

	}

	/**
	 * ERROR carries the exception's message, which may be null.
	 */
	public CommandResultImpl(Exception e) {
		status = CommandStatus.ERROR;
		message = e.getMessage();
		actions = new HashMap<String, List<CommandAction>>();

	}

	/**
	 * INVALID carries the validation text built from the faults.
	 */
	public CommandResultImpl(ValidationException e) {
		status = CommandStatus.INVALID;
		message = e.getMessage();
		actions = new HashMap<String, List<CommandAction>>();

	}

	@Override
	public CommandStatus getStatus() {
		return status;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public Map<String, List<CommandAction>> getActions() {
		return actions;
	}

	/**
	 * Replaces any list already stored under the same key.
	 */
	public void setActions(String actionType, List<CommandAction> actions) {
		this.actions.put(actionType, actions);
	}

}
