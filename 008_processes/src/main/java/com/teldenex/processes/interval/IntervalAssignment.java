package com.teldenex.processes.interval;

import com.teldenex.commons.ToolKit;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalAssignment;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.scheduler.IRelationshipProfileAssignment;
import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.processes.hashing.task.AbstractTaskHashingFunction;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.relationship.RelationshipTaskProfile;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.toolkit.TimeToolKit;

import java.util.List;

/**
 * Duration allocated to a task by a profile in the Working schedule
 */
public class IntervalAssignment
        extends
        IntervalCapacity
        implements
        IIntervalAssignment {

    /**
     * Set once when the object is built. Pool reuse through restoreValue does not reset it, so
     * getTime() reports construction time, not reuse time.
     */
    private long createdTime = TimeToolKit.getTime();
    private List<IInterval> listAssignmentDetail = null;

    private boolean degenerate = false;

    private IRelationshipProfileAssignment relationshipTaskProfile = new RelationshipTaskProfile();

    /** Task of the interval */
    private AbstractProcessTask task = null;

    /** Profile used for the calculation */
    private AbstractProfile profileNecessary = null;
    /**
     * Set by the full constructor or setProfileAvailable. terminate, degenerate and restoreValue
     * leave it unchanged, and the no-argument constructor leaves it null.
     */
    private AbstractProfile profileAvailable = null;

    private TaskPositionStatus taskPositionStatus = TaskPositionStatus.UNDEFINED;

    /**
     * @param allocateStartDate long Allocate Start Date
     * @param allocateEndDate long Allocate End Date
     * @param quantity double
     * @param task AbstractTask : Task use for this assignment
     * @param profileTarget AbstractProfile : Profile utilise for this assignment
     * @param profileAvailable AbstractProfile : Profile available for this assignment
     */
    public IntervalAssignment( final long allocateStartDate, final long allocateEndDate, final double quantity,
            final AbstractProcessTask task, final AbstractProfile profileTarget, final AbstractProfile profileAvailable ) {
        super( allocateStartDate, allocateEndDate, quantity );
        this.task = task;
        this.profileNecessary = profileTarget;
        this.profileAvailable = profileAvailable;
    }

    /**
     * Empty instance for pooling; all fields are meant to be filled through setters after it is
     * taken from the pool.
     */
    public IntervalAssignment() {
        super( 0, 0, 0 );
        this.task = null;
        this.profileNecessary = null;
    }

    /**
     * Reinitialize value
     */
    public void terminate() {
        this.task = null;
        this.profileNecessary = null;
    }

    /**
     * @return AbstractProfile
     */
    public AbstractProfile getProfileAvailable() {
        return this.profileAvailable;
    }

    /**
     * @return Allocate Start Date
     */
    public long getAllocateStartDate() {
        return super.getBegin();
    }

    /**
     * @return Allocate End Date
     */
    public long getAllocateEndDate() {
        return super.getEnd();
    }

    /**
     * @return AbstractTask
     */
    public AbstractProcessTask getTask() {
        return this.task;
    }

    /**
     * @return AbstractProfile
     */
    public AbstractProfile getProfileNecessary() {
        return this.profileNecessary;
    }

    /**
     * @return IProfile
     */
    @Override
    public IProfile getClientProfileNecessary() {
        IProfile result = null;
        if ( this.profileNecessary != null ) {
            result = this.profileNecessary.getProfile();
        }
        return result;
    }

    /**
     * @param relationshipTaskProfile IRelationshipProfileAssignment
     */
    public void setRelationshipTaskProfile( final IRelationshipProfileAssignment relationshipTaskProfile ) {
        this.relationshipTaskProfile = relationshipTaskProfile;
    }

    /**
     * @return IRelationshipProfileAssignment
     */
    @Override
    public IRelationshipProfileAssignment getRelationshipTaskProfile() {
        return this.relationshipTaskProfile;
    }

    /**
     * Calculate the TaskPositionStatus of this assignment
     */
    public void calculateTaskPositionStatus() {
        // Requires a task to be set; the status comes from that task's margin hashing applied to
        // this interval.
        AbstractTaskHashingFunction hash = null;
        hash = this.task.getMarginHashing();
        this.taskPositionStatus = hash.hashCode( this );
    }

    /**
     * @return TaskPositionStatus
     */
    public TaskPositionStatus getTaskPositionStatus() {
        return this.taskPositionStatus;
    }

    /**
     * @return String
     */
    @Override
    public String toString() {
        String result = "";
        String sep = " - ";
        // Begin and end are printed as durations through ToolKit.printDuration, not as calendar
        // dates.
        String sBegin = "Begin : " + ToolKit.printDuration( getBegin() );
        String sEnd = "End : " + ToolKit.printDuration( getEnd() );
        String sQuantity = "Quantity : " + super.quantity;

        result = sBegin + sep + sEnd + sep + sQuantity;

        return result;
    }

    /**
     * Effectiveness is the capacity to reach the objective. Efficiency is reaching the objective with a reasonable amount of ressource
     *
     * @return double The quantity minus the part weighted by the effectiveness of the profile
     */
    public double getEffectivenessQty() {
        // Example: quantity 10 and effectiveness 0.8 give 10 - 8 = 2.
        double d = 0D;
        d = this.relationshipTaskProfile.getEffectivenessProfile() * this.quantity;
        return this.quantity - d;
    }

    /**
     * Quality is the reverse of the relationship quality
     *
     * @return double The work that was not good enough
     */
    public double getQualityQty() {
        // Example: quantity 10 and reverse quality 0.3 give 10 - 3 = 7.
        double d = 0D;
        d = this.relationshipTaskProfile.getReverseTaskQuality() * this.quantity;
        return this.quantity - d;
    }

    /**
     * @return the Quantity that is not able to be done
     */
    public double getLostQty() {
        // Example: quantity 10 and coefficient 0.9 give 1 left undone.
        double d = 0D;
        d = this.relationshipTaskProfile.getRelationshipCoefficient() * this.quantity;
        return this.quantity - d;
    }

    /**
     * @return int
     */
    public int getPositionCoefficient() {
        // Always -1 for this type, whatever the interval holds.
        return -1;
    }

    /**
     * Put the interval assignment in the degenerate status.
     */
    public void degenerate() {
        // After this the relationship is null, so the quantity getters above need
        // setRelationshipTaskProfile before they are called again.
        this.relationshipTaskProfile = null;

        this.task = null;
        this.profileNecessary = null;

        this.taskPositionStatus = TaskPositionStatus.UNDEFINED;

        this.quantity = 0;
        this.density = 0;

        setBegin( 0 );
        setEnd( 0 );

        // Unlike restoreValue, this keeps the object flagged until restoreValue clears the flag.
        this.degenerate = true;
    }

    /**
     * @return boolean
     */
    public boolean isDegenerate() {
        return this.degenerate;
    }

    /**
     * Restore value for pool object
     */
    @Override
    public void restoreValue() {

        super.restoreValue();

        this.degenerate = false;

        // A reused object starts with no relationship, not the default RelationshipTaskProfile set
        // at construction.
        this.relationshipTaskProfile = null;

        this.task = null;
        this.profileNecessary = null;

        this.taskPositionStatus = TaskPositionStatus.UNDEFINED;
    }

    /**
     * @param task AbstractTask
     */
    public void setTask( final AbstractProcessTask task ) {
        this.task = task;
    }

    /**
     * @param profileTarget AbstractProfile
     */
    public void setProfileNecessary( final AbstractProfile profileTarget ) {
        this.profileNecessary = profileTarget;
    }

    /**
     * @param profileAvailable AbstractProfile
     */
    public void setProfileAvailable( final AbstractProfile profileAvailable ) {
        this.profileAvailable = profileAvailable;
    }

    /**
     * @return List<IInterval>
     */
    public List<IInterval> getListAssignmentDetail() {
        return this.listAssignmentDetail;
    }

    /**
     * @param listAssignmentDetail List<IInterval>
     */
    public void setListAssignmentDetail( final List<IInterval> listAssignmentDetail ) {
        this.listAssignmentDetail = listAssignmentDetail;
    }

    /**
     * @return long
     */
    @Override
    public long getTime() {
        return this.createdTime;
    }
}
