/*
 * Models a zero-duration link node whose earliest start depends on a group of predecessors. Each
 * predecessor interval is folded into a ProgressData holding the earliest begin, the latest end
 * and the accumulated loads and durations. A strategy chosen by scheduler type, finite capacity or
 * otherwise, then updates that data and decides when the link is released. In fixed-lag mode the
 * start is the earliest predecessor begin plus the lag. In progress-rate mode the strategy's check
 * must pass first. The margin setters widen a group span in GroupLinkDataMargin and push a date
 * into the node's DataMargin only when it tightens it. setNodeTask must run before any date
 * method, since it supplies dataMargin. restoreValue resets the progress and margin data and
 * rebuilds both strategies.
 */
package com.teldenex.processes.task.main;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskMilestone;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.graph.margin.DataMargin;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.grouplink.AbstractAssignmentTaskGroupLink;
import com.teldenex.processes.grouplink.AssignmentTaskGroupLinkFC;
import com.teldenex.processes.grouplink.AssignmentTaskGroupLinkIC;
import com.teldenex.processes.grouplink.GroupLinkDataMargin;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.other.SchedulerType;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;

/**
 * The Class TaskGroupLink.
 */
public class TaskGroupLink extends AbstractProcessTask{

    
    /**
     * The two strategy instances are kept, and assignment points at one of them, chosen on each
     * predecessor update.
     */
    private AssignmentTaskGroupLinkFC assignmentTaskGroupLinkFC = null;
    private AssignmentTaskGroupLinkIC assignmentTaskGroupLinkIC = null;

    private AbstractAssignmentTaskGroupLink assignment = null;

    //indique le type de lien de la task
    private TaskLink typeLink = null;
    /**
     * Taken from the node in setNodeTask; every change* method dereferences it.
     */
    private DataMargin dataMargin = null;
    private GroupLinkDataMargin groupLinkDataMargin = null;

    /**
     * Initial min is Long.MAX_VALUE and max is Long.MIN_VALUE, so the first predecessor interval
     * sets both.
     */
    private ProgressData progressData = null;
    
    //ce flag permet d'indiquer si le mode de calcul est lag fixe ( brut ) ou pourcentage d'avancement
    private boolean isProgressRate = false;

    private AbstractPlaceOneTask placeOneTask = null;



    /**
     * Creates a new TaskGroupLink object.
     *
     * @param clientTask the client task
     */
    public TaskGroupLink(ITask clientTask, int indiceNodeInGraph, FactoryPoolObject factoryPoolObject) {
        super(clientTask, indiceNodeInGraph);
        // The milestone placer is built once here, so isIndividualPlaceOneTaskExist can always
        // answer true.
        placeOneTask = new PlaceOneTaskMilestone(factoryPoolObject);
        setTypeTask (TypeTask.MILESTONE);
        groupLinkDataMargin = new GroupLinkDataMargin();
        progressData = new ProgressData();
        assignmentTaskGroupLinkFC = new AssignmentTaskGroupLinkFC();
        assignmentTaskGroupLinkIC = new AssignmentTaskGroupLinkIC();
    }

    /**
     * Returns the placeOneTask.
     *
     * @param direction
     * @return the placeOneTask
     */
    public AbstractPlaceOneTask getPlaceOneTask(AbstractDirection direction){

        if (placeOneTask != null){
            placeOneTask.setDirection(direction);
        }

        return placeOneTask;

    }

    /**
     * Returns the isIndividualPlaceOneTaskExist.
     *
     * @param factoryPoolObject - factory of pool object
     * @return the boolean
     */
    public boolean isIndividualPlaceOneTaskExist(FactoryPoolObject factoryPoolObject){
        return true;
    }

    

    /**
     * Returns the necessary quantity, always 0 for a group link.
     *
     * @return the double
     */
    public double getNecessaryQuantity(ProfileNecessaryTask profileNecessary, SimpleInterval intrvl, TaskCoefficient taskCoefficient){
        return 0D;
    }

