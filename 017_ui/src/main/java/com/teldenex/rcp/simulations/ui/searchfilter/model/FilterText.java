/*
 * Immutable pair of a filter text and the settings model it is read with; both are fixed at
 * construction and returned as passed, with no null checks.
 */
package com.teldenex.rcp.simulations.ui.searchfilter.model;

import com.teldenex.rcp.simulations.ui.searchfilter.configuration.model.FilterSettingsModel;

public class FilterText {
	
	private final String textValue;
	
	private final FilterSettingsModel settings;

	public FilterText(final String textValue, final FilterSettingsModel settings) {
		
		this.textValue = textValue;
		this.settings = settings;
	}
	
	public String getTextValue() {
		
		return this.textValue;
	}
	
	public FilterSettingsModel getSettings() {
		
		return this.settings;
	}
	
	
}
