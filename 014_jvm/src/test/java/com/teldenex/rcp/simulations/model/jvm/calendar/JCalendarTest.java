/*
 * Checks that JCalendar, built over a proxy facade schedule, stores a working day's capacity as
 * exactly the fraction given and hands back capacities in a new array instead of writing into the
 * one it was built from. It also checks that any positive fraction makes a day a working day,
 * while a day at zero does not count as one.
 */
package com.teldenex.rcp.simulations.model.jvm.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.model.services.calendar.DayOfWeek;
import com.teldenex.services.facade.StandardWeeklySchedule;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The weekly capacities of a calendar are fractions of a day, one per day from Monday.
 */
public class JCalendarTest {

	/** A facade schedule keeping only its id and capacities. */
	private static StandardWeeklySchedule schedule(final double[] initial) {
		// The proxy implements only the facade interface and sends every call to the handler
		// below, which picks its answer by method name; every other method answers null.
		return (StandardWeeklySchedule) Proxy.newProxyInstance(JCalendarTest.class.getClassLoader(),
				new Class<?>[] { StandardWeeklySchedule.class }, new InvocationHandler() {
					// The capacities live in the handler, so a setCapacities call is seen by later
					// getCapacities calls. They start as the very array the test passes in, which
					// lets the test check afterwards that this array was left alone.
					private double[] capacities = initial;

					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getId"))
							return "s1";
						if (method.getName().equals("getCapacities"))
							return capacities;
						if (method.getName().equals("setCapacities"))
							capacities = (double[]) args[0];
						return null;
					}
				});
	}

	@Test
	public void workingDayIsStoredAsTheFractionGiven() throws Exception {
		// Monday to Friday are full days and the weekend is off.
		double[] initial = { 1d, 1d, 1d, 1d, 1d, 0d, 0d };
		JCalendar calendar = new JCalendar(schedule(initial));

		calendar.setWorkingDay(DayOfWeek.TUESDAY, 0.5);
		calendar.setWorkingDay(DayOfWeek.SATURDAY, 0.25);

		// Tuesday is index 1 and Saturday index 5, so the two set values land there; 1e-9 is the
		// tolerance for comparing doubles.
		assertArrayEquals(new double[] { 1d, 0.5d, 1d, 1d, 1d, 0.25d, 0d }, calendar.getWeeklyCapacities(), 1e-9);
		// The array handed in is not changed in place.
		assertArrayEquals(new double[] { 1d, 1d, 1d, 1d, 1d, 0d, 0d }, initial, 1e-9);
		// A quarter day is enough to make Saturday a working day, while Sunday at zero stays off.
		assertTrue(calendar.isWorkingDays(DayOfWeek.SATURDAY));
		assertFalse(calendar.isWorkingDays(DayOfWeek.SUNDAY));

		// Setting a fraction of zero turns a working day into a non-working one.
		calendar.setWorkingDay(DayOfWeek.MONDAY, 0);
		assertFalse(calendar.isWorkingDays(DayOfWeek.MONDAY));
	}
}
