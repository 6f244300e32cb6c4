package com.teldenex.rcp.simulations.ui.searchfilter.actions;

import com.teldenex.rcp.simulations.ui.searchfilter.controller.IFilterTextController;
import com.teldenex.rcp.simulations.ui.searchfilter.model.FilterText;

import org.apache.log4j.Logger;

/**
 * Hands a filter text to the controller of the filtered tree.
 */
public class FilterTextAction {
	private static final Logger logger = Logger.getLogger(FilterTextAction.class);

	private IFilterTextController controller;

	public IFilterTextController getController() {
		return controller;
	}

	public void setController(final IFilterTextController controller) {
		this.controller = controller;
	}

	/**
	 * Applies the filter through the controller; does nothing until a controller is set.
	 */
	public void run(final FilterText filterText) {
		if (controller != null)
			controller.applyTextFilter(filterText);
		else
			logger.warn("controller == null");
	}
}
