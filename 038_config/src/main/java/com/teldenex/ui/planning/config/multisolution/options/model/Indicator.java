/*
 * Wraps a SolutionIndicator that must not be null together with a selected flag the user can
 * toggle. The name comes straight from the wrapped indicator, so a list of these can be shown and
 * filtered by selection.
 */
package com.teldenex.ui.planning.config.multisolution.options.model;

import com.teldenex.commons.enums.SolutionIndicator;

import org.eclipse.core.runtime.Assert;

public class Indicator {

	private SolutionIndicator indicator;
	private boolean isSelected;

	/**
	 * Starts selected. The Assert throws on a null indicator, so getName never dereferences null.
	 */
	public Indicator(final SolutionIndicator indicator) {
		Assert.isNotNull(indicator);
		this.indicator = indicator;
		this.isSelected = true;
	}

	public Indicator(final SolutionIndicator indicator, final boolean isSelected) {
		Assert.isNotNull(indicator);
		this.indicator = indicator;
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getName() {
		return indicator.getName();
	}

	public SolutionIndicator getIndicator() {
		return indicator;
	}

}
