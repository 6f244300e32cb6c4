/*
 * Keeps the state of one search filter: the text of the last applied filter, empty until set, and
 * a settings model built once from a string map and a project-view flag.
 */
package com.teldenex.rcp.simulations.ui.searchfilter.model;

import com.teldenex.rcp.simulations.ui.searchfilter.configuration.model.FilterSettingsModel;

import java.util.Map;

public class FilterModel {

	private String lastApplyFilterText = ""; //$NON-NLS-1$

	private final FilterSettingsModel settingsModel;

	public FilterModel(final Map<String, String> settingsValues, final boolean isProjectView) {

		this.settingsModel = new FilterSettingsModel(settingsValues, isProjectView);
	}

	/**
	 * No null check, so the getter can return null after this.
	 */
	public void setLastApplyFilterText(final String lastApplyFilterText) {
		this.lastApplyFilterText = lastApplyFilterText;
	}

	public String getLastApplyFilterText() {
		return this.lastApplyFilterText;
	}

	public FilterSettingsModel getFilterSettingsModel() {

		return this.settingsModel;
	}
}
