package com.teldenex.ui.richtexteditor.internal.model;

/**
 * Description of nothing (no task or resource selected): an empty text kept in memory only.
 */
public class DefaultDescriptionModel implements IDescriptableModel {

	private String description = ""; //$NON-NLS-1$

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
