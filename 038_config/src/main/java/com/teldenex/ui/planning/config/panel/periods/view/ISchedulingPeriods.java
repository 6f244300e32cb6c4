package com.teldenex.ui.planning.config.panel.periods.view;

import com.teldenex.ui.planning.config.panel.model.IConfigurationModel;

import org.joda.time.Period;

/**
 * Handles the settings about how the planning displays periods.
 */
public interface ISchedulingPeriods {

	/**
	 * Set the model linked to scheduling data.
	 */
	public void setModel(IConfigurationModel model);

	/**
	 * Collect and save all settings to underlying data model.
	 */
	public boolean save();

	/**
	 * Counterpart of setModel; the period getters and save work against this configuration model.
	 */
	public IConfigurationModel getModel();

	/**
	 * Get the configured duration for the days precision.
	 * 
	 * @return an instance of Period (joda-time).
	 */
	public Period getDayPeriod();

	/**
	 * Get the configured duration for the first period.
	 * 
	 * @return an instance of Period (joda-time).
	 */
	public Period getFirstPeriod();

	/**
	 * Get the configured duration for the second period.
	 * 
	 * @return an instance of Period (joda-time).
	 */
	public Period getSecondPeriod();


}