    /**
     *Get RemainingQty
     *
     * @return : - the RemainingQty
     */
    public double getQuantityRemaining(ProfileNecessaryTask profileNecessary){
        return 0D;
    }


    /**
     * Returns the minDuration of task.
     *
     * @return the long
     */
    public long getMinDuration(){
        return 0;
    }

    public boolean allocate(){
        //ne fait rien
        return false;
    }

    public boolean isDegenerateIntervalEnable(){
        return false;
    }


    public boolean isProfileNecessaryCompleted(ProfileNecessaryTask profileNecessary){
        return true;
    }


    /**
     * Rebuilds both strategies so no per-run state survives. isProgressRate, the lag settings
     * passed via setters and typeLink are not touched, apart from what progressData.restoreValue
     * clears.
     */
    public void restoreValue(){
        super.restoreValue(null);
        if (progressData != null){
            progressData.restoreValue();
        }
        groupLinkDataMargin.restoreValue();
        assignmentTaskGroupLinkFC = new AssignmentTaskGroupLinkFC();
        assignmentTaskGroupLinkIC = new AssignmentTaskGroupLinkIC();
    }
    

    public AllocationStatus getStatusTask(){
        return AllocationStatus.FULL;
    }

    public double getCurrentProgressRate(){
        double result = 0D;
        result = super.getCurrentProgressRate();
        return result;
    }


    public long getInProgress(){
        return 0L;
    }
    

    public void checkDropQuantity(){
    }
    

    public boolean isUseConstraintMinQuantity(){
        return false;
    }
    

    public boolean isNeededManageCollision(){
        return false;
    }
    

    public void setNeededManageCollision(boolean isNeededManageCollision){
    }
    

    public void setRepetitionData(AbstractRepetitionData repetitionData){
    }
    

    public boolean checkRequirement(){
        return true;
    }
    

    public boolean isRepetitionCompleted(){
        return  true;
    }


    /**
     * Pour le calcul des date au plus tot, on additionne la date d'un précédent sur un chemin donné
     *
     * @param interval - dates
     * @param schedulerType - scheduler type
     */
    public void addAssignmentFromPredecessor(IntervalAssignment interval, SchedulerType schedulerType) {

        // Once freeLinkConstraint becomes 1 the link is released, and later predecessor intervals
        // are ignored.
        if ( freeLinkConstraint == 0){

            long length = interval.getLength();

            // Must come before updateProgressData because assignment starts null.
            changeAssignmentTaskGroupLink(isProgressRate ,schedulerType);

            // Running envelope over all predecessors seen so far. For example, [10,20] then [5,15]
            // gives min 5, max 20 and a current progress duration of 15.
            progressData.setMin(Math.min(progressData.getMin(), interval.getBegin()));
            progressData.setMax(Math.max(progressData.getMax(), interval.getEnd()));

            progressData.setCurrentProgressDuration(progressData.getMax() - progressData.getMin());

            // The strategy may change progressData, including loads and rate, before the release
            // check reads it.
            assignment.updateProgressData(interval, length, progressData);

            calculateStartDate();

        }
    }


    private void calculateStartDate(){

        //on a atteint le taux le calcul ou atteint la durée
         long start = 0L;

         // In progress-rate mode the link is released only when the strategy's check passes. The
         // start is then min plus the current progress duration as the strategy left it. Otherwise
         // the flag is reset to 0 and later predecessors keep accumulating.
         if (isProgressRate){
            if ( assignment.checkFreeLinkConstraint(progressData)){
                freeLinkConstraint = 1;
                start = progressData.getMin() +  progressData.getCurrentProgressDuration();
                changeDynamicEarliestStartDate(start);
            }
            else{
                freeLinkConstraint = 0;
            }
         }
         else{
            // Fixed-lag mode releases on the first predecessor. For example, min 5 and lag 3 give
            // a candidate start of 8.
            freeLinkConstraint = 1;
            start = progressData.getMin() +  progressData.getLagDuration();
            changeDynamicEarliestStartDate(start);
         }
    }

