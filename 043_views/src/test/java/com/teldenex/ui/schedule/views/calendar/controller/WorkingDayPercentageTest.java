/*
 * Edits the weekday table of a CalendarView through its cell modifier. The result is then read
 * back from the calendar's weekly capacities and from a second view opened on the same calendar.
 * The table is the private tableViewerNonWorking field of the view's day selection viewer. Each
 * row's data is an IDaySelection, matched by day of week. newCalendar gathers the setup the second
 * test needs: a cleared manager, a new context, the replaced commons plugin and a calendar in the
 * context's calendar root.
 */
package com.teldenex.ui.schedule.views.calendar.controller;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.calendar.DayOfWeek;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.schedule.views.calendar.model.CalendarModel;
import com.teldenex.ui.schedule.views.calendar.model.IDaySelection;
import com.teldenex.ui.schedule.views.calendar.view.CalendarView;

import java.lang.reflect.Field;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

/**
 * The calendar editor's working days: 50 typed for Friday keeps half of Friday in the calendar,
 * and the editor opened again on that calendar shows 50.
 */
public class WorkingDayPercentageTest {

	@Test
	public void fridayAtFiftyPercentIsHalfAFriday() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		// The cast assumes the context's calendar root is a CalendarFolder.
		Calendar calendar = mm.getCalendarFactory().createCalendar((CalendarFolder) sim.getCalendars());

		// The editor's date pickers read the date format preference of the commons plug-in, which
		// only OSGi starts
		Field plugin = CommonsActivator.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		// Puts an unsaved in-memory PreferenceStore behind the static plugin field before any view
		// is built.
		plugin.set(null, new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() {
				return new PreferenceStore();
			}
		});
		Shell shell = new Shell();
		try {
			CalendarView view = new CalendarView(shell, SWT.NONE);
			new CalendarController(view).setModel(new CalendarModel(calendar));
			TableViewer days = days(view);
			// The cell modifier takes the typed text under the LOAD property, here a percentage
			// written as the string 50.
			days.getCellModifier().modify(item(days, DayOfWeek.FRIDAY), "LOAD", "50");
			// Stored as a fraction: 50 percent becomes 0.5 in the array slot at Friday's getIndex.
			assertEquals(0.5d, calendar.getWeeklyCapacities()[DayOfWeek.FRIDAY.getIndex()], 1e-9);

			// A second view on the same calendar must derive its percentages from the calendar,
			// not from the first view.
			CalendarView reopened = new CalendarView(shell, SWT.NONE);
			new CalendarController(reopened).setModel(new CalendarModel(calendar));
			// Round trip: the 0.5 stored in the calendar shows again as 50.
			assertEquals(50, ((IDaySelection) item(days(reopened), DayOfWeek.FRIDAY).getData()).getPercentage());
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void fridayAtTwentyNinePercentShowsTwentyNine() throws Exception {
		Calendar calendar = newCalendar();
		// In doubles 0.29 times 100 is 28.999999999999996, so a percentage formed by truncating
		// would come out as 28.
		calendar.setWorkingDay(DayOfWeek.FRIDAY, 0.29);
		Shell shell = new Shell();
		try {
			CalendarView view = new CalendarView(shell, SWT.NONE);
			new CalendarController(view).setModel(new CalendarModel(calendar));
			// The view must round 0.29 to 29.
			assertEquals(29, ((IDaySelection) item(days(view), DayOfWeek.FRIDAY).getData()).getPercentage());
		} finally {
			shell.dispose();
		}
	}

	private static Calendar newCalendar() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		Field plugin = CommonsActivator.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		plugin.set(null, new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() {
				return new PreferenceStore();
			}
		});
		// Built last, after the plugin field is set, so the caller gets a calendar that is ready
		// for a view.
		return mm.getCalendarFactory().createCalendar((CalendarFolder) sim.getCalendars());
	}

	private static TableViewer days(CalendarView view) throws Exception {
		// Looks the field up on the runtime class of the day selection viewer. getDeclaredField
		// does not search superclasses.
		Field field = view.getDaySelectionViewer().getClass().getDeclaredField("tableViewerNonWorking");
		field.setAccessible(true);
		return (TableViewer) field.get(view.getDaySelectionViewer());
	}

	/**
	 * Returns the first row whose IDaySelection is for the given day. Every item's data must be an
	 * IDaySelection, or the cast throws.
	 */
	private static TableItem item(TableViewer days, DayOfWeek day) {
		for (TableItem item : days.getTable().getItems())
			if (((IDaySelection) item.getData()).getDayOfWeek() == day)
				return item;
		// No matching row gives null, and a caller that then calls getData fails with
		// NullPointerException.
		return null;
	}
}
