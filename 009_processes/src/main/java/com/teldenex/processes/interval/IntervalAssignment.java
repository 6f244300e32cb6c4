/*
 * Records one allocation of quantity over a time window and links the task to the profile it
 * needs. Quantity and density come from IntervalCapacity, so moving a bound recomputes quantity
 * from density. The relationship object supplies the coefficients that turn the quantity into
 * effectiveness, quality and lost shares. The task's margin hashing sets the position status.
 * degenerate and restoreValue both drop the task, profile and relationship; degenerate also zeroes
 * the window and sets the flag.
 */
package com.teldenex.processes.interval;

import com.teldenex.commons.ToolKit;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalAssignment;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.processes.hashing.task.AbstractTaskHashingFunction;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.relationship.AbstractRelationship;
import com.teldenex.processes.relationship.RelationshipTaskProfile;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;



public class IntervalAssignment extends IntervalCapacity implements IIntervalAssignment {
    private List<IInterval> listAssignmentDetail = null;

    private boolean degenerate = false;
    /**
     * Starts as a fresh RelationshipTaskProfile, so the quantity helpers have coefficients from
     * the outset. Once degenerate or restoreValue sets it to null, those helpers fail until
     * setRelationshipTaskProfile is called again.
     */
    private AbstractRelationship relationshipTaskProfile = new RelationshipTaskProfile();
    private AbstractProcessTask task = null;
    private AbstractProfile profileNecessary = null;
    private TaskPositionStatus taskPositionStatus = TaskPositionStatus.UNDEFINED;

    public IntervalAssignment(long allocateStartDate, long allocateEndDate, double quantity, AbstractProcessTask task, AbstractProfile profileTarget) {
        super(allocateStartDate, allocateEndDate, quantity);
        this.task = task;
        this.profileNecessary = profileTarget;


    }

    public IntervalAssignment() {
        super(0, 0, 0);
        this.task = null;
        this.profileNecessary = null;
    }

    public void terminate() {
        task = null;
        profileNecessary = null;

    }

    public long getAllocateStartDate() {
        return super.getBegin();
    }

    public long getAllocateEndDate() {
        return super.getEnd();
    }

    public AbstractProcessTask getTask() {
        return task;
    }

    public AbstractProfile getProfileNecessary() {
        return profileNecessary;
    }

    @Override
    public IProfile getClientProfileNecessary() {
        IProfile result = null;
        if (this.profileNecessary != null) {
            result = this.profileNecessary.getProfile();
        }
        return result;
    }


    public void setRelationshipTaskProfile(AbstractRelationship relationshipTaskProfile) {
        this.relationshipTaskProfile = relationshipTaskProfile;
    }

    public AbstractRelationship getRelationshipTaskProfile() {
        return relationshipTaskProfile;
    }

    /**
     * Needs a task to be set. The task's margin hashing function maps this assignment to its
     * position status, which stays UNDEFINED until this method runs.
     */
    public void calculateTaskPositionStatus() {

        AbstractTaskHashingFunction hash = null;
        hash = this.task.getMarginHashing();
        this.taskPositionStatus = hash.hashCode(this);
    }

    public TaskPositionStatus getTaskPositionStatus() {
        return taskPositionStatus;
    }

    public String toString() {
        String result = "";
        String sep = " - ";
        String sBegin = "Begin : " + ToolKit.printDuration(this.getBegin());
        String sEnd = "End : " + ToolKit.printDuration(this.getEnd());
        String sQuantity = "Quantity : " + super.quantity;
        result = sBegin + sep + sEnd + sep + sQuantity;
        return result;
    }

    /**
     * Returns the quantity minus its effectiveness-weighted part: quantity 10 with coefficient 0.8
     * gives 10 - 8 = 2.
     */
    public double getEffectivenessQty() {
        double d = this.relationshipTaskProfile.getEffectivenessProfile();
        d = d * quantity;
        return quantity - d;
    }

    /**
     * Follows the same shape with the reverse task quality coefficient: quantity 10 with
     * coefficient 0.3 gives 7.
     */
    public double getQualityQty() {
        double d = this.relationshipTaskProfile.getReverseTaskQuality();
        d = d * quantity;
        return quantity - d;
    }

    /**
     * Follows the same shape with the relationship coefficient.
     */
    public double getLostQty() {
        double d = this.relationshipTaskProfile.getRelationshipCoefficient();
        d = d * quantity;
        return quantity - d;
    }


    /**
     * Fixed at -1 for every assignment, whereas detail intervals report 0.
     */
    public int getPositionCoefficient() {
        return -1;
    }

    /**
     * Quantity and density are zeroed before setBegin and setEnd run. Their recalculation from a
     * zero density therefore keeps the quantity at zero.
     */
    public void degenerate() {
        relationshipTaskProfile = null;
        task = null;
        profileNecessary = null;
        taskPositionStatus = TaskPositionStatus.UNDEFINED;
        quantity = 0;
        density = 0;

        this.setBegin(0);
        this.setEnd(0);
        degenerate = true;
    }

    public boolean isDegenerate() {
        return degenerate;
    }

    /**
     * The superclass zeroes quantity and density but leaves begin and end as they were. This
     * method then clears the degenerate flag, the links and the status.
     */
    public void restoreValue() {
        super.restoreValue();
        degenerate = false;
        relationshipTaskProfile = null;
        task = null;
        profileNecessary = null;
        taskPositionStatus = TaskPositionStatus.UNDEFINED;
    }

    public void setTask(AbstractProcessTask task) {
        this.task = task;
    }

    public void setProfileNecessary(AbstractProfile profileTarget) {
        this.profileNecessary = profileTarget;
    }

    public List<IInterval> getListAssignmentDetail() {
        return listAssignmentDetail;
    }

    public void setListAssignmentDetail(List<IInterval> listAssignmentDetail) {
        this.listAssignmentDetail = listAssignmentDetail;
    }

}