    private void changeAssignmentTaskGroupLink(boolean isProgressRate, SchedulerType schedulerType){
        // Any scheduler type other than FINITE_CAPACITY uses the IC strategy.
        if (schedulerType == SchedulerType.FINITE_CAPACITY){
            assignment = assignmentTaskGroupLinkFC;
        }else{
            assignment = assignmentTaskGroupLinkIC;
        }


    }


    /**
     * Adds a predecessor load to the total load.
     */
    public void addPredecessorTotalLoad(double l){
        // Loads accumulate across calls until restoreValue clears progressData.
        progressData.setTotalLoad(progressData.getTotalLoad() + l); 
    }

    /**
     * Adds a predecessor duration to the total duration.
     */
    public void addPredecessorTotalDuration(long l){
        progressData.setTotalDuration(progressData.getTotalDuration() + l ); 
    }

    /**
     * Set the lagRate to rate.
     */
    public void setLagRate(double rate){
        progressData.setLagRate(rate);
    }

    

    /**
     * Returns the freeLinkConstraint.
     * 
     * @return the boolean
     */
    public  boolean isFreeLinkConstraint(){
        // Only the value 1 counts as released; any other value reads as not released.
        if (freeLinkConstraint == 1){
            return  true;
        }
        return  false;
    }

    /**
     * Returns the currentProgressDuration.
     * 
     * @return the long
     */
    public long getCurrentProgressDuration(){
        return  progressData.getCurrentProgressDuration();
    }


    /**
     * Returns the currentProgressRate.
     *
     * @return the double
     */
    public double getCurrentGroupProgressRate()
    {
        return progressData.getCurrentProgressRate();
    }



    /**
     * Returns the isProgressRate.
     * 
     * @return the boolean
     */
    public  boolean isProgressRate(){
        return  isProgressRate;
    }

    /**
     * Set the isProgressRate to value isProgressRate.
     *  @param  isProgressRate 
     */
    public void setProgressRate(boolean isProgressRate){
        this.isProgressRate = isProgressRate;
    }

    /**
     * Set the lagDuration to value lagDuration.
     *  @param  lagDuration 
     */
    public void setLagDuration(long lagDuration){
        progressData.setLagDuration(lagDuration);
    }

    public void setNodeTask(NodeTask nodeTask){
        super.setNodeTask(nodeTask);
        dataMargin = nodeTask.getDataMargin();
    }

    /**
     * Only moves the dynamic earliest start later: old 8 and new 6 leave it unchanged. Any change
     * also marks the node usable for margin.
     */
    private void changeDynamicEarliestStartDate( long newDate){
        long oldDate = 0;
        oldDate = dataMargin.getDynamicEarliestStartDate();

        if ( newDate > oldDate){
            dataMargin.setDynamicEarliestStartDate(newDate);
            nodeTask.setUsableForMargin(true);
        }
    }

    private void changeEarliestStartDate( long newDate){
        long oldDate = 0;
        oldDate = dataMargin.getEarliestStartDate();

        if ( newDate > oldDate){
            dataMargin.setEarliestStartDate(newDate);
            nodeTask.setUsableForMargin(true);
        }

    }



    /**
     * Set l'intervalle si type de direction  groupage
     */
    public void setEarliestStartDate(long start, long duration){
        // Widens the group's earliest span with this predecessor: the start keeps the minimum, the
        // end keeps the maximum of start plus duration.
        groupLinkDataMargin.setEarliestStartDate(Math.min(start,groupLinkDataMargin.getEarliestStartDate()));
        groupLinkDataMargin.setEarliestEndDate(Math.max(groupLinkDataMargin.getEarliestEndDate(),start + duration));
        groupLinkDataMargin.setEarliestDuration(groupLinkDataMargin.getEarliestEndDate() - groupLinkDataMargin.getEarliestStartDate());
        long length = 0L;

        if (!isProgressRate){
            length = progressData.getLagDuration();
        }else{
            // The cast truncates toward zero. For example, a span of 12 at rate 0.5 gives 6, so
            // the candidate start is span start plus 6.
            length = (long)  (progressData.getLagRate() * groupLinkDataMargin.getEarliestDuration());
        }

        changeEarliestStartDate(groupLinkDataMargin.getEarliestStartDate()  +  length);
    }

