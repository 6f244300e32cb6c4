package com.teldenex.processes.combinatory;

/**
 * Combination flags of a graph node: used in the current combination, and held by the chooser.
 */
public class DataNodeCombination {

	private boolean used = false;

	private boolean inChooserDataCombination = false;

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	public boolean isInChooserDataCombination() {
		return inChooserDataCombination;
	}

	public void setInChooserDataCombination(boolean inChooserDataCombination) {
		this.inChooserDataCombination = inChooserDataCombination;
	}
}
