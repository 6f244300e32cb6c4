/*
 * Adapts either a single task or a resource set to one calendar-provider interface, so a calendar
 * view can read per-day capacities and edit day-level presence and absence rules. Each constructor
 * keeps the raw object in internalSource and wraps it in an anonymous ICalendarProvider. Rule
 * edits go through that provider and then fire a global property update event for the provider's
 * node. Day rules are keyed by equal start and end instants, which retrieveRule finds. Registering
 * the opposite kind of rule on a day that already holds one removes that rule instead of adding a
 * new one. Capacities come from the object's schedule or capacity curve over a day-unit profile,
 * and resource values are scaled to a fraction of a day; most failures are printed or logged and
 * turned into an empty result, null or no change.
 */
package com.teldenex.ui.schedule.views.calendar.model;

import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.element.TaskCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * <p>
 * Model of a calendar produced by a task or a resource. Manages the custom periods of time of the
 * calendar.
 * </p>
 * 
 * 
 */
public class CalendarBriefModel {

	public static final Logger logger = Logger.getLogger(CalendarBriefModel.class);

	/**
	 * Custom calendars added by addCustomCalendar; the list is null until the first add.
	 */
	private List<Calendar>	calendars;

	private enum RuleOperation {
		ADD_ABSENCE,
		ADD_PRESENCE,
		UPDATE_PRESENCE,
		
	}
	
	/**
	 * Adapter chosen by the constructor; every rule read, write and removal and every capacity
	 * range query goes through it.
	 */
	ICalendarProvider source;
	
	/**
	 * The raw task or resource set, kept for single-day capacity lookups, where getCapacity
	 * branches on its runtime type, and for the edit-rights check.
	 */
	Object internalSource;

	public List<Calendar> getCalendars() {
		// A thrown exception is logged and turned into an empty list, but a deleted resource
		// returns null without throwing, so callers may still see null.
		try {
			return source.getCalendars();
		} catch (Exception e) {
			logger.error("Error while trying to retrieve calendars!!!");
			logger.error(e);
			e.printStackTrace();
			return new ArrayList<Calendar >();
		}
	}

	public CalendarBriefModel(SingleTask source) {
		this.internalSource = source;
		this.source = createCalendarProvider(source);
	}

	/**
	 * Wraps a task; add and remove failures are printed or logged and swallowed, so callers cannot
	 * tell whether the rule set changed.
	 */
	private ICalendarProvider createCalendarProvider(final SingleTask source) {
		return new ICalendarProvider() {
			
			
			public Set<CalendarRule> getCalendarRules() {
				return source.getCalendarRules();
			}
			
			public void addCalendarRule(CalendarRule rule) {
				try {
					source.addCalendarRule(rule);
				} catch (Exception e) {
					e.printStackTrace();}
			}
			
			public List<Calendar> getCalendars() {
				return source.getCalendars();
			}

			@Override
			public List<IDatePercentage> getCapacities(DateTime start, DateTime end) {
				
				
				final List<IDatePercentage> result = new ArrayList<IDatePercentage>();
				// Day-unit profile over the requested interval; the curve model asks only for the
				// schedule and exception elements.
				CurveProfile curveProfile = CurveProfileFactory.createCurveProfile(new Interval(start, end), TimeUnit.DAY);
				LinkedList objects = new LinkedList();
				objects.add(TaskCapacityCurveElement.SCHEDULES);
				objects.add(TaskCapacityCurveElement.EXCEPTIONS);
				ComponentCurveModel model = new ComponentCurveModel(curveProfile, objects);
				for (Iterator iterator = source.getScheduleCurve(model).iterator(); iterator.hasNext();) {
					SimpleCurve.Entry entry = (SimpleCurve.Entry) iterator
							.next();
					// Each curve entry becomes one date/value pair keyed by its interval start;
					// the locals are final so the anonymous IDatePercentage can capture them.
					final DateTime date = entry.getInterval().getStart();
					// Task curves carry Quantity values, used as they are, unlike the resource
					// path, which divides by the day length.
					final Double capacity = ((Quantity) entry.getValue()).getValue();
					IDatePercentage selection = new IDatePercentage() {
						
						@Override
						public Double getPercentage() {
							return capacity;
						}
						
						@Override
						public DateTime getDate() {
							return date;
						}
					};
					result.add(selection);
				}
				return result;
			}
			
			@Override
			public void removeRule(CalendarRule calendarRule) {
				try {
					source.removeCalendarRule(calendarRule);
				} catch (Exception e) {
					logger.error(e);
				}
				
			}

			@Override
			public INode getINode() {
				return source;
			}

		};
	}

	
	
