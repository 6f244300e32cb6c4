package com.teldenex.rcp.simulations.commons.widgets.calendar;

import com.teldenex.rcp.simulations.commons.colors.TColor;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.nebula.widgets.datechooser.DateChooser;
import org.eclipse.nebula.widgets.datechooser.DateChooserTheme;
import org.eclipse.nebula.widgets.datechooser.IDatePopupListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;

@SuppressWarnings("restriction")
public class MonthCalendar extends Composite implements IMonthCalendar {
	/**
	 * The wrapped calendar components
	 */
	private DateChooser monthCalendar;
	
	/**
	 * Listener for this calendar
	 */
	private IMonthCalendarListener listener = null;

	/**
	 * Get a global theme
	 * @return A theme for the calendar
	 */
	private DateChooserTheme getTheme() {
		// Installed as the static default theme, then used by the chooser built in initGUI.
		DateChooserTheme theme = new DateChooserTheme();
		theme.setGridVisible(false);
		theme.setFocusColor(TColor.RED.color());
		theme.setWeekendForeground(TColor.ORANGE.color());
		theme.setSelectedBackground(TColor.LEVEL_II_NEW.color());
		theme.setGridHeaderBackground(SWT.COLOR_WHITE);
		theme.setHeaderBack(SWT.COLOR_WHITE);
		theme.setAdjascentForeground(SWT.COLOR_WHITE);
		theme.setExtraMonthForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		theme.setTodayBackground(SWT.COLOR_WHITE);
		DateChooserTheme.setDefaultTheme(theme);
		return theme;		
	}
	
