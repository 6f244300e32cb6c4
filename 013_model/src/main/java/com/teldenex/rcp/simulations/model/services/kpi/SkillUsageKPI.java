/*
 * Reports how much work one skill carries in a resource plan, in days, and that work's share of
 * the plan's total allocated load. The constructor runs init once to record the whole plan's
 * summed allocation in totalLoad. The value getters first look for a figure cached in the
 * context's last planner results and otherwise sum the skill's own allocation curve.
 * getPercentValue converts the skill's days back to milliseconds and divides them by totalLoad.
 */
package com.teldenex.rcp.simulations.model.services.kpi;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Skill;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public class SkillUsageKPI implements IDoubleKPI{
	private final static Logger logger = Logger.getLogger(SkillUsageKPI.class);
	private final long MILLIS_PER_DAY = 86400000L;
	private final Skill skill;
	/**
	 * Milliseconds, set only by init; it stays 0 when the planner, its curve or the curve's sum is
	 * null.
	 */
	private long totalLoad = 0;
	
	public SkillUsageKPI(ResourcePlanner resourcePlanner, Skill skill) {
		this.skill = skill;
		init(resourcePlanner);
	}

	@Override
	public String getName() {
		if(skill != null){
			return skill.getName();
		}else{
			return "";
		}
	}

	public Skill getSkill() {
		return skill;
	}
		
	@Override
	public String getTypeName() {
		return KpiResources.SKILL_USAGE;
	}
	
	/**
	 * Sums the planner's curve across all skills, not the per-skill curve, so totalLoad is the
	 * common denominator for every skill's share. Calling it again with a null planner, curve or
	 * sum keeps the previous value rather than resetting it.
	 */
	public void init(ResourcePlanner resourcePlanner){
		if(resourcePlanner != null){
			AllocationCurve allocationCurve = resourcePlanner.getAllocationCurve();
			if(allocationCurve != null){
				Allocation allocation = allocationCurve.sum();
				if(allocation != null){
					// Kept in milliseconds so that fractional days are not lost.
					totalLoad = allocation.getVolume();
				}
			}			
		}		
	}	

	/**
	 * Returns the figure stored for this KPI in the context's last planner results, parsed from
	 * text. A missing or deleted context, absent results, a malformed number or a
	 * SynchronizationException (logged) yields 0. The curve is recomputed only when no figure is
	 * stored and calculIfAbsent is true.
	 */
	@Override
	public double getValue(ResourcePlanner resourcePlanner, boolean calculIfAbsent) {
		if(resourcePlanner != null){			
			try{
				Context context = resourcePlanner.getContext();
				if(context == null || context.isDeleted()){
					return 0;
				}
				PlannerResults results = context.getLastResults();				
				if(results == null){
					return 0;
				}
				String value = results.getContributedKPIs().getValue(this);
				if(value != null){
					return Double.parseDouble(value);
				}
				if(calculIfAbsent){
					return calculateKPIValue(resourcePlanner);
				}
			}catch(NumberFormatException e){
				logger.error(e.getMessage());
			}catch(SynchronizationException e){
				logger.error(e.getMessage());
			}
		}
		return 0;
	}

	@Override
	public double getValue(ResourcePlanner resourcePlanner, Interval interval, boolean calculIfAbsent) {
		// A null interval means the whole plan and takes the cached path; any other interval is
		// always recomputed from the curve, whatever calculIfAbsent says.
		if(interval == null){
			return getValue(resourcePlanner, calculIfAbsent);
		}
		return calculateKPIValue(resourcePlanner, interval);
	}

	
	@Override
	public double calculateKPIValue(ResourcePlanner resourcePlanner) {
		return calculateKPIValue(resourcePlanner, null);
	}

	@Override
	public double calculateKPIValue(ResourcePlanner resourcePlanner, Interval interval) {
		if(resourcePlanner != null){			
			AllocationCurve allocationCurve = resourcePlanner.getAllocationCurve(skill);
			AllocationCurve sub = allocationCurve;
			if(interval != null){
				sub = allocationCurve.subCurve(interval);
			} 
			// Curve volumes are in milliseconds, so dividing by MILLIS_PER_DAY gives days, e.g.
			// 216,000,000 ms becomes 2.5.
			return sub.sum().getVolume() / (double) MILLIS_PER_DAY;
		}
		return 0;
	}

	@Override
	public double getPercentValue(ResourcePlanner resourcePlanner) {
		double value = getValue(resourcePlanner, false);
		// Days go back to milliseconds before dividing by the plan total: 2.5 days against a
		// totalLoad of 864,000,000 ms gives 216,000,000 / 864,000,000 = 0.25, returned as 25.0.
		// Only a cached value is read here, so with no stored result the answer is 0.0.
		value = value * MILLIS_PER_DAY / totalLoad;		
		return (Double.isNaN(value) ? 0.0d : value * 100.0d);
	}

	@Override
	public boolean isPercent() {
		return true;
	}

	@Override
	public String getId() {
		// With a null skill getName returns an empty string, so the id is just the type name.
		return getTypeName() + getName();
	}

	@Override
	public String getUnit() {
		return KpiResources.SKILL_USAGE_UNIT;
	}

	@Override
	public Object getAdapter(Class<?> arg0) {
		return null;
	}

	@Override
	public String getKey() {
		// This class defines no toString, so the key follows the instance's default Object text
		// rather than the skill, unlike getId.
		return "SKILLUSAGE-"+ this;
	}

}
