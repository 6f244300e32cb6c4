/*
 * Turns a persisted weekly schedule record into curves, using seven per-day capacities and a set
 * of absence rules. The capacities are stored as fractions of TimeUnit.DAY.length() and also
 * exposed as Durations; the absences are ABSENCE rules held in a ScheduleRuleContainer.
 * getAvailabilityCurve and getQuantityCurve both read the weekly capacities and the intervals
 * collected by getUnavailabilities, and they mark or fill each curve entry that no absence
 * overlaps. Each setter writes to the DAO inside Store.process and turns PersistenceException into
 * CoreException.
 */
package com.teldenex.services.core.bo.schedule;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.biz.model.schedule.IScheduleRuleContainer;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.AvailabilityCurve;
import com.teldenex.commons.curve.AvailabilityCurveFactory;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.curve.smart.QuantityCurveFactory;
import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.commons.enums.ScheduleVisibility;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.schedule.DAOStandardWeeklySchedule;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.Duration;
import org.joda.time.Interval;

@MDClass(abbreviation = "SWSc")
@NodeDescriptor(children = {})
public class StandardWeeklySchedule extends SimpleSchedule implements
		ModelSchedule {

	// Same object passed to super, kept with its concrete type so the accessors below reach
	// capacities, visibility and the rule container without a cast.
	private final DAOStandardWeeklySchedule schedule;

	public StandardWeeklySchedule(DAOStandardWeeklySchedule dao) {
		super(dao);
		this.schedule = dao;
	}

	@Override
	public DAOStandardWeeklySchedule getDataObject() {
		return (DAOStandardWeeklySchedule) super.getDataObject();
	}

	@Override
	protected boolean isCyclic() {
		return false;
	}

	public Duration[] getWeeklyDurations() {
		return capacitiesToDuration(getWeeklyCapacities());
	}

	public void setWeeklyDurations(final Duration[] tab) throws CoreException {
		// Length and nulls are checked before conversion; setWeeklyCapacities checks the length
		// again on the converted array.
		Assert.length(tab, 7, "Durations array must have 7 element");
		for (Duration d : tab)
			Assert.notNull(d);
		setWeeklyCapacities(durationToCapacities(tab));
	}

	private double[] durationToCapacities(Duration[] d) {
		double[] capac = new double[7];
		for (int i = 0; i < 7; i++)
			capac[i] = ((double) d[i].getMillis()) / TimeUnit.DAY.length();
		return capac;
	}

	private Duration[] capacitiesToDuration(double[] d) {
		Duration[] capac = new Duration[7];
		for (int i = 0; i < 7; i++)
			capac[i] = new Duration((long) (d[i] * TimeUnit.DAY.length()));
		return capac;
	}

	public Map<Interval, String> getUnavailabilities() {
		Map<Interval, String> map = new HashMap<Interval, String>();
		// With no container the result is an empty map, and both curve methods then treat every
		// entry as free of absences.
		if (getRuleContainer() == null)
			return map;
		for (ScheduleRule rule : getRuleContainer().getRules()) {
			if (rule.getRuleType() == ScheduleRuleType.ABSENCE) {
				// Only ABSENCE rules count. Because the interval is the key, two absences with
				// equal intervals collapse into one entry and the later description wins.
				map.put(rule.getInterval(), rule.getDescription());
			}
		}
		return map;
	}

	public void setUnavailabilities(final Map<Interval, String> intervals)
			throws CoreException {
		ScheduleRuleContainer newContainer = DomainFactory
				.createScheduleRuleContainer();
		for (Map.Entry<Interval, String> entry : intervals.entrySet()) {
			ScheduleRule rule = DomainFactory.createScheduleRule();
			rule.setDescription(entry.getValue());
			// Both ends are truncated to midnight, so each rule covers whole days and the
			// interval's time of day is lost.
			rule.setStartDate(entry.getKey().getStart().toDateMidnight());
			rule.setEndDate(entry.getKey().getEnd().toDateMidnight());
			rule.setRuleType(ScheduleRuleType.ABSENCE);
			newContainer.addRules(rule);
		}
		// The old container is deleted only after the new one is fully built. An empty map still
		// replaces it with an empty container, which clears every absence.
		if (getRuleContainer() != null)
			Deleter.delete(getRuleContainer());
		affectRuleContainer(newContainer);
	}

	@Override
	public AvailabilityCurve getAvailabilityCurve(CurveData data) {
		// Every day entry starts false, and only those set true below count as available. The
		// day-granular curve is aggregated to the caller's unit at the end.
		AvailabilityCurve ac = new AvailabilityCurveFactory()
				.createAvailabilityCurve(data.getUnitInterval().getStart(),
						data.getUnitInterval().getEnd(), TimeUnit.DAY);

		Set<Interval> set = new HashSet<Interval>(getUnavailabilities().keySet());

		Duration[] durations = getWeeklyDurations();

		for (StrictCurve.Entry<Boolean> entry : ac) {
			boolean overlapped = false;
			for (Interval i : set) {
				if (i.overlaps(entry.getInterval()))
					overlapped = true;
			}

			// An entry is available when no absence overlaps it and its weekday has a positive
			// duration. For example, an entry starting on a Saturday reads durations[5], and if
			// that is zero the entry stays false.
			if (!overlapped
					&& durations[entry.getStart().getDayOfWeek() - 1].getMillis() > 0)
				entry.setValue(true);
		}

		return ac.aggregate(data.getUnit());
	}

	@Override
	public QuantityCurve getQuantityCurve(CurveProfile profile) {

		// Order matters: base capacities first, then the rule container, then the overrides
		// outside the start and end dates, so the overrides win over both.
		QuantityCurve qc = new QuantityCurveFactory().createQuantityCurve(
				profile,
				new Quantity(0.0));

		fillSmartQuantityCurve(qc);
		if (getRuleContainer() != null)
			qc = getRuleContainer().applyTo(qc);

		// The override runs only when the start date falls inside the profile interval. It forces
		// the span from the profile start to the schedule start to 1.0, and the end date is
		// handled the same way toward the profile end.
		if (getStartDate() != null
				&& profile.getInterval().contains(getStartDate()))
			qc.override(new Interval(profile.getStartDate(), getStartDate()),
					new Quantity(1.0));
		if (getEndDate() != null
				&& profile.getInterval().contains(getEndDate()))
			qc.override(new Interval(getEndDate(), profile.getEndDate()),
					new Quantity(1.0));

		return qc;
	}

	private void fillSmartQuantityCurve(QuantityCurve qc) {
		Set<Interval> set = new HashSet<Interval>(getUnavailabilities()
				.keySet());
		double[] capacities = getWeeklyCapacities();

		// Entries overlapping an absence keep the 0.0 the factory set in getQuantityCurve. Others
		// take the capacity of their start's weekday, for example capacities[0] for an entry
		// starting on a Monday.
		for (Curve.Entry<Quantity> entry : qc) {
			boolean overlapped = false;
			for (Interval i : set) {
				if (i.overlaps(entry.getInterval()))
					overlapped = true;
			}
			if (!overlapped)
				entry.setValue(new Quantity(capacities[entry.getInterval()
						.getStart().getDayOfWeek() - 1]));
		}
	}

	@RelationModifier(relation = "ruleContainer", operation = RelationOperation.GETTER)
	public ScheduleRuleContainer getRuleContainer() {
		// The stored DAO is wrapped into its business object through the shared
		// PersistenceWrapper, and the result is cast to ScheduleRuleContainer.
		return (ScheduleRuleContainer) PersistenceWrapper.getWrapper().wrap(
				schedule.getRuleContainer());
	}

	@RelationModifier(relation = "ruleContainer", operation = RelationOperation.SETTER)
	public void setRuleContainer(final ScheduleRuleContainer container)
			throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// A null container clears the relation. Only this side is written here;
					// affectRuleContainer also links the container back to the schedule.
					schedule.setRuleContainer(container == null ? null
							: container.getDataObject());
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to set rule's container", e);
		}
	}

	public double[] getWeeklyCapacities() {
		return schedule.getWeeklyCapacities();
	}

	public void setWeeklyCapacities(final double[] tab) throws CoreException {
		Assert.length(tab, 7, "Durations array must have 7 element");
		try {
			Store.process(new StoreTransaction() {

				@Override
				public void run() throws PersistenceException {
					schedule.setWeeklyCapacities(tab);

				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public ScheduleRuleContainer retrieveRuleContainer() throws CoreException {
		ScheduleRuleContainer rc = getRuleContainer();

		// Creates and attaches an empty container on first request, so callers always get one to
		// add rules to.
		if (rc == null) {
			rc = DomainFactory.createScheduleRuleContainer();
			affectRuleContainer(rc);
		}

		return rc;
	}

	public ScheduleVisibility getVisibility() {
		return schedule.getVisibility();
	}

	public void setVisibility(final ScheduleVisibility visibility)
			throws CoreException {
		try {
			Store.process(new StoreTransaction() {

				@Override
				public void run() throws PersistenceException {
					schedule.setVisibility(visibility);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public void affectRuleContainer(ScheduleRuleContainer container)
			throws CoreException {
		// Sets the relation from both ends. The container must be non-null, because setSchedule is
		// then called on it.
		setRuleContainer(container);
		container.setSchedule(this);
	}

	public IScheduleRuleContainer getScheduleRuleContainer() {
		return getRuleContainer();
	}
}
