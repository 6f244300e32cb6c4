package com.teldenex.rcp.simulations.ui.searchfilter.configuration.provider;

import com.teldenex.rcp.simulations.ui.searchfilter.configuration.model.FilterSettingsComboData;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * This provider provides the {@link FilterSettingsComboData} names to the attributes combo viewer
 *
 */
public class FilterSettingsComboLabelProvider extends LabelProvider {
	private static final Logger logger = Logger.getLogger(FilterSettingsComboLabelProvider.class);

	/**
	 * Constructor
	 */
	public FilterSettingsComboLabelProvider() {
		// Logs at info level on every construction.
		logger.info("creates a FilterSettingsComboLabelProvider");
	}

	/**
	 * Gets a {@link FilterSettingsComboData} name
	 */
	@Override
	public String getText(final Object element) {
		// Null or foreign elements get a null label instead of an exception.
		if (element == null || !(element instanceof FilterSettingsComboData))
			return null;
		return ((FilterSettingsComboData) element).getName();
	}
}
