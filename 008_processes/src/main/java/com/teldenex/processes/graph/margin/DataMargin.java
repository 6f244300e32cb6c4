/*
 * Holds one node's scheduling data for margin computation. It keeps a static set (earliest and
 * latest start and end, durations, predecessor indices, static margin) and a parallel dynamic set.
 * Start and end are coupled through a duration in most setters: earliest end is earliest start
 * plus the earliest duration, and latest start is latest end minus the latest duration.
 * Long.MAX_VALUE marks an unset start or end constraint, and -1 marks no predecessor.
 * calculateStaticMarginSimple seeds the dynamic set from the static one, and restoreValue resets
 * the dynamic set and durations to their base values.
 */
package com.teldenex.processes.graph.margin;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.graph.constraintendmargin.EndDateMarginConstraint;
import com.teldenex.processes.other.DebugObject;

/**
 * Donnée concernant les marges d'un noeud
 */
public class DataMargin {
	/**
	 * Prints correction notices and failed margin checks.
	 */
	protected final DebugObject debugObject =  new DebugObject();
	
	/** planification du projet suivant la borne inférieur**/
	protected TimeFrame projectFrame=null;
	
	///////////////////////////////// MARGE SIMPLE STATIQUE ////////////////////////////////////////////////
	
	/** prédécesseur à la date au plus tôt**/
	protected int predEarliestNode;  
	
	/** predecesseur à la date au plus tard**/
	protected int predLatestNode; 
	
	/** durée de la tâche **/
	protected long duration;
	
	/** durée au plus tôt**/
	protected long durationEarliest;
	
	/** durée au plus tard**/
	protected long durationLatest;
	
	/** marge simple stataique**/
	protected long marginSimpleStatic; 
		
	/** Borne fixe inférieure**/
	protected long constraintStartDate;
	
	/** borne inférieure calculée au plus tôt**/
	protected long earliestStartDate;
	
	/** borne inférieure calculé au plus tard**/
	protected long latestStartDate;
	
	/** borne superieur clacul√©e au plus tôt**/
	protected long earliestEndDate;
	
	/** borne superieur calculée au plus tard**/
	protected long latestEndDate;
	
	
	///////////////////////////////// MARGE SIMPLE DYNAMIQUE ////////////////////////////////////////////////
	
	/** prédécesseur à la date au plus tôt en marge dynamique**/
	protected int predEarliestDynamicNode;  
	
	/** predecesseur à la date au plus tard en marge dynamique**/
	protected int predLatestDynamicNode; 
		
	/** durée de la tâche dynamique**/
	protected long durationDynamic;
	
	/** marge simple dynamique**/
	protected long marginSimpleDynamic; 
	
	/** borne inférieure calculée au plus tôt en marge dynamique**/
	protected long earliestStartDateDynamic;
	
	/** borne superieur calculée au plus tôt en marge dynamique**/
	protected long earliestEndDateDynamic;
	
	/** borne inférieure calculée au plus tard en marge dynamique**/
	protected long latestStartDateDynamic;
	
	/** borne superieur calculée au plus tard en marge dynamique**/
	protected long latestEndDateDynamic; 
	
	/**
	 * Starts at Long.MAX_VALUE and is only stored and returned here.
	 */
	protected long userConstraintEndDate;
	/**
	 * Carries the constraint end date (Long.MAX_VALUE when unset), the initial end, the goal, and
	 * the margin end read by initLatestEndDate.
	 */
	protected EndDateMarginConstraint endDateMarginConstraint=null;
	
