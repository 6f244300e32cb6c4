/*
 * Checks the per-day working hour ratios of an importer schedule where only Monday and Tuesday
 * have hours.
 */
package com.teldenex.ui.importer.data;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterDaysEnum;
import com.teldenex.ui.importer.schedule.ImporterStartEndTime;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

public class ImporterScheduleTest {

	@Test
	public void weekdaysNotSetInWeekZeroCountAsClosedDays() throws Exception {
		ImporterSchedule schedule = new ImporterSchedule();
		// Monday 9:00 to 17:00 and Tuesday 9:00 to 13:00; no other day is set
		schedule.setMonday(Arrays.asList(new ImporterStartEndTime(32400, 61200)));
		// Times are seconds from midnight: 32400 to 61200 is 8 hours and 32400 to 46800 is 4
		// hours, so Monday's ratio is twice Tuesday's.
		schedule.setTuesday(Arrays.asList(new ImporterStartEndTime(32400, 46800)));

		Hashtable<ImporterDaysEnum, Float> ratios = schedule.getWorkingHoursPercentList();
		assertEquals(2f, ratios.get(ImporterDaysEnum.MONDAY), 0f);
		assertEquals(1f, ratios.get(ImporterDaysEnum.TUESDAY), 0f);
		assertEquals(0f, ratios.get(ImporterDaysEnum.SUNDAY), 0f);
		// Every day of the week has an entry, and unset days are at zero.
		assertEquals(7, ratios.size());
	}
}
