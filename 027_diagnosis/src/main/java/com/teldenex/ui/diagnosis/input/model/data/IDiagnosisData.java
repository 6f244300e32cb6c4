package com.teldenex.ui.diagnosis.input.model.data;

/**
 * This interface represents the data contained in the detail diagnosis
 *
 */
public interface IDiagnosisData {

	public String getLabel();

	public String getDescription();

	public String getId();

	public String getPath();

	/**
	 * Drives the checked or unchecked icon in the last table column.
	 */
	public boolean isChecked();

	public void setChecked(boolean checked);


}
