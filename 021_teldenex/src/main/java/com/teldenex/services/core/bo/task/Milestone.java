/*
 * Specialises UniqueTask as a milestone. Its duration is always zero, its load figures fall back
 * to the remaining duration, it needs no skill quantity, it is never impossible to schedule, it
 * never reports itself over, and its achievement is the default rate. The main logic is
 * getProgressCurve, which places the milestone from its predecessor links. Every END_TO_END or
 * END_TO_START predecessor must be achieved, and the latest end among their curves, plus any lag,
 * becomes the point of a single zero allocation. The progress accessors narrow the parent's
 * progress collections to MilestoneProgress, and getLastProgress picks the latest progress that
 * ends no later than a given date.
 */
package com.teldenex.services.core.bo.task;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.enums.validation.TaskError;
import com.teldenex.commons.unit.UnitType;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.validation.HierarchicalValidation;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.progress.MilestoneProgress;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.data.IOTag;
import com.teldenex.services.core.data.xml.outer.results.IOXMLOuterResults;
import com.teldenex.services.core.data.xml.outer.results.v1_0.TaskAllocationTag;
import com.teldenex.services.core.fake.NullObject;
import com.teldenex.services.core.planner.TaskAchievementChecker;
import com.teldenex.services.core.util.FictitiousTask;
import com.teldenex.biz.util.Rate;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.task.DAOMilestone;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

@IOXMLOuterResults(IOTag = @IOTag(tagClass = TaskAllocationTag.class, tagName = "milestone"))
@MDClass(abbreviation = "MlStn")
@NodeDescriptor(children = {})
public class Milestone extends UniqueTask {

    public Milestone(DAOMilestone dao) {
        super(dao);
    }

    @Override
    public DAOMilestone getDataObject() {
        return (DAOMilestone) super.getDataObject();
    }

    @Override
    public Duration getDuration() {
        return Duration.ZERO;
    }

    @Override
    public HierarchicalValidation validate() {
        // Starts from the parent's validation result and adds an INVALID_DURATION message under
        // this milestone's id when the duration is null.
        HierarchicalValidation val = super.validate();
        if (getDuration() == null) {
            val.addMessage(getId(), TaskError.INVALID_DURATION);
        }

        return val;
    }

    /*--------------------------------------- ETC ---------------------------------------*/
    @Override
    protected Duration getTotalLoad(Duration duration) {
        // The load is the remaining duration, whatever duration is passed in.
        return getRemainingDuration();
    }

    @Override
    protected Duration getTotalLoadAt(Duration from, BaseDateTime at) {
        // The remaining duration is returned no matter which start duration or date is given.
        return getRemainingDuration();
    }

    @Override
    public TypeTask getTypeConsumer() {
        // A milestone is reported as a NOT_ACTIVATED consumer for the scheduling process.
        return TypeTask.NOT_ACTIVATED;
    }

    @Override
    public boolean isImpossibleToSchedule() {
        return false;
    }

    @Override
    public double getRequirementQuantitySum(Skill skill) {
        return 0D;
    }

    /*--------------------------------------- IMPLEMENTATION OF ACHIEVEMENT ---------------------------------------*/
    @Override
    public boolean isOver() {
        return false;
    }

    @Override
    public Rate getAchievement() {
        // The same default rate is returned for every date, as in the dated overload below.
        return NullObject.DEFAULT_RATE;
    }

    @Override
    public Rate getAchievement(DateMidnight date) {
        return NullObject.DEFAULT_RATE;
    }

    @Override
    public TaskAchievementChecker.AbstractChecker<Milestone> getAchievementChecker() {
        // When this milestone is itself a predecessor, getProgressCurve on another milestone uses
        // this checker to decide whether it is achieved.
        return TaskAchievementChecker.AMC;
    }

