package com.teldenex.biz.command;

import com.teldenex.commons.rules.ValidationException;

/**
 * A user action on the model, run through execute(). Its outcome can then be read with
 * getResult().
 */
public interface Command {

	/**
	 * @return name of the command
	 */
	public String getName();

	/**
	 * Validate this command to ensure it will produce a valid model when executed.
	 * 
	 * @throws ValidationException
	 */
	public void assertValidity() throws ValidationException;

	public CommandResult execute();

	public void addListener(CommandListener listener);

	public CommandResult getResult();

	/**
	 * Call before execute(). Selects whether rule faults block execution.
	 */
	void setMode(CommandMode mode);
}
