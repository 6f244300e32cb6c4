/*
 * executeCommand changes nothing, and getResult always returns a fresh SUCCESS result, whatever
 * execute returned.
 */
package com.teldenex.biz.command;

public abstract class NonExecutableCommand extends AbstractCommand {

	@Override
	public CommandResult executeCommand() {
		return new CommandResultImpl();
	}

	@Override
	public CommandResult getResult() {
		return new CommandResultImpl();
	}

}