    /*-------------------------------------- DISPLAY --------------------------------------*/
    /**
     * Depend from preceding tasks.
     * 
     * @see Task#getProgressCurve(BaseDateTime, BaseDateTime, BaseDateTime, UnitType)
     */
    @Override
    public AllocationCurve getProgressCurve(BaseDateTime origin, BaseDateTime at, BaseDateTime until, UnitType unit) {
        // the processed milestone curve is a straight line at its end date filled with 0 duration
        // even if the progressed milestone is not progressed for display purposes

        // empty curve not to crash
        AllocationCurve eac = new AllocationCurveFactory().createEmptyAllocationCurve();

        // find the maximum end date over all tasks of all predecessor links
        DateTime maxPrecEndDate = null;
        // Only END_TO_END and END_TO_START links count; links of any other type are skipped
        // without effect.
        for (TaskConstraintLink link : getPredecessorLinks()) {
            if (link.getPrecedenceType().equals(TaskLink.END_TO_END) || link.getPrecedenceType().equals(TaskLink.END_TO_START)) {
                // the milestone's achievement depends on the achievement of its predecessors
                TaskAchievementChecker.AbstractChecker<Task> checker = (TaskAchievementChecker.AbstractChecker<Task>) link.getSourceTask().getAchievementChecker();
                // A single predecessor that is not achieved between at and until is enough to
                // return the empty curve, even if other predecessors have already ended.
                if (!checker.isAchieved(link.getSourceTask(), at, until)) {
                    return eac;
                }

                // only the end position of a fictitious predecessor gives an end date
                DateTime predecessorEnd = null;
                // For a fictitious predecessor, only the END position yields an end date; other
                // positions leave predecessorEnd null, so that link adds nothing to the maximum.
                if (link.getSourceTask() instanceof FictitiousTask) {
                    FictitiousTask lastProgressed = (FictitiousTask) link.getSourceTask();
                    AllocationCurve curve = lastProgressed.getProgressCurve(origin, at, until, unit);

                    List<SimpleCurve.Entry<Allocation>> list = curve.getNotNullEntries();
                    if (!list.isEmpty()) {
                        switch (lastProgressed.getPosition()) {
                            case END:
                                // The last non-null entry of the curve is taken as the latest, and
                                // its interval end is used.
                                predecessorEnd = list.get(list.size() - 1).getInterval().getEnd();
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // An ordinary predecessor uses the end of the last non-null entry of its own
                    // progress curve, over the same origin, at, until and unit.
                    AllocationCurve curve = link.getSourceTask().getProgressCurve(origin, at, until, unit);
                    List<SimpleCurve.Entry<Allocation>> list = curve.getNotNullEntries();
                    if (!list.isEmpty()) {
                        predecessorEnd = list.get(list.size() - 1).getInterval().getEnd();
                    }
                }

                // compute its max end date
                if (predecessorEnd != null) {
                    // The lag shifts the end date, so an end at 10:00 with a two-hour lag counts
                    // as 12:00.
                    if (link.getLag() != null) {
                        predecessorEnd = predecessorEnd.plus(link.getLag());
                    }
                    // Keeps the later of the running maximum and this predecessor's end.
                    maxPrecEndDate = ToolKit.max(maxPrecEndDate, predecessorEnd);
                }
            }
            // nothing to do on other links
        }

        // No qualifying link, or no predecessor with a curve entry, leaves the milestone without a
        // position, so the empty curve is returned.
        if (maxPrecEndDate == null) {
            return eac;
        }

        // A point is drawn only when the end lies strictly before until; an end at or after until
        // gives the empty curve.
        if (maxPrecEndDate.isBefore(until)) {
            // from the last processed date to the end of the schedule, the displayed curve is at 0
            List<Interval> intervals = new ArrayList<Interval>(1);
            // Builds a zero-length interval at the latest predecessor end, paired with a zero
            // allocation, so the curve marks a single instant.
            intervals.add(new Interval(maxPrecEndDate, maxPrecEndDate));
            List<Allocation> allos = new ArrayList<Allocation>(1);
            allos.add(new Allocation(0l));
            return new AllocationCurveFactory().createAllocationCurve(intervals, allos);
        }

        return eac;
    }

    public Set<MilestoneProgress> getTaskProgressions() {
        // Every progression from the parent is cast to MilestoneProgress; a progression of any
        // other kind would raise a ClassCastException.
        Set<MilestoneProgress> result = new HashSet<MilestoneProgress>();
        for (TaskProgress progression : super.getProgressions()) {
            result.add((MilestoneProgress) progression);
        }
        return result;
    }

    @Override
    public MilestoneProgress getLastProgress(BaseDateTime period) {
        // The tree set orders progressions with TaskProgressComparator.
        TreeSet<MilestoneProgress> set = new TreeSet<MilestoneProgress>(new TaskProgress.TaskProgressComparator());
        // Sort progression by end time
        for (MilestoneProgress progress : getTaskProgressions()) {
            // Sort only elements where end time move before reporting end time
            if (!progress.getProgressEndDate().isAfter(period)) {
                // Only progressions that end on or before the period are kept, so for a period at
                // the end of the 31st, one ending on the 31st is kept and one ending on the 1st of
                // the next month is not.
                set.add(progress);
            }
        }
        if (set.isEmpty()) {
            // Returns null when no progression ends by the period, so callers must check for it.
            return null;
        }
        // The last element in comparator order is the latest qualifying progression.
        return set.last();
    }

    @Override
    public Set<MilestoneProgress> getTaskProgress(ProgressSession session) {
        // The parent's set is cast through a raw type and copied into a new HashSet typed as
        // MilestoneProgress.
        return new HashSet<MilestoneProgress>((Set) super.getTaskProgress(session));
    }

    @Override
    public MilestoneProgress getTaskProgress(ProgressSession session, User user) {
        // The parent's per-user progress is cast to MilestoneProgress.
        return (MilestoneProgress) super.getTaskProgress(session, user);
    }
}
