/*
 * Immutable holder of two flags, lazy and achieved, and a model string. All three are fixed at
 * construction and read through getters.
 */
package com.teldenex.services.core.data.xml.tag;

public class ContextTagModel {
	
	private final boolean lazy;
	private final boolean achieved;
	private final String model;
	
	
	public ContextTagModel(boolean lazy, boolean achieved, String model) {
		super();
		this.lazy = lazy;
		this.achieved = achieved;
		this.model = model;
	}
	
	public boolean isLazy() { return lazy; }
	public boolean isAchieved() { return achieved; }
	public String getModel() { return model; }
	
}
