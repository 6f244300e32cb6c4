/*
 * Keeps a year calendar widget in step with a schedule model. It builds a map of each date's
 * capacity from the model's calendars and rules, then shows absences as selected days, edited or
 * partial days as marks, and percentages as tooltips. The listener registered in the constructor
 * reacts to year changes, to selection changes within a month and to day popups. Each user edit is
 * written back to the model as an absence, a presence or a capacity, and the map is then rebuilt
 * from the model. The enableListener flag is cleared while the controller redraws, so its own
 * widget changes are not taken as user edits.
 */
package com.teldenex.ui.schedule.views.calendar.controller;

import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.widgets.calendar.IMonthCalendar;
import com.teldenex.rcp.simulations.commons.widgets.calendar.YearChangedEvent;
import com.teldenex.rcp.simulations.commons.widgets.calendar.YearChangedListener;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.ui.schedule.views.calendar.model.CalendarBriefModel;
import com.teldenex.ui.schedule.views.calendar.model.ICapacityRetriever;
import com.teldenex.ui.schedule.views.calendar.model.IDatePercentage;
import com.teldenex.ui.schedule.views.calendar.view.CalendarBriefView;
import com.teldenex.ui.schedule.views.calendar.view.PercentageInputDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.joda.time.DateTime;

public class CalendarBriefController {

	public static final Logger logger = Logger.getLogger( CalendarBriefController.class );

	CalendarBriefView view;
	CalendarBriefModel model;
	boolean enableListener;
	/**
	 * Maps each date of the displayed year that is an absence or covered by a presence rule to its
	 * capacity; null until a model is set or the year changes.
	 */
	private Map<DateTime,DateCapacity> currentSelection;
	/**
	 * Dates edited since the model was set; each one is drawn with a mark. A date toggled by
	 * selection a second time drops out again unless a percentage edit on it is still pending.
	 */
	private final List<DateTime> editionHistory;
	/**
	 * One entry per percentage edit made in the popup; a later selection toggle on such a date
	 * consumes one entry instead of removing the date from editionHistory.
	 */
	private final List<DateTime> customEditionHistory;

	boolean enableExtendedCapacities;

	public CalendarBriefController(CalendarBriefView view, boolean enableExtendedCapacities){
		this.view = view;
		this.enableExtendedCapacities = enableExtendedCapacities;
		enableListener = true;
		currentSelection = null;
		editionHistory = new ArrayList<DateTime>();
		customEditionHistory = new ArrayList<DateTime>();

		// yearChanged ignores events until a model is set; the other two handlers check only
		// enableListener.
		view.getYearCalendar().addYearChangedListener(createYearListener());
	}


	private YearChangedListener createYearListener(){
		YearChangedListener yearListener = new YearChangedListener(){

			@Override
			public void yearChanged(YearChangedEvent event) {
				if (model != null){
					currentSelection = getCalendarMix(event.year, model.getCalendars(), new ArrayList<CalendarRule>(model.getCalendarRules()));
					updateView();
				}
			}

			@Override
			public void monthDataChanged(IMonthCalendar source) {
				if (enableListener){
					logger.debug("Month modified:" + source);
					// The month's previous absences, taken from currentSelection, are diffed
					// against the widget's new selection to find the days that were added or
					// removed.
					updateMonthData(source, filterByMonth(currentSelection, source.getMonth()));
					updateView(source);
				}

			}

			@Override
			public void popupSelected(final IMonthCalendar calendar, Date selected, Event event){
				if (enableListener){
					if (enableExtendedCapacities){
						// The dialog shows the current value as a whole percentage, so a capacity
						// of 0.755 is shown as 76.
						Double capacity = model.getCapacityOfDate(new DateTime(selected));

						// The dialog takes a whole percentage; the capacity is rounded to the
						// nearest whole percentage.
						PercentageInputDialog dlg = new PercentageInputDialog(view.getShell(), Messages.CalendarBriefController_presence_percent, Messages.CalendarBriefController_presence, (int)Math.round(capacity.doubleValue()*100), new Point(event.x, event.y), new DateTime(selected));

						Integer dialogPercentage = dlg.open(new IInputValidator(){

							@Override
							public String isValid(String newText) {
								try{
									Integer newVal = new Integer(newText);
									// Only strictly positive integers pass; zero, negatives and
									// text that does not parse get a message. Values above 100 are
									// accepted.
									if (newVal > 0) return null;
									else return Messages.CalendarBriefController_incor_val;
								}catch(Exception ex){
									return Messages.CalendarBriefController_cannot_valid_perc;
								}
							}

						}, new ICapacityRetriever(){

							@Override
							public Integer getCapacity(DateTime date) {
								// Gives the dialog the date's original capacity on the same
								// whole-percentage scale.
								return (int)Math.round(model.retrieveOriginalCapacity(date)*100);
							}

						});

						if (dialogPercentage != null){//if not cancelled
							// The entered percentage is stored in the model as a fraction, and the
							// month is then diffed against currentSelection again.
							updateMonthData(calendar, new DateTime(selected), dialogPercentage, filterByMonth(currentSelection, calendar.getMonth()));
							updateView(calendar);
						}
					}
				}

			}

		};
		return yearListener;
	}

