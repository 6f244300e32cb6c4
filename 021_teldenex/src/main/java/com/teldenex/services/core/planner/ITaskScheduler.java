/*
 * Declares the queries a task scheduler exposes. These cover per-task allocation, status and date
 * limits, and curves built from a CompositeCurveFilter. They also give access to the scheduler's
 * configuration, context, session, model, link processor, slicer and data vault. The date-limit
 * queries and several others take a UniqueTask rather than any Task.
 */
package com.teldenex.services.core.planner;

import com.teldenex.biz.load.LoadManager;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.context.IContext;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.progress.IProgressSession;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.facade.process.ProcessCurveStore;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.biz.planner.converter.UnitConverter;
import com.teldenex.biz.planner.curve.CurveProfileManager;
import com.teldenex.services.core.planner.links.LinkProcessor;
import com.teldenex.services.core.planner.model.SchedulingModel;

import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public interface ITaskScheduler {

	boolean isTaskOver(Task task);

	TaskAllocation getTaskAllocation(Task task);

	TaskAllocation retrieveTaskAllocation(Task task);

	LoadManager getLoadManager(UniqueTask task);

	/**
	 * AllocationCurve here is the smart curve type imported above, the same type
	 * FilteredTaskScheduler spells out in full for its AllocationNature overload.
	 */
	AllocationCurve getAllocationCurve(AllocationNature pType, CompositeCurveFilter filter);

	AllocationCurve getProgressCurve(Task task, DateMidnight origin);

	IContext getContext();

	IProgressSession getSession();

	CurveProfileManager getCurveProfileManager();

	Set<ProfileAllocation> getProfileAllocations(CompositeCurveFilter filter);

	ResourceCostRatioCurveBuilder getResourceCostRatioCurveBuilder();

	Set<CashData> getCashDatas(CompositeCurveFilter filter);

	CapacityCurve getTaskCapacityCurve(final UniqueTask pTask);

	SchedulingModel getModel();

	double getRemainingPercentage(UniqueTask task);

	Interval getSchedulingInterval();

	boolean isTimeLine();

	CurveProfile getInputCurveProfile();

	ProcessCurveStore getProcessCurveStore();

	ISchedulingConfig getConfig();

	UnitConverter getUnitConverter();

	CurveData getSchedulingCurveData();

	/**
	 * The one void method in this interface; every other member returns a value.
	 */
	void addFailedPermanentProject(Project project);

	DateTime getConstraintEndDate(UniqueTask pTask);

	DateTime getMaxEndDate(UniqueTask task);

	DateTime getMinStartDate(UniqueTask task);

	LinkProcessor getLinkProcessor();

	OutputDataVault getOutputDataVault();

	Slicer getSlicer();

	CurveProfile getResultCurveProfile();

	TimeUnit getGranularity();

	boolean isValidated(UniqueTask pTask);
}
