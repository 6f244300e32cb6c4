/*
 * Builds a resource achievement cluster from the completed work that MPXJ records for each mapped
 * resource's assignments. A first pass over those assignments finds the day range they span. The
 * job returns null when both achievement strategies are NONE, when no mapped resource has an
 * assignment, or when the reference date is not after that range's start. A second pass turns each
 * completed timephased period into a per-day ratio. It writes one-day entries on the days where
 * the resource's capacity curve has positive volume, going through a filtered wrapper limited to
 * the range. The cluster is then reajusted and returned.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.services.core.block.FilteredResourceAchievementCluster;
import com.teldenex.services.core.bo.block.ResourceAchievementCluster;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.strategy.TaskAchievementStrategy;

import java.util.List;
import java.util.Map;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.TimephasedResourceAssignment;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class AchievementJob extends SingleJob<ResourceAchievementCluster> {
	
	private final DataProvider<ProjectFile> project;
	private final DataProvider<Map<Integer, ResourceSet>> resourceMappingProvider;
	private final DataProvider<Map<Integer, Task>> taskMappingProvider;
	/**
	 * Cut-off date: no cluster is produced unless it falls strictly after the earliest assignment
	 * start.
	 */
	private final DateMidnight referenceDate;
	private final AchievementOptions options;
	
	public AchievementJob(DataProvider<ProjectFile> project, AchievementOptions options, DataProvider<Map<Integer, ResourceSet>> RmappingProvider, DataProvider<Map<Integer, Task>> TmappingProvider, DateMidnight referenceDate) {
		super("Achievement import");
		this.project = project;
		this.options = options;
		this.resourceMappingProvider = RmappingProvider;
		this.taskMappingProvider = TmappingProvider;
		this.referenceDate = referenceDate;
	}
	

	@Override
	protected ResourceAchievementCluster run() throws Exception {
		// Both strategies at NONE means no achievement job would use the cluster, so the project
		// is not even read.
		if(options.getTaskAchievementStrategy() == TaskAchievementStrategy.NONE &&
		   options.getResourceAchievementStrategy() == ResourceAchievementStrategy.NONE)
			return null;
		
		ProjectFile pf = project.getData();
		
		// Both stay null when no mapped resource has any assignment, which the null check below
		// catches.
		DateMidnight start = null, end = null;
		for(Map.Entry<Integer, ResourceSet> entry : this.resourceMappingProvider.getData().entrySet()) {
			Resource resource = pf.getResourceByID(entry.getKey());
			for(ResourceAssignment ra : resource.getTaskAssignments()) {
				start = ToolKit.min(start, new DateMidnight(ra.getStart()));
				// One day is added so that the last assignment day lies inside the half-open
				// range.
				end = ToolKit.max(end, new DateMidnight(ra.getFinish()).plusDays(1));
			}
		}
		if(start == null)
			return null;
		
		// A reference date equal to the earliest start also ends the job with null.
		if(! referenceDate.isAfter(start))
			return null;
		
		ResourceAchievementCluster cluster = DomainFactory.createResourceAchievementCluster(TimeUnit.DAY, false);
		// The cluster is anchored on the earliest assignment start, not on the job's reference
		// date.
		cluster.setReferenceDate(start.toDateTime());
		CurveData curveData = new CurveData(start, end, TimeUnit.DAY);
		CurveProfile curveProfile = CurveProfileFactory.createCurveProfile(start, end, TimeUnit.DAY);
		FilteredResourceAchievementCluster frac = new FilteredResourceAchievementCluster(cluster);
		// Restricts every write through the wrapper to the same half-open range as the curve data.
		frac.setIntervalFilter(curveData.getUnitInterval());
		
		for(Map.Entry<Integer, ResourceSet> entry : this.resourceMappingProvider.getData().entrySet()) {
			Resource resource = pf.getResourceByID(entry.getKey());
			ResourceSet res = entry.getValue();
			
			this.logger.info("Filling achievement for resource "+res);
			// Each resource's capacity is read over the whole import range, then cut per
			// timephased period below.
			CapacityCurve capacityCurve = res.getCapacityCurve(new ComponentCurveModel<ResourceCapacityCurveElement>(curveProfile));
			for(ResourceAssignment ra : resource.getTaskAssignments()) {
				SingleTask task = null;
				// The task stays null when there is no task mapping or when the mapped task is not
				// a SingleTask.
				if(taskMappingProvider.getData() != null) {
					Task t = taskMappingProvider.getData().get(ra.getTask().getID());
					if(t instanceof SingleTask)
						task = (SingleTask)t;
				}
				List<TimephasedResourceAssignment> list = ra.getTimephasedComplete();
				for (TimephasedResourceAssignment tra : list) {
					// Adding a day makes a one-day period such as a single working day an interval
					// of one full day rather than an empty one.
					Interval interval = new Interval( new DateMidnight(tra.getStart()), new DateMidnight(tra.getFinish()).plusDays(1)) ;
					// Joda's overlap gives null when the period lies wholly outside the import
					// range, so such periods are skipped.
					interval = curveData.getUnitInterval().overlap(interval);
					if(interval != null && (tra.getTotalWork().getDuration() > 0)) {
						CapacityCurve subCurve = capacityCurve.subCurve(interval);
						// Number of entries the capacity sub curve reports as not null over the
						// period; it divides the calendar work in the branch below.
						int nbday = subCurve.getNotNullEntries().size();
						
						// On determine la part de travail réalisée par jour du planning :
						//  cas particulier si le travail par jour correspond au total du travail sur une seule journée
						double workPrcPerDay = 1;
						// Single-day case: the ratio is the completed work over the calendar work
						// of the period. For example, 240 minutes done out of 480 calendar minutes
						// gives 0.5.
						if(tra.getTotalWork().equals(tra.getWorkPerDay()) && nbday == 1) {
							Duration duration = ra.getResource().getResourceCalendar().getWork(tra.getStart(), tra.getFinish(), net.sf.mpxj.TimeUnit.MINUTES);
							Duration done = tra.getTotalWork();
							done = done.convertUnits(duration.getUnits(), project.getData().getProjectHeader());
							
							workPrcPerDay *= done.getDuration() / duration.getDuration();
						} else {
							Duration duration = ra.getResource().getResourceCalendar().getWork(tra.getStart(), tra.getFinish(), net.sf.mpxj.TimeUnit.MINUTES);
							// Calendar minutes spread evenly over the counted days, e.g. 960
							// minutes over 2 days gives 480 per day.
							double workDone = duration.getDuration() / nbday;
							double totalWorkPerDay = tra.getWorkPerDay().convertUnits(net.sf.mpxj.TimeUnit.MINUTES, project.getData().getProjectHeader()).getDuration();
							// The smaller value is divided by the larger, so both branches give a
							// ratio at most 1. With 480 against 240 work per day the result is
							// 0.5, and with 480 against 600 it is 0.8.
							if(workDone > totalWorkPerDay) {
								workPrcPerDay *= totalWorkPerDay / workDone;
							} else {
								workPrcPerDay *= workDone / totalWorkPerDay;
							}								
						}
						// One day unit's length scaled by the ratio, truncated toward zero by the
						// cast.
						long quantity = (long)(TimeUnit.DAY.length() * workPrcPerDay);
						
						for(Curve.Entry<Load> e : subCurve) {
							// Only days with positive capacity volume get an entry, and each of
							// them gets the same quantity.
							if(e.getValue().getVolume() > 0) {
								DateMidnight dm = e.getInterval().getStart().toDateMidnight();
								Interval itv = new Interval(dm, dm.plusDays(1));
								frac.setData(res, task, itv, new ResourceAchievementData(quantity,quantity,""), false);
							}
						}
					}
				}
			}
		}
		cluster.reajust();
		return cluster;
	}
}
