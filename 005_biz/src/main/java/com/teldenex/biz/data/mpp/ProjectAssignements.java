/*
 * Converts the timephased work of a parsed project file into day-level assignment records, once
 * for planned work and once for completed work. Each entry point first scans its mapped items for
 * the overall date span and builds a daily curve profile over that span. It then hands each
 * timephased slice to getAssignments. getAssignments clips the slice to the span, asks
 * getDailyWorkingPercentage what fraction of a day is worked, and emits one record per day on
 * which the resource's capacity curve is positive. The ProjectData must be parsed and have its
 * task and resource maps set before either entry point runs.
 */
package com.teldenex.biz.data.mpp;

import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.task.ModelTask;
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
import java.util.Map.Entry;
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

class ProjectAssignements {
  public final static Logger logger = Logger.getLogger(ProjectAssignements.class);

  /**
   * Load assignments planned.
   * @param pdata 
   * 
   * @throws Exception
   */
  static Set<MppAssignment> getPlannedAssignments(final ProjectData pdata) throws Exception {
    ProjectFile projectFile = pdata.getProjectFile();
    Map<Integer,ModelTask> taskMapping = pdata.getTaskMap();
    Map<Integer,ISimpleResource> resourceMapping = pdata.getResourceMap(); 
    DateMidnight start = null;
    DateMidnight end = null;
    Set<MppAssignment> set = new HashSet<MppAssignment>();

    // First pass: the span runs from the earliest task start to the day after the latest finish,
    // so the end bound is exclusive but still covers the last day.
    for (Entry<Integer, ModelTask> entry: taskMapping.entrySet()) {
      Task task = projectFile.getTaskByID(entry.getKey());
      start = ToolKit.min(start, new DateMidnight(task.getStart()));
      end = ToolKit.max(end, new DateMidnight(task.getFinish()).plusDays(1));
    }      


    // With an empty task map the loop never assigns start, so no curve can be built and an empty
    // set is returned.
    if (start == null) {
      return set;
    }

    // The data and the profile share the same span and daily unit, so every capacity curve built
    // below lines up with the interval that getAssignments clips against.
    CurveData curveData =  new CurveData(start, end, TimeUnit.DAY);
    CurveProfile curveProfile = CurveProfileFactory.createCurveProfile(start, end, TimeUnit.DAY);

    for (Entry<Integer, ModelTask> entry: taskMapping.entrySet()) {
      Task task = projectFile.getTaskByID(entry.getKey());
      ModelTask tsk = entry.getValue();

      logger.info("Filling achievement for resource " + tsk);

      // A milestone yields a single record on its start day, and its resource assignments are not
      // read.
      if (task.getMilestone()) {
        MppAssignment ma = new MppMilestoneAssignment();
        ma.setDay(new Day(new DateMidnight(task.getStart())));
        ma.setTask(task);
        set.add(ma);
        continue;
      }

      for (ResourceAssignment ra: task.getResourceAssignments()) {	            	
        ISimpleResource res = null;
        // Assignments with no resource are skipped. The mapped resource is looked up by the file's
        // resource ID, so every assigned resource must appear in the resource map.
        if (ra.getResource() != null) {
          res = resourceMapping.get(ra.getResource().getID());
          CapacityCurve capacityCurve = res.getCapacityCurve(new ComponentCurveModel(curveProfile));

          List<TimephasedResourceAssignment> list = ra.getTimephasedPlanned();
          for (TimephasedResourceAssignment tra: list) {
            // Records from all slices are merged into one set, so how they combine depends on
            // MppAssignment equality.
            set.addAll(ProjectAssignements.getAssignments(projectFile, tra, curveData, capacityCurve, ra.getResource(), task));	            		
          }
        }
      }

    }
    return set;
  }