	public CalendarBriefModel(final ResourceSet source) {
		this.internalSource = source;
		this.source = createCalendarProvider(source);
	}

	/**
	 * Wraps a resource set; while it is marked deleted, reads return null and adds do nothing, but
	 * removeRule still reaches the resource.
	 */
	private ICalendarProvider createCalendarProvider(final ResourceSet source) {
		return new ICalendarProvider() {
			
			
			public Set<CalendarRule> getCalendarRules() {
				if (source.isDeleted()) {
					return null;
				}
				return source.getCalendarRules();
			}
			
			public void addCalendarRule(CalendarRule rule) {
				try {
					if (source.isDeleted()) {
						return;
					}
					source.addCalendarRule(rule);
				} catch (Exception e) {
					e.printStackTrace();}
			}
			
			public List<Calendar> getCalendars() {
				if (source.isDeleted()) {
					return null;
				}
				return source.getUsedCalendars();
			}

			@Override
			public List<IDatePercentage> getCapacities(DateTime start, DateTime end) {
				if (source.isDeleted()) {
					return null;
				}
				final List<IDatePercentage> result = new ArrayList<IDatePercentage>();
				CurveProfile curveProfile = CurveProfileFactory.createCurveProfile(new Interval(start, end), TimeUnit.DAY);
				LinkedList objects = new LinkedList();
				objects.add(ResourceCapacityCurveElement.SCHEDULES);
				objects.add(ResourceCapacityCurveElement.EXCEPTIONS);
				ComponentCurveModel model = new ComponentCurveModel(curveProfile, objects);
				for (StrictCurve.Entry entry : (List<StrictCurve.Entry>) (List) source.getCapacityCurve(model).getEntries()) {
					final DateTime date = entry.getStart();
					// The curve holds Long values, and dividing by the day length gives a fraction
					// of a day: a value equal to TimeUnit.DAY.length() gives 1.0, and half of it
					// gives 0.5.
					final Double capacity = new Double(((Long)entry.getValue()).doubleValue()/TimeUnit.DAY.length());
					IDatePercentage selection = new IDatePercentage() {
						
						@Override
						public Double getPercentage() {
							return capacity;
						}
						
						@Override
						public DateTime getDate() {
							return date;
						}
					};
					result.add(selection);
				}
				return result;
			}
			
			@Override
			public void removeRule(CalendarRule calendarRule) {
				try {
					source.removeCalendarRule(calendarRule);
				} catch (Exception e) {
					logger.error(e);
				}
				
			}

			@Override
			public INode getINode() {
				return source;
			}

		};
	}
	
	/**
	 * Creates the list on the first call; duplicates are kept.
	 */
	public void addCustomCalendar(Calendar calendar) {
		if (calendars == null) {
			calendars = new ArrayList<Calendar>();
		}
		calendars.add(calendar);
	}

	public Set<CalendarRule> getCalendarRules() {
		// Same error handling as getCalendars: an exception gives an empty set, while a deleted
		// resource gives null, which retrieveRule tolerates.
		try {
			return source.getCalendarRules();
		} catch (Exception e) {
			logger.error("Error while trying to retrieve calendars rules!!!");
			logger.error(e);
			e.printStackTrace();
			return new HashSet<CalendarRule>();
		}
	}

	public void registerPresence(DateTime selectedDate, Double newCapacity) {
		try {
			// Rebuilt from its millisecond instant, which Joda places in the default time zone;
			// plusDays(0) adds nothing, so a day rule has equal start and end.
			final DateTime start = new DateTime(selectedDate.getMillis());
			final DateTime end = start.plusDays(0);
			handleRuleOperation(RuleOperation.ADD_PRESENCE, start, end, newCapacity);
		} catch (Exception e) {
			// Exceptions are printed and swallowed here, whereas registerAbsence lets them reach
			// the caller.
			e.printStackTrace();
		}
	}

	private void handleRuleOperation(RuleOperation operation, DateTime date,
			DateTime endDate, Double newCapacity) {
		// ADD_ABSENCE and ADD_PRESENCE each reach a handler; any other value leaves the rules
		// unchanged.
		switch (operation) {
			case ADD_ABSENCE:
				addAbsenceRule(date, endDate);
			break;
			case ADD_PRESENCE:
				addPresenceRule(date, endDate, newCapacity);
				
			break;
			default:
			break;
		}
		
	}

