/*
 * Connects a calendar editing view to a CalendarModel. setModel keeps copies of the calendar's
 * weekly capacities, working days and unavailability intervals, then fills the view with the name,
 * date range, highlighted days of the year, per-day percentages and closings. Listeners added once
 * in the constructor send edits back: a year change redraws the year grid, a day change writes a
 * capacity fraction to the calendar, and a holiday edit replaces the unavailability map. save
 * copies the name and dates from the view into the calendar, and undo writes the kept capacities
 * and intervals back.
 */
package com.teldenex.ui.schedule.views.calendar.controller;

import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.widgets.calendar.IMonthCalendar;
import com.teldenex.rcp.simulations.commons.widgets.calendar.YearChangedEvent;
import com.teldenex.rcp.simulations.commons.widgets.calendar.YearChangedListener;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.calendar.DayOfWeek;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.ui.schedule.views.calendar.model.CalendarModel;
import com.teldenex.ui.schedule.views.calendar.model.CalendarRuleImpl;
import com.teldenex.ui.schedule.views.calendar.model.DaySelectionImpl;
import com.teldenex.ui.schedule.views.calendar.model.IDaySelection;
import com.teldenex.ui.schedule.views.calendar.res.CalendarResources;
import com.teldenex.ui.schedule.views.calendar.view.CalendarView;
import com.teldenex.ui.schedule.views.holiday.model.Closing;
import com.teldenex.ui.schedule.views.holiday.model.IClosing;
import com.teldenex.ui.schedule.views.holiday.view.HolidaysChangedEvent;
import com.teldenex.ui.schedule.views.holiday.view.HolidaysChangedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Controller of CalendarView: connects model with view.
 */
public class CalendarController {

	public static final Logger logger = Logger.getLogger(CalendarController.class);

	/** The view: */
	final private CalendarView view;

	/** The model to display */
	private CalendarModel model;

	/** the original data of a model */
	private double[] originalModelWeeklyCapacities;
	/**
	 * One entry per DayOfWeek with the working-day flag as it was when setModel ran.
	 */
	private List<IDaySelection> originalWorkingDays;
	/**
	 * Copy of the unavailability map taken in setModel; undo writes it back to the calendar.
	 */
	private Map<Interval, String> originalintervals;

	/** the current year*/
	private DateTime year;

	/**
	 * Weekly capacities as fractions, indexed by DayOfWeek.getIndex(); updateWorkingDays turns
	 * them into percentages.
	 */
	private double[] currDays;

	/**
	 * Constructor.
	 * 
	 * @param view
	 *          the views to control
	 */
	public CalendarController(CalendarView view) {
		this.view = view;

		// Listeners are added before any model exists, so the holiday and year paths check model
		// for null before using it.
		addListeners();
	}

	public void setModel(CalendarModel model) {
		this.model = model;
		// get the current year
		year = new DateTime();
		// store the original data
		storeOriginalData(model);
		
		// Read after the snapshot, so originalModelWeeklyCapacities stays a separate array even if
		// the calendar returns its own array here.
		currDays = model.getCalendar().getWeeklyCapacities();
		
		updateView();
	}

	private void storeOriginalData(CalendarModel model) {
		this.originalWorkingDays = storeWD(model.getCalendar());
		this.originalModelWeeklyCapacities = storeOC(model.getCalendar());
		this.originalintervals = storeIntervals(model.getCalendar().getUnavailabilities());
	}

	private Map<Interval, String> storeIntervals(Map<Interval, String> map) {
		// A new map, so later changes made in place to the calendar's map do not change what undo
		// restores.
		return new HashMap<Interval, String>(map);
	}

	/**
	 * Builds separate CalendarRuleImpl copies of a task's or resource set's rules; for any other
	 * owner input stays null, and with assertions off the loop throws NullPointerException.
	 */
	private List<CalendarRule> storeRules(Object owner) {
		List<CalendarRule> response = new ArrayList<CalendarRule>();
		Set<CalendarRule> input = null;
		if (owner instanceof SingleTask) {
			input = ((SingleTask) owner).getCalendarRules();
		}
		if (owner instanceof ResourceSet) {
			input = ((ResourceSet) owner).getCalendarRules();
		}
		assert input != null;

		for (CalendarRule item : input) {
			// store only copy - not reference
			CalendarRule rule = new CalendarRuleImpl(item.getDescription(), item.getStartDate(), item
					.getEndDate(), item.getRuleType(), item.getCapacity());
			response.add(rule);
		}

		return response;
	}

	private double[] storeOC(Calendar calendar) {
		// Arrays.copyOf gives an independent array, so later edits to the calendar's capacities
		// leave the snapshot unchanged.
		return Arrays.copyOf(calendar.getWeeklyCapacities(), calendar.getWeeklyCapacities().length);
	}

