/*
 * Turns the parsed MPXJ project held by a ProjectData into sets of day-by-day MppAssignment
 * records. It needs the ProjectData's project file and its task and resource maps to be set.
 * Planned assignments come from the task map and its planned timephased work, while achieved
 * assignments come from the resource map and its completed timephased work. Both first find the
 * overall day span and build a daily CurveData and CurveProfile over it. Each timephased segment
 * then goes through getAssignments, which clips it to that span, asks getDailyWorkingPercentage
 * for one per-day quantity, and emits one assignment per day on which the resource has capacity.
 */
package com.teldenex.biz.data.mpp;

import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.task.ITask;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.unit.period.Day;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Load;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimephasedResourceAssignment;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * This class is a utility class which fills up assignments 
 * available inside a MS project, both planned and achieved.
 * Static operations are used in this class.
 *
 */
class ProjectAssignements {
	public static final Logger logger = Logger.getLogger(ProjectAssignements.class);

	/**
	 * Returns all planned assignments contained in the specified 
	 * {@link com.teldenex.biz.data.mpp.ProjectData} instance.
	 * @param pdata The structure in which assignments must be searched for.
	 * @return A set of planned assignments found.
	 * @throws Exception If an exception occured.
	 */
	static Set<MppAssignment> getPlannedAssignments(ProjectData pdata) throws Exception {
		ProjectFile projectFile = pdata.getProjectFile();
		Map<Integer, ITask> taskMapping = pdata.getTaskMap();
		Map<Integer, ISimpleResource> resourceMapping = pdata.getResourceMap();
		// The span covers whole days with an exclusive end, so a task from Monday to Wednesday
		// adds Monday 00:00 to Thursday 00:00; that is why one day is added to each finish.
		DateMidnight start = null, end = null;
		Set<MppAssignment> set;
		for (Map.Entry<Integer, ITask> entry : taskMapping.entrySet()) {
			Task task = projectFile.getTaskByID(entry.getKey());
			start = ToolKit.min(start, new DateMidnight(task.getStart()));
			end = ToolKit.max(end, new DateMidnight(task.getFinish()).plusDays(1));
		}
		set = new HashSet<MppAssignment>();
		// A null start after the loop means there were no tasks, so the method returns the empty
		// set before building any curve.
		if (start == null)
			return set;
		CurveData curveData = new CurveData(start, end, TimeUnit.DAY);
		CurveProfile curveProfile = CurveProfileFactory.createCurveProfile(start, end, TimeUnit.DAY);
		for (Map.Entry<Integer, ITask> entry : taskMapping.entrySet()) {
			Task task = projectFile.getTaskByID(entry.getKey());
			ITask tsk = entry.getValue();
			logger.info("Filling achievement for resource " + tsk);
			// A milestone gives one assignment dated on its start day, with no resource and no
			// quantity.
			if (task.getMilestone()) {
				MppAssignment ma = new MppMilestoneAssignment();
				ma.setDay(new Day(new DateMidnight(task.getStart())));
				ma.setTask(task);
				set.add(ma);
			} else {
				for (ResourceAssignment ra : task.getResourceAssignments()) {
					// The resource's capacity curve on the shared daily profile decides which days
					// of each segment receive an assignment.
					ISimpleResource res = resourceMapping.get(ra.getResource().getID());
					CapacityCurve capacityCurve = res.getCapacityCurve(new ComponentCurveModel(curveProfile));
					List<TimephasedResourceAssignment> list = ra.getTimephasedPlanned(); 
					for (TimephasedResourceAssignment tra : list) {
						set.addAll(getAssignments(projectFile, tra, curveData, capacityCurve, ra.getResource(), task));
					}
				}
			}
		}
		return set;
		
	}
	
	/**
	 * Returns all achieved assignments contained in the specified project data
	 * @param pdata The project data in which assignments must be searched for.
	 * @return A set of achieved assignments.
	 * @throws Exception If an exception has occured.
	 */
	static Set<MppAssignment> getAchievedAssignments(ProjectData pdata) throws Exception {
		ProjectFile projectFile = pdata.getProjectFile();
		Map<Integer, ISimpleResource> resourceMapping = pdata.getResourceMap();
		DateMidnight start = null, end = null;
		for (Map.Entry<Integer, ISimpleResource> entry : resourceMapping.entrySet()) {
			Resource resource = projectFile.getResourceByID(entry.getKey());
			for (ResourceAssignment ra : resource.getTaskAssignments()) {
				start = ToolKit.min(start, new DateMidnight(ra.getStart()));
				end = ToolKit.max(end, new DateMidnight(ra.getFinish()).plusDays(1));
			}
		}
		Set<MppAssignment> set = new HashSet<MppAssignment>();
		if (start == null)
			return set;
		// Achievements are kept only when the reference date is strictly after the earliest
		// assignment start; otherwise the empty set is returned.
		if (!pdata.getReferenceDate().isAfter(start))
			return set;
		CurveData curveData = new CurveData(start, end, TimeUnit.DAY);
		CurveProfile curveProfile = CurveProfileFactory.createCurveProfile(start, end, TimeUnit.DAY);
		for (Map.Entry<Integer, ISimpleResource> entry : resourceMapping.entrySet()) {
			Resource resource = projectFile.getResourceByID(entry.getKey());
			ISimpleResource res = entry.getValue();
			logger.info("Filling achievement for resource " + res);
			CapacityCurve capacityCurve = res.getCapacityCurve(new ComponentCurveModel(curveProfile));
			for (ResourceAssignment ra : resource.getTaskAssignments()) {
				// Only the completed part of each assignment is read here, unlike the planned data
				// read for planned assignments.
				List<TimephasedResourceAssignment> list = ra.getTimephasedComplete();
				for (TimephasedResourceAssignment tra : list) {
					set.addAll(getAssignments(projectFile, tra, curveData, capacityCurve, ra.getResource(), ra.getTask()));					
				}
				
			}
		}
		return set;
	}
	