  /**
   * Load achievement for the project.
   */
  static Set<MppAssignment> getAchievedAssignments(final ProjectData pdata) throws Exception {
    ProjectFile projectFile = pdata.getProjectFile();
    Map<Integer,ISimpleResource> resourceMapping = pdata.getResourceMap(); 
    DateMidnight start = null;
    DateMidnight end = null;

    // Here the span comes from the assignments of the mapped resources rather than from tasks,
    // again ending the day after the latest finish.
    for (Entry<Integer, ISimpleResource> entry: resourceMapping.entrySet()) {
      Resource resource = projectFile.getResourceByID(entry.getKey());

      for (ResourceAssignment ra: resource.getTaskAssignments()) {
        start = ToolKit.min(start, new DateMidnight(ra.getStart()));
        end = ToolKit.max(end, new DateMidnight(ra.getFinish()).plusDays(1));
      }	            
    }

    Set<MppAssignment> set = new HashSet<MppAssignment>();

    if (start == null) {
      return set;
    }

    // Nothing counts as complete unless the reference date lies strictly after the earliest start;
    // a reference date equal to the start already yields an empty set.
    if (! pdata.getReferenceDate().isAfter(start)) {
      return set;
    }

    CurveData curveData =  new CurveData(start, end, TimeUnit.DAY);
    CurveProfile curveProfile = CurveProfileFactory.createCurveProfile(start, end, TimeUnit.DAY);

    for (Entry<Integer, ISimpleResource> entry: resourceMapping.entrySet()) {
      Resource resource = projectFile.getResourceByID(entry.getKey());
      ISimpleResource res = entry.getValue();

      logger.info("Filling achievement for resource " + res);

      CapacityCurve capacityCurve = res.getCapacityCurve(new ComponentCurveModel(curveProfile));

      for (ResourceAssignment ra: resource.getTaskAssignments()) {
        // Only the completed timephased work is read here, and each record is tied to the task
        // that owns the assignment.
        List<TimephasedResourceAssignment> list = ra.getTimephasedComplete();
        for (TimephasedResourceAssignment tra: list) {
          set.addAll(ProjectAssignements.getAssignments(projectFile, tra, curveData, capacityCurve, ra.getResource(), ra.getTask()));
        }
      }	            



    }
    return set;
  }
  
  
  /**
   * Turns one timephased slice into per-day records that all carry the same quantity; a slice
   * outside the project span, or one with zero total work, yields an empty set.
   */
  @SuppressWarnings("unchecked")
  private static Set<MppAssignment> getAssignments(final ProjectFile projectFile, final TimephasedResourceAssignment tra,
      final CurveData curveData, final CapacityCurve capacityCurve, Resource resource, final Task task) throws Exception {
    MppTaskAssignment ma;
    Set<MppAssignment> set = new HashSet<MppAssignment>();

    // The slice is widened to whole days, with its end moved past the finish day, then cut to the
    // project span; Joda's overlap returns null when the two intervals do not meet, and the next
    // check catches that.
    Interval interval = new Interval(new DateMidnight(tra.getStart()), new DateMidnight(tra.getFinish()).plusDays(1));
    interval = curveData.getUnitInterval().overlap(interval);

    if (interval == null) {
      return new HashSet<MppAssignment>();
    }

    // Slices with zero total work give no records and never reach the ratio computation.
    if (tra.getTotalWork().getDuration() == 0) {
      return set;
    }
    
    double workPrcPerDay = ProjectAssignements.getDailyWorkingPercentage(interval, capacityCurve, tra,  projectFile, resource);

    // The day fraction scales the length of one day unit, and the cast to long truncates; for
    // example, a fraction of 0.5 gives half of TimeUnit.DAY.length(), rounded down.
    long quantity =  (long) (TimeUnit.DAY.length() * workPrcPerDay);
    
    
    // Only days in the clipped interval with a positive capacity volume get a record, so
    // non-working days are skipped while each working day gets the full quantity.
    CapacityCurve subCurve = capacityCurve.subCurve(interval);


    for (Curve.Entry<Load> e: subCurve) {
      if (e.getValue().getVolume() > 0) {

        DateMidnight dm = e.getInterval().getStart().toDateMidnight();

        ma = new MppTaskAssignment();
        ma.setDay(new Day(dm));
        ma.setQuantity(quantity);
        ma.setResource(resource);
        ma.setTask(task);
        set.add(ma);
      }
    }


    return set;
  }
  
  /**
   * compute the percentage of working day the assignment spread
   * 
   * @param interval
   *          The interval when the task is held
   * @param capacityCurve
   *          The capacity curve of the resource
   * @param tra
   *          The assignments details
   * @param projectFile
   *          The project details
   * @param resource
   *          The assigned resource
   * @return the fraction of a working day used per day
   */
  private static double getDailyWorkingPercentage(final Interval interval, final CapacityCurve capacityCurve,
      final TimephasedResourceAssignment tra, final ProjectFile projectFile, Resource resource) {
    CapacityCurve subCurve = capacityCurve.subCurve(interval);

    // nbday counts the sub-curve entries reported as not null and serves as the number of working
    // days the slice spreads over.
    int nbday = subCurve.getNotNullEntries().size();
    double workPrcPerDay = 1.0;
    Load realLoad = new Load(MSProjectDataConverter.importDuration(tra.getTotalWork(), projectFile));

    // When total work equals work per day times nbday, the work is spread evenly over those days.
    Load totalLoad = new Load(MSProjectDataConverter.importDuration(tra.getWorkPerDay(), projectFile)).multiply(nbday);
    if (realLoad.equals(totalLoad)) {
      // work per day relative to the project's minutes per day
      double mpd = projectFile.getProjectHeader().getMinutesPerDay().doubleValue();
      // For example, 240 minutes of daily work against a 480-minute project day gives 0.5.
      double min = tra.getWorkPerDay().convertUnits(net.sf.mpxj.TimeUnit.MINUTES, projectFile.getProjectHeader()).getDuration();
      workPrcPerDay = min / mpd;
    } else {
      if (tra.getTotalWork().equals(tra.getWorkPerDay()) && nbday == 1) {
        /* single day: work done relative to the calendar work of the resource */
        Duration duration = resource.getResourceCalendar().getWork(tra.getStart(), tra.getFinish(), net.sf.mpxj.TimeUnit.MINUTES);
        Duration done = tra.getTotalWork();
        done = done.convertUnits(duration.getUnits(), projectFile.getProjectHeader());
        // For example, 240 minutes done against 480 calendar minutes in the slice gives 0.5.
        workPrcPerDay *= (done.getDuration() / duration.getDuration());
      } else {
        /* ratio between the calendar work per day and the assigned work per day */
        
        Duration duration = resource.getResourceCalendar().getWork(tra.getStart(), tra.getFinish(), net.sf.mpxj.TimeUnit.MINUTES);
        // Average calendar minutes per working day in the slice.
        double workDone = duration.getDuration() / nbday; 
        double totalWorkPerDay = tra.getWorkPerDay().convertUnits( net.sf.mpxj.TimeUnit.MINUTES, projectFile.getProjectHeader()).getDuration();
        // The smaller value is always divided by the larger, so with both positive the fraction
        // stays at most 1; for example, 2400 calendar minutes over 5 days gives 480, and 240
        // assigned minutes per day then gives 240/480 = 0.5.
        if (workDone > totalWorkPerDay) {
          workPrcPerDay *=  totalWorkPerDay / workDone;
        } else {
          workPrcPerDay *=  workDone / totalWorkPerDay;        
        }
      }  
    }
    return workPrcPerDay;
  }

}
