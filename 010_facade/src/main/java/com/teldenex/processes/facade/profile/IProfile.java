/*
 * Describes a profile that the scheduler reads: identity, skills, a priority, interval lists,
 * quantities, and a cost with its counting type. Some methods take another IProfile and answer for
 * that pair, so the result depends on both objects. getListSubstitutionProfile returns further
 * IProfile instances, so profiles can refer to one another.
 */
package com.teldenex.processes.facade.profile;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalCounter;
import com.teldenex.processes.facade.task.TypeCounting;

import java.util.List;

public interface IProfile {

	public String getUniqueID();
	public String getName();
	public List<IInterval> getCapacityIntervals();
	public List<ISkill> getSkills();
	public List<IProfile> getListSubstitutionProfile();
	public int getPriority();
	public List<IIntervalCounter> getIntensityPeriodicalInterval();
	public double getMaxIntensityPeriodical();
	/**
	 * Returns INCLUDE, EXCLUDE or NONE for the profile passed in.
	 */
	public ProfileInclusionType getInclusionType(IProfile profile);
	public ProfileFavourType getFavourType(IProfile profile);
	public double getQuantity();
	public long getCostValue();
	public TypeCounting getTypeCostCounting();
	public List<IInterval> getListMonth();
	public double getQuantityAlreadyAllocated(IProfile profile);
	public List<IInterval> getDaySchedule();
	public boolean isPermanent();
	
	
}
