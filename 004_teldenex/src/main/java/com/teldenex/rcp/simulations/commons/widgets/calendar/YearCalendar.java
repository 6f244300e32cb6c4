/*
 * Shows one year as twelve MonthCalendar widgets below a row holding previous and next arrow
 * buttons around a year label. The constructor stores the layout mode, creates one shared month
 * listener, builds the widgets in initGUI and then calls init, which binds each month to the
 * displayed year and attaches that listener. The arrow buttons shift the year, rebuild the months
 * and notify registered YearChangedListeners, while month selection changes and popup requests are
 * forwarded to the same listeners. Selection, mark and tooltip calls are routed by month of year
 * to slot month-1 of the month array, and most of them skip dates outside the displayed year.
 */
package com.teldenex.rcp.simulations.commons.widgets.calendar;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;

/**
 * Composite calendar year.
 */
public class YearCalendar extends Composite implements IYearCalendar {

	private MonthCalendar calJanuary;

	private Label lblYear;

	private Composite year;

	private Button btnNext;

	private Button btnPrevious;

	private MonthCalendar calFebruary;

	private MonthCalendar calMay;

	private MonthCalendar calSeptember;

	private MonthCalendar calAugust;

	private MonthCalendar calDecember;

	private MonthCalendar calNovember;

	private MonthCalendar calOctober;

	private MonthCalendar calApril;

	private Composite calendars;

	private MonthCalendar calJuly;

	private MonthCalendar calJune;

	private MonthCalendar calMarch;

	/**
	 * Only the year of this DateTime is used for the label and months; it stays null until init
	 * replaces it with the current time.
	 */
	private DateTime currentYear;

	/**
	 * Index 0 is January and index 11 is December; it stays null until the first init, so methods
	 * that loop over it must run after construction.
	 */
	private MonthCalendar[] monthCalendar;

	/**
	 * When true, the twelve months sit in one horizontally scrolled row instead of a grid.
	 */
	private boolean useSemester;

	/**
	 * Listeners
	 */
	private List<YearChangedListener> listeners = new LinkedList<YearChangedListener>();

	private ScrolledComposite compositeCalendars;

	/**
	 * A single instance is shared by all twelve months and is detached and reattached on every
	 * init.
	 */
	private IMonthCalendarListener monthsListener;
	
	/**
	 * True when the os.name property contains "mac" in any case; it changes the scrolling, the
	 * column count and scales sizes by 1.3.
	 */
	private boolean flagUsingMAC = System.getProperty("os.name").toLowerCase().indexOf("mac") >= 0;

	private void init() {

		// Detaches the shared listener from each month before the months are reassigned and
		// reattached below; on the first call the array is still null, so nothing is removed.
		removeMonthListeners();

		// Built only once from the fields created in initGUI, so init must not run before initGUI
		// or the array would hold nulls.
		if (monthCalendar == null) {
			monthCalendar = new MonthCalendar[] { calJanuary, calFebruary,
					calMarch, calApril, calMay, calJune, calJuly, calAugust,
					calSeptember, calOctober, calNovember, calDecember };
		}

		if (currentYear == null) {
			currentYear = new DateTime();
		}

		// Set the label
		String year = Integer.toString(currentYear.getYear());
		lblYear.setText(year);
		for (int i = 0; i < 12; i++) {
			// Joda months are 1-based, hence i + 1; for year 2024 and i = 0 this gives 2024-01-01
			// at midnight.
			DateTime dtMonth = new DateTime(currentYear.getYear(), i + 1, 1, 0, 0, 0, 0);
			monthCalendar[i].setMonth(dtMonth);
			monthCalendar[i].setChangeListener(monthsListener);
		}
	}

	/**
	 * notify the listeners a the year changes.
	 */
	private void fireYearChanged() {
		// The event carries the whole DateTime, and listeners are called in the order they were
		// added.
		final YearChangedEvent e = new YearChangedEvent(this, currentYear);
		for (YearChangedListener listener : listeners) {
			listener.yearChanged(e);
		}
	}

