package com.teldenex.services.core.planner.result;

import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Work on one requirement from startDate to endDate, with a quantity. The no-argument constructor
 * leaves quality and efficiency at 1, and the dates and requirement null.
 */
public class AssignmentInterval {
	private DateTime startDate;
	private DateTime endDate;
	private long quantity;
	private double quality = 1;
	private double efficiency = 1;

	private TaskPositionStatus positionStatus;

	private AbstractRequirement requirement;

	public AssignmentInterval() {}

	public AssignmentInterval(DateTime start, DateTime end, long qtt, double qlt, double eff, AbstractRequirement req) {
		this.startDate = start;
		this.endDate = end;
		this.quantity = qtt;
		this.quality = qlt;
		this.efficiency = eff;
		this.requirement = req;
	}

	/**
	 * @return the quality of the requirement
	 */
	public double getQuality() {
		return quality;
	}

	/**
	 * @param quality sets to quality of the requirement
	 */
	public void setQuality(double quality) {
		this.quality = quality;
	}

	/**
	 * @return the efficiency of the requirement
	 */
	public double getEfficiency() {
		return efficiency;
	}

	/**
	 * @param eff sets to efficiency of the requirement
	 */
	public void setEfficiency(double eff) {
		this.efficiency = eff;
	}

	/**
	 * @return the positionStatus
	 */
	public TaskPositionStatus getPositionStatus() {
		return positionStatus;
	}

	/**
	 * @param positionStatus the positionStatus to set
	 */
	public void setPositionStatus(TaskPositionStatus positionStatus) {
		this.positionStatus = positionStatus;
	}

	/**
	 * @return the startDate
	 */
	public DateTime getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the endDate
	 */
	public DateTime getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the quantity
	 */
	public long getQuantity() {
		return quantity;
	}

	/**
	 * @param quantity the quantity to set
	 */
	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return the requirement
	 */
	public AbstractRequirement getRequirement() {
		return requirement;
	}

	/**
	 * @param requirement the requirement to set
	 */
	public void setRequirement(AbstractRequirement requirement) {
		this.requirement = requirement;
	}

	@Override
	public String toString() {
		StringBuilder sbr = new StringBuilder();
		sbr.append("AI ");
		sbr.append(startDate);
		sbr.append(" --> ");
		sbr.append(endDate);
		return sbr.toString();
	}

	/**
	 * Joda throws IllegalArgumentException when the end is before the start.
	 */
	public Interval getInterval() {
		return new Interval(this.getStartDate(), this.getEndDate());
	}

	/**
	 * Quantity per millisecond: 3600000 over one hour (3600000 ms) gives 1.0. Equal start and end
	 * divide by zero in double arithmetic, giving infinity, or NaN when the quantity is 0. NaN
	 * never equals itself, so such an interval is never judged mergeable. Package-private so
	 * ResultSet can compare intervals.
	 */
	double getIntensity() {
		return (double)this.quantity / (double)(this.endDate.getMillis() - this.startDate.getMillis());
	}
}
