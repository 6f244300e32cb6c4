/*
 * Checks that BankHolidaysModel sorts closings and ignores equal ones. It also checks that Closing
 * equality and hashing go by instant, not by time zone.
 */
package com.teldenex.ui.schedule.views.holiday.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.junit.Test;

public class BankHolidaysModelTest {

	/**
	 * Builds a closing that starts at midnight in the default zone and lasts the given number of
	 * whole days.
	 */
	private static IClosing closing(int month, int day, int days, String circumstance) {
		IClosing c = new Closing();
		DateTime start = new DateTime(2024, month, day, 0, 0, 0, 0);
		c.setStartDate(start);
		c.setEndDate(start.plusDays(days));
		c.setCircumstance(circumstance);
		return c;
	}

	@Test
	public void closingsAreSortedAndDuplicatesIgnored() {
		BankHolidaysModel model = new BankHolidaysModel(Arrays.asList(
				closing(12, 25, 1, "Christmas"), closing(5, 1, 1, "Labour day"), closing(1, 1, 1, null)));
		// Equal to a closing already held, so it is not added.
		model.addClosingDate(closing(5, 1, 1, "Labour day"));
		// same dates, other circumstance: a different closing
		model.addClosingDate(closing(5, 1, 1, "May day"));
		// same start, longer: sorts after the shorter one
		model.addClosingDate(closing(1, 1, 2, null));

		// Three initial closings, plus May day, plus the two-day New Year closing; the repeated
		// Labour day adds nothing.
		assertEquals(5, model.getClosingDates().size());
		assertEquals(closing(1, 1, 1, null), model.getClosingDates().get(0));
		// Both closings start on New Year's Day, so the one with the earlier end sorts first.
		assertEquals(closing(1, 1, 2, null), model.getClosingDates().get(1));
		assertEquals("Labour day", model.getClosingDates().get(2).getCircumstance());
		assertEquals("May day", model.getClosingDates().get(3).getCircumstance());
		assertEquals("Christmas", model.getClosingDates().get(4).getCircumstance());

		// Removal matches by equality: a newly built equal closing removes the stored one.
		model.removeClosingDate(closing(5, 1, 1, "Labour day"));
		assertEquals(4, model.getClosingDates().size());
		assertEquals("May day", model.getClosingDates().get(2).getCircumstance());
	}

	@Test
	public void equalInstantsInOtherZonesAreEqual() {
		IClosing a = closing(3, 4, 1, "x");
		IClosing b = new Closing();
		// The same instant shown at UTC+5. DateTime.compareTo and getMillis ignore the zone, so
		// equals and hashCode still match.
		b.setStartDate(a.getStartDate().withZone(org.joda.time.DateTimeZone.forOffsetHours(5)));
		b.setEndDate(a.getEndDate());
		b.setCircumstance("x");
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
	}
}
