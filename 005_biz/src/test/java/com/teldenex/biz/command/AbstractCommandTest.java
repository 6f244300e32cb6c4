/*
 * Checks that a command in FORCE_EXECUTE mode whose executeCommand throws a ValidationException
 * still returns a result from execute, and that this result has the INVALID status.
 */
package com.teldenex.biz.command;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.rules.ValidationException;

import org.junit.Test;

public class AbstractCommandTest {

	@Test
	public void forcedCommandRejectedWhileRunningGivesInvalidResult() {
		Command command = new AbstractCommand() {
			@Override
			protected CommandResult executeCommand() throws ValidationException {
				throw new ValidationException("too much");
			}

			@Override
			public String getFailureMessage() {
				return "";
			}

			public String getName() {
				return "test";
			}
		};
		// The mode is set before execute is called. Only the returned status is asserted; the
		// empty failure message is never read.
		command.setMode(CommandMode.FORCE_EXECUTE);

		assertEquals(CommandStatus.INVALID, command.execute().getStatus());
	}
}
