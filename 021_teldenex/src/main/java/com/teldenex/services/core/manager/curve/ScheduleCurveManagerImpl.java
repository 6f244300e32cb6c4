package com.teldenex.services.core.manager.curve;

import com.teldenex.commons.collection.DoubleKeyMap;
import com.teldenex.commons.curve.AvailabilityCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.services.core.bo.schedule.SimpleSchedule;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.manager.curve.ScheduleCurveManager;

/**
 * Default implementation of the schedule CapacityCurve manager.
 * <p>
 * This class provides a way to compute and cache the availability CapacityCurve for a schedule.
 * </p>
 */
public class ScheduleCurveManagerImpl implements ScheduleCurveManager {

	/** The Schedule and CurveData availability CapacityCurves */
	private final DoubleKeyMap<String, CurveData, AvailabilityCurve> acMap = new DoubleKeyMap<String, CurveData, AvailabilityCurve>();

	/**
	 * {@inheritDoc}
	 * <p>
	 * Get the availability CapacityCurve for a specific schedule and curve data.
	 * </p>
	 */
	@Override
	public AvailabilityCurve getAvailabilityCurve(final String scheduleID, final CurveData data) {
		/* Ensure we have the requested CapacityCurve */
		if (!this.acMap.containsKey(scheduleID, data)) {
			/* Get the schedule */
			final SimpleSchedule schedule = (SimpleSchedule) QueryCaller.getInstance().getObject(scheduleID);

			/* Register the CapacityCurve for the schedule and data */
			this.acMap.put(scheduleID, data, schedule.getAvailabilityCurve(data));
		}

		/* Return the result */
		return this.acMap.get(scheduleID, data);
	}

    /**
     * Drops every cached curve. Without this, an entry is never recomputed, since
     * getAvailabilityCurve builds a curve only when none is cached. The next call loads the
     * schedule again through QueryCaller.
     */
    @Override
    public void clear() {
        acMap.clear();        
    }
}