	private static Set<MppAssignment> getAssignments(
			ProjectFile projectFile, 
			TimephasedResourceAssignment tra, 
			CurveData curveData, 
			CapacityCurve capacityCurve, 
			Resource resource, 
			Task task) throws Exception {
		Set<MppAssignment> set = new HashSet<MppAssignment>();
		// The segment is widened to whole days, with an exclusive end, and then intersected with
		// the curve grid; when they do not overlap, nothing is produced.
		Interval interval = new Interval(
				new DateMidnight(tra.getStart()), 
				new DateMidnight(tra.getFinish()).plusDays(1));
		interval = curveData.getUnitInterval().overlap(interval);
		if (interval == null)
			return new HashSet<MppAssignment>();
		// A segment with zero total work produces no assignments.
		if (tra.getTotalWork().getDuration() != 0) {
			double workPrcPerDay = getDailyWorkingPercentage(interval, capacityCurve, tra, projectFile, resource);
			// The same quantity goes on every day of the segment; for example, a fraction of 0.5
			// gives half of TimeUnit.DAY.length().
			long quantity = (long) (TimeUnit.DAY.length() * workPrcPerDay);
			CapacityCurve subCurve = capacityCurve.subCurve(interval);
			for (Curve.Entry<Load> e : subCurve) {
				// Days whose capacity volume is zero, such as non-working days, are skipped.
				if (e.getValue().getVolume() > 0) {
					DateMidnight dm = e.getInterval().getStart().toDateMidnight();
					MppTaskAssignment ma = new MppTaskAssignment();
					ma.setDay(new Day(dm));
					ma.setQuantity(quantity);
					ma.setResource(resource);
					ma.setTask(task);
					set.add(ma);
				}
			}
		}
		return set;
	}

	/**
	 * nbday is the number of non-null capacity entries, that is, working days, in the clipped
	 * interval. When total work equals work per day times nbday, the fraction is work per day over
	 * minutes per day: 240 of 480 minutes gives 0.5. For a single-day segment whose total equals
	 * its daily work, the fraction is the work done over the calendar's working minutes for the
	 * segment. Otherwise the calendar minutes are averaged per day and compared with work per day,
	 * with the smaller divided by the larger: 960 minutes over 2 days gives 480 against 240, so
	 * 0.5.
	 */
	private static double getDailyWorkingPercentage(Interval interval,
			CapacityCurve capacityCurve, TimephasedResourceAssignment tra, ProjectFile projectFile, Resource resource) {
		CapacityCurve subCurve = capacityCurve.subCurve(interval);
		int nbday = subCurve.getNotNullEntries().size();
		double workPrcPerDay = 1.0;
		Load realLoad = new Load(MSProjectDataConverter.importDuration(tra.getTotalWork(), projectFile));
		Load totalLoad = new Load(MSProjectDataConverter.importDuration(tra.getWorkPerDay(), projectFile)).multiply(nbday);
		if (realLoad.equals(totalLoad)) {
			double mpd = projectFile.getProjectHeader().getMinutesPerDay().doubleValue();
			double min = tra.getWorkPerDay().convertUnits(net.sf.mpxj.TimeUnit.MINUTES, projectFile.getProjectHeader()).getDuration();
			workPrcPerDay = min / mpd;
		} else if (tra.getTotalWork().equals(tra.getWorkPerDay()) && nbday == 1) {
			Duration duration = resource.getResourceCalendar().getWork(tra.getStart(), tra.getFinish(), net.sf.mpxj.TimeUnit.MINUTES);
			Duration done = tra.getTotalWork(); done = done.convertUnits(duration.getUnits(), projectFile.getProjectHeader());
			workPrcPerDay *= done.getDuration() / duration.getDuration();
		} else {
			Duration duration = resource.getResourceCalendar().getWork(tra.getStart(), tra.getFinish(), net.sf.mpxj.TimeUnit.MINUTES);
			double workDone = duration.getDuration() / nbday;
			double totalWorkPerDay = tra.getWorkPerDay().convertUnits(net.sf.mpxj.TimeUnit.MINUTES, projectFile.getProjectHeader()).getDuration();
			if (workDone > totalWorkPerDay) {
				workPrcPerDay *= totalWorkPerDay / workDone;
			} else {
				workPrcPerDay *= workDone / totalWorkPerDay;
			}
		}
		return workPrcPerDay;
	}
}
