package com.teldenex.processes.graph.margin;

/**
 * Contains data margin of a node whose dates are fixed between start and end.
 */
public class DataMarginValidated extends DataMargin 
{


	/**
	 * Constructeur du noeud : les dates sont fixées par start et end.
	 */
	public DataMarginValidated(long start, long end) 
	{

		// Example: start 100 and end 130 give 30 for all four durations, and both margins are 0.
		duration                = end-start;
		durationEarliest        = end-start;
		durationLatest          = end-start;
		durationDynamic         = end-start;
		marginSimpleStatic      = 0;
		marginSimpleDynamic     = 0;

		// The constraint dates hold real values, but isConstraintStartDate and isConstraintEndDate
		// are overridden to return false.
		constraintStartDate     = start; 
		earliestStartDate       = start;
		latestStartDate         = start;

		earliestStartDateDynamic = start; 
		latestStartDateDynamic   = start;

		constraintEndDate       = end; 
		earliestEndDate         = end;
		latestEndDate           = end;

		earliestEndDateDynamic  = end;
		latestEndDateDynamic    = end;

		// super() has already set the default frame ending at Long.MAX_VALUE, so this correction
		// cannot fire during construction.
		if(earliestEndDate > projectFrame.getEnd())
		{
			correctionDatePlanningConstraint(earliestEndDate);
		}
	}


	/////////////////////////////////////////////////////////////////////////////////
	///
	///   	    		 Methodes Modifiantes et non calculante
	///
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public void setConstraintStartDate(long lowerStartDate)
	{

	}


	@Override
	public void setConstraintEndDate(long imposedEndDate)
	{

	}


	/**
	 * The date and duration setters below do nothing, so forward and backward passes cannot move
	 * the fixed dates.
	 */
	@Override
	public void setEarliestStartDate(long earliestStartDate)
	{

	}


	@Override
	public void setEarliestEndDate(long earliestEndDate) 
	{

	}


	@Override
	public void setLatestStartDate(long latestStartDate) 
	{

	}


	@Override
	public void initDuration(long duration) 
	{

	}

	/**
	 * This returns false even though the constraint start date is set.
	 */
	@Override	
	public boolean isConstraintStartDate()
	{

		boolean result = false;

		return result;
	}


	@Override
	public boolean isConstraintEndDate()
	{

		boolean result = false;

		return result;

	}



	///////////////////////////////////////////////////
	///////////////////////////////////////////////////
	///////////////////////////////////////////////////
	/**
	 * initialize default predEarliestNode, earliestStartDate
	 * This method initialise the first item.
	 */
	@Override
	public void initEarliestStartDate() 
	{    	

		setPredEarliestNode(-1);

		// setEarliestStartDate is a no-op here, so this call only resets the predecessor.
		setEarliestStartDate(earliestStartDate );

	}


	/**
	 * initialise default predLatestNode, latestEndDate
	 * This method initialise the last item.
	 */          
	@Override
	public void initLatestEndDate() 
	{

		setPredLatestNode(-1);

		// setLatestEndDate is not overridden. It rewrites latestEndDate with its own value and
		// recomputes latestStartDate as end - durationLatest, which equals start.
		setLatestEndDate(latestEndDate);

	}


	///////////////////////////////////////////////////
	///////////////////////////////////////////////////
	///////////////////////////////////////////////////

	@Override
	public void updateDurationDynamic(long d) 
	{

	}


	/**
	 * This method updates the earliest duration.
	 */
	@Override
	public void updateEarliestDuration(long d) 
	{

	}


	/**
	 * This method updates the latest duration.
	 */
	@Override
	public void updateLatestDuration(long d)
	{

	}

	


	///////////////////////////////////////////////////
	///////////////////////////////////////////////////
	///////////////////////////////////////////////////
	///////////////////////////////////////////////////
	///////////////////////////////////////////////////        	
	/**
	 * Checks the static margin. Always true for validated dates.
	 * @return vrai si pas de probleme (ealiest <= latest)
	 */
	@Override
	public boolean checkStaticMargin() 
	{
		// This returns true whatever the dates are.
		boolean result = true;

		return result;
	}


	/**
	 * initialize default predEarliestNode, earliestStartDate for dynamic margin
	 * This method initialise the first item.
	 */
	@Override
	public void initDynamicEarliestStartDate() 
	{    	

		setPredEarliestDynamicNode(-1);

		// The dynamic setter is a no-op, so only the predecessor is reset.
		setDynamicEarliestStartDate(earliestStartDate);

	}


	/**
	 * initialise default predLatestNode, latestStartDate for dynamic margin
	 * This method initialise the last item.
	 */	          
	@Override
	public void initDynamicLatestStartDate() 
	{

		setPredLatestDynamicNode(-1);

		setDynamicLatestStartDate(latestStartDate);

	}


	/**
	 * This method calculates the dynamic margin.
	 */
	@Override
	public void calculateDynamicMarginSimple()
	{

	}


	/**
	 * This method initialise the earliest start datefor dynamic margin.
	 * And the end date in duration of the duration dynamic
	 * @param dynamicEarliestStartDate
	 */
	@Override
	public void setDynamicEarliestStartDate(long dynamicEarliestStartDate) 
	{

	}



	/**
	 * This method initialise the latest start date for dynamic margin.
	 * And the end date of the duration dynamic
	 * @param dynamicLatestStartDate
	 */
	@Override
	public void setDynamicLatestStartDate(long dynamicLatestStartDate)
	{

	}


	/**
	 * This method initialise the latest end date for dynamic margin.
	 * @param dynamicLatestEndDate
	 */
	@Override
	public void setDynamicLatestEndDate(long dynamicLatestEndDate)
	{

	}


	/**
	 * This method sets the dynamic margin.
	 */
	@Override
	public void setDynamicMargin(long dynamicMargin) 
	{

	}


	/**
	 * This method modifies the dynamic duration.
	 * @param dynamicDuration value for the dynamic
	 */
	@Override
	public void setDurationDynamic(long dynamicDuration) 
	{

	}


	/**
	 * This method initializes the dynamic duration with the duration early.
	 */
	@Override
	public void initializeDynamicDurationWithEarliestDuration() 
	{

	}


	/**
	 * This method initializes the dynamic duration with the duration latest.
	 */
	@Override
	public void initializeDynamicDurationWithLatestDuration() 
	{

	}


	/**
	 * This method calculates the margin.
	 */
	@Override
	public void calculateStaticMarginSimple() 
	{

	}

	/** 
	 * Initialise data dynamic
	 */
	@Override
	public void initDataDynamicMargin()
	{

	}




	/**
	 * This method sets the marginSimpleDynamic.
	 * @param marginSimpleDynamic
	 *            the marginSimpleDynamic to set
	 */
	@Override
	public void setMarginSimpleDynamic(long marginSimpleDynamic) 
	{

	}


	/**
	 * This method sets the earliestEndDateDynamic.
	 * @param earliestEndDateDynamic
	 *            the earliestEndDateDynamic to set
	 */
	@Override
	public void setEarliestEndDateDynamic(long earliestEndDateDynamic) 
	{

	}



	/**
	 * This method sets the latestStartDateDynamic.
	 * @param latestStartDateDynamic
	 *            the latestStartDateDynamic to set
	 */
	@Override
	public void setLatestStartDateDynamic(long latestStartDateDynamic)
	{
	}


	/**
	 * This method restores the value.
	 */
	@Override
	public void restoreValue()
	{


	}




}