	private void initGUI() {
		try {
			
			GridLayout yearCalendarLayout = new GridLayout();
			yearCalendarLayout.makeColumnsEqualWidth = true;
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			this.setLayout(yearCalendarLayout);
			// This initial size is read back by showGUI and, in grid mode, gives the width of the
			// month area.
			this.setSize(914, 423);

			// composite year box
			{
				year = new Composite(this, SWT.NONE);
				GridLayout yearLayout = new GridLayout();
				yearLayout.makeColumnsEqualWidth = true;
				yearLayout.numColumns = 3;
				GridData data = new GridData();
				data.horizontalAlignment = SWT.FILL;
				data.verticalAlignment = SWT.FILL;
				data.grabExcessHorizontalSpace = true;
				year.setLayoutData(data);
				year.setLayout(yearLayout);
				year.setBackgroundMode(SWT.INHERIT_FORCE);

				btnPrevious = new Button(year, SWT.ARROW | SWT.LEFT);
				GridData gridData1 = new GridData();
				gridData1.horizontalAlignment = GridData.END;
				btnPrevious.setLayoutData(gridData1);
				btnPrevious.setText(Messages.YearCalendar_previous);

				btnPrevious.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						// minusYears keeps month and day; notifyChanges rebuilds the months before
						// listeners are told.
						currentYear = currentYear.minusYears(1);
						notifyChanges();
					}
				});

				lblYear = new Label(year, SWT.NONE);
				GridData gd2 = new GridData();
				gd2.horizontalAlignment = SWT.FILL;
				gd2.verticalAlignment = SWT.FILL;
				gd2.grabExcessHorizontalSpace = true;
				lblYear.setLayoutData(gd2);
				// Placeholder text that init overwrites with the real year.
				lblYear.setText("2007"); //$NON-NLS-1$
				lblYear.setAlignment(SWT.CENTER);

				btnNext = new Button(year, SWT.ARROW | SWT.RIGHT);
				GridData gridData2 = new GridData();
				gridData2.horizontalAlignment = GridData.END;
				btnNext.setLayoutData(gridData2);
				btnNext.setText(Messages.YearCalendar_next);