	private List<IDaySelection> storeWD(Calendar calendar) {
		List<IDaySelection> response = new ArrayList<IDaySelection>();

		// One selection per DayOfWeek constant in declaration order; only the working-day flag
		// comes from the calendar.
		for (DayOfWeek dayOfWeek : DayOfWeek.values()) {
			response.add(new DaySelectionImpl(dayOfWeek, dayOfWeek.name(), 0, calendar
					.isWorkingDays(dayOfWeek)));
		}
		return response;
	}

	private void updateView() {
		// Attributes, year grid, working days and closings, in that order; each step does nothing
		// while model is null.
		updateAttributes();
		updateYearCalendar();
		updateWorkingDays();
		updateBankHolidays();
	}

	private void updateBankHolidays() {
		if (model != null) {
			// toClosings drops intervals with a missing or reversed end, so the list can be
			// shorter than the map.
			List<IClosing> unavailabilities = toClosings(model.getCalendar().getUnavailabilities());
			view.getBankHolidays().setClosingDates(unavailabilities);
		}
	}

	private void updateAttributes() {
		if (model != null) {
			// A null calendar name is shown as empty text.
			if (model.getCalendar().getName() != null)
				view.getName().setText(model.getCalendar().getName());
			else
				view.getName().setText("");

			DateMidnight start = model.getCalendar().getStartDate();
			DateMidnight end = model.getCalendar().getEndDate();
			// A missing start or end date is passed to the view as null.
			view.setIntervalDates(start == null ? null : start.toDate(), end == null ? null : end
					.toDate());
		}
	}

	private void updateYearCalendar() {
		if (model != null) {
			// Clearing first keeps days highlighted for an earlier year or state from staying
			// selected.
			view.getYearCalendar().clearSelection(true);
			view.getYearCalendar().setSelected(getUnavailabilities(year));
		}
	}

	private void updateWorkingDays() {
		if (model != null) {
			for (DayOfWeek day : DayOfWeek.values()) {
				// Fraction to percent, rounded to the nearest whole: 0.29 shows as 29.
				view.getDaySelectionViewer().updateDay(day, model.getCalendar().isWorkingDays(day),
						(int) Math.round(currDays[day.getIndex()] * 100), false);
			}
			
			// The view is refreshed once, after every day has been updated.
			view.getDaySelectionViewer().refreshView();
			
		}
	}