	/**
	 * Redraws the marks and tooltips for one month. Visual updates and the listener are switched
	 * off during the pass and restored in finally, even if drawing throws.
	 */
	protected void updateView(IMonthCalendar calendar){
		calendar.enableVisualUpdate(false);
		try{
			enableListener = false;
			calendar.clearMarks(false);

			// Iterates the whole year's map, not just this month. A date is marked if it was
			// edited or if its capacity lies strictly between 0 and 1, for example 0.5.
			for (DateCapacity cap : currentSelection.values()){
				if (editionHistory.contains(cap.getDate())){
					view.getYearCalendar().setMark(cap.getDate(), "");
				}
				if (cap.getCapacity() > 0 && cap.getCapacity() < 1){
					view.getYearCalendar().setMark(cap.getDate(), "");
				}
			}

			updateToolTips(calendar);


		}finally{
			enableListener = true;
			calendar.enableVisualUpdate(true);
		}
	}

	/**
	 * Full redraw: the selection is set to the absence days, then marks and tooltips are drawn,
	 * with redraw suspended for the whole pass.
	 */
	protected void updateView(){
		enableListener = false;
		view.getYearCalendar().setRedraw(false);
		view.getYearCalendar().clearMarks(false);
		view.getYearCalendar().setSelected(filterAbsences(currentSelection));
		for (DateCapacity cap : currentSelection.values()){
			if (editionHistory.contains(cap.getDate())){
				logger.warn("Marking " + cap.getDate());
				view.getYearCalendar().setMark(cap.getDate(), "");
			}
			if (cap.getCapacity() > 0 && cap.getCapacity() < 1){
				view.getYearCalendar().setMark(cap.getDate(), "");
			}
		}
		updateToolTips();
		view.getYearCalendar().setRedraw(true);
		enableListener = true;
	}

	/**
	 * Sets a tooltip such as "75%" for every day the model returns for the displayed year;
	 * exceptions are swallowed, so the redraw still completes.
	 */
	private void updateToolTips(){
		int year = view.getYearCalendar().getYear().getYear();


		try{
			if (model != null){
				List<IDatePercentage> allDays = model.getCapacitiesOfYear(year);
				for (IDatePercentage percentage : allDays){
					view.getYearCalendar().setToolTip(percentage.getDate(), (int)Math.round(percentage.getPercentage() * 100) + "%");
				}
			}
		}catch(Exception ex){
			//do nothing
		}
	}

	/**
	 * Same as the yearly version, but only for the days of the calendar's month.
	 */
	private void updateToolTips(IMonthCalendar calendar){
		try{
			if (model != null){
				List<IDatePercentage> allDaysOfMonth = model.getCapacitiesOfMonth(calendar.getMonth());
				for (IDatePercentage percentage : allDaysOfMonth){
					view.getYearCalendar().setToolTip(percentage.getDate(), (int)Math.round(percentage.getPercentage()*100) + "%");
				}
			}
		}catch(Exception ex){
			//do nothing
		}
	}

	protected void updateMonthData(IMonthCalendar calendar, DateTime selected, Integer capacity, List<DateTime> absences){
		// A percentage edit is recorded in both histories, so a later selection toggle on the date
		// clears the pending custom entry rather than the mark.
		customEditionHistory.add(selected);
		if (!editionHistory.contains(selected)){
			editionHistory.add(selected);
		}
		// Turns the percentage into a fraction, so 75 is stored as 0.75.
		model.updateRule(selected, new Double(capacity*1.0/100));
		updateMonthData(calendar, filterByMonth(currentSelection, calendar.getMonth()));
	}



