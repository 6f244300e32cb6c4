/*
 * Keeps a task container's absences as ABSENCE schedule rules held in an IScheduleRuleContainer,
 * the only state this class holds. addUnavailability turns a date range into one rule per curve
 * profile interval, removeUnavailabilities deletes rules overlapping given intervals, and
 * getUnavailabilityCapacityCurve maps the current rules back onto a profile as full manual
 * unavailability.
 */
package com.teldenex.biz.schedule;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.BusinessException;
import com.teldenex.biz.model.schedule.IScheduleRule;
import com.teldenex.biz.model.schedule.IScheduleRuleContainer;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.DataCurveFactory;
import com.teldenex.commons.curve.smart.DetailedCapacityCurve;
import com.teldenex.commons.curve.smart.decap.CapacityImpact;
import com.teldenex.commons.curve.smart.decap.DetailedCapacity;
import com.teldenex.commons.curve.smart.decap.ImpactType;
import com.teldenex.commons.enums.ScheduleRuleType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * A task absence is implemented by absence schedule rules, seen as manual unavailability, applied over the intervals of a curve profile.
 * 
 */
public class TaskUnavailability {

	private final IScheduleRuleContainer container;

	public TaskUnavailability(IScheduleRuleContainer container) {
		this.container = container;
	}

	/**
	 * The end must be strictly after the start, so equal dates are rejected.
	 */
	public boolean isValidUnavailability(DateMidnight from, DateMidnight to) {
		return to.isAfter(from);
	}

	public int removeUnavailabilities(Set<Interval> intervals) {
		Set<IScheduleRule> rules = container.getIRules();
		Set<IScheduleRule> trash = new HashSet<IScheduleRule>();
		// A rule overlapping several intervals enters the set once, so the count returned is
		// distinct rules removed; in Joda-Time, intervals that only touch do not overlap.
		for (final IScheduleRule rule : rules) {
			for (final Interval interval : intervals) {
				if (interval.overlaps(new Interval(rule.getStartDate(), rule.getEndDate()))) {
					trash.add(rule);
				}
			}
		}
		container.removeScheduleRules(trash);
		return trash.size();
	}

	public DetailedCapacityCurve getUnavailabilityCapacityCurve(CurveProfile profile) {
		final DetailedCapacityCurve dcc = DataCurveFactory.createDetailedCapacityCurve(profile);
		DetailedCapacity dc = null;
		for (final IScheduleRule rule : container.getIRules()) {
			final List<Integer> indices = profile.getIntervalIndexRange(new Interval(rule.getStartDate(), rule.getEndDate()));
			for (final int index : indices) {
				dc = new DetailedCapacity();
				// Each profile index a rule covers gets a fresh capacity with one manual
				// unavailability impact of 1.0, tagged with the container id.
				CapacityImpact impact = new CapacityImpact(ImpactType.MANUAL_UNAVAILABILITY, container.getId());
				impact.setImpact(1.0);
				dc.addImpact(impact);
				dcc.setValueAt(index, dc);
			}
		}
		return dcc;
	}

	public int addUnavailability(CurveProfile profile, DateMidnight from, DateMidnight to) throws BusinessException {
		int creations = 0;
		final List<Integer> indices = profile.getIntervalIndexRange(new Interval(from, to));
		Interval itv;
		IScheduleRule newRule;
		final Map<Interval, IScheduleRule> existingMap = createMap(container.getIRules());
		for (final int index : indices) {
			itv = profile.getIntervalAt(index);
			// Rules are keyed by exact start and end, so an interval is skipped only on an exact
			// match; recording new rules prevents duplicates. A range over three intervals, one
			// already ruled, returns 2.
			if (!existingMap.containsKey(itv)) {
				try {
					newRule = container.addRule(itv, ScheduleRuleType.ABSENCE, 0, "");
					existingMap.put(itv, newRule);
					++creations;
				} catch (ApplicationException e) {
					throw new BusinessException(e);
				}
			}
		}
		return creations;
	}

	private Map<Interval, IScheduleRule> createMap(Set<IScheduleRule> rules) {
		final Map<Interval, IScheduleRule> map = new HashMap<Interval, IScheduleRule>();
		for (final IScheduleRule rule : rules) {
			map.put(new Interval(rule.getStartDate(), rule.getEndDate()), rule);
		}
		return map;
	}

}