	private void addListeners() {
		// if year changes
		view.getYearCalendar().addYearChangedListener(new YearChangedListener() {

			@Override
			public void yearChanged(YearChangedEvent event) {
				// The field is set before the redraw, so getUnavailabilities works on the newly
				// shown year.
				year = event.year;
				updateYearCalendar();
			}

			@Override
			public void monthDataChanged(IMonthCalendar calendar) {}

			@Override
			public void popupSelected(IMonthCalendar calendar, Date date, Event event) {
				logger.debug("Popup requested!");
				System.out.printf("Popup requested!");
			}
		});

		// if working days percentage changed.
		view.getDaySelectionViewer().setDayListener(new IDaySelectionListener() {

			@Override
			public void onDayChanged(IDaySelection day) {
				try {
					logger.info("Day changed");
					logger.info("Day is == " + day.isSelected() + " " + day.getDayOfWeek()
							+ " " + day.getPercentage());
					// The view gives a percent and the calendar stores a fraction: 50 becomes 0.5,
					// the inverse of the rounding in updateWorkingDays. The grid is redrawn
					// because days with zero capacity may have changed.
					model.getCalendar().setWorkingDay(day.getDayOfWeek(), day.getPercentage() / 100d);
					updateYearCalendar();
				} catch (ModelException e) {
					ExceptionHandler.showDialog(e);
				}
			}

			// Each value is followed by a tab: {1.0, 0.5} gives "1.0\t0.5\t".
			private String getCapacitiesString(double[] weeklyCapacities) {
				StringBuilder sb = new StringBuilder();
				for (double value : weeklyCapacities) {
					sb.append(value);
					sb.append("\t");
				}
				return sb.toString();
			}

		});
		// if bank holidays changed:
		view.getBankHolidays().addHolidaysChangedListener(new HolidaysChangedListener() {
			@Override
			public boolean holidaysChanged(HolidaysChangedEvent event) {
				// Returns true only when the calendar accepted the new map; with no model or on a
				// ModelException it returns false.
				if (model != null) {
					try {
						// The whole unavailability map is replaced by the view's closings, minus
						// any that extractIntervals drops.
						model.getCalendar().setUnavailabilities(
								extractIntervals(view.getBankHolidays().getClosingDates()));
						updateYearCalendar();
						return true;
					} catch (ModelException e) {
						// The error box is parented to the shell of the active workbench window.
						MessageBox error = new MessageBox(PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow().getShell());
						error.setMessage(CalendarResources.BANKHOLIDAYS_ERROR_TITLE + " : "
								+ CalendarResources.BANKHOLIDAYS_ERROR_TEXT);
						error.setText(CalendarResources.BANKHOLIDAYS_ERROR_TITLE);
						error.open();
						return false;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Asks the calendar's quantity curve for day steps over the calendar year of year2, then
	 * expands each entry whose quantity is exactly 0 into the days it covers. An entry spanning
	 * three days yields three dates.
	 */
	private List<DateTime> getUnavailabilities(DateTime year2) {
		List<DateTime> response = new LinkedList<DateTime>();
		// Midnight on 1 January of that year in the default zone; the time within year2 is
		// dropped.
		DateTime start = new DateTime(year2.getYear(), 1, 1, 0, 0, 0, 0);
		DateTime end = start.plusYears(1);
		for (Iterator<?> iterator = model.getCalendar().getQuantityCurve(start, end, TimeUnit.DAY)
				.iterator(); iterator.hasNext();) {
			SimpleCurve.Entry entry = (SimpleCurve.Entry) iterator.next();
			if (((Quantity) entry.getValue()).getValue() == 0)
				response.addAll(toDateTime(entry.getInterval().getStart(), entry.getInterval().getEnd()));
		}
		return response;
	}

	/**
	 * Steps one day at a time from start up to but not including end; equal or reversed bounds
	 * give an empty list. Each date keeps start's time of day.
	 */
	private List<DateTime> toDateTime(DateTime start, DateTime end) {
		List<DateTime> list = new LinkedList<DateTime>();
		DateTime endC = new DateTime(end);
		DateTime startC = new DateTime(start);
		for (DateTime temp = startC; temp.isBefore(endC); temp = temp.plusDays(1)) {
			list.add(temp);
		}
		return list;
	}

	public void save() {
		if (model != null) {
			try {
				// A null calendar name never equals the text, so it is always replaced.
				if (!view.getName().getText().equals(this.model.getCalendar().getName()))
					this.model.getCalendar().setName(view.getName().getText());

				// An empty date field clears that bound; DateMidnight cuts a set date to midnight.
				this.model.getCalendar().setStartDate(
						view.getStartDate() == null ? null : new DateMidnight(view.getStartDate()));

				this.model.getCalendar().setEndDate(
						view.getEndDate() == null ? null : new DateMidnight(view.getEndDate()));
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e);
			}
		}
	}

	/**
	 * Writes back the capacities and intervals kept by setModel; a ModelException is shown in a
	 * dialog.
	 */
	public void undo() {
		if (model != null) {
			try {
				Calendar calendar = this.model.getCalendar();
				calendar.setWeeklyCapacities(originalModelWeeklyCapacities);
				calendar.setUnavailabilities(originalintervals);
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e);
			}

		}
	}

	/**
	 * Each interval with both ends set and start not after end becomes a Closing that carries the
	 * map value as its circumstance. The order follows HashMap iteration, which is not defined.
	 */
	private static List<IClosing> toClosings(Map<Interval, String> unavailabilities) {
		List<IClosing> closings = new LinkedList<IClosing>();
		if (unavailabilities != null) {
			for (Interval interval : unavailabilities.keySet()) {
				DateTime start = interval.getStart();
				DateTime end = interval.getEnd();

				if (intervalIsValid(start, end)) {
					IClosing day = new Closing();
					day.setStartDate(start);
					day.setEndDate(end);

					day.setCircumstance(unavailabilities.get(interval));
					closings.add(day);
				}
			}
		}
		return closings;
	}

	/**
	 * Closings with the same start and end share one key, so the last circumstance wins. The
	 * validity check keeps a reversed pair out of the Interval constructor, which rejects an end
	 * before the start.
	 */
	private static Map<Interval, String> extractIntervals(List<IClosing> closings) {
		Map<Interval, String> intervals = new HashMap<Interval, String>();
		if (closings != null) {
			for (IClosing closing : closings) {
				DateTime start = closing.getStartDate();
				DateTime end = closing.getEndDate();

				if (intervalIsValid(start, end)) {
					Interval interval = new Interval(start, end);
					intervals.put(interval, closing.getCircumstance());
				}
			}
		}
		return intervals;
	}

	/**
	 * Equal start and end count as valid, so zero-length intervals pass.
	 */
	private static boolean intervalIsValid(DateTime start, DateTime end) {
		if (start == null)
			return false;

		if (end == null)
			return false;

		if (start.isAfter(end))
			return false;

		return true;
	}
}
