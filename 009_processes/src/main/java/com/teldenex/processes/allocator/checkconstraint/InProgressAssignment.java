/*
 * Snapshot that InProgressData keeps for one profile when an assignment is created. It holds the
 * minimum used by the quantity check, and the type, available profile, necessary profile and done
 * quantity that DataMirror needs to undo the assignment.
 */
package com.teldenex.processes.allocator.checkconstraint;

import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;

public class InProgressAssignment
{
	private TypeQualitySkillUsed type = null;
	private ProfileAvailable profileAvailable = null;
	/**
	 * Copied into InProgressData's interval map when the profile falls below its minimum; if null,
	 * the profile is not undone.
	 */
	private IntervalWork intervalCapacity = null;
	/**
	 * Compared against the profile's accumulated total in InProgressData.checkMinQuantity.
	 */
	private double minQty = 0.0;
	private ProfileNecessaryTask profileNecessary = null;
	/**
	 * Negated by DataMirror when the necessary-profile side is undone.
	 */
	private double qtyDoneTask = 0.0;
	
	public TypeQualitySkillUsed getType()
	{
		return type;
	}
	public void setType(TypeQualitySkillUsed type)
	{
		this.type = type;
	}
	public ProfileAvailable getProfileAvailable()
	{
		return profileAvailable;
	}
	public void setProfileAvailable(ProfileAvailable profileAvailable)
	{
		this.profileAvailable = profileAvailable;
	}
	public IntervalWork getIntervalCapacity()
	{
		return intervalCapacity;
	}
	public void setIntervalCapacity(IntervalWork intervalCapacity)
	{
		this.intervalCapacity = intervalCapacity;
	}
	public double getMinQty()
	{
		return minQty;
	}
	public void setMinQty(double minQty)
	{
		this.minQty = minQty;
	}
	public ProfileNecessaryTask getProfileNecessary()
	{
		return profileNecessary;
	}
	public void setProfileNecessary(ProfileNecessaryTask profileNecessary)
	{
		this.profileNecessary = profileNecessary;
	}
	public double getQtyDoneTask()
	{
		return qtyDoneTask;
	}
	public void setQtyDoneTask(double qtyDoneTask)
	{
		this.qtyDoneTask = qtyDoneTask;
	}	
}
