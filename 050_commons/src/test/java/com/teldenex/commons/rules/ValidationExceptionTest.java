/*
 * Checks that a ValidationException joins its faults' messages with newlines, and that one built
 * from plain text has no faults and keeps that text.
 */
package com.teldenex.commons.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidationExceptionTest {

	@Test
	public void messageIsMadeOfTheFaults() {
		ValidationException e = new ValidationException(new ValidationFault[] { ValidationRule.USED_LOGIN.fault(),
				new ValidationError(ValidationRule.TASK_LINK_CYCLE) });
		assertEquals(2, e.getFaults().size());
		// A fault made by rule.fault() and one made by new ValidationError(rule) both carry the
		// rule's message.
		assertEquals(ValidationRule.USED_LOGIN.getMessage() + "\n" + ValidationRule.TASK_LINK_CYCLE.getMessage(),
				e.getMessage());

		ValidationException plain = new ValidationException("no results");
		assertTrue(plain.getFaults().isEmpty());
		assertEquals("no results", plain.getMessage());

		ValidationException generic = new GenericValidationException(new String[] { "first", "second" });
		// Each string becomes a fault with that string as its message.
		assertEquals("second", generic.getFaults().get(1).getMessage());
		assertEquals("first\nsecond", generic.getMessage());
	}
}
