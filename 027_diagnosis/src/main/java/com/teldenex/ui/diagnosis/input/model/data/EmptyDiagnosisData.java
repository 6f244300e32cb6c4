/*
 * Placeholder row that carries only a label and a description, with no id or path, and always
 * shows as checked.
 */
package com.teldenex.ui.diagnosis.input.model.data;

public class EmptyDiagnosisData implements IDiagnosisData {

	private String label;
	private String desc;

	public EmptyDiagnosisData(String label, String desc) {
		this.label = label;
		this.desc = desc;
	}

	@Override
	public String getDescription() {
		return this.desc;
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public String getLabel() {
		return this.label;
	}

	@Override
	public String getPath() {
		return null;
	}

	@Override
	public boolean isChecked() {
		return true;
	}

	/**
	 * Ignored, so the row stays checked whatever the table edits.
	 */
	@Override
	public void setChecked(boolean checked) {
	}

}
