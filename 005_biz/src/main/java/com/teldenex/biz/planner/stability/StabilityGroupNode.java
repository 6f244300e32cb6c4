/*
 * A node in a tree of stability settings that StabilityGroups walks recursively to assign groups.
 */
package com.teldenex.biz.planner.stability;

import java.util.List;

import org.joda.time.Duration;

public interface StabilityGroupNode {

	public String getId();

	/**
	 * Every node reached through this list is visited, so the list is iterated and must not be
	 * null.
	 */
	public List<StabilityGroupNode> getChildren();

	public boolean isStabilityEnabled();

	public int getStabilityPercentage();

	public Duration getStabilityLag();

	public boolean isEstimatedAssignment();
}
