/*
 * Holds the start, end and today dates of an interval, set at construction to one year either side
 * of today's midnight. The start and end setters ignore null or an order-breaking value and log an
 * error instead of throwing, so to move both past the current end, set the end first.
 */
package com.teldenex.rcp.simulations.toolbar.interval.chooser.model;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * The Class DefaultIntervalChooserModel
 */
public class DefaultIntervalChooserModel
	implements IIntervalChooserModel
{
	// logger
	private static final Logger
	logger
	= Logger.getLogger( DefaultIntervalChooserModel.class );

	// the start date
	private DateTime
		startDate;
	
	// the end date
	private DateTime
		endDate;

	// the today date
	private DateTime
		today;


	/** Creates date with 0:00:00 time */
	private DateTime
	createTodayZero(){
		DateTime dt = new DateTime();
		// Rebuilds the date from its fields to drop the time of day, in the default time zone.
		return new DateTime( dt.getYear(), dt.getMonthOfYear(), dt.getDayOfMonth(), 0, 0, 0, 0 );
	}

	
	/**
	 * Constructs a DefaultIntervalChooserModel.
	 */
	public DefaultIntervalChooserModel(){
		logger.info( "creates a DefaultIntervalChooserModel" ); //$NON-NLS-1$

		// Start and end are each one year from today's midnight, so start is before end from
		// construction on.
		startDate = createTodayZero().minusYears( 1 );
		today = createTodayZero();
		endDate = today.plusYears( 1 );
	}

	
	@Override
	public void setEndDate( DateTime end )
			throws ModelException {
		if( end != null ){
			// The end must be strictly later than the start; an equal end is rejected, so the
			// interval never becomes empty.
			if( end.isAfter( getStartDate() ) )
				endDate = end;
			else
				logger.error( "end < start" ); //$NON-NLS-1$
		} else
			logger.error( "end == null" ); //$NON-NLS-1$
	}

	@Override
	public void setStartDate( DateTime start )
			throws ModelException {
		if( start != null ){
			if( start.isBefore( getEndDate() ) )
				startDate = start;
			else
				logger.error( "start > end" ); //$NON-NLS-1$
		} else
			logger.error( "start == null" ); //$NON-NLS-1$
	}
	
	@Override
	public void setToday( DateTime today )
			throws ModelException {
		// Today is not checked against start or end, so it may lie before, inside or after the
		// interval.
		if( today != null )
			this.today = today;
		else
			logger.error( "today == null" ); //$NON-NLS-1$
	}
	

	@Override
	public DateTime getEndDate() {
		return endDate;
	}
	

	@Override
	public DateTime getStartDate() {
		return startDate;
	}


	@Override
	public DateTime getToday() {
		return today;
	}

}
