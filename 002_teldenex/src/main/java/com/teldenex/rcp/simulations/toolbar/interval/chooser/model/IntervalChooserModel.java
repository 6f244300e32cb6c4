/*
 * Answers every date request from an internal DefaultIntervalChooserModel, so it returns the dates
 * one year either side of today's midnight. The three setters have empty bodies, so no set call
 * changes what the getters return.
 */
package com.teldenex.rcp.simulations.toolbar.interval.chooser.model;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * The Class IntervalChooserModel
 */
public class IntervalChooserModel
		implements IIntervalChooserModel
{
	// logger
	private static final Logger
	logger
	= Logger.getLogger( IntervalChooserModel.class );

	// default model
	private final IIntervalChooserModel defaultModel;
	

	/**
	 * Constructs a IntervalChooserModel.
	 */
	public IntervalChooserModel()
	{
		logger.info( "creates an IntervalChooserModel" ); //$NON-NLS-1$

		// Created once per instance; its dates are fixed then, so today does not advance if this
		// model outlives the day.
		defaultModel =
			new DefaultIntervalChooserModel();
	}

	
	@Override
	public void setStartDate( DateTime start )
			throws ModelException {

	}
	
	@Override
	public void setToday( DateTime today )
			throws ModelException {

	}
	
	@Override
	public void setEndDate( DateTime end )
			throws ModelException {

	}

	@Override
	public DateTime getStartDate() {
		// default start date
		logger.error( "start date == null (services)" ); //$NON-NLS-1$
		// Each get call logs at error level before returning the default, so every read shows up
		// in the error log.
		return defaultModel.getStartDate();
	}
	

	@Override
	public DateTime getEndDate() {
		// default end date
		logger.error( "end date == null (services)" ); //$NON-NLS-1$
		return defaultModel.getEndDate();
	}

	
	@Override
	public DateTime getToday() {
		// default today date
		logger.error( "today == null (services)" ); //$NON-NLS-1$
		return defaultModel.getToday();
	}

}
