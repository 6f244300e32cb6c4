package com.teldenex.ui.conflicts.model.data;

/**
 * A class to represent the fake data for conflict table
 */
public class EmptyConflictData implements IConflictData {
	private String label;
	private String desc;
	
	/**
	 * Placeholder row shown when a model has no conflicts; values are stored as given.
	 */
	public EmptyConflictData(String label, String desc){
		this.label = label;
		this.desc = desc;
	}

	@Override
	public String getConflict() {
		return label;
	}

	@Override
	public String getDiagnosis() {
		return desc;
	}

}
