/*
 * Plan node; a selected context id, when set, is what LightHierarchy reports as the last
 * simulation, ahead of the plan's children.
 */
package com.teldenex.biz.dataset.shared.light;

public class PlanTag extends LightSimulationTag {
	private String selectionId;
	private SimulationTag content;

	public void setContext(String contextId) {
		this.selectionId = contextId;
	}
	
	public void setContent(SimulationTag tag) {
		this.content = tag;
	}

	public String getSelectionId() {
		return selectionId;
	}

	public SimulationTag getContent() {
		return content;
	}
}
