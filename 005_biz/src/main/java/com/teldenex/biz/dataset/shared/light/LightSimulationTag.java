/*
 * Node of the light hierarchy holding an id and ordered children; each subclass marks the kind of
 * element it came from.
 */
package com.teldenex.biz.dataset.shared.light;

import java.util.ArrayList;
import java.util.List;

public class LightSimulationTag {
	static final String HIDDEN = "__hidden__";
	private String id;
	private final List<LightSimulationTag> children = new ArrayList<LightSimulationTag>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * A SimulationTag named with the hidden marker is dropped, so the first-child search in
	 * LightHierarchy never reaches it.
	 */
	public void addChild(LightSimulationTag bct) {
		if (bct instanceof SimulationTag) {
			final SimulationTag ctxt = (SimulationTag) bct;
			if (!ctxt.getName().equals(HIDDEN)) {
				children.add(ctxt);
			}
		} else {
			children.add(bct);
		}
	}

	List<LightSimulationTag> getChildren() {
		return children;
	}

}
