/*
 * Checks how the resource sets of a fresh simulation are written into an MPXJ ProjectFile, first
 * alone and then together with the schedule export. Each test builds a new base context, adds
 * resource sets and rules, and calls exportResources, which runs the resource job into the shared
 * file field and fails on any stored exception. The calendar test then hands that finished job to
 * a ScheduleExportJob that writes into the same file, so the two jobs must run in that order.
 */
package com.teldenex.ui.msproject.out;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.commons.msproject.in.StandardCalendar;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceCost;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

import java.util.TimeZone;

import net.sf.mpxj.Day;
import net.sf.mpxj.ProjectFile;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.junit.Before;
import org.junit.Test;

/**
 * The resource sets of a simulation exported to MS Project: their cost, per day, and their
 * calendars.
 */
public class ResourceExportTest {

	private ModelManager mm;
	private Context sim;
	/**
	 * A field initializer, so JUnit's new instance for each test gives every test an empty file.
	 */
	private final ProjectFile file = new ProjectFile();

	@Before
	public void createSimulation() throws Exception {
		mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// Empties the model before the context is built, so resources left by an earlier test
		// cannot shift the IDs the assertions read.
		mm.getUtilities().clearAll();
		sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
	}

	private ResourceExportJob exportResources() {
		ResourceExportJob job = new ResourceExportJob(new ResourceOptions((ResourceGroup) sim.getResources()), file);
		job.execute();
		// The job keeps a failure instead of throwing it, so it is checked here before any
		// assertion reads the file.
		assertEquals(null, job.getException());
		return job;
	}

	@Test
	public void monthlyCostIsExportedPerDay() throws Exception {
		// The first and only set under the root group, read back below as resource ID 1.
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		ann.setCost(new ResourceCost() {
			public long getCost() {
				return 100;
			}

			public TimeUnit getUnit() {
				return TimeUnit.MONTH;
			}
		});
		// 100 per month over 20 days gives 100 / 20 = 5 per day.
		exportResources();
		// 20 days per month
		assertEquals(5d, file.getResourceByID(1).getCost().doubleValue(), 1e-9);
	}

	/**
	 * On a machine east of UTC the working hours keep their time of day, and the absence of a set
	 * without calendars reaches its resource calendar.
	 */
	@Test
	public void calendarsOfASetWithoutCalendarsOutsideUtc() throws Exception {
		// Both default zones are saved and replaced because the code reads both java.util and Joda
		// dates; the finally block restores them for later tests.
		TimeZone zone = TimeZone.getDefault();
		DateTimeZone jodaZone = DateTimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		DateTimeZone.setDefault(DateTimeZone.forID("Asia/Tokyo"));
		try {
			ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
			CalendarRule holiday = mm.getCalendarFactory().createCalendarRule();
			holiday.setRuleType(ScheduleRuleType.ABSENCE);
			// The absence covers one day, from midnight on 11 March to midnight on 12 March.
			holiday.setStartDate(new DateTime(2024, 3, 11, 0, 0, 0, 0));
			holiday.setEndDate(new DateTime(2024, 3, 12, 0, 0, 0, 0));
			ann.addCalendarRule(holiday);
			ResourceOptions resources = new ResourceOptions((ResourceGroup) sim.getResources());
			// The resource job runs first inside exportResources and is passed in, so the schedule
			// job writes into the same file.
			ScheduleExportJob job = new ScheduleExportJob(null, exportResources(), file,
					new ExportOptions(new GeneralOptions(StandardCalendar.CAL_8_HOURS, sim), resources, null));
			job.execute();
			assertEquals(null, job.getException());

			// Monday starts at 8 in Tokyo's local time; a nine-hour shift through UTC would read
			// back another hour.
			assertEquals(8, new LocalTime(file.getBaseCalendarByUniqueID(1).getCalendarHours(Day.MONDAY).getRange(0)
					.getStart()).getHourOfDay());
			// The set's single absence rule gives exactly one exception on the resource calendar.
			assertEquals(1, file.getResourceByID(1).getResourceCalendar().getCalendarExceptions().size());
		} finally {
			TimeZone.setDefault(zone);
			DateTimeZone.setDefault(jodaZone);
		}
	}
}
