package com.teldenex.processes.graph.margin;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.other.DebugObject;

/**
 * Contains data margin between all nodes of the graph.
 * 
 */
public class DataMargin
{
	/**
	 * Receives trace output when the end constraint or project end is moved and when
	 * checkStaticMargin fails.
	 */
	final protected DebugObject debugObject = new DebugObject();

	/**
	 * The constructor gives an unbounded frame. initializeLimitCalendar stores the caller's
	 * TimeFrame by reference, so correctionDatePlanningConstraint changes that same object.
	 */
	protected TimeFrame projectFrame = null;


	// stocke les references numeriques des
	// noeud le plus tard, celui qui définit l'heure de fin au plus tot et le
	// noeud le plus tôt.
	// 
	protected int predEarliestNode;
	protected int predLatestNode;


	/**
	 * duration is the base value. durationEarliest and durationLatest start equal to it through
	 * initDuration and can drift through the update methods. restoreValue sets both back to
	 * duration.
	 */
	protected long duration;
	protected long durationEarliest;
	protected long durationLatest;

	
	/**
	 * This data stores the simple static margin between the start de latest and earliest start date.
	 */
	protected long marginSimpleStatic;
	
	
	
	/**
	 * This datum stores the user constraint Start date.
	 */
	protected long constraintStartDate;


	/**
	 * This datum stores the user constraint end date.
	 */
	protected long constraintEndDate;

	/**
	 * This field is kept apart from constraintEndDate. Its default is Long.MAX_VALUE, not
	 * Long.MIN_VALUE, and nothing in this class reads it except its getter.
	 */
	protected long userConstraintEndDate;

	/**
	 * When set through the setters, earliestEndDate = earliestStartDate + durationEarliest and
	 * latestStartDate = latestEndDate - durationLatest.
	 */
	protected long earliestStartDate;
	protected long latestStartDate;

	protected long earliestEndDate;
	protected long latestEndDate;



	
	/**
	 * These mirror the static fields but use durationDynamic in both directions.
	 * initDataDynamicMargin and restoreValue copy them from the static values.
	 */
	protected int predEarliestDynamicNode;
	protected int predLatestDynamicNode;
	
	protected long durationDynamic;
	protected long marginSimpleDynamic;
	
	protected long earliestStartDateDynamic;
	protected long earliestEndDateDynamic;
	protected long latestStartDateDynamic;
	protected long latestEndDateDynamic;
	


	
	// constructeur du noeud : -1 signifie aucun noeud prédécesseur
	public DataMargin()
	{
		
		// Until initializeLimitCalendar is called, the frame end is Long.MAX_VALUE, so no end date
		// can exceed it and the project end is never corrected.
		projectFrame            = new TimeFrame(Long.MIN_VALUE, Long.MAX_VALUE);
		
		
		predEarliestNode        = -1;
		predLatestNode          = -1;
		// The end dates and the dynamic dates keep the default 0 until a setter or
		// initDataDynamicMargin assigns them.
		earliestStartDate       = Long.MIN_VALUE;
		latestStartDate         = Long.MAX_VALUE;
		marginSimpleStatic      = 0;
		
		duration                = 0;
		durationEarliest        = 0;
		durationLatest          = 0;
		
		// Long.MIN_VALUE means no constraint, for both the start and the end constraint.
		// isConstraintStartDate and isConstraintEndDate test exactly this value.
		constraintStartDate     = Long.MIN_VALUE;
		
		constraintEndDate       = Long.MIN_VALUE;
		
		userConstraintEndDate   = Long.MAX_VALUE;
		
		predEarliestDynamicNode = -1;
		predLatestDynamicNode   = -1;
		durationDynamic         = 0;
	}


	/**
	 * orders an Constraint to start at lowerStartDate.
	 * 
	 * 
	 */
	public void setConstraintStartDate(long lowerStartDate)
	{
		// There is no check here; passing Long.MIN_VALUE clears the constraint.
		this.constraintStartDate = lowerStartDate ;
	}

