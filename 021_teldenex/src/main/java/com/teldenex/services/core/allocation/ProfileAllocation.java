/*
 * Represents one slice of a task allocation on a curve profile: a quantity tied to a resource and
 * a requirement, placed at an index of the profile whose interval gives its dates. The quantity is
 * kept in task units and converted to resource units by dividing by task quality times resource
 * efficiency. A slice with zero quantity and no resource or requirement counts as rest. Copies are
 * made field by field, with the requirement and resource mapped through the converter and the
 * owning task allocation set by the caller.
 */
package com.teldenex.services.core.allocation;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.AbstractResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.data.IOTag;
import com.teldenex.services.core.data.xml.outer.results.IOXMLOuterResults;
import com.teldenex.services.core.data.xml.outer.results.v1_0.ProfileAllocationTag;
import com.teldenex.services.core.finance.CashBalance;
import com.teldenex.services.core.mo.MOConverter;
import com.teldenex.services.core.planner.CashData;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

@IOXMLOuterResults(IOTag = @IOTag(tagClass = ProfileAllocationTag.class, tagName = "allocation"))
public class ProfileAllocation extends Allocation implements CashData {

    /**
     * Quantity in task units; getQuantity(AllocationNature) derives the resource figure from it.
     */
    private long quantity;
    private SimpleResource resource;
    private AbstractRequirement requirement;
    private TaskAllocation taskAllocation;

    private TaskPositionStatus positionStatus;
    /**
     * Index into the curve profile; -1 makes updateDates a no-op, and TaskAllocation skips any
     * negative index when it looks for the first and last slices.
     */
    private int profileIndex = 0;
    private double taskQuality = 1.0;
    private double resourceEfficiency = 1.0;

    /**
     * Shared by reference with clones, since clone passes the same object on.
     */
    private CashBalance cashBalance = null;

    /**
     * Set once this allocation has been turned into validated blocks.
     */
    private boolean validated = false;

    /**
     * Identification of an imported allocation: its number in the import and when it was read.
     */
    private int id;
    private long timestamp;

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long qtt) {
        this.quantity = qtt;
    }

    public SimpleResource getResource() {
        return resource;
    }

    public void setResource(SimpleResource resource) {
        this.resource = resource;
    }

    public AbstractRequirement getRequirement() {
        return requirement;
    }

    public void setRequirement(AbstractRequirement requirement) {
        this.requirement = requirement;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    public TaskAllocation getTaskAllocation() {
        return taskAllocation;
    }

    public void setTaskAllocation(TaskAllocation ta) {
        this.taskAllocation = ta;
    }

    public TaskPositionStatus getTaskPositionStatus() {
        return positionStatus;
    }

    public void setTaskPositionStatus(TaskPositionStatus tps) {
        this.positionStatus = tps;
    }

    /**
     * True only when all three conditions hold, so a zero quantity on a real resource is not a
     * rest slice.
     */
    public boolean isRestAllocation() {
        if (getQuantity() == 0 && getRequirement() == null && getResource() == null) {
            return true;
        } else {
            return false;
        }
    }

    public void setProfileIndex(int profileIndex) {
        this.profileIndex = profileIndex;
    }

    public int getProfileIndex() {
        return profileIndex;
    }

    public void updateDates(CurveProfile profile) {
        // No profile position, so the current dates are kept.
        if (profileIndex == -1) {
            return;
        }
        final Interval interval = profile.getIntervalAt(profileIndex);
        // Each setter rebuilds the interval from the pair as it stands at that moment. End is set
        // first when the new interval ends at or after the current start; otherwise start is set
        // first, so the pair stays in order either way.
        if (interval.getEnd().isBefore(getStartDate())) {
            setStartDate(interval.getStart());
            setEndDate(interval.getEnd());
        } else {
            setEndDate(interval.getEnd());
            setStartDate(interval.getStart());
        }
    }

    public void setTaskQuality(double value) {
        this.taskQuality = value;
    }

    public void setResourceEfficiency(double value) {
        // Zero is only logged and is still stored; getResourceQuantity divides by it.
        if (value == 0) {
            Logger.getLogger(ProfileAllocation.class).error("OUCH");
        }
        this.resourceEfficiency = value;
    }

    public double getTaskQuality() {
        return taskQuality;
    }

    public double getResourceEfficiency() {
        return resourceEfficiency;
    }

    private long getTaskQuantity() {
        return getQuantity();
    }

    private long getResourceQuantity() {
        // Divides by the product and truncates toward zero: quantity 100, quality 0.5 and
        // efficiency 0.8 give 100 / 0.4 = 250.
        return (long) (getQuantity() / (getTaskQuality() * getResourceEfficiency()));
    }

    /**
     * Any nature other than TASK or RESOURCE yields 0; a null nature throws NullPointerException
     * from the switch.
     */
    public long getQuantity(AllocationNature nature) {
        switch (nature) {
            case TASK:
                return getTaskQuantity();
            case RESOURCE:
                return getResourceQuantity();
        }

        return 0;
    }

    public CashBalance getCashBalance() {
        return this.cashBalance;
    }

    public void setCashBalance(CashBalance balance) {
        this.cashBalance = balance;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        // Shows the stored task quantity, not the resource figure.
        sb.append("PA ").append('[').append(getStartDate()).append(" -> ").append(getEndDate()).append("] : ")
                .append(HumanTime.exactly(getTaskQuantity()));

        return sb.toString();

    }

    /**
     * Get all resources associated with requirement on the same profile
     */
    public Set<SimpleResource> getRequiredResources() {

        // Returns a new set on each call, empty when there is no requirement or the requirement
        // has no required-resource profile, so callers may change it freely.
        if (getRequirement() == null) {
            return new HashSet<>();
        }

        final AbstractResourceRequiredProfile<? extends SimpleResource> profile = getRequirement().getResourceRequiredProfile();

        if (profile == null) {
            return new HashSet<>();
        }

        return new HashSet<SimpleResource>(profile.getResources());

    }

    public int hashCode() {
        // Allocation does not override hashCode, so this is the identity hash, stable while the
        // quantity changes.
        return super.hashCode();
    }

    /**
     * The id, timestamp and owning task allocation are not copied; TaskAllocation.clone links the
     * copy back to its new parent.
     */
    public ProfileAllocation clone(MOConverter converter) {
        ProfileAllocation pa = new ProfileAllocation();
        pa.setCashBalance(getCashBalance());
        // End is set while the copy's start is still null, so no interval is built until
        // setStartDate supplies the pair.
        pa.setEndDate(getEndDate());
        pa.setProfileIndex(getProfileIndex());
        pa.setQuantity(getQuantity());
        pa.setRequirement((AbstractRequirement) converter.convert(getRequirement()));
        pa.setResourceEfficiency(getResourceEfficiency());
        pa.setResource((SimpleResource) converter.convert(getResource()));
        pa.setStartDate(getStartDate());
        pa.setTaskPositionStatus(getTaskPositionStatus());
        pa.setTaskQuality(getTaskQuality());
        pa.setValidated(isValidated());
        return pa;
    }
}