				btnNext.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						currentYear = currentYear.plusYears(1);
						notifyChanges();
					}
				});
			}

			GridData calendarsGridData = new GridData();
			calendarsGridData.verticalAlignment = GridData.BEGINNING;
			// Grid mode reserves 381 pixels of height for the month area, semester mode only 150
			// for its single row.
			if (!useSemester) {
				calendarsGridData.heightHint = 381;
			} else {
				calendarsGridData.heightHint = 150;
			}
			calendarsGridData.horizontalAlignment = GridData.FILL;
			calendarsGridData.grabExcessHorizontalSpace = true;
			calendarsGridData.grabExcessVerticalSpace = true;

			// Only the Mac grid layout gets a vertical scroll bar; the non-Mac grid uses no scroll
			// bars.
			if (!useSemester) {
				if (flagUsingMAC) {
					compositeCalendars = new ScrolledComposite(this,
							SWT.V_SCROLL | SWT.MULTI);
					compositeCalendars.setMinHeight(0);
					compositeCalendars.setExpandVertical(false);
					compositeCalendars.getVerticalBar().setIncrement(100);
				} else {
					compositeCalendars = new ScrolledComposite(this,
							SWT.MULTI);
				}
			}
			else {
				// semester
				compositeCalendars = new ScrolledComposite(this,
						SWT.H_SCROLL | SWT.MULTI);
				compositeCalendars.setMinWidth(0);
				compositeCalendars.setExpandHorizontal(false);
				compositeCalendars.setAlwaysShowScrollBars(true);
				// Each horizontal scroll step moves 142 pixels.
				compositeCalendars.getHorizontalBar().setIncrement(142);
			}
			
			GridLayout compositeCalendarsLayout = new GridLayout();
			compositeCalendarsLayout.makeColumnsEqualWidth = true;
			compositeCalendars.setLayout(compositeCalendarsLayout);
			compositeCalendars.setLayoutData(calendarsGridData);
			
   
			// composite months box
			calendars = new Composite(compositeCalendars, SWT.NONE);

			// The month composite becomes the scrolled content only in semester or Mac mode;
			// otherwise it is a plain child placed by the grid layout set just above.
			if (useSemester || flagUsingMAC) {
				compositeCalendars.setContent(calendars);
			}

			GridLayout calendarsLayout = new GridLayout();
			calendarsLayout.makeColumnsEqualWidth = true;
			// Semester mode gives one row of 12, Mac gives three rows of 4 and other systems two
			// rows of 6.
			calendarsLayout.numColumns = useSemester ? 12 : flagUsingMAC ? 4 : 6;
			calendars.setLayout(calendarsLayout);
			
  
			// MMMM is the full month name date pattern.
			String monthPattern = "MMMM";
			String yearPattern = "";
			// GridLayout places children in creation order, so creating the months January to
			// December fills the grid row by row.
			calJanuary = new MonthCalendar(calendars, SWT.NONE);
			calJanuary.setMonthPattern(monthPattern);
			calJanuary.setYearPattern(yearPattern);
			calFebruary = new MonthCalendar(calendars, SWT.NONE);
			calFebruary.setMonthPattern(monthPattern);
			calFebruary.setYearPattern(yearPattern);
			calMarch = new MonthCalendar(calendars, SWT.NONE);
			calMarch.setMonthPattern(monthPattern);
			calMarch.setYearPattern(yearPattern);
			calApril = new MonthCalendar(calendars, SWT.NONE);
			calApril.setMonthPattern(monthPattern);
			calApril.setYearPattern(yearPattern);
			calMay = new MonthCalendar(calendars, SWT.NONE);
			calMay.setMonthPattern(monthPattern);
			calMay.setYearPattern(yearPattern);
			calJune = new MonthCalendar(calendars, SWT.NONE);
			calJune.setMonthPattern(monthPattern);
			calJune.setYearPattern(yearPattern);
			calJuly = new MonthCalendar(calendars, SWT.NONE);
			calJuly.setMonthPattern(monthPattern);
			calJuly.setYearPattern(yearPattern);
			calAugust = new MonthCalendar(calendars, SWT.NONE);
			calAugust.setMonthPattern(monthPattern);
			calAugust.setYearPattern(yearPattern);
			calSeptember = new MonthCalendar(calendars, SWT.NONE);
			calSeptember.setMonthPattern(monthPattern);
			calSeptember.setYearPattern(yearPattern);
			calOctober = new MonthCalendar(calendars, SWT.NONE);
			calOctober.setMonthPattern(monthPattern);
			calOctober.setYearPattern(yearPattern);
			calNovember = new MonthCalendar(calendars, SWT.NONE);
			calNovember.setMonthPattern(monthPattern);
			calNovember.setYearPattern(yearPattern);
			calDecember = new MonthCalendar(calendars, SWT.NONE);
			calDecember.setMonthPattern(monthPattern);
			calDecember.setYearPattern(yearPattern);

			if (useSemester) {
				// The content is made wider than the view so the horizontal bar can scroll: 2000
				// by 160 pixels, or 2600 by 160 on Mac (2000 times 1.3).
				this.calendars.setSize(
					(int) (2000.0 * (flagUsingMAC ? 1.3 : 1.0)),
					160);
			} else {
				GridData monthsGridData = new GridData();
				monthsGridData.horizontalAlignment = GridData.FILL;
				// 400 pixels, or 520 on Mac; the width comes from this composite's current size,
				// 914 after the setSize above.
				monthsGridData.heightHint = (int) (400.0 * (flagUsingMAC ? 1.3 : 1.0));
				calendars.setLayoutData(monthsGridData);
				calendars.setSize(this.getSize().x, monthsGridData.heightHint);
			}
			
			this.layout();
		} catch (Exception e) {
			// A failure while building is printed and swallowed, and the constructor still goes on
			// to call init.
			e.printStackTrace();
		}
	}

	/**
	 * A null useSemester throws NullPointerException when unboxed into the boolean field.
	 */
	public YearCalendar(Composite parent, int style, Boolean useSemester) {
		super(parent, style);
		this.useSemester = useSemester;
		this.monthsListener = createMonthListener();
		initGUI();
		// init must follow initGUI because it builds the month array from the widgets initGUI
		// creates.
		init();
	}

	private IMonthCalendarListener createMonthListener() {
		
		// Turns month events into YearChangedListener calls so callers only register on the year
		// widget.
		return new IMonthCalendarListener() {
			@Override
			public void onSelectionChanged(IMonthCalendar cal) {
				if (listeners == null) {
					return;
				}
				for (YearChangedListener listener : listeners) {
					listener.monthDataChanged(cal);
				}
			}

			@Override
			public void onPopupRequested(IMonthCalendar calendar,
					Date date, Event evt, Boolean defaultUI) {
				if (listeners == null) {
					return;
				}
				// A request for the default popup UI is dropped without reaching any listener.
				if (defaultUI) {
					return;
				}
				for (YearChangedListener listener : listeners) {
					listener.popupSelected(calendar, date, evt);
				}
			}
		};
	}

	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Opens the widget in semester mode inside its own shell and runs the SWT event loop until
	 * that shell is closed.
	 */
	public static void showGUI() {
		
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		YearCalendar calendar = new YearCalendar(shell, SWT.NONE, true);
		// With the initial 914 by 423 size this asks for 914 by 211, since integer division halves
		// the height.
		Point size = new Point(calendar.getSize().x, calendar.getSize().y / 2);
		shell.setLayout(new FillLayout());
		shell.layout();
		if (size.x == 0 && size.y == 0) {
			calendar.pack();
			shell.pack();
		} else {
			// computeTrim adds the window decorations to the wanted client area.
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	@Override
	public void setYear(DateTime date) {
		// Stores the date and rebuilds the label and months for its year.
		this.currentYear = date;
		// Unlike the arrow buttons, no YearChangedEvent is fired here; a null date is replaced by
		// the current time inside init.
		init();
	}

	@Override
	public void addYearChangedListener(YearChangedListener e) {
		// Null listeners are ignored, and contains, which uses equals, keeps duplicates out.
		if (e != null) {
			if (!this.listeners.contains(e)) {
				this.listeners.add(e);
			}
		}
	}

	@Override
	public void removeYearChangedListener(YearChangedListener e) {
		// Removing a listener that was never added has no effect.
		this.listeners.remove(e);
	}

	@Override
	public void setSelected(List<DateTime> days) {
		// A null or empty list returns before clearing, so the current selection is left
		// unchanged.
		if (days == null || days.isEmpty()) {
			return;
		}
		if (!isDisposed()) {
			this.setRedraw(false);
			try {
				int year = currentYear.getYear();

				for (MonthCalendar m : this.monthCalendar) {
					// Clears every month without notifying, so only the given days remain
					// selected.
					m.clearSelection(false);
				}

				for (DateTime d : days) {
					// Days in other years are skipped; for 2024-03-15 while 2024 is shown, month 3
					// selects slot 2.
					if (d.getYear() == year) {
						int month = d.getMonthOfYear();
						this.monthCalendar[month - 1]
								.setSelected(d);
					}
				}
			} finally {
				// Redraw is turned back on in finally, so a failure inside the loop does not leave
				// painting suspended.
				this.setRedraw(true);
			}
		}
	}

	@Override
	public void clearSelection(final boolean notify) {
		this.setRedraw(false);
		for (MonthCalendar m : this.monthCalendar) {
			// Each month decides from notify whether its own change listener is told.
			m.clearSelection(notify);
		}
		this.setRedraw(true);
	}

	@Override
	public DateTime getYear() {
		return this.currentYear;
	}

	@Override
	public List<DateTime> getSelected() {
		List<DateTime> selection = new LinkedList<DateTime>();
		for (MonthCalendar m : this.monthCalendar) {
			// Days are gathered month by month, so January's selections come first.
			selection.addAll(m.getSelected());
		}
		return selection;
	}

	@Override
	public void setEnableSelection(Boolean enabled) {
		for (MonthCalendar m : this.monthCalendar) {
			m.setSelectionEnabled(enabled);
		}
	}

	@Override
	public void setSelected(DateTime date) {
	}

	private void removeMonthListeners() {
		if (this.monthCalendar == null) {
			return;
		}
		for (MonthCalendar monthCalendar2 : this.monthCalendar) {
			((IMonthCalendar) monthCalendar2).removeChangeListener();
		}
	}

	/**
	 * init runs first so listeners that read the months during yearChanged already see the new
	 * year.
	 */
	private void notifyChanges() {
		this.init();
		this.fireYearChanged();
	}

	@Override
	public void clearMarks(boolean notify) {
		// Before the first init there are no months, so the call does nothing.
		if (this.monthCalendar == null) {
			return;
		}
		for (MonthCalendar m : this.monthCalendar) {
			m.clearMarks(notify);
		}
	}

	@Override
	public void setMark(DateTime date, String mark) {
		if (this.isDisposed()) {
			return;
		}
		// Dates outside the displayed year are ignored; the month widget takes a java.util.Date,
		// hence toDate.
		if (date.getYear() == this.currentYear.getYear()) {
			int month = date.getMonthOfYear();
			this.monthCalendar[month - 1].setMark(date.toDate(), mark);
		}
	}

	@Override
	public void setToolTip(DateTime date, String tt) {
		if (this.isDisposed()) {
			return;
		}
		if (date.getYear() == this.currentYear.getYear()) {
			int month = date.getMonthOfYear();
			this.monthCalendar[month - 1].setTooltip(date.toDate(), tt);
		}
	}

	public void clearMark(DateTime date, String mark) {
		// Routes by month of year only, with no year or disposal check, so the date goes to that
		// month's widget whatever its year.
		int month = date.getMonthOfYear();
		this.monthCalendar[month - 1].unMark(date.toDate(), mark);
	}

	@Override
	public void redrawAll() {
		// Asks each month to repaint; the twelve calls are independent of one another.
		for (MonthCalendar m : this.monthCalendar) {
			m.redraw();
		}
	}

}
