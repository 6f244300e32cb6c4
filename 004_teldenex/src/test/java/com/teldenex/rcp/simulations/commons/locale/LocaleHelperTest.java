/*
 * Checks that asking formatDouble for more minimum digits leaves later default-digit formatting
 * unchanged.
 */
package com.teldenex.rcp.simulations.commons.locale;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocaleHelperTest {

	@Test
	public void moreMinimumDigitsDoNotRaiseLaterMaximum() {
		String threeDigits = LocaleHelper.formatDouble(1.23456);
		LocaleHelper.formatDouble(2.5, 5);
		assertEquals(threeDigits, LocaleHelper.formatDouble(1.23456));
	}
}
