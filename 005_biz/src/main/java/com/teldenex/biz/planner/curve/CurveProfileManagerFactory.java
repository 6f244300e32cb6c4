package com.teldenex.biz.planner.curve;

import com.teldenex.biz.model.planner.IAllocationPeriod;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Interval;
import org.joda.time.Period;

/**
 * A factory for creating CurveProfileManagers of various types.
 *
 */
public class CurveProfileManagerFactory {

    /**
     * Creates a new StoredCurveProfileManager with the given CurveProfile.
     * @param profile The curve profile.
     * @return A new StoredCurveProfileManager.
     */
    public static CurveProfileManager createCurveProfileManager(CurveProfile profile) {
        // The single profile serves as result and output; the input profile is derived from it
        // only when it is sliced.
        return new StoredCurveProfileManager(profile);
    }

    /**
     * Creates a new StoredCurveProfileManager with the given CurveProfiles.
     * @param inputProfile The input curve profile.
     * @param resultProfile TThe working curve profile.
     * @param outputProfile The output curve profile.
     * @return A new StoredCurveProfileManager.
     */
    public static CurveProfileManager createCurveProfileManager(
            CurveProfile inputProfile,
            CurveProfile resultProfile,
            CurveProfile outputProfile) {
        return new StoredCurveProfileManager(inputProfile, resultProfile, outputProfile);
    }

    /**
     * Creates a new CurveProifleManager that which is a GranularityCurveProfileManager if the slicer is null or a
     * DynamicCurverProfileManager if it isn't.
     * @param interval The interval for which a curve profile manager is to be created.
     * @param unit The unit of the profile.
     * @param granularities The granularities used in the profile. Can be null.
     * @param slicer The slicer to be applied.
     * @return A CurveProifleManager.
     */
    public static CurveProfileManager createCurveProfileManager(
            Interval interval,
            TimeUnit unit,
            Map<Period, TimeUnit> granularities,
            Slicer slicer) {
        // A null slicer selects the granularity manager; any non-null slicer gives a dynamic
        // manager, whose result and output profiles stay null until setOutputProfile is called.
        if (slicer == null) {
            return new GranularityCurveProfileManager(interval, unit, granularities);
        }
        return new DynamicCurveProfileManager(interval, unit, slicer, granularities);
    }

    /**
     * Creates a new CurveProfileManager.
     * @param interval The interval.
     * @param unit The curve unit.
     * @param allocationPeriods The profile allocation period.
     * @param slicer The slicer to be applied for sliced curves. Can be null.
     * @return The CurveProfileManager.
     */
    public static CurveProfileManager createCurveProfileManager(
            Interval interval,
            TimeUnit unit,
            List<IAllocationPeriod> allocationPeriods,
            Slicer slicer) {
        // allocationPeriods must not be null, since createGMap reads its size before iterating.
        return createCurveProfileManager(interval, unit, createGMap(allocationPeriods), slicer);
    }

    /**
     * Creates a map granularity<->unit from the given list of IAllocationPeriod.
     * @param list The list to copy into a map.
     * @return The corresponding map.
     */
    private static Map<Period, TimeUnit> createGMap(List<IAllocationPeriod> list) {
        // LinkedHashMap keeps the periods in list order; a repeated period keeps its first
        // position but takes the unit of its last entry.
        Map<Period, TimeUnit> map =
            new LinkedHashMap<Period, TimeUnit>(list.size());
        for (IAllocationPeriod ap : list) {
            map.put(ap.getPeriod(), ap.getUnit());
        }
        return map;
    }

}