	/**
	 * orders the task to end before the imposedEndDate.
	 * 
	 * 
	 */
	public void setConstraintEndDate(long imposedEndDate)
	{
		this.constraintEndDate = imposedEndDate;
	}

	/**
	 * This method initialize the items EarliestStartDate and earliestEndDate.
	 * @param earliestStartDate
	 */
	public void setEarliestStartDate(long earliestStartDate)
	{

		// The earliest end follows from the start: start 100 with durationEarliest 30 gives end
		// 130. That end may then move constraintEndDate and the project end.
		this.earliestStartDate   = earliestStartDate;

		//le début au plus tot est forcément le début de la tâche, pas de "trou"
		//sur le calendrier refracteur puisque selon disponibilité des ressources
		// ou temps logique
		setEarliestEndDate(earliestStartDate + durationEarliest);


		// The frame is only ever lengthened; an end inside the frame leaves it as is.
		if(earliestEndDate > projectFrame.getEnd())
		{
			correctionDatePlanningConstraint(earliestEndDate);
		}

	}


	/**
	 * This method initialise the items earliestEndDate.
	 * @param earliestEndDate
	 */
	public void setEarliestEndDate(long earliestEndDate)
	{
		this.earliestEndDate     = earliestEndDate;

		// A later reachable end pushes an existing end constraint forward, so constraint 120 and
		// earliest end 130 gives constraint 130. An unset constraint stays Long.MIN_VALUE.
		if((earliestEndDate > constraintEndDate) && (constraintEndDate != Long.MIN_VALUE))
		{
			debugObject.SystemOut("correction constraintEndDate : "+earliestEndDate);

			constraintEndDate = earliestEndDate;
		}

	}


	/**
	 * This method permit to correct the planningEnd .
	 * @param newEndDate
	 */
	protected void correctionDatePlanningConstraint(long newEndDate)
	{

		projectFrame.correctEndDate(newEndDate);

		// Unlike setEarliestEndDate, this also raises a constraint that is Long.MIN_VALUE. After a
		// frame correction, isConstraintEndDate therefore returns true.
		if(constraintEndDate  < newEndDate)
			constraintEndDate = newEndDate;

		debugObject.SystemOut("correction endDatePlanning : "+projectFrame.getEnd());

	}


	/**
	 * This method initialise the items latestStartDate and latestEndDate.
	 * @param latestStartDate
	 */
	public void setLatestStartDate(long latestStartDate)
	{
		// The latest end follows from the start and durationLatest. Unlike the earliest side,
		// neither the end constraint nor the frame is checked.
		this.latestStartDate     = latestStartDate;
		this.latestEndDate       = latestStartDate + durationLatest;
	}


	/**
	 * This method initialise the datas.
	 * 
	 */
	public void initDuration(long duration)
	{
		// durationDynamic is left unchanged here.
		this.duration          = duration;
		this.durationEarliest  = duration;
		this.durationLatest    = duration;

	}


	/**
	 * This method returns the imposed start date.
	 */
	public long getConstraintStartDate()
	{
		return constraintStartDate;
	}


	/**
	 * This method returns the imposed end date Constraint.
	 */
	public long getConstraintEndDate()
	{
		return constraintEndDate;
	}


	/**
	 * This method returns True, if there is a start date constraint on this node.
	 */
	public boolean isConstraintStartDate()
	{
		//cette date n'est pas la date min pour stopper la propagation(études
		//des prédécesseurs ou des successeurs)
		boolean result = true;

		// Any other value, including 0 or a negative date, counts as a constraint.
		if(constraintStartDate == Long.MIN_VALUE )
		{
			result = false;
		}

		return result;
	}


	/**
	 * This method returns True, if there is a end date constraint on this node.
	 */
	public boolean isConstraintEndDate()
	{
		//cette date n'est pas la date min pour stopper la propagation(études
		//des prédécesseurs ou des successeurs)
		boolean result = true;

		if(constraintEndDate == Long.MIN_VALUE )
		{

			result = false;
		}

		return result;
	}


