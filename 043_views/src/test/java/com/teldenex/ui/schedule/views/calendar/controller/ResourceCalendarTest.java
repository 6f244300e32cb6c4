/*
 * Builds a context with one resource set, creates a calendar in the context's resource calendar
 * folder and assigns it through CalendarEditor. It then drives a CalendarView and
 * CalendarController the way the dialog does. Capacity is the summed volume of the resource's
 * smart capacity curve over a single day. It is read three times: with the calendar, after a bank
 * holiday is added on that day, and after undo. Protected or private members are reached by
 * reflection: EditingSupport.setValue, CommonsActivator's static plugin field, and two widget
 * fields of BankHolidaysComposite.
 */
package com.teldenex.ui.schedule.views.calendar.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.ui.resource.panel.manager.resource.editor.controller.CalendarEditor;
import com.teldenex.ui.schedule.views.calendar.model.CalendarModel;
import com.teldenex.ui.schedule.views.calendar.view.CalendarView;
import com.teldenex.ui.schedule.views.holiday.view.BankHolidaysComposite;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

/**
 * A calendar made in the resource calendars folder, as the capacity filter makes it, is one the
 * filter offers to the resource manager, whose calendar column gives it to a resource; a bank
 * holiday added in the calendar editor then takes that day out of the resource's capacity, and
 * Cancel gives it back.
 */
public class ResourceCalendarTest {

	@Test
	public void bankHolidayOfTheResourceCalendarRemovesTheDay() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		// Stays null if no child of the calendar root is a resource folder. When several are, the
		// last one found is kept.
		CalendarFolder resourceCalendars = null;
		for (AbstractCalendar folder : sim.getCalendars().getChildren())
			if (folder instanceof CalendarFolder && ((CalendarFolder) folder).isResourceFolder())
				resourceCalendars = (CalendarFolder) folder;
		Calendar calendar = mm.getCalendarFactory().createCalendar(resourceCalendars);
		// Only the folder the calendar was created in sets it apart as a resource calendar here.
		assertTrue(calendar.isResourceCalendar());

		// A Wednesday and its capacity curve profile
		DateTime wednesday = new DateTime(2030, 1, 9, 0, 0, 0, 0);
		// Spans one day at day granularity, from the Wednesday's midnight to the next midnight.
		// Summing over it gives that single day's capacity.
		ComponentCurveModel<ResourceCapacityCurveElement> day = new ComponentCurveModel<ResourceCapacityCurveElement>(
				CurveProfileFactory.createCurveProfile(new Interval(wednesday, wednesday.plusDays(1)), TimeUnit.DAY));
		Shell shell = new Shell();
		try {
			// setValue is protected on EditingSupport, so it is looked up on that class and made
			// accessible. invoke still dispatches to CalendarEditor's override.
			Method setValue = EditingSupport.class.getDeclaredMethod("setValue", Object.class, Object.class);
			setValue.setAccessible(true);
			// Passing TRUE for ann makes the same edit the calendar column would make for that
			// resource.
			setValue.invoke(new CalendarEditor(calendar, new TreeViewer(shell)), ann, Boolean.TRUE);
			// hasCalendar answers with a TriValue; TRUE means ann holds this calendar.
			assertEquals(TriValue.TRUE, ann.hasCalendar(calendar));
			double working = ann.getSmartCapacityCurve(day).sum().getVolume();
			// The day must have some capacity to begin with; otherwise the drop to zero below
			// would prove nothing.
			assertTrue(working > 0);

			// The calendar editor's content, as its dialog builds it; its date pickers read the date
			// format preference of the commons plug-in, which only OSGi starts
			Field plugin = CommonsActivator.class.getDeclaredField("plugin");
			plugin.setAccessible(true);
			// Puts an unsaved in-memory PreferenceStore behind the static plugin so the date
			// pickers can read their preference outside OSGi.
			plugin.set(null, new CommonsActivator() {
				public IPreferenceStore getPreferenceStore() {
					return new PreferenceStore();
				}
			});
			CalendarView view = new CalendarView(shell, SWT.NONE);
			CalendarController controller = new CalendarController(view);
			controller.setModel(new CalendarModel(calendar));
			// The start date picker and the Add button are private fields, read through the field
			// helper. A Selection event on the button acts as the user's click.
			BankHolidaysComposite holidays = view.getBankHolidays();
			((DateTimeCombo) field(holidays, "startDateText")).setDateTime(wednesday);
			((Button) field(holidays, "addButton")).notifyListeners(SWT.Selection, new Event());
			// The holiday reaches the calendar at once, before any save.
			assertEquals(1, calendar.getUnavailabilities().size());
			// A delta of zero: with the bank holiday in place, the day's volume must be exactly
			// zero.
			assertEquals(0d, ann.getSmartCapacityCurve(day).sum().getVolume(), 0);

			// In the dialog, undo is what Cancel and a window close call. Here it must take the
			// holiday out again.
			controller.undo();
			// Compares exactly with the volume read before the holiday was added.
			assertEquals(working, ann.getSmartCapacityCurve(day).sum().getVolume(), 0);
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Reads a field declared on the owner's own runtime class. getDeclaredField does not search
	 * superclasses, so an inherited field throws NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
