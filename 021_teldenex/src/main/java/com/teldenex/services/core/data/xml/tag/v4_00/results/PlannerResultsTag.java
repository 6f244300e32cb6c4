/*
 * Root of a planner results document: it receives curve profiles, task allocations and a scheduler
 * driver from child tags and exposes them through IPlannerResultsTag. Curve profiles fill input,
 * result and output slots in arrival order, and how many arrived decides which manager
 * getCurveProfileManager builds. post then recomputes the dates of every kept profile allocation
 * against the result profile, or against the input profile when no result arrived.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.results;

import com.teldenex.biz.pfd.RootTag;
import com.teldenex.biz.planner.curve.CurveProfileManager;
import com.teldenex.biz.planner.curve.CurveProfileManagerFactory;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.IPlannerResultsTag;
import com.teldenex.services.core.planner.SchedulerDriver;

import java.util.HashSet;
import java.util.Set;

public class PlannerResultsTag extends RootTag implements IPlannerResultsTag {

	protected CurveProfile curveProfile;

	private CurveProfile inputCurveProfile;

	private CurveProfile resultCurveProfile;

	private CurveProfile outputCurveProfile;

	private final Set<TaskAllocation> allocations = new HashSet<TaskAllocation>();

	private SchedulerDriver driver;

	// successive curve profiles fill input, then result, then output
	private void write(final CurveProfile profile) {
		// For profiles A, B, C in that order, input is A, result is B and output is C; a fourth
		// profile D replaces C.
		if (inputCurveProfile == null) {
			inputCurveProfile = profile;
		} else if (resultCurveProfile == null) {
			resultCurveProfile = profile;
		} else {
			outputCurveProfile = profile;
		}
	}

	public void setCurveProfile(final SlicedCurveProfileTag tag) {
		write(tag.getCurveProfile());
	}

	public void setCurveProfile(final PeriodCurveProfileTag tag) {
		write(tag.getCurveProfile());
	}

	public void setCurveProfile(final DynamicCurveProfileTag tag) {
		write(tag.getCurveProfile());
	}

	/**
	 * Overloads are chosen by static type, so a PeriodCurveProfileTag, though also a
	 * StrictCurveProfileTag, takes the more specific overload above.
	 */
	public void setCurveProfile(final StrictCurveProfileTag tag) {
		write(tag.getCurveProfile());
	}

	public void addTask(final TaskAllocationTag tag) {
		// allocations whose task could not be found are ignored
		if (tag.getAllocation().getTask() != null) {
			allocations.add(tag.getAllocation());
		}
	}

	protected CurveProfile getResultCurveProfile() {
		if (resultCurveProfile == null) {
			return inputCurveProfile;
		}

		return resultCurveProfile;
	}

	public void post() {
		// Any exception stops the loop and is reported to the digester context with an empty
		// message instead of propagating.
		try {
			for (final TaskAllocation ta : allocations) {
				for (final ProfileAllocation pa : ta.getProfileAllocations()) {
					pa.updateDates(getResultCurveProfile());
				}
			}
		} catch (final Exception e) {
			DigesterContext.getInstance().error("", e);
		}
	}

	public CurveProfile getCurveProfile() {
		return curveProfile;
	}

	@Override
	public CurveProfileManager getCurveProfileManager() {
		// With one or two profiles only the input is used here, while a result profile still
		// drives post.
		if (outputCurveProfile == null) {
			return CurveProfileManagerFactory.createCurveProfileManager(inputCurveProfile);
		}

		return CurveProfileManagerFactory.createCurveProfileManager(inputCurveProfile, resultCurveProfile, outputCurveProfile);
	}

	@Override
	public Set<TaskAllocation> getAllocations() {
		return allocations;
	}

	@Override
	public SchedulerDriver getSchedulerDriver() {
		return driver;
	}

	public void addSchedulerDriver(SchedulerDriverTag tag) {
		driver = tag.getSchedulerDriver();
	}

}