	/**
	 * This method returns the earliest Start date.
	 */
	public long getEarliestStartDate()
	{

		return earliestStartDate;
	}


	/**
	 * This method returns the latest Start date.
	 */
	public long getLatestStartDate()
	{
		return latestStartDate;
	}


	/**
	 * This method returns the earliest end date.
	 */
	public long getEarliestEndDate()
	{

		return earliestEndDate;
	}


	/**
	 * This method returns the latest end date.
	 */
	public long getLatestEndDate()
	{
		return latestEndDate;
	}


	/**
	 * This method returns the duration.
	 */
	public long getDuration()
	{

		return duration;
	}


	/**
	 * initialize default predEarliestNode, earliestStartDate
	 * This method initialise the first item.
	 */
	public void initEarliestStartDate()
	{

		// A start constraint replaces the project start even when it lies earlier. For the source
		// node, InitSourceUniqueGraphList keeps the later of the two.
		long defaultValue = projectFrame.getStart();

		if(constraintStartDate != Long.MIN_VALUE)
		{
			defaultValue            = constraintStartDate;
		}

		setPredEarliestNode(-1);

		// This goes through setEarliestStartDate, so the earliest end, the end constraint and the
		// project end are updated too.
		setEarliestStartDate(defaultValue);
	}


	/**
	 * initialise default predLatestNode, latestEndDate
	 * This method initialise the last item.
	 */
	public void initLatestEndDate()
	{

		long defaultValue = projectFrame.getEnd();

		if(constraintEndDate != Long.MIN_VALUE)
		{
			// si la fin du planning a été corrigée, la contrainte s'adapte
			// sur cette fin.
			if(projectFrame.isCorrected())
				constraintEndDate = projectFrame.getEnd();

			defaultValue = constraintEndDate;
		}

		setPredLatestNode(-1);

		// latestStartDate is derived as end - durationLatest: end 200 with durationLatest 30 gives
		// 170.
		setLatestEndDate(defaultValue);

	}



	/**
	 * This method initialise the predEarliestNode.
	 * @param predNode
	 */
	public void setPredEarliestNode(int predNode)
	{
		this.predEarliestNode = predNode;
	}


	/**
	 * This method initialise the predLatestNode.
	 * @param predNode
	 */
	public void setPredLatestNode(int predNode)
	{
		this.predLatestNode = predNode;
	}


	/**
	 * This method initialise the limit into the Calendar Object.Do it on the last task
	 * of the graph
	 * @param datePlanning
	 */
	public void initializeLimitCalendar(TimeFrame datePlanning)
	{
		// The frame is stored, not copied; later end corrections change the caller's object.
		this.projectFrame   = datePlanning;
	}


	/**
	 * This method initialise data of storage of the deep first search.
	 */
	public void initDataDepthFirstSearch()
	{
		// Only the predecessor links are reset; dates and durations are kept.
		predEarliestNode        = -1;
		predLatestNode          = -1;
		
		predEarliestDynamicNode = -1;
		predLatestDynamicNode  = -1;

	}


	/**
	 * This method returns the predecEearliest index.
	 */
	public int getPredEarliestNode()
	{
		return predEarliestNode;
	}


	/**
	 * This method returns the predecLatest index.
	 */
	public int getPredLatestNode()
	{
		return predLatestNode;
	}


	
	public void updateDurationDynamic(long d) 
	{
		durationDynamic = d;
	}


	/**
	 * This method updates the earliest duration.
	 */
	public void updateEarliestDuration(long d)
	{
		durationEarliest = d;
	}


	/**
	 * This method updates the latest duration.
	 */
	public void updateLatestDuration(long d)
	{
		durationLatest = d;
	}



	/**
	 * This method returns the margin.
	 */
	public long getStaticMargin()
	{
		return marginSimpleStatic;


	}


	/**
	 * This method returns the earliest duration.
	 */
	public long getEarliestDuration()
	{
		return durationEarliest;
	}


	/**
	 * This method returns the latest duration.
	 */
	public long getLatestDuration()
	{
		return durationLatest;
	}


