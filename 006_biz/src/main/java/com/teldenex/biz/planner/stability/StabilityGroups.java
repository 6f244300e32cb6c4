/*
 * Gives numbered stability groups to the nodes of one or more trees and answers lookups by node
 * id. The constructors walk each source tree depth-first through processNode. Each
 * stability-enabled node's id is stored with its group number in taskGroup, and the map is only
 * read afterwards.
 */
package com.teldenex.biz.planner.stability;

import com.teldenex.processes.facade.stability.TypeStabilityProfile;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages the links between nodeIds and their stability group identifier
 */
public class StabilityGroups {

	private static final String PREFIX = "STABILITY_GROUP-";

	/**
	 * Maps a node id to its group number; disabled nodes are absent, and a repeated id keeps the
	 * group of its last visit.
	 */
	private final Map<String, Integer> taskGroup = new HashMap<String, Integer>();

	/**
	 * Holds the last group number handed out, counting from 1, so it equals the group count.
	 */
	private int index = 0;

	public StabilityGroups(StabilityGroupNode... sources) {
		this(Arrays.asList(sources));
	}

	/**
	 * Builds the linkage sources list.
	 * 
	 * @param sources
	 */
	public StabilityGroups(List<StabilityGroupNode> sources) {
		for (StabilityGroupNode task : sources) {
			processNode(task, -1);
		}
	}

	public TypeStabilityProfile getStabilityType(String nodeId) {
		if (taskGroup.containsKey(nodeId)) {
			return TypeStabilityProfile.TASK;
		}

		return TypeStabilityProfile.NONE;
	}

	public String getStabilityGroup(String nodeId) {
		if (taskGroup.containsKey(nodeId)) {
			// Example: group 3 yields the prefix followed by "3".
			return new StringBuilder(PREFIX).append(taskGroup.get(nodeId)).toString();
		}

		return null;
	}

	/**
	 * An enabled node joins its parent's group, or starts a new one when given -1; a disabled node
	 * passes -1 down. Example: enabled A, enabled child B, disabled grandchild C, enabled D under
	 * C gives A and B group 1, D group 2.
	 */
	private void processNode(StabilityGroupNode node, int parentStabilityGroup) {
		int currentStabilityGroup = -1;

		if (node.isStabilityEnabled()) {
			if (parentStabilityGroup == -1) {
				index++;
				currentStabilityGroup = index;
			} else {
				currentStabilityGroup = parentStabilityGroup;
			}

			taskGroup.put(node.getId(), currentStabilityGroup);
		}

		for (StabilityGroupNode child : node.getChildren()) {
			processNode(child, currentStabilityGroup);
		}
	}

	int size() {
		return index;
	}

	int getGroupIndex(StabilityGroupNode node) {
		if (!taskGroup.containsKey(node.getId()))
			return -1;

		return taskGroup.get(node.getId());
	}

	Set<String> getGroupNodeIDs(int groupIndex) {
		Set<String> set = new HashSet<String>();

		// Scans every entry; an unknown index gives an empty set.
		for (Map.Entry<String, Integer> entry : taskGroup.entrySet()) {
			if (entry.getValue() == groupIndex) {
				set.add(entry.getKey());
			}
		}

		return set;
	}
}