	/**
	 * Returns the absence dates in src that fall in the same month and year as month; a null map
	 * gives an empty list.
	 */
	private List<DateTime> filterByMonth(Map<DateTime,DateCapacity> src, DateTime month){
		List<DateTime> absences = new LinkedList<DateTime>();
		if (src != null){
			for (DateCapacity capacity: src.values()){
				if ((capacity.getDate().getMonthOfYear() == month.getMonthOfYear()) && (capacity.getDate().getYear() == month.getYear())){
					if (capacity.isAbsence()){
						absences.add(capacity.getDate());
					}
				}
			}
		}
		return absences;
	}

	/**
	 * Days found only in the widget's selection become absences, and days found only in org (the
	 * previous absences) become presences. currentSelection is then rebuilt from the model.
	 */
	private void updateMonthData(IMonthCalendar calendar, List<DateTime> org){
		List<DateTime> dest = calendar.getSelected();
		//first calculate the ones which have been added
		for (DateTime date : dest){
			if (!org.contains(date)){
				//ok, added
				logger.info("Adding date as absence " + date);
				model.registerAbsence(date);
				// First edit of a date adds it to the history. A second edit removes it, unless a
				// custom percentage edit is pending, in which case that entry is consumed instead.
				if (!editionHistory.contains(date)){
					editionHistory.add(date);
				}else{
					if (!customEditionHistory.contains(date)){
						editionHistory.remove(date);
					}else{
						customEditionHistory.remove(date);
					}

				}
			}
		}
		for (DateTime date : org){
			if (!dest.contains(date)){
				//ok, removed
				logger.info("Removing date as presence " + date);
				// Clearing an absence restores the capacity the date originally had, which need
				// not be 1.
				Double capacity = model.retrieveOriginalCapacity(date);
				model.registerPresence(date, capacity);
				if (!editionHistory.contains(date)){
					editionHistory.add(date);
					logger.warn("Adding " + date + " to history (PRESENCE)");
				}else{
					if (!customEditionHistory.contains(date)){
						editionHistory.remove(date);
					}else{
						customEditionHistory.remove(date);
					}

				}

			}
		}
		// Rebuilt from the model so that currentSelection reflects the absences and presences just
		// registered.
		currentSelection = getCalendarMix(view.getYearCalendar().getYear(), model.getCalendars(), new ArrayList<CalendarRule>(model.getCalendarRules()));
	}

	/**
	 * Resets selection, marks and both edit histories, then draws from the new model; a null model
	 * clears the selection and hides the view.
	 */
	public void setModel(CalendarBriefModel model){
		logger.info("CalendarBrief model changed to " + model);
		this.model = model;
		if (this.model != null){
			view.getYearCalendar().clearMarks(false);
			view.getYearCalendar().setEnableSelection(model != null);
			view.showVisible(model != null);
			// Starts from an empty map so updateView still works when the model has no calendars.
			currentSelection = new HashMap<DateTime,DateCapacity>();
			editionHistory.clear();
			customEditionHistory.clear();
			view.getYearCalendar().clearSelection(true);
			if (this.model.getCalendars() != null){
				currentSelection = getCalendarMix(view.getYearCalendar().getYear(), this.model.getCalendars(), new ArrayList<CalendarRule>(this.model.getCalendarRules()));
			}
			updateView();

		}
		else{
			view.getYearCalendar().clearSelection(true);
			view.showVisible(false);
		}


	}

	private List<DateTime> filterAbsences(Map<DateTime, DateCapacity> src){
		List<DateTime> selected = new ArrayList<DateTime>();
		for (DateCapacity cap : src.values()){
			if (cap.isAbsence()){
				selected.add(cap.getDate());
			}
		}
		return selected;
	}

	/**
	 * Returns the non-absence dates whose capacity is not exactly 1.
	 */
	private List<DateTime> filterMarks(Map<DateTime, DateCapacity> src){
		List<DateTime> selected = new ArrayList<DateTime>();
		for (DateCapacity cap : src.values()){
			if (!cap.isAbsence() && cap.getCapacity() != 1){
				selected.add(cap.getDate());
			}
		}
		return selected;
	}