	/**
	 * This method returns the start Date planning.
	 */
	public long getStartDatePlanning()
	{
		return projectFrame.getStart();
	}


	/**
	 * This method returns the end Date planning.
	 */
	public long getEndDatePlanning()
	{
		return projectFrame.getEnd();
	}



	///////////////////////////////////////////////////
	///////////////////////////////////////////////////
	///////////////////////////////////////////////////
	///////////////////////////////////////////////////
	///////////////////////////////////////////////////
	///////////////////////////////////////////////////        
	/**
	 * Checks the static margin. error if earliest > latest Date.
	 * @return vrai si pas de probleme (ealiest <= latest)
	 */
	public boolean checkStaticMargin()
	{
		boolean result = false;

		// All four must hold: a non-negative earliest start, neither interval reversed, and
		// earliest start not after latest start. A node whose earliest start was never set still
		// holds Long.MIN_VALUE and fails.
		if(	earliestStartDate >= 0            &&
				earliestStartDate <= earliestEndDate  &&
				latestStartDate   <= latestEndDate     &&
				earliestStartDate <= latestStartDate)
		{
			result = true;

		}
		else
		{

			debugObject.SystemOut("Earliest start date : "+earliestStartDate);
			debugObject.SystemOut("Earliest end date : "+earliestEndDate);


			debugObject.SystemOut("Latest start date : "+latestStartDate);
			debugObject.SystemOut("Latest end date : "+latestEndDate);


			debugObject.SystemOut("Check static margin error : ealiest > latest");
		}

		return result;
	}


	/**
	 * initialize default predEarliestNode, earliestStartDate for dynamic margin
	 * This method initialise the first item.
	 */
	public void initDynamicEarliestStartDate()
	{

		//date de début de planning
		long defaultValue = projectFrame.getStart();
		// si une date de début est imposée, on la prend en défaut
		if(constraintStartDate != Long.MIN_VALUE)
		{
			// This writes only the dynamic fields; the static dates are not touched.
			defaultValue = constraintStartDate;
		}
		setPredEarliestDynamicNode(-1);
		setDynamicEarliestStartDate(defaultValue);

	}


	/**
	 * initialise default predLatestNode, latestStartDate for dynamic margin
	 * This method initialise the last item.
	 */
	public void initDynamicLatestStartDate()
	{

		// on initialise au plus tard sur la date de fin, à partir de la contrainte imposée
		// s'il y en a, sinon sur la fin de planning
		long defaultValue = projectFrame.getEnd()-durationDynamic;
		//si contrainte imposée, on part sur celle ci.
		if(constraintEndDate != Long.MIN_VALUE)
		{
			// Example: end constraint 200 with durationDynamic 30 gives latest start 170.
			defaultValue = constraintEndDate-durationDynamic;
		}
		setPredLatestDynamicNode(-1);
		setDynamicLatestStartDate(defaultValue);

	}


	/**
	 * This method initialise the predLatestNode for dynamic margin.
	 * @param predNode
	 */
	public void setPredLatestDynamicNode(int predNode)
	{
		this.predLatestDynamicNode = predNode;
	}


	/**
	 * This method initialise the predEarliestNode for dynamic margin.
	 * @param predNode
	 */
	public void setPredEarliestDynamicNode(int predNode)
	{
		this.predEarliestDynamicNode = predNode;
	}


	/**
	 * This method returns the predecEearliest for dynamic margin.
	 */
	public int getPredEarliestDynamicNode()
	{
		return predEarliestDynamicNode;
	}


	/**
	 * This method returns the predecLatest for dynamic margin.
	 */
	public int getPredLatestDynamicNode()
	{
		return predLatestDynamicNode;
	}


	/**
	 * This method calculates the dynamic margin.
	 */
	public void calculateDynamicMarginSimple()
	{

		// Example: latest 170 and earliest 100 give margin 70.
		marginSimpleDynamic = latestStartDateDynamic-earliestStartDateDynamic;

	}