	/**
	 * The project frame starts unbounded. Earliest start begins at Long.MIN_VALUE and latest start
	 * at Long.MAX_VALUE. Fields not set here, such as earliestEndDate and latestEndDate, keep
	 * Java's default of 0.
	 */
	public DataMargin(){
		this.projectFrame= new TimeFrame(Long.MIN_VALUE, Long.MAX_VALUE);
		this.predEarliestNode=-1;
		this.predLatestNode=-1;
		
		this.earliestStartDate=Long.MIN_VALUE;
		this.latestStartDate=Long.MAX_VALUE;
		
	
		this.marginSimpleStatic=0;
		this.duration=0;
		/** durée au plus tôt**/
		this.durationEarliest=0;
		/** durée au plus tard**/
		this.durationLatest=0;

		// This sentinel is what isConstraintStartDate tests for.
		this.constraintStartDate=Long.MAX_VALUE;
		
		//MARGE DYNAMIQUE
		this.predEarliestDynamicNode=-1;
		this.predLatestDynamicNode=-1;
		
		this.durationDynamic=0;
		
		this.userConstraintEndDate=Long.MAX_VALUE;
		endDateMarginConstraint = new EndDateMarginConstraint();
		// Long.MAX_VALUE means no end constraint for isConstraintEndDate and the init methods.
		endDateMarginConstraint.setDateEnd(Long.MAX_VALUE);
	}
	
	public void setConstraintStartDate(long lowerStartDate){
		this.constraintStartDate= lowerStartDate;
	}
	
	
	public void setConstraintEndDate(long date){
		this.endDateMarginConstraint.setDateEnd(date);
	}
	
	public void setDateEndInital(long dateEndInital){
		this.endDateMarginConstraint.setDateEndInital(dateEndInital);
	}
	public void setDateGoal(long date){
		this.endDateMarginConstraint.setDateGoal(date);
	}

	/**
	 * The end follows from durationEarliest and may push the project end later. With a frame end
	 * of 100, start 95 and duration 10, the end becomes 105 and the frame is corrected to 105.
	 */
	public void setEarliestStartDate(long earliestStartDate){
		this.earliestStartDate= earliestStartDate;
		setEarliestEndDate(this.earliestStartDate+this.durationEarliest);
		if(earliestEndDate>projectFrame.getEnd())
			correctionDatePlanningConstraint(earliestEndDate);

		
	}
	
	
	/**
	 * Only an end constraint that is set is moved. Constraint 50 with an earliest end of 60
	 * becomes 60, while an unset constraint stays at Long.MAX_VALUE.
	 */
	public void setEarliestEndDate(long earliestEndDate){
		this.earliestEndDate= earliestEndDate;
		
		if (earliestEndDate>endDateMarginConstraint.getDateEnd() && endDateMarginConstraint.getDateEnd()!=Long.MAX_VALUE){
			debugObject.SystemOut("correction constraintEndDate : "+earliestEndDate);
			endDateMarginConstraint.setDateEnd(earliestEndDate);
		}
	
	}
	
	/**
	 * An unset constraint at Long.MAX_VALUE is never below newEndDate, so it stays unset.
	 */
	protected void correctionDatePlanningConstraint(long newEndDate){
		this.projectFrame.correctEndDate(newEndDate);
		if(endDateMarginConstraint.getDateEnd()<newEndDate) 
			endDateMarginConstraint.setDateEnd(newEndDate);
		debugObject.SystemOut("correction endDatePlanning : "+this.projectFrame.getEnd());  
		
	}
	

	/**
	 * The mirror of setLatestEndDate: the end is derived from the start and durationLatest.
	 */
	public void setLatestStartDate(long latestStartDate){
		this.latestStartDate= latestStartDate;
		this.latestEndDate= this.latestStartDate+this.durationLatest;
	}

	/**
	 * Sets the base duration that restoreValue later copies back into all three duration fields.
	 */
	public void initDuration(long duration) {
		this.duration=duration;
		this.durationEarliest=duration;
		this.durationLatest=duration;
		
	}
	
	public long getConstraintStartDate(){
		return constraintStartDate;
	}
	
	
	public long getConstraintEndDate(){
		return this.endDateMarginConstraint.getDateEnd();
	}
	
	
	public long getConstraintMarginEndDate(){
		return endDateMarginConstraint.getEndDateMarginConstraint();
	}