    /**
     * Only moves the latest end earlier; a later candidate is ignored.
     */
    private void changeLatestEndDate( long newDate){
        long oldDate = 0;
        oldDate = dataMargin.getLatestEndDate();

        if ( newDate < oldDate){
            dataMargin.setLatestEndDate(newDate);
            nodeTask.setUsableForMargin(true);
        }
    }

    /**
     * Set l'intervalle si type de direction  groupage
     */
    public void setLatestEndDate(long end, long duration){
        // The group keeps the maximum end seen, and that value is then offered to the node, which
        // accepts it only if it is earlier than its current latest end.
        groupLinkDataMargin.setLatestEndDate(Math.max(groupLinkDataMargin.getLatestEndDate(),end ));
        groupLinkDataMargin.setLatestStartDate(Math.min(groupLinkDataMargin.getLatestStartDate(),end ));
        groupLinkDataMargin.setLatestDuration(groupLinkDataMargin.getLatestEndDate() - groupLinkDataMargin.getLatestStartDate());
        changeLatestEndDate(groupLinkDataMargin.getLatestEndDate());
    }


    /**
     * Set l'intervalle si type de direction  groupage
     */
    public void setDynamicEarliestStartDate(long start, long duration){
        // Same widening and lag logic as setEarliestStartDate, applied to the dynamic earliest
        // dates.
        groupLinkDataMargin.setDynamicEarliestStartDate(Math.min(start,groupLinkDataMargin.getDynamicEarliestStartDate()));
        groupLinkDataMargin.setDynamicEarliestEndDate(Math.max(groupLinkDataMargin.getDynamicEarliestEndDate(),start + duration));
        groupLinkDataMargin.setDynamicEarliestDuration(groupLinkDataMargin.getDynamicEarliestEndDate() - groupLinkDataMargin.getDynamicEarliestStartDate());

        long length = 0L;

        if (!isProgressRate){
            length = progressData.getLagDuration();
        }else{
            length = (long)  (progressData.getLagRate() * groupLinkDataMargin.getDynamicEarliestDuration());
        }

        changeDynamicEarliestStartDate(groupLinkDataMargin.getDynamicEarliestStartDate()  + length);
    }

    /**
     * Only moves the dynamic latest end earlier, and marks the node usable for margin when it
     * does.
     */
    private void changeDynamicLatestEndDate( long newDate){
        long oldDate = 0;
        oldDate = dataMargin.getDynamicLatestEndDate();

        if ( newDate < oldDate){
            dataMargin.setDynamicLatestEndDate(newDate);
            nodeTask.setUsableForMargin(true);
        }

    }


    /**
     * Set l'intervalle si type de direction  groupage
     */
    public void setDynamicLatestEndDate(long end, long duration){
        // Mirrors setLatestEndDate for the dynamic latest dates.
        groupLinkDataMargin.setDynamicLatestEndDate(Math.max(groupLinkDataMargin.getDynamicLatestEndDate(),end ));
        groupLinkDataMargin.setDynamicLatestStartDate(Math.min(groupLinkDataMargin.getDynamicLatestStartDate(),end ));
        groupLinkDataMargin.setDynamicLatestDuration(groupLinkDataMargin.getDynamicLatestEndDate() - groupLinkDataMargin.getDynamicLatestStartDate());
        changeDynamicLatestEndDate(groupLinkDataMargin.getDynamicLatestEndDate());
    }

    /**
     * Set the typeLink to value typeLink.
     *  @param  typeLink 
     */
    public void setTypeLink(TaskLink typeLink){
        this.typeLink = typeLink;
    }

}
