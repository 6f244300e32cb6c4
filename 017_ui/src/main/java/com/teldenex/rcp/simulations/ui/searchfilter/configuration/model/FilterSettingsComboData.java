package com.teldenex.rcp.simulations.ui.searchfilter.configuration.model;

/**
 * One entry of the attributes combo of the filter settings: the attribute's key, its shown name
 * and its position in the attribute list (0 for the default entry, the node name).
 */
public class FilterSettingsComboData implements Comparable<FilterSettingsComboData> {

	/** The default attribute: filtering on the node name. */
	public static final FilterSettingsComboData DEFAULT_VALUE = new FilterSettingsComboData(Messages.FilterSettingsComboData_name, "name", 0); //$NON-NLS-1$

	private final String name;
	private final String key;
	private final int index;

	public FilterSettingsComboData(final String name, final String key, final int index) {
		this.name = name;
		this.key = key;
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	/**
	 * The default entry comes first, the other attributes follow in the alphabetical order of
	 * their names.
	 */
	@Override
	public int compareTo(final FilterSettingsComboData other) {
		if (index == 0 || other.index == 0) {
			return index == other.index ? 0 : (index == 0 ? -1 : 1);
		}
		return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(name), String.valueOf(other.name));
	}
}