	public boolean isConstraintStartDate(){
		boolean result=true;
		if(constraintStartDate==Long.MAX_VALUE)
			result= false;
		return result;
	}

	
	public boolean isConstraintEndDate(){
		boolean result=true;
		if(this.endDateMarginConstraint.getDateEnd()==Long.MAX_VALUE)
			result= false;
		return result;
	}
	
	public long getEarliestStartDate(){
		return this.earliestStartDate;
	}

	public long getLatestStartDate(){
		return this.latestStartDate;
	}

	public long getEarliestEndDate(){
		return this.earliestEndDate;
	}

	public long getLatestEndDate(){
		return this.latestEndDate;
	}
	
	public long getDuration(){
		return this.duration;
	}

	/**
	 * Uses the constraint start if one is set, otherwise the frame start. It goes through
	 * setEarliestStartDate, so the end and any frame correction follow; frame start 0 with
	 * constraint 20 gives start 20.
	 */
	public void initEarliestStartDate(){
		long defaultValue =this.projectFrame.getStart();
		if(
				this.constraintStartDate!=Long.MAX_VALUE){
			defaultValue=this.constraintStartDate;
		}
		
		setPredEarliestNode(-1);
		setEarliestStartDate(defaultValue);
		
	}
	
	/**
	 * Reads the margin end, not the plain constraint end. If the frame was corrected, the frame
	 * end is first written into the constraint's end date, and the latest start is then derived by
	 * setLatestEndDate.
	 */
	public void initLatestEndDate(){
		long defaultValue =this.projectFrame.getEnd();
		if(this.endDateMarginConstraint.getEndDateMarginConstraint()!=Long.MAX_VALUE){
			if(projectFrame.isCorrected())
				endDateMarginConstraint.setDateEnd(projectFrame.getEnd());
			defaultValue=this.endDateMarginConstraint.getEndDateMarginConstraint();
		}
		
		setPredLatestNode(-1);
		setLatestEndDate(defaultValue);
	}
	
	public void setPredEarliestNode(int predNode){
		this.predEarliestNode=predNode;
	}
	
	public void setPredLatestNode(int predNode){
		this.predLatestNode=predNode;
	}
	
	/**
	 * The frame is stored by reference, not copied.
	 */
	public void initializeLimitCalendar(TimeFrame datePlanning){
		this.projectFrame= datePlanning;
	}
	
	/**
	 * Clears both static and dynamic predecessor indices and leaves all dates unchanged.
	 */
	public void initDataDepthFirstSearch(){
		this.predEarliestNode=-1;
		this.predLatestNode=-1;
		
		
		this.predEarliestDynamicNode=-1;
		this.predLatestDynamicNode=-1;

	}

	public int getPredEarliestNode(){
		return this.predEarliestNode;
	}
	
	public int getPredLatestNode(){
		return this.predLatestNode;
	}
	
	public void updateDurationDynamic(long d){
		this.durationDynamic=d;
	}
	
	public void updateEarliestDuration(long d){
		this.durationEarliest=d;
	}
	
	public void updateLatestDuration(long d){
		this.durationLatest=d;
	}
	
	public long getStaticMargin(){
		return this.marginSimpleStatic;
	}
	
	public long getEarliestDuration(){
		return this.durationEarliest;
	}
	
	public long getLatestDuration(){
		return this.durationLatest;
	}
	
	public long getStartDatePlanning(){
		return this.projectFrame.getStart();
	}
	
	public long getEndDatePlanning(){
		return this.projectFrame.getEnd();
	}
	
	/**
	 * True only if earliest start is at least 0, each start is at or before its end, and earliest
	 * start is at or before latest start. ES 5, EE 8, LS 7 and LE 10 pass; LS 4 fails. A node
	 * still at the constructor's Long.MIN_VALUE start fails the first test.
	 */
	public boolean checkStaticMargin(){
		boolean result=false;
		if ((this.earliestStartDate>=0) && 
				(this.earliestStartDate <= this.earliestEndDate)
				&& (this.latestStartDate<=this.latestEndDate )
				&& (this.earliestStartDate <= this.latestStartDate ))	{
				result=true;
			}
		else{
			
			debugObject.SystemOut("Earliest start date : "+this.earliestStartDate);
			debugObject.SystemOut("Earliest end date : "+this.earliestEndDate);
			debugObject.SystemOut("Latest start date : "+this.latestStartDate);
			debugObject.SystemOut("Latest end date : "+this.latestEndDate);
			debugObject.SystemOut("Check static margin error : ealiest > latest");
		}
		return result;
	}
	