	/**
	 * An existing presence rule on the same day is only removed, with no absence added, so the day
	 * falls back to its calendar's own value. Otherwise a zero-capacity absence rule is added. An
	 * update event fires either way.
	 */
	private void addAbsenceRule(DateTime date, DateTime endDate) {
		boolean createNewOne = true;
		CalendarRule foundRule = retrieveRule(date, endDate);
		if (foundRule != null && foundRule.getRuleType() == ScheduleRuleType.PRESENCE) {
			createNewOne = false;
			source.removeRule(foundRule);
			fireUpdateEvent();
		}
		if (createNewOne) {
			foundRule = createRule(date, endDate, ScheduleRuleType.ABSENCE,
					Messages.CalendarBriefModel_custom_user_date_Selection, 0.0);
			source.addCalendarRule(foundRule);
			fireUpdateEvent();
		}
	}

	/**
	 * Mirrors addAbsenceRule: a same-day ABSENCE rule is only removed, which returns the day to
	 * its calendar value; otherwise a PRESENCE rule carrying newCapacity is added, and an event
	 * fires either way.
	 */
	private void addPresenceRule(DateTime date, DateTime endDate,
			Double newCapacity) {
		boolean createNewOne = true;
		CalendarRule foundRule = retrieveRule(date, endDate);
		if (foundRule != null && foundRule.getRuleType() == ScheduleRuleType.ABSENCE) {
			createNewOne = false;
			source.removeRule(foundRule);
			fireUpdateEvent();
		}
		if (createNewOne) {
			foundRule = createRule(date, endDate, ScheduleRuleType.PRESENCE,
					Messages.CalendarBriefModel_custom_user_date_Selection , newCapacity);
			source.addCalendarRule(foundRule);
			fireUpdateEvent();

		}
	}

	public void registerAbsence(DateTime selectedDate) {
		final DateTime start = new DateTime(selectedDate.getMillis());
		final DateTime end = start.plusDays(0);
		// The 0.0 passed here is not used on the absence path, which sets capacity 0.0 itself;
		// there is no try block, so exceptions propagate.
		handleRuleOperation(RuleOperation.ADD_ABSENCE, start, end, 0.0);
	}

	/**
	 * Returns the first rule, in the set's iteration order, whose start and end both equal the
	 * given instants; Joda equality also compares chronology and zone, so the same moment in
	 * another zone does not match. A null rule set gives null.
	 */
	private CalendarRule retrieveRule(DateTime date, DateTime endDate) {
		Set<CalendarRule> rules = getCalendarRules();
		if (rules == null) {
			return null;
		}
		for (CalendarRule calendarRule : rules) {
			if (calendarRule.getStartDate().equals(date) && calendarRule.getEndDate().equals(endDate))
				return calendarRule;
		}
		return null;
	}
	private void fireUpdateEvent() {

		// The event carries the provider's node and empty strings, and it is fired globally
		// through the dispatcher singleton after each rule change.
		INode node =  source.getINode();
		final PropertyUpdateEvent event = new PropertyUpdateEvent("",
				null, node, "", "", "");
		EventDispatcher.getInstance().fireGlobalEvent(event);
		
	}

