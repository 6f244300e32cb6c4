/*
 * Collects a parsed planner result: the curve profile from a strict or period profile tag, and the
 * task allocations whose task resolved. post walks every profile allocation of every kept task
 * allocation and updates its dates against that curve profile. It therefore needs the profile and
 * the tasks to be set first. Any exception raised there is reported to the context rather than
 * thrown.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.results;

import com.teldenex.biz.planner.curve.CurveProfileManager;
import com.teldenex.biz.planner.curve.CurveProfileManagerFactory;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.RootTag;
import com.teldenex.services.core.planner.SchedulerDriver;

import java.util.HashSet;
import java.util.Set;

public class PlannerResultsTag extends RootTag {

	protected CurveProfile curveProfile;

	private final Set<TaskAllocation> allocations = new HashSet<TaskAllocation>();

	public PlannerResultsTag() {
		super();
	}

	public void setCurveProfile(StrictCurveProfileTag tag)
	{
		curveProfile = tag.getCurveProfile();
	}

	public void addTask(TaskAllocationTag tag)
	{
		// Drops allocations whose task id did not resolve; TaskAllocationTag has already reported
		// them.
		if(tag.getAllocation().getTask() != null) {
			allocations.add(tag.getAllocation());
		}			
	}

	protected CurveProfile getResultCurveProfile()
	{
		return curveProfile;
	}

	@Override
	public void post()
	{
		try {
			for(TaskAllocation ta : allocations ) {
				for(ProfileAllocation pa : ta.getProfileAllocations()) {
					pa.updateDates(getResultCurveProfile());
				}
			}
		} catch ( Exception e ) {
			DigesterContext.getInstance().error("", e);
		}
	}

	public CurveProfile getCurveProfile()
	{
		return curveProfile;
	}

	public CurveProfileManager getCurveProfileManager()
	{
		return CurveProfileManagerFactory.createCurveProfileManager(curveProfile);
	}

	public Set<TaskAllocation> getAllocations()
	{
		return allocations;
	}


	public SchedulerDriver getSchedulerDriver() {
		return null;
	}
}