	/**
	 * This method initialise the earliest start datefor dynamic margin.
	 * And the end date in duration of the duration dynamic
	 * @param dynamicEarliestStartDate
	 */
	public void setDynamicEarliestStartDate(long dynamicEarliestStartDate)
	{

		earliestStartDateDynamic = dynamicEarliestStartDate;
		// The end follows from durationDynamic; setDynamicEarliestEndDate sets the end alone.
		earliestEndDateDynamic = dynamicEarliestStartDate + durationDynamic;

	}



	/**
	 * This method initialise the earliest end date for dynamic margin.
	 * The earliest start date is left unchanged.
	 * @param dynamicEarliestEndDate
	 */
	public void setDynamicEarliestEndDate(long dynamicEarliestEndDate)
	{

		earliestEndDateDynamic = dynamicEarliestEndDate;


	}


	/**
	 * This method initialise the latest start date for dynamic margin.
	 * And the end date of the duration dynamic
	 * @param dynamicLatestStartDate
	 */
	public void setDynamicLatestStartDate(long dynamicLatestStartDate)
	{
		latestStartDateDynamic = dynamicLatestStartDate;
		latestEndDateDynamic   = dynamicLatestStartDate + durationDynamic;

	}


	/**
	 * This method initialise the latest end date for dynamic margin.
	 * The latest start date is calculated from this end date and the
	 * dynamic duration of the node.
	 * @param dynamicLatestEndDate
	 */
	public void setDynamicLatestEndDate(long dynamicLatestEndDate)
	{
		// Example: latest end 200 with durationDynamic 30 gives latest start 170.
		latestEndDateDynamic = dynamicLatestEndDate;
		//calcul de la tardive à partir de la fin tardive et de la durée
		latestStartDateDynamic = latestEndDateDynamic - durationDynamic;

	}


	/**
	 * This method returns the earliest start date for dynamic margin.
	 */
	public long getDynamicEarliestStartDate()
	{
		return earliestStartDateDynamic;
	}


	/**
	 * This method returns the latest start date for dynamic margin.
	 */
	public long getDynamicLatestStartDate()
	{
		return latestStartDateDynamic;
	}


	/**
	 * This method returns the earliest end date for dynamic margin.
	 */
	public long getDynamicEarliestEndDate()
	{
		return earliestEndDateDynamic;
	}


	/**
	 * This method returns the latest end date for dynamic margin.
	 */
	public long getDynamicLatestEndDate()
	{
		return latestEndDateDynamic;
	}


	/**
	 * This method returns the dynamic margin.
	 */
	public long getDynamicMargin()
	{
		return marginSimpleDynamic;
	}


	/**
	 * This method returns the dynamic duration.
	 */
	public long getDurationDynamic()
	{
		return durationDynamic;
	}


	/**
	 * This method sets the dynamic margin.
	 */
	public void setDynamicMargin(long dynamicMargin)
	{
		this.marginSimpleDynamic = dynamicMargin;
	}


	/**
	 * This method modifies the dynamic duration.
	 * @param dynamicDuration value for the dynamic
	 */
	public void setDurationDynamic(long dynamicDuration)
	{
		durationDynamic=dynamicDuration;
	}


	/**
	 * This method initializes the dynamic duration with the duration early.
	 */
	public void initializeDynamicDurationWithEarliestDuration()
	{
		// Changing durationDynamic does not recompute dynamic dates already set; a dynamic setter
		// has to be called afterwards.
		durationDynamic=getEarliestDuration();

	}


	/**
	 * This method initializes the dynamic duration with the duration latest.
	 */
	public void initializeDynamicDurationWithLatestDuration()
	{
		durationDynamic=getLatestDuration();

	}


	/**
	 * This method calculates the margin.
	 */
	public void calculateStaticMarginSimple()
	{

		// This also overwrites every dynamic field from the static values, so any dynamic result
		// computed before it is lost.
		marginSimpleStatic = latestStartDate-earliestStartDate;
		
		initDataDynamicMargin();
	}