	/**
	 * The rule comes from the model's calendar factory rather than being constructed here; any
	 * failure is printed and null is returned.
	 */
	public CalendarRule createRule(final DateTime date, DateTime endDate, final ScheduleRuleType ruleType,
			final String comment, Double value) {
		try {
			final CalendarRule calendarRule = ModelManager.getInstance().getCalendarFactory().createCalendarRule();
			calendarRule.setStartDate(date);
			calendarRule.setEndDate(endDate);
			calendarRule.setCapacity(value);
			calendarRule.setRuleType(ruleType);
			calendarRule.setDescription(comment);
			return calendarRule;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	public void updateRule(DateTime date, Double value) {
		try {
			// One date serves as both start and end, which matches the equal-instant key used by
			// retrieveRule; a ModelException is printed and swallowed.
			modifyRule(date, date, value);

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	private void modifyRule(DateTime beginDate, DateTime endDate, Double capa) throws ModelException {
		CalendarRule foundRule = retrieveRule(beginDate, endDate);
		if (foundRule != null) {
			// A matching rule of either type becomes a presence rule with the new capacity,
			// changed in place without being removed or re-added.
			foundRule.setRuleType(ScheduleRuleType.PRESENCE);
			foundRule.setCapacity(capa);
		}
		else {
			// No rule exists for this period yet, so a new presence rule is added
			foundRule = createRule(beginDate, endDate, ScheduleRuleType.PRESENCE, Messages.CalendarBriefModel_custom_user_date_Selection, capa);
			source.addCalendarRule(foundRule);
		}
		
		// Fires in both branches, after the change.
		fireUpdateEvent();
	}
	
	public Double getCapacityOfDate(DateTime startDate) {
		return getCapacity(internalSource, startDate);
	}
	
	public Double getOriginalCapacity(DateTime startDate) {
		return getCapacity(internalSource, startDate);
	}

	/**
	 * Computes one day's value over the range from startDate to one day later and takes the first
	 * curve entry; the parameter shadows the source field and receives internalSource.
	 */
	private Double getCapacity(Object source, DateTime startDate) {
		CurveProfile curveProfile = CurveProfileFactory.createCurveProfile(new Interval(startDate, startDate.plusDays(1)), TimeUnit.DAY);
		if (source instanceof ResourceSet) {
			LinkedList objects = new LinkedList();
			objects.add(ResourceCapacityCurveElement.SCHEDULES);
			objects.add(ResourceCapacityCurveElement.EXCEPTIONS);
			ComponentCurveModel model = new ComponentCurveModel(curveProfile, objects);
			 Long capa = ((ResourceSet)source).getCapacityCurve(model).get(0).getValue();
			 // Same day-fraction scaling as the resource provider, so a value of half the day
			 // length gives 0.5.
			 return capa.doubleValue()/ TimeUnit.DAY.length();
		}
		if (source instanceof SingleTask) {
			LinkedList objects = new LinkedList();
			objects.add(TaskCapacityCurveElement.SCHEDULES);
			objects.add(TaskCapacityCurveElement.EXCEPTIONS);
			ComponentCurveModel model = new ComponentCurveModel(curveProfile, objects);
			Quantity value = (Quantity) (Object) ((SingleTask)source).getScheduleCurve(model).getValueAt(0);
			return value.getValue();
		}
		// Returned for any object that is neither a ResourceSet nor a SingleTask.
		return -1.0;
	}

	/**
	 * Gets the day's value without its custom rule: the matching rule is removed, the capacity is
	 * computed, and then the same rule object is added back, so the rule set ends as it started
	 * and no update event fires. Computing before the removal would include the rule in the
	 * result.
	 */
	public Double retrieveOriginalCapacity(DateTime date) {
		final DateTime endDate = date.plusDays(0);
		Set<CalendarRule> rules = getCalendarRules();
		CalendarRule foundRule = null;
		for (CalendarRule calendarRule : rules) {
			if (calendarRule.getStartDate().equals(date) && calendarRule.getEndDate().equals(endDate)) {
				foundRule = calendarRule;
				break;
			}
		}
		if (foundRule != null) {
			source.removeRule(foundRule);
		}
		Double capacity = getOriginalCapacity(date);
		if (foundRule != null) {
			source.addCalendarRule(foundRule);
		}
		return capacity;
	}

	public List<IDatePercentage> getCapacitiesOfMonth(DateTime selectedDate) {
		if (source == null) {
			return null;
		}
		// Any date moves to midnight on day 1 of its month in the default zone, and the range ends
		// one month later, so a 30-day month covers exactly 30 days.
		final DateTime startDate = new DateTime(selectedDate.getYear(), selectedDate.getMonthOfYear(), 1, 0, 0, 0, 0);
		return source.getCapacities(startDate, startDate.plusMonths(1));
	}

	public List<IDatePercentage> getCapacitiesOfYear(int year) {
		if (source == null) {
			return null;
		}
		// Runs from January 1 of the year at midnight up to January 1 of the next year.
		return source.getCapacities(new DateTime(year, 1, 1, 0, 0, 0, 0),
				new DateTime(year+1, 1, 1, 0, 0, 0, 0));
	}

	public boolean isEditionAllowed() {
		// Passes the raw task or resource, not the provider wrapper.
		return RightsManager.isEditionActionsAllowed(internalSource);
	}

}