	/**
	 * Same default choice as initEarliestStartDate, but the dynamic end is derived from
	 * durationDynamic and no frame correction is made.
	 */
	public void initDynamicEarliestStartDate(){
		long defaultValue =this.projectFrame.getStart();
		if(
				this.constraintStartDate!=Long.MAX_VALUE){
			defaultValue=this.constraintStartDate;
		}
		
		setPredEarliestDynamicNode(-1);
		setDynamicEarliestStartDate(defaultValue);
	}
	
	/**
	 * Unlike initLatestEndDate, this reads the constraint's plain end date and does not look at
	 * frame correction.
	 */
	public void initDynamicLatestStartDate(){
		long defaultValue =this.projectFrame.getEnd();
		
		if(this.endDateMarginConstraint.getDateEnd()!=Long.MAX_VALUE){
			// Latest end is the constraint end, otherwise the frame end. Latest start is that end
			// minus the dynamic duration, e.g. end 100 with durationDynamic 8 gives 92.
			defaultValue=this.endDateMarginConstraint.getDateEnd();
		}
		
		setPredLatestDynamicNode(-1);
		setDynamicLatestEndDate(defaultValue);
	}
	
	public void setPredEarliestDynamicNode(int predNode){
		this.predEarliestDynamicNode=predNode;
	}
	
	public void setPredLatestDynamicNode(int predNode){
		this.predLatestDynamicNode=predNode;
	}
	
	public int getPredEarliestDynamicNode(){
		return this.predEarliestDynamicNode;
	}
	
	public int getPredLatestDynamicNode(){
		return this.predLatestDynamicNode;
	}
	
	/**
	 * For example, a dynamic latest start of 92 and a dynamic earliest start of 80 give a margin
	 * of 12.
	 */
	public void calculateDynamicMarginSimple(){
		this.marginSimpleDynamic=this.latestStartDateDynamic-earliestStartDateDynamic;
	}

	public void setDynamicEarliestStartDate(
			long dynamicEarliestStartDate) {
		this.earliestStartDateDynamic = dynamicEarliestStartDate;
		this.earliestEndDateDynamic= dynamicEarliestStartDate+ this.durationDynamic;
	}
	
	/**
	 * Sets only the end; the dynamic earliest start is left as is.
	 */
	public void setDynamicEarliestEndDate(
			long dynamicEarliestEndDate) {
		this.earliestEndDateDynamic= dynamicEarliestEndDate;
	}

	
	public void setDynamicLatestStartDate(
			long dynamicLatestStartDate) {
		this.latestStartDateDynamic = dynamicLatestStartDate;
		this.latestEndDateDynamic= dynamicLatestStartDate+ this.durationDynamic;
	}
	
	/**
	 * The start follows the end; for example, end 100 with durationDynamic 8 gives 92.
	 */
	public void setDynamicLatestEndDate(
			long dynamicLatestEndDate) {
		this.latestEndDateDynamic = dynamicLatestEndDate;
		this.latestStartDateDynamic = latestEndDateDynamic - this.durationDynamic;
	}


	public long getDynamicEarliestStartDate() {
		return earliestStartDateDynamic;
	}


	public long getDynamicLatestStartDate() {
		return latestStartDateDynamic;
	}


	public long getDynamicEarliestEndDate() {
		return earliestEndDateDynamic;
	}

	
	public long getDynamicLatestEndDate() {
		return latestEndDateDynamic;
	}
	
	public long getDynamicMargin(){
		return this.marginSimpleDynamic;
	}
	
	public long getDurationDynamic(){
		return this.durationDynamic;
	}


	public void setDynamicMargin(long dynamicMargin) {
		this.marginSimpleDynamic = dynamicMargin;
		
	}


