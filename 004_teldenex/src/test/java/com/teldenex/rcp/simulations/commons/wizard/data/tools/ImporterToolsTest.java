/*
 * Checks that a fourteen-digit stamp in LONG_DATE_TIME_FORMAT, whose hour digits are 12, parses to
 * hour of day 12.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImporterToolsTest {

	@Test
	public void noonStampParsesAsNoon() throws Exception {
		assertEquals(12, ImporterTools.getInstance().convertString2DateTime("20240115120000", ImporterTools.LONG_DATE_TIME_FORMAT).getHourOfDay());
	}
}
