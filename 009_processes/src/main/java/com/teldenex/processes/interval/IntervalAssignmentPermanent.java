/*
 * Holds a permanent assignment as an immutable record: a start/end window tied to a project, the
 * profile available and the profile needed. All of these are fixed at construction. The record
 * implements both the permanent-assignment facade and AbstractInterval, so it can be handled
 * alongside other intervals.
 */
package com.teldenex.processes.interval;

import com.teldenex.processes.facade.interval.IIntervalAssignmentPermanent;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.IProject;

public class IntervalAssignmentPermanent implements IIntervalAssignmentPermanent, AbstractInterval {

    private long start = 0;
    private long end = 0;

    private IProject project = null;
    private IProfile profileAvailable = null;
    private IProfile profileNecessary = null;

    public IntervalAssignmentPermanent(long start, long end, IProject project, IProfile profileAvailable, IProfile profileNecessary) {
        this.start = start;
        this.end = end;
        this.project = project;
        this.profileAvailable = profileAvailable;
        this.profileNecessary = profileNecessary;
    }

    public IProfile getProfileAvailable() {
        return profileAvailable;
    }

    public IProfile getProfileNecessary() {
        return profileNecessary;
    }

    public IProject getProject() {
        return project;
    }

    public long getBegin() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /**
     * Does not clamp, unlike AbstractIntervalProcess, so an end before the start gives a negative
     * length.
     */
    public long getLength() {
        return end - start;
    }
}