	/** 
	 * Initialise data dynamic
	 */
	public void initDataDynamicMargin()
	{
		// Init Data dynamic in mode static margin
		durationDynamic         = getEarliestDuration();

		latestStartDateDynamic  = latestStartDate;
		latestEndDateDynamic    = latestEndDate;

		earliestStartDateDynamic  = earliestStartDate;
		earliestEndDateDynamic    = earliestEndDate;
		
		// Right after this, the dynamic margin equals the static margin.
		marginSimpleDynamic = latestStartDateDynamic-earliestStartDateDynamic;
		
	}






	/**
	 * This method returns the marginSimpleDynamic.
	 */
	public long getMarginSimpleDynamic()
	{
		return marginSimpleDynamic;
	}


	/**
	 * This method sets the marginSimpleDynamic.
	 * @param marginSimpleDynamic
	 *            the marginSimpleDynamic to set
	 */
	public void setMarginSimpleDynamic(long marginSimpleDynamic)
	{
		this.marginSimpleDynamic = marginSimpleDynamic;
	}


	/**
	 * This method returns the earliestStartDateDynamic.
	 */
	public long getEarliestStartDateDynamic()
	{
		return earliestStartDateDynamic;
	}


	/**
	 * This method returns the earliestEndDateDynamic.
	 */
	public long getEarliestEndDateDynamic()
	{
		return earliestEndDateDynamic;
	}


	/**
	 * This method sets the earliestEndDateDynamic.
	 * @param earliestEndDateDynamic
	 *            the earliestEndDateDynamic to set
	 */
	public void setEarliestEndDateDynamic(long earliestEndDateDynamic)
	{
		this.earliestEndDateDynamic = earliestEndDateDynamic;
	}


	/**
	 * This method returns the latestStartDateDynamic.
	 */
	public long getLatestStartDateDynamic()
	{
		return latestStartDateDynamic;
	}


	/**
	 * This method returns the latestEndDateDynamic.
	 */
	public long getLatestEndDateDynamic()
	{
		return latestEndDateDynamic;
	}


	/**
	 * This method sets the latestEndDate.
	 * @param latestEndDate
	 *            the latestEndDate to set
	 */
	public void setLatestEndDate(long latestEndDate)
	{

		this.latestEndDate = latestEndDate;
		// Example: end 200 with durationLatest 30 gives latest start 170.
		this.latestStartDate = latestEndDate - durationLatest;
	}


	/**
	 * This method sets the latestStartDateDynamic.
	 * @param latestStartDateDynamic
	 *            the latestStartDateDynamic to set
	 */
	public void setLatestStartDateDynamic(long latestStartDateDynamic)
	{
		this.latestStartDateDynamic = latestStartDateDynamic;
	}


	/**
	 * This method restores the value.
	 */
	public void restoreValue()
	{
		// All three durations go back to the base duration, dropping earlier updates. The static
		// dates are copied into the dynamic ones but are not themselves recomputed.
		this.durationDynamic = duration;
		this.durationEarliest = duration;
		this.durationLatest = duration;
		this.marginSimpleDynamic = marginSimpleStatic;
		this.earliestStartDateDynamic = earliestStartDate;
		this.earliestEndDateDynamic = earliestEndDate;
		this.latestStartDateDynamic = latestStartDate;
		this.latestEndDateDynamic = latestEndDate;

	}


	/**
	 * This method returns the userConstraintEndDate.
	 */
	public long getUserConstraintEndDate()
	{
		return userConstraintEndDate;
	}


	/**
	 * This method sets the userConstraintEndDate.
	 * @param userConstraintEndDate
	 *            the userConstraintEndDate to set
	 */
	public void setUserConstraintEndDate(long userConstraintEndDate)
	{
		this.userConstraintEndDate = userConstraintEndDate;
	}


    /**
     * @return the durationEarliest
     */
    public long getDurationEarliest()
    {
        return durationEarliest;
    }


    /**
     * @return the durationLatest
     */
    public long getDurationLatest()
    {
        return durationLatest;
    }





}
