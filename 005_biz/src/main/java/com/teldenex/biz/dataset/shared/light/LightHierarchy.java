package com.teldenex.biz.dataset.shared.light;

import com.teldenex.commons.collection.Ensemble;

import java.util.List;

public class LightHierarchy {
	private final OrganizationTag orgTag;

	public LightHierarchy(OrganizationTag orgTag) {
		this.orgTag = orgTag;
	}

	/**
	 * Prefers the last plan's selected context id. Otherwise it follows first children down to a
	 * simulation. Returns null when there is no plan.
	 */
	public String getLastSimulation() {
		// getting last plan
		PlanTag lastPlan = (PlanTag) Ensemble.getLast(orgTag.getChildren());
		if (lastPlan == null) {
			return null;
		}
		if (lastPlan.getSelectionId() != null) {
			return lastPlan.getSelectionId();
		}

		/*
		 * getting first SimulationTag contained in the plan tag
		 * (recursive function)
		 */
		return getFirstSimulationChild(lastPlan);

	}

	/**
	 * Recursively follows the first child of each tag.
	 * @return id of the first SimulationTag found, or null if none.
	 */
	private String getFirstSimulationChild(LightSimulationTag tag) {
		List<LightSimulationTag> children = tag.getChildren();
		if (children.isEmpty()) {
			return null;
		}

		// if the first SimulationTag is found, its id is returned
		if (children.get(0) instanceof SimulationTag) {
			return children.get(0).getId();
		}
		return getFirstSimulationChild(children.get(0));
	}

}
