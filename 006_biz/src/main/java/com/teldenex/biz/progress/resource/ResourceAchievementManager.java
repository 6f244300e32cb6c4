/*
 * Reads a cluster's resource achievements as time-indexed data. Each achievement carries an index
 * counted in the cluster's time unit from its reference date, and a ReferenceCurveProfile built
 * from those two values maps dates and intervals to such indices. The curve methods keep the
 * achievements whose index falls in the requested interval and place each one at its index minus
 * the index of the curve's start date. The profile is built lazily on first use, so the cluster's
 * time unit and reference date must be set before any method that needs it.
 */
package com.teldenex.biz.progress.resource;

import com.teldenex.biz.model.progress.IResourceAchievement;
import com.teldenex.biz.model.progress.IResourceAchievementCluster;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.curve.cluster.ReferenceCurveProfile;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.DataCurve;
import com.teldenex.commons.curve.smart.DataCurveFactory;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurveFactory;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ResourceAchievementManager {

    /**
     * Source of the achievements, time unit and reference date; each query iterates its
     * achievements again, while the profile stays cached until updateProfile runs.
     */
    private final IResourceAchievementCluster rac;

    /**
     * Cached index mapping; it stays null until a call finds both the time unit and the reference
     * date set.
     */
    private ReferenceCurveProfile profile = null;

    public ResourceAchievementManager(IResourceAchievementCluster rac) {
        this.rac = rac;
    }

    /**
     * Rebuilds the cached profile from the current cluster values; when either value is null, any
     * previous profile is kept.
     */
    public void updateProfile() {
        if (rac.getTimeUnit() != null && rac.getReferenceDate() != null) {
            profile = new ReferenceCurveProfile(rac.getReferenceDate(), rac.getTimeUnit());
        }
    }

    /**
     * Builds the profile on the first call and throws IllegalStateException when the cluster lacks
     * a time unit or a reference date.
     */
    public ReferenceCurveProfile getProfile() {
        if (profile == null) {
            updateProfile();
            if (profile == null) {
                throw new IllegalStateException("Unable to build a curve profile");
            }
        }
        return profile;
    }

    public DataCurve<ResourceAchievementData> getCurve(String resourceReference, String taskReference, Interval interval) {
        // Turns the interval into a curve profile in the cluster's time unit, then delegates to
        // the profile overload.
        CurveProfile p = CurveProfileFactory.createCurveProfile(interval, rac.getTimeUnit());
        return getCurve(resourceReference, taskReference, p);
    }

    /**
     * Keeps achievements whose task and resource references both match and whose index lies in the
     * profile's range. Each one sets the curve slot at its offset from the curve start, so start
     * index 10 and achievement index 12 give slot 2. Matches at the same index are not summed
     * here, unlike in the filter overload.
     */
    public DataCurve<ResourceAchievementData> getCurve(String resourceReference, String taskReference, CurveProfile curveProfile) {
        DataCurve<ResourceAchievementData> curve = new DataCurveFactory().createDataCurve(curveProfile);
        List<Integer> range = getProfile().getIntervalIndexRange(curveProfile.getInterval());
        int index = getIndex(curveProfile.getStartDate());
        for (IResourceAchievement ra : rac.getResourceAchievements()) {
            if ((Check.equals(taskReference, ra.getTaskReference()) && Check.equals(resourceReference, ra.getResourceReference()))
                    && range.contains(ra.getIndex())) {
                ResourceAchievementData data = new ResourceAchievementData(ra.getQuantity(), ra.getInitialQuantity(), ra.getStatus(),
                        ra.getTimeStamp());
                curve.setValueAt(ra.getIndex() - index, data);
            }
        }
        return curve;
    }

    /**
     * Places achievements the same way as the reference overload, but selects them through the
     * composite filter. Achievements landing on one slot are combined with plus, so two matches at
     * index 12 with start index 10 add up in slot 2.
     */
    public GenericUnitCurve<ResourceAchievementData> getCurve(CompositeResourceAchievementFilter filter, CurveProfile curveProfile) {
        GenericUnitCurve<ResourceAchievementData> curve = new GenericUnitCurveFactory().createGenericUnitCurve(curveProfile,
                new ResourceAchievementData());
        List<Integer> range = getProfile().getIntervalIndexRange(curveProfile.getInterval());
        int index = getIndex(curveProfile.getStartDate());
        for (IResourceAchievement ra : rac.getResourceAchievements()) {
            if (range.contains(ra.getIndex()) && filter.filter(ra)) {
                int i = ra.getIndex() - index;
                ResourceAchievementData newData = new ResourceAchievementData(ra.getQuantity(), ra.getInitialQuantity(), ra.getStatus(),
                        ra.getTimeStamp());
                ResourceAchievementData data = curve.getValueAt(i);
                // A slot that is null or reports isNull takes the new data as it is; otherwise the
                // new data is added to what is already there.
                if (data != null && !data.isNull()) {
                    curve.setValueAt(i, data.plus(newData));
                } else {
                    curve.setValueAt(i, newData);
                }
            }
        }
        return curve;
    }

    /**
     * Get the index from a date
     * 
     * @param date
     *        a date
     * @return the corresponding index
     */
    public int getIndex(DateTime date) {
        return getProfile().getIndexOfStart(date);
    }

    /**
     * Distinct task references of one resource's achievements within the interval; achievements
     * without a task are skipped.
     */
    public Set<String> getTasks(String resourceReference, Interval itv) {
        Set<String> tasks = new HashSet<String>();
        List<Integer> range = getProfile().getIntervalIndexRange(itv);
        for (IResourceAchievement ra : rac.getResourceAchievements()) {
            if (ra.getResourceReference().equals(resourceReference) && range.contains(ra.getIndex())) {
                if (ra.getTaskReference() != null) {
                    tasks.add(ra.getTaskReference());
                }
            }
        }
        return tasks;
    }

    /**
     * Distinct non-null task references over every achievement, with no interval limit.
     */
    public Set<String> getTasks() {
        Set<String> tasks = new HashSet<String>();
        for (IResourceAchievement ra : rac.getResourceAchievements()) {
            if (ra.getTaskReference() != null) {
                tasks.add(ra.getTaskReference());
            }
        }
        return tasks;
    }

    /**
     * Returns null when the cluster has no achievements. Indices are read as offsets in the
     * cluster's time unit from the reference date's midnight, and the end is exclusive. For example,
     * by day, indices 2..5 give reference+2 days up to reference+6 days.
     */
    public Interval getInterval() {
        Set<IResourceAchievement> blocks = rac.getResourceAchievements();
        if (blocks.isEmpty()) {
            return null;
        }
        // One pass finds the lowest and the highest index; a single achievement at index 3 yields
        // one time unit, from reference+3 to reference+4.
        int minIndex = Integer.MAX_VALUE;
        int maxIndex = Integer.MIN_VALUE;
        for (IResourceAchievement ra : blocks) {
            minIndex = Math.min(minIndex, ra.getIndex());
            maxIndex = Math.max(maxIndex, ra.getIndex());
        }
        DateTime start = rac.getTimeUnit().increment(minIndex, rac.getReferenceDate().withTimeAtStartOfDay());
        DateTime end = rac.getTimeUnit().increment(maxIndex + 1, rac.getReferenceDate().withTimeAtStartOfDay());
        return new Interval(start, end);
    }

    public TimeUnit getTimeUnit() {
        return rac.getTimeUnit();
    }
}