	/**
	 * Initialize the GUI
	 */
	private void initGUI() {
		try {
		    GridLayout layout = new GridLayout();
		    layout.makeColumnsEqualWidth = true;
		    setLayout(layout);
		    setSize(156, 134);
		    setBackgroundMode(SWT.INHERIT_FORCE);

		    GridData gridData = new GridData();
		    gridData.grabExcessVerticalSpace = true;
		    gridData.horizontalAlignment = GridData.CENTER;
		    gridData.grabExcessHorizontalSpace = true;
		    
		    // Must run before the chooser is constructed so the theme applies to it.
		    getTheme();
		    
		    // MULTI allows several selected dates, which is why getSelected returns a list.
		    monthCalendar = new DateChooser(this, SWT.MULTI);
		    monthCalendar.setLayoutData(gridData);
		    monthCalendar.setAutoChangeOnAdjacent(false);
		    monthCalendar.setGridVisible(false);
		    // Navigation is off, so the displayed month changes only through setMonth.
		    monthCalendar.setNavigationEnabled(false);
		    // The chooser starts disabled: user selection stays off until
		    // setSelectionEnabled(true).
		    monthCalendar.setEnabled(false);
		    monthCalendar.setUseBinarySelection(true);
		    monthCalendar.addSelectionListener(createSelectionListener());
		    monthCalendar.setPopListener(createPopupListener());
		    layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Create a selection listener for the calendar
	 * @return A selection listener for this calendar
	 */
	private SelectionListener createSelectionListener() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Notifications are dropped while no listener is set.
				if (listener != null) {
					listener.onSelectionChanged(MonthCalendar.this);
				}
			}
		};
	}
	
	/**
	 * Create an implementation of the IDatePopupListener interface
	 * @return A listener
	 */
	private IDatePopupListener createPopupListener() {
		return new IDatePopupListener() {
			@Override
			public void onItemSelected(Date date, Event event, boolean defaultUI) {
				if (listener != null) {
					listener.onPopupRequested(MonthCalendar.this, date, event, defaultUI);
				}
			}
		};
	}
	
	/**
	 * Constructor
	 * @param parent Parent control
	 * @param style Style mask
	 */
	public MonthCalendar(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}
	
	/**
	 * Main entry for this GUI
	 * @param args Command line arguments
	 */
	public static void main(String[] args) {
		showGUI();
	}
	
	/**
	 * Show this widget in a standalone shell
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		MonthCalendar inst = new MonthCalendar(shell, SWT.NULL);
		// initGUI fixes the size at 156 x 134, so the else branch sizes the shell to that client
		// area plus its trim.
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();

		if(size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		
		shell.open();
		// Standard SWT event loop; it returns once the shell is closed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/**
	 * Set the calendar in a specific month
	 * @param month Month to display
	 */
	public void setMonth(DateTime month) {
		// Calls on a disposed chooser are ignored here and in the other guarded setters.
		if (!monthCalendar.isDisposed()) {
			// The month must not be null.
			monthCalendar.setCurrentMonth(month.toDate());
			// Only mark today when the displayed month is the current one
			DateTime today = new DateTime();
			if (today.getMonthOfYear() == month.getMonthOfYear() && today.getYear() == month.getYear()) {
				monthCalendar.setTodayDate(today.toDate());
			}
		}
	}

	/**
	 * Select a single date
	 * @param date Date to set
	 */
	public void setSelected(DateTime date) {
		// Null dates are ignored.
		if (date == null) return;
		if (!monthCalendar.isDisposed()) {
			monthCalendar.setSelectedDate(date.toDate());
		}
	}
	
	
	/**
	 * Select a single date
	 * @param date Date to set
	 */
	public void setSel(Date date) {
		// Same as setSelected, for callers that hold a java.util.Date.
		if (date == null) return;
		if (!monthCalendar.isDisposed()) {
			monthCalendar.setSelectedDate(date);
		}
	}

	/**
	 * @see IMonthCalendar#clearSelection(boolean)
	 */
	public void clearSelection(boolean redraw) {
		if (!monthCalendar.isDisposed()) monthCalendar.clearSelection(redraw);
	}

	/**
	 * @see IMonthCalendar#setMonthPattern(java.lang.String)
	 */
	public void setMonthPattern(String pattern) {
		if (!monthCalendar.isDisposed()) monthCalendar.setMonthPattern(pattern);
	}

	/**
	 * @see IMonthCalendar#setYearPattern(java.lang.String)
	 */
	public void setYearPattern(String pattern) {
		if (!monthCalendar.isDisposed()) monthCalendar.setYearPattern(pattern);
	}
	
	/**
	 * Get the displayed month
	 * @return Current month
	 */
	public DateTime getMonth() {
		return new DateTime(monthCalendar.getCurrentMonth());
	}
	
	/**
	 * Get the selected dates
	 * @return List of selected dates
	 */
	@SuppressWarnings("unchecked")
	public List<DateTime> getSelected() {
		// Builds a fresh list of new DateTime objects, so changing it does not alter the
		// selection.
		List<DateTime> result = new LinkedList<DateTime>();
		for (Date date : monthCalendar.getSelectedDates()) {
			result.add(new DateTime(date));
		}
		return result;
	}

	/**
	 * Update the flag telling if user selections are possible
	 * @param selectionEnabled True to enable selection
	 */
	public void setSelectionEnabled(Boolean selectionEnabled) {
		if (!monthCalendar.isDisposed()) {
			monthCalendar.setEnabled(selectionEnabled);
		}
	}

	/**
	 * Set the change listener
	 * @param listener Listener 
	 */
	public void setChangeListener(IMonthCalendarListener listener) {
		// Single slot: a new listener replaces the previous one.
		this.listener = listener;
	}

	/**
	 * Remove the selection listener
	 */
	public void removeChangeListener() {
		this.listener = null;
	}

	/**
	 * Clear all marks
	 * @param redraw True to redraw after updating
	 */
	public void clearMarks(boolean redraw) {
		monthCalendar.clearMarks(redraw);
	}

	/**
	 * Mark a date
	 * @param date Date to mark
	 * @param tooltip Tool tip to hover above the date
	 */
	public void setMark(Date date, String tooltip) {
		// Null dates are ignored; the tooltip is passed along with the mark.
		if (date == null) return;
		monthCalendar.mark(date, tooltip);
	}
	
	/**
	 * Set a tooltip for a date
	 * @param date Date to mark
	 * @param tooltip Tool tip to hover above the date
	 */
	public void setTooltip(Date date, String tooltip) {
		if (date == null) return;
		monthCalendar.setToolTip(date, tooltip);
	}

	/**
	 * Remove a mark for a date
	 * @param date Date marked
	 * @param simulationId Provided mark
	 */
	public void unMark(Date date, String simulationId) {
		monthCalendar.releaseMark(date, simulationId);
	}

	/**
	 * Enable/Disable redraw operations
	 * @param enableVisualUpdate True to enable redraw operations
	 */
	public void enableVisualUpdate(boolean enableVisualUpdate) {
		monthCalendar.enableVisualUpdate(enableVisualUpdate);
	}
	
	/**
	 * Clear all tooltips in this calendar
	 */
	public void clearTooltips() {
		monthCalendar.clearTooltips();
	}
}
