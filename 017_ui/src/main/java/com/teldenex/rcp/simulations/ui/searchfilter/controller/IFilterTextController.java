package com.teldenex.rcp.simulations.ui.searchfilter.controller;

import com.teldenex.rcp.simulations.ui.searchfilter.model.FilterText;

/**
 * This interface define a filter text controller
 */
public interface IFilterTextController {

	/**
	 * Apply a text filter 
	 * @param filterChainText
	 */
	void applyTextFilter(FilterText filterChainText);

}
