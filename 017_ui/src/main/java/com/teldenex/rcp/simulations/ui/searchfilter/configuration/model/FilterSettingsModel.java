package com.teldenex.rcp.simulations.ui.searchfilter.configuration.model;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

/**
 * This is the {@link FilterSettingsComposite} model
 *
 */
public class FilterSettingsModel {
	private boolean isDepthFilter;
	private FilterSettingsComboData selectedAttribute;
	private final LinkedList<FilterSettingsComboData> comboDataList;

	/**
	 * Constructor
	 * @param attributes : the attributes, keyed by id, with their names as values
	 * @param isDepthFilter : the initial depth filter state
	 */
	public FilterSettingsModel(final Map<String, String> attributes, final boolean isDepthFilter) {
		this.isDepthFilter = isDepthFilter;
		// The default entry starts selected and is always in the list, so an empty map gives a
		// one-entry combo.
		selectedAttribute = FilterSettingsComboData.DEFAULT_VALUE;
		comboDataList = new LinkedList<FilterSettingsComboData>();
		comboDataList.add(selectedAttribute);
		// Indexes follow the map's key iteration order, starting after the default entry: two keys
		// get 1 and 2.
		int index = 1;
		for(final String theKey : attributes.keySet()){
			comboDataList.add(new FilterSettingsComboData(attributes.get(theKey), theKey,  index));
			index++;
		}
		// The final order comes from the entries' own ordering, not from the index or insertion
		// order.
		Collections.sort(comboDataList);
	}

	/**
	 * Gets the {@link ComboViewer} input
	 * @return array : array
	 */
	public Object[] getComboViewerInput(){
		// Each call returns a new array, so changing it leaves the list untouched.
		return comboDataList.toArray();
	}

	/**
	 * Gets the selected attribute
	 * @return FilterSettingsComboData : data
	 */
	public FilterSettingsComboData getSelectedAttribute() {
		return selectedAttribute;
	}

	/**
	 * @return the depth filter state
	 */
	public boolean isDepthFilter() {
		return isDepthFilter;
	}

	/**
	 * Sets the 'is depth filter' boolean value
	 * @param isDepthFilter : boolean
	 */
	public void setDepthFilter(boolean isDepthFilter) {
		this.isDepthFilter = isDepthFilter;
	}

	/**
	 * Sets the selected attribute 
	 * @param selectedAttribute : the selected attribute
	 */
	public void setSelectedAttribute(final FilterSettingsComboData selectedAttribute) {
		this.selectedAttribute = selectedAttribute;
	}
}