	/**
	 * @param year
	 * @return The map with the capacity of every date that is an absence or has a presence rule
	 */
	private Map<DateTime,DateCapacity> getCalendarMix(DateTime year, List<Calendar> calendars, List<CalendarRule> rules){
		// Builds the map in layers: zero-capacity calendar days first, then absence rules, then
		// presence rules on top. A date that is zero in a calendar and covered by a 0.5 presence
		// rule ends as a non-absence with capacity 0.5, whatever the order of the rules.
		Map<DateTime,DateCapacity> currentSelection = new HashMap<DateTime,DateCapacity>();
		if (calendars != null){
			for (Calendar calendar : calendars){
				List<DateTime> absences = getUnavailabilities(year, calendar);
				for (DateTime date : absences){
					currentSelection.put(date, new DateCapacity(date, 0.0, true, true));
				}
			}
		}
		if (rules != null && !rules.isEmpty()){
			//first get every absence and after that, give preference to presence
			for (CalendarRule rule : rules){
				if (rule.getRuleType() == ScheduleRuleType.ABSENCE){
					List<DateTime> dates = toDateTime(rule.getStartDate(), rule.getEndDate(), true);
					for (DateTime date : dates){
						currentSelection.put(date, new DateCapacity(date, 0.0, true, true));
					}
				}
			}
			for (CalendarRule rule : rules){
				if (rule.getRuleType() == ScheduleRuleType.PRESENCE){
					List<DateTime> presences = toDateTime(rule.getStartDate(), rule.getEndDate(), true);
					purgeAbsences(currentSelection, presences, rule.getCapacity());
				}
			}
		}
		return currentSelection;
	}

	/**
	 * Every date in presences ends up as a non-absence entry with the rule's capacity, whether or
	 * not it was absent before.
	 */
	private void purgeAbsences(Map<DateTime, DateCapacity> currentSelection, List<DateTime> presences, Double capacity){
		for (DateTime date : presences){
			if (currentSelection.containsKey(date)){
				currentSelection.remove(date);

			}
			currentSelection.put(date, new DateCapacity(date, capacity, false, false));
		}
	}

	/**
	 * @param start
	 * @param end
	 * @return All dates between two given dates, excluding end unless includeEnd is set
	 */
	private List<DateTime> toDateTime(DateTime start, DateTime end, Boolean includeEnd){
		List<DateTime> dates = new LinkedList<DateTime>();
		DateTime endD = new DateTime(end);
		DateTime startD = new DateTime(start);
		// Steps one day at a time from start, and an end before start yields an empty list. With
		// includeEnd, end is added only when a step lands exactly on it: from day 1 at midnight to
		// day 3 at noon gives days 1, 2 and 3 at midnight, and noon is never added.
		while (startD.isBefore(endD)){
			dates.add(startD);
			startD = startD.plusDays(1);
		}
		if (includeEnd && startD.compareTo(endD) == 0) dates.add(startD);
		return dates;
	}

	/**
	 * @param year
	 * @return A list of dates with the absences
	 */
	@SuppressWarnings("unchecked")
	private List<DateTime> getUnavailabilities(DateTime year, Calendar calendar){
		List<DateTime> dates = new LinkedList<DateTime>();
		// Covers the whole year from midnight on 1 January up to the next year's start, which is
		// excluded.
		DateTime yearStart = new DateTime(year.getYear(), 1, 1, 0, 0, 0, 0);
		DateTime yearEnd = yearStart.plusYears(1);

		Quantity capacity;
		SimpleCurve.Entry entry;
		List<DateTime> datesFor0;

		for (Iterator i = calendar.getQuantityCurve(yearStart, yearEnd, TimeUnit.DAY).iterator(); i.hasNext();) {
			entry = (SimpleCurve.Entry) i.next();
			capacity = (Quantity)entry.getValue();
			// Only intervals whose capacity is exactly zero count as absences; each interval's end
			// date is excluded.
			if (capacity.getValue() == 0){
				datesFor0 = toDateTime(entry.getInterval().getStart(), entry.getInterval().getEnd(), false);
				dates.addAll(datesFor0);
			}
		}
		return dates;
	}

	public void refreshView(){
		// Re-running setModel rebuilds from the model but also clears both edit histories, so all
		// edit marks are lost.
		if (model != null) setModel(model);
	}

	public void setEnabled(boolean enable){
		view.setEnabled(enable);
	}
}
