/*
 * Exposes planning-level figures of a planner run: planning end date, infinite-capacity end date,
 * makespan in days, buffer and cash flow. As with the other KPI enum, getValue first reads a
 * stored string from the context's last planner results. It falls back to calculateKPIValue only
 * when the caller allows it. The computation reads a raw value for each constant from the context,
 * except makespan, which comes from the planner's results interval. Intervals are accepted
 * everywhere but ignored.
 */
package com.teldenex.rcp.simulations.model.services.kpi;

import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public enum PlanningDatesKPI implements IDoubleKPI {
	PLANNING_END_DATE(0, KpiResources.PLANNING_DATES_PLANNING_END_DATE), INF_CAPACITY_END_DATE(
			1, KpiResources.PLANNING_DATES_INF_CAPACITY_END_DATE), MAKESPAN(2,
			KpiResources.PLANNING_DATES_MAKESPAN), BUFFER(3,
			KpiResources.PLANNING_DATES_BUFFER), CASH_FLOW(4,
			KpiResources.PLANNING_DATES_CASHFLOW);

	private static final Logger logger = Logger.getLogger(PlanningDatesKPI.class);
	private int index;
	private String name;
	/**
	 * Milliseconds in a day (24 × 60 × 60 × 1000), used to turn the makespan duration into days.
	 */
	private static final int MILLIS_PER_DAY = 86400000;

	private PlanningDatesKPI(int index, String name) {
		this.index = index;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public double getPercentValue(ResourcePlanner planner) {
		// Always 0; isPercent also reports false for every constant.
		return 0;
	}

	@Override
	public String getTypeName() {
		return KpiResources.PLANNING_DATES;
	}

	@Override
	public String getUnit() {
		// Dates, day counts and money each get their own unit label. The empty-string fallback is
		// reached only by a constant that has no case here.
		switch (this) {
		case PLANNING_END_DATE:
		case INF_CAPACITY_END_DATE:
			return KpiResources.PLANNING_DATES_UNIT_DATE;
		case MAKESPAN:
		case BUFFER:
			return KpiResources.PLANNING_DATES_UNIT_DAY;
		case CASH_FLOW:
			return KpiResources.PLANNING_DATES_UNIT_MONEY;
		}
		return "";
	}

	@Override
	public double getValue(ResourcePlanner planner, boolean calculateIfMissing) {
		if (planner == null) {
			return 0.0D;
		}

		String value;
		try {
			Context refContext = planner.getContext();
			if ((refContext == null) || (refContext.isDeleted())) {
				return 0.0D;
			}
			PlannerResults lastPlannerResults = refContext.getLastResults();
			if (lastPlannerResults == null) {
				return 0.0D;
			}

			// A stored non-numeric string is caught as NumberFormatException and yields 0.
			value = lastPlannerResults.getContributedKPIs().getValue(this);

			if (value != null) {
				logger.debug("Stored KPI");
				return Double.parseDouble(value);
			}

			if (!calculateIfMissing) {
				return 0.0D;
			}

			return calculateKPIValue(planner);

		} catch (NumberFormatException e) {
			logger.error(e.getMessage());
		} catch (SynchronizationException e) {
			logger.error(e.getMessage());
		}

		return 0.0D;
	}

	@Override
	public double getValue(ResourcePlanner planner,
			final Interval wantedInterval, boolean calculateIfMissing) {

		// In this case the interval is meaningless
		return getValue(planner, calculateIfMissing);
	}

	@Override
	public double calculateKPIValue(ResourcePlanner planner) {
		logger.debug("Calculated KPI");
		// Check that the parameter is not null
		if (planner == null) {
			return 0.0D;
		}

		Context context = planner.getContext();
		if (context == null || context.isDeleted()) {
			return 0.0D;
		}

		// Get the value stored for this KPI in the context
		Object o = context.getKPIValue(this, planner);

		// If the value is available
		switch (this) {
		// End dates come back as epoch milliseconds, buffer as an Integer and cash flow as a Long,
		// each widened to double. A missing value, or one of another type, falls through to 0.
		case PLANNING_END_DATE:
			if (o != "" && (o instanceof DateTime)) {
				return ((DateTime) o).getMillis();
			}
			break;
		case INF_CAPACITY_END_DATE:
			if (o != "" && (o instanceof DateTime)) {
				return ((DateTime) o).getMillis();
			}
			break;
		case MAKESPAN:
			// Makespan ignores the context's stored value and is always derived from the planner.
			return calculateMakespan(planner);
		case BUFFER:
			if (o instanceof Integer) {
				return ((Integer) o).intValue();
			}
			break;
		case CASH_FLOW:
			if (o instanceof Long) {
				return ((Long) o).longValue();
			}
			break;
		}

		return 0.0;
	}

	@Override
	public double calculateKPIValue(ResourcePlanner planner,
			final Interval wantedInterval) {
		return calculateKPIValue(planner);
	}

	// Calculate the overall length of the planning, given the time interval
	// associated with it
	private double calculateMakespan(ResourcePlanner planner) {

		if (planner != null) {
			Interval interval = planner.getResultsInterval();
			if (interval != null) {
				// Example: a results interval of 3 days 12 hours is 302,400,000 ms, which gives
				// 3.5 days. A null interval gives 0.
				return (double) interval.toDurationMillis()
						/ MILLIS_PER_DAY;
			}
		}
		return 0;
	}

	@Override
	public boolean isPercent() {
		return false;
	}

	@Override
	public String getId() {
		return getTypeName() + getName();
	}

	@Override
	public Object getAdapter(Class<?> adapter) {
		return null;
	}

	@Override
	public String getKey() {
		// The key is the prefix plus the constant's name, for example PLANNINGDATES-MAKESPAN.
		return "PLANNINGDATES-" + this;
	}
}
