/*
 * Wraps a resource achievement cluster and narrows its reads to a chosen interval. Setting the
 * interval rebuilds a curve profile from that interval and the cluster's time unit, and the
 * interval and profile are then shared by the intervals, curve and task queries. Those queries
 * refuse to run while no interval is set. Writes and block removal pass straight to the cluster
 * whatever the filter.
 */
package com.teldenex.services.core.block;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.DataCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.services.core.bo.block.ResourceAchievementCluster;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.exception.CoreException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joda.time.Interval;

/**
 * Filtered range of usages
 * 
 */
public class FilteredResourceAchievementCluster {
    /**
     * Required: the constructor reads its interval at once.
     */
    private final ResourceAchievementCluster rac;
    private Interval interval;
    /**
     * Derived from the interval each time it is set, and null whenever the interval is null.
     */
    private CurveProfile profile;

    public FilteredResourceAchievementCluster(ResourceAchievementCluster rac) {
        // Must be set
        this.rac = rac;
        // Initialise le filtre en forçant le réinitialisé
        this.setIntervalFilter(rac.getInterval());
    }

    /**
     * Starts from the cluster's own interval and then overrides it, so a null filter leaves the
     * instance unset.
     */
    public FilteredResourceAchievementCluster(ResourceAchievementCluster rac, Interval filter) {
        this(rac);
        this.setIntervalFilter(filter);
    }

    /**
     * Définit la plage de données sur laquelle travailler
     */
    public void setIntervalFilter(Interval interval) {
        // Interval and profile always change together, which lets checkFilter test the interval
        // alone.
        this.interval = interval;
        if (this.interval != null) {
            this.profile = CurveProfileFactory.createCurveProfile(this.interval, rac.getTimeUnit());
        } else {
            this.profile = null;
        }
    }

    /**
     * Intervals choisis pour cette instance
     */
    public List<Interval> getIntervals() {
        checkFilter();
        // A new list is returned, so callers may change it without touching the profile.
        return new ArrayList<>(this.profile.getIntervals());
    }

    public void setData(SimpleResource simpleResource, SingleTask task, Interval interval, ResourceAchievementData data) throws CoreException {
        // Same as the five-argument form with links registered.
        rac.setData(simpleResource, task, interval, data, true);
    }

    public void setData(SimpleResource base, SingleTask singleTask, Interval interval, ResourceAchievementData data,
            boolean registerLinks) throws CoreException {
        rac.setData(base, singleTask, interval, data, registerLinks);

    }

    /**
     * Récupère une courbe à partir de la requête
     */
    public DataCurve<ResourceAchievementData> getCurve(SimpleResource resource, SingleTask task) {
        checkFilter();
        return this.rac.getCurve(resource, task, this.profile);
    }

    public GenericUnitCurve<ResourceAchievementData> getCurve(CompositeResourceAchievementFilter filter) {
        checkFilter();
        // Curves are sampled through the profile, while getTasks below uses the raw interval.
        return this.rac.getCurve(filter, this.profile);
    }

    private void checkFilter() {
        if (this.interval == null) {
            throw new IllegalStateException("Filter is not set");
        }
    }

    /**
     * Retourne les tâches concernée par un groupe de ressources sur l'intervalle choisi
     */
    public Set<SingleTask> getTasks(SimpleResource base) {
        checkFilter();
        // Throws IllegalStateException first if no interval is set.
        return this.rac.getTasks(base, this.interval);
    }

    public String getId() {
        return rac.getId();
    }

    /**
     * Works on the given interval, not the filter, and needs no filter to be set.
     */
    public void removeBlocksIn(Interval interval) throws CoreException {
        rac.removeBlocksIn(interval);
    }

    /**
     * Curve profile of the current filter, null when no filter is set
     */
    public CurveProfile getCurveProfile() {
        return profile;
    }
}
