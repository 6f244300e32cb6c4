/*
 * Facade for a milestone task. It is built on FacadeUniqueTask and keeps its own typed reference
 * to the core milestone for getInnerObject() and getDuration().
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.Milestone;
import com.teldenex.services.facade.MilestoneProgress;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.Duration;

/**
 * This class represents a facade object for a milestone
 * <p>
 */
class FacadeMilestone extends FacadeUniqueTask implements Milestone {

    /**
     * Wrapped milestone
     */
    private com.teldenex.services.core.bo.task.Milestone milestone;

    /**
     * Builds a new facade milestone
     *
     * @param milestone
     *            Inner milestone
     */
    private FacadeMilestone(
	    com.teldenex.services.core.bo.task.Milestone milestone) {
	super(milestone);
	this.milestone = milestone;
    }

    @Override
    public com.teldenex.services.core.bo.task.Milestone getInnerObject() {
	return milestone;
    }

    @Override
    public Duration getDuration() {
	return milestone.getDuration();
    }

    @Override
    public void breakCoreReferences() {
	// The parent clears its references first, then this typed copy, so neither path keeps the core
	// milestone reachable.
	super.breakCoreReferences();
	milestone = null;
    }

    @Override
    public Set<MilestoneProgress> getProgressions() {
	// Returns a new, empty, modifiable set on every call; nothing is read from the core milestone.
	return new HashSet<MilestoneProgress>();
    }
}
