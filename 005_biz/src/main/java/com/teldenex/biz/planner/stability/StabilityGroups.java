/*
 * Walks trees of stability nodes and maps each enabled node's id to a StabilityGroup. An enabled
 * node whose parent has no group starts a new group. An enabled node whose parent has a group
 * joins that group. Lookups by id then report the group, its index, or whether a node has task
 * stability at all.
 */
package com.teldenex.biz.planner.stability;

import com.teldenex.processes.facade.stability.TypeStabilityProfile;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StabilityGroups {

	/**
	 * The index counts the groups created so far and doubles as the index of the newest group.
	 */
	private int index;
	private final Map<String, StabilityGroup> taskGroups = new HashMap<>();

	public StabilityGroups(StabilityGroupNode... sources) {
		this(Arrays.asList(sources));
	}
	
	public StabilityGroups(List<StabilityGroupNode> sources) {
		index = 0;
		for (StabilityGroupNode task : sources) {
			processNode(task, null);
		}
	}
	
	public TypeStabilityProfile getStabilityType(String nodeId) {
		if(taskGroups.containsKey(nodeId)) {
			return TypeStabilityProfile.TASK;
		} else {
			return TypeStabilityProfile.NONE;
		}
	}
	
	public StabilityGroup getStabilityGroup(String nodeId) {
		if(taskGroups.containsKey(nodeId)) {
			return taskGroups.get(nodeId);
		} else {
			return null;
		}
	}

	/**
	 * The index is incremented before use, so the first group gets index 1. Enabled descendants
	 * share their top group, and their own percentage, lag and flag are ignored. A disabled node
	 * passes null to its children, so an enabled child below it starts a fresh group. A node id
	 * seen twice keeps the group of its last visit.
	 */
	private void processNode(StabilityGroupNode node, StabilityGroup parentStabilityGroup) {
		StabilityGroup currentStabilityGroup = null;
		if (node.isStabilityEnabled()) {
			if (parentStabilityGroup == null) {
				index++;
				currentStabilityGroup = new StabilityGroup(index, node.getStabilityPercentage(), node.getStabilityLag(), node.isEstimatedAssignment());
			} else {
				currentStabilityGroup = parentStabilityGroup;
			}

			taskGroups.put(node.getId(), currentStabilityGroup);

		}

		for (StabilityGroupNode child : node.getChildren()) {
			processNode(child, currentStabilityGroup);
		}
	}

	/**
	 * Equals the number of groups made, because indexes run from 1 to this value without gaps.
	 */
	int size() {
		return index;
	}

	int getGroupIndex(StabilityGroupNode node) {
		if (!taskGroups.containsKey(node.getId())) {
			return -1;
		}
		return taskGroups.get(node.getId()).getIndex();
	}
	
	StabilityGroup getGroup(StabilityGroupNode node) {
		if (!taskGroups.containsKey(node.getId())) {
			return null;
		}
		return taskGroups.get(node.getId());
	}

	/**
	 * Scans the whole map, so the cost grows with the number of enabled nodes. An unknown index
	 * returns an empty set.
	 */
	Set<String> getGroupNodeIDs(int groupIndex) {
		Set<String> set = new HashSet<>();
		for (Map.Entry<String, StabilityGroup> entry : taskGroups.entrySet()) {
			if (entry.getValue().getIndex() == groupIndex) {
				set.add(entry.getKey());
			}
		}
		return set;
	}
}