	public void setDurationDynamic(long dynamicDuration) {
		this.durationDynamic = dynamicDuration;
	}
	
	public void initializeDynamicDurationWithEarliestDuration(){
		this.durationDynamic=getEarliestDuration();
	}
	
	public void initializeDynamicDurationWithLatestDuration(){
		this.durationDynamic=getLatestDuration();
	}
	
	/**
	 * Latest start 30 and earliest start 25 give 5. The call then overwrites the whole dynamic
	 * set, discarding earlier dynamic values.
	 */
	public void calculateStaticMarginSimple(){
		this.marginSimpleStatic=this.latestStartDate-earliestStartDate;
		initDataDynamicMargin();
	}
	
	public void initDataDynamicMargin(){
		
		// The dynamic duration is seeded from the earliest duration, not the latest one.
		this.durationDynamic= this.getEarliestDuration();
		
		this.latestStartDateDynamic=  this.latestStartDate;
		
		this. latestEndDateDynamic= this.latestEndDate;
		
		this. earliestStartDateDynamic=this.earliestStartDate;
		
		this. earliestEndDateDynamic=this.earliestEndDate;
		
		// Right after this copy, the dynamic margin equals the static margin.
		this.marginSimpleDynamic=this.latestStartDateDynamic-this.earliestStartDateDynamic;
	}

	public long getMarginSimpleDynamic() {
		return marginSimpleDynamic;
	}

	public void setMarginSimpleDynamic(long marginSimpleDynamic) {
		this.marginSimpleDynamic = marginSimpleDynamic;
	}

	public long getEarliestStartDateDynamic() {
		return earliestStartDateDynamic;
	}

	public long getEarliestEndDateDynamic() {
		return earliestEndDateDynamic;
	}

	public void setEarliestEndDateDynamic(long earliestEndDateDynamic) {
		this.earliestEndDateDynamic = earliestEndDateDynamic;
	}

	public long getLatestStartDateDynamic() {
		return latestStartDateDynamic;
	}

	public long getLatestEndDateDynamic() {
		return latestEndDateDynamic;
	}
	
	/**
	 * For example, end 100 with durationLatest 8 gives a latest start of 92.
	 */
	public void setLatestEndDate(long latestEndDate) {
		this.latestEndDate = latestEndDate;
		this.latestStartDate= this.latestEndDate-this.durationLatest;
	}

	/**
	 * Sets only the start, unlike setDynamicLatestStartDate, which also derives the end.
	 */
	public void setLatestStartDateDynamic(long latestStartDateDynamic) {
		this.latestStartDateDynamic = latestStartDateDynamic;
	}
 
	/**
	 * Durations go back to the base duration, and dynamic dates and margin go back to the static
	 * values. Static dates are not touched.
	 */
	public void restoreValue() {
		this.durationDynamic = this.duration;
		this.durationEarliest = this.duration;
		this.durationLatest = this.duration;
		this.marginSimpleDynamic=this.marginSimpleStatic;

		this. earliestStartDateDynamic=this.earliestStartDate;		
		this.earliestEndDateDynamic=this.earliestEndDate;
		this.latestStartDateDynamic= this.latestStartDate;		
		this. latestEndDateDynamic= this.latestEndDate;
		
		if(endDateMarginConstraint!=null)
			this.endDateMarginConstraint.restoreValue();
		
	}

	public long getUserConstraintEndDate() {
		return userConstraintEndDate;
	}

	public void setUserConstraintEndDate(long userConstraintEndDate) {
		this.userConstraintEndDate = userConstraintEndDate;
	}

	public long getDurationEarliest() {
		return durationEarliest;
	}

	public long getDurationLatest() {
		return durationLatest;
	}

	/**
	 * Restores only the end constraint; the dates and durations stay as they are.
	 */
	public void restoreEndDateMarginConstraint() {
		if(endDateMarginConstraint!=null)
			this.endDateMarginConstraint.restoreValue();
		
		
	}
	
	
	
}
