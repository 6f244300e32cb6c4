/*
 * Opens a CalendarDialog without blocking and halves Friday through the dialog's own weekday
 * table. It then closes the dialog's shell directly, as the window's close box would, rather than
 * pressing OK or Cancel. Friday's capacity must then equal the value read before the dialog
 * opened. The view comes from the dialog's private view field, and the table from
 * DaySelectionViewer's private tableViewerNonWorking field.
 */
package com.teldenex.ui.schedule.views.calendar.view;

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
import com.teldenex.ui.schedule.views.calendar.model.IDaySelection;

import java.lang.reflect.Field;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

/**
 * The calendar editor closed from its window, not its buttons, gives the calendar back as it was.
 */
public class CalendarDialogTest {

	@Test
	public void closingTheEditorWindowRestoresTheWorkingDays() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		Calendar calendar = mm.getCalendarFactory().createCalendar((CalendarFolder) sim.getCalendars());
		// The new calendar's own Friday value, whatever its default is, serves as the reference.
		double friday = calendar.getWeeklyCapacities()[DayOfWeek.FRIDAY.getIndex()];
		Field plugin = CommonsActivator.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		plugin.set(null, new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() {
				return new PreferenceStore();
			}
		});
		Shell shell = new Shell();
		try {
			CalendarDialog dialog = new CalendarDialog(shell, calendar);
			// Otherwise open would run the event loop until the dialog closed, and the test could
			// not go on.
			dialog.setBlockOnOpen(false);
			dialog.open();
			Field view = CalendarDialog.class.getDeclaredField("view");
			view.setAccessible(true);
			Field days = DaySelectionViewer.class.getDeclaredField("tableViewerNonWorking");
			days.setAccessible(true);
			TableViewer viewer = (TableViewer) days.get(((CalendarView) view.get(dialog)).getDaySelectionViewer());
			for (TableItem item : viewer.getTable().getItems())
				if (((IDaySelection) item.getData()).getDayOfWeek() == DayOfWeek.FRIDAY)
					viewer.getCellModifier().modify(item, "LOAD", "50");
			// Shell.close sends an SWT Close event. JFace's Window passes it to
			// handleShellCloseEvent, which CalendarDialog overrides to undo.
			dialog.getShell().close();
			// The tolerance of 1e-9 absorbs floating-point error in the restored fraction.
			assertEquals(friday, calendar.getWeeklyCapacities()[DayOfWeek.FRIDAY.getIndex()], 1e-9);
		} finally {
			// The dialog's shell is a child of this shell, so it is disposed here too if it is
			// still open.
			shell.dispose();
		}
	}
}
