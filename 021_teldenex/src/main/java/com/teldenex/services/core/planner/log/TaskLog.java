/*
 * Collects diagnostic data about one scheduled task and renders it as an HTML fragment with
 * collapsible sections. Callers fill it through the setters and adders while scheduling runs, and
 * getLog hands out one RequirementLog per requirement. getText then reads that stored state and
 * also queries the TaskScheduler for the task's allocation and its allocation, rest and income
 * curves. The show/hide links rely on a page-level showHide script and on div ids that are unique
 * within the page.
 */
package com.teldenex.services.core.planner.log;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.filter.allocation.CurveFilterFactory;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.core.planner.result.AssignmentInterval;
import com.teldenex.services.core.util.FictitiousTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class TaskLog extends TextLog {

    /** The log of THIS task */
    private final UniqueTask task;

    /**
     * Stays null unless setMinDuration is called, and getText prints the min duration line only
     * when it is non-null.
     */
    private Duration minDuration;
    /** Min start of the related task */
    private DateTime minStart;
    /** Max end of the related task */
    private DateTime maxEnd;

    /** Incoming links */
    private final Set<TaskConstraintLink> incomingLinks;
    /** Outcoming links */
    private final Set<TaskConstraintLink> outcomingLinks;

    /** Saved logs about requirements */
    private final Map<Requirement, RequirementLog> requirements;

    /**
     * Allocation intervals per resource; a null resource key is allowed and getText renders it as
     * "NULL".
     */
    private final Map<SimpleResource, List<AssignmentInterval>> results;

    /**
     * Kept as the caller's list itself, not a copy, unlike the occurrence lists, so later changes
     * by the caller show in the rendered log.
     */
    private List<IInterval> processData;

    /**
     * Defaults to 0 when setPriority is never called, and 0 is then printed as the priority.
     */
    private int priority;

    /**
     * Read in parallel with occurrencesLoads: load map i describes interval i, so the loads list
     * must be at least as long as this one once both are set.
     */
    private List<IInterval> occurrencesIntervals;
    private List<Map<IProfile, Double>> occurrencesLoads;

    /**
     * Package-private, so only code in this package creates task logs; the collections start empty
     * and every other field stays null until its setter runs.
     */
    TaskLog(UniqueTask task) {
        this.task = task;
        this.incomingLinks = new HashSet<TaskConstraintLink>();
        this.outcomingLinks = new HashSet<TaskConstraintLink>();
        this.requirements = new HashMap<Requirement, RequirementLog>();
        this.results = new HashMap<SimpleResource, List<AssignmentInterval>>();
    }

    UniqueTask getTask() {
        return task;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the log; a null argument
     * makes the ArrayList constructor throw.
     */
    public void setOccurrencesIntervals(List<IInterval> list) {
        this.occurrencesIntervals = new ArrayList<IInterval>(list);
    }

    public void setOccurrencesLoads(List<Map<IProfile, Double>> map) {
        this.occurrencesLoads = new ArrayList<Map<IProfile, Double>>(map);
    }

    /**
     * A second call for the same resource replaces the earlier list rather than appending to it.
     */
    public void setResults(SimpleResource resource, List<AssignmentInterval> list) {
        this.results.put(resource, list);
    }

    /**
     * Creates the requirement log on first request and returns that same instance afterwards, so
     * several callers can add to one RequirementLog; lookup depends on Requirement's equals and
     * hashCode.
     */
    public RequirementLog getLog(Requirement req) {
        if (!this.requirements.containsKey(req)) {
            this.requirements.put(req, new RequirementLog(req));
        }

        return this.requirements.get(req);
    }

    /**
     * Links are held in a set, so adding an equal link twice keeps a single entry.
     */
    public void addIncomingTask(TaskConstraintLink t) {
        this.incomingLinks.add(t);
    }

    public void setPriority(int p) {
        this.priority = p;
    }

    public void setProcessData(List<IInterval> l) {
        this.processData = l;
    }

    public void addOutcomingTask(TaskConstraintLink t) {
        this.outcomingLinks.add(t);
    }

    public void setMinDuration(Duration s) {
        this.minDuration = s;
    }

    public void setMinStart(DateTime minStart) {
        this.minStart = minStart;
    }

    public void setMaxEnd(DateTime maxEnd) {
        this.maxEnd = maxEnd;
    }
    
    /**
     * A FictitiousTask gets a short description block only. Any other task gets a description
     * block and a results block. Exceptions in the second path are caught, the stack trace is
     * printed, and a one-line error string is returned, so a single broken task does not break the
     * whole page.
     */
    public String getText(final TaskScheduler scheduler) {
        // This branch sits outside the try block below, so an exception here reaches the caller.
        if (this.task instanceof FictitiousTask) {
            final String divDesc = this.task.getId() + "-description";
            StringBuilder sb = new StringBuilder("<br><br><a name='"
                    + getAnchor(this.task) + "'>Task '");
            sb.append(this.task.getName() + "' log</a> "
                    + getShowHideLink("DESCRIPTION", divDesc) + "<br><hr><br>");

            sb.append("\n<div class='hidden' id='" + divDesc + "'>");
            sb.append("<br>Min start : " + format(this.minStart));
            sb.append("<br>Max end : " + format(this.maxEnd));
            sb.append("<br><br>Incoming links from : ");
            sb.append("</div>");

            return sb.toString();
        }


        try {
            // Div ids come from the task id (for task id 42: "42-description" and "42-results")
            // and must be unique in the page so that showHide toggles the right block.
            final String divDesc = this.task.getId() + "-description";
            final String divRes = this.task.getId() + "-results";

            StringBuilder sb = new StringBuilder("<br><br><a name='"
                    + getAnchor(this.task) + "'>Task '");
            sb.append(this.task.getName() + "' log</a> "
                    + getShowHideLink("DESCRIPTION", divDesc) + " "
                    + getShowHideLink("RESULTS", divRes) + "<br><hr><br>");

            sb.append("\n<div class='hidden' id='" + divDesc + "'>");
            sb.append("<br>Min start : " + format(this.minStart));
            sb.append("<br>Max end : " + format(this.maxEnd));
            sb.append("<br>Priority : " + this.priority);
            if (this.minDuration != null) {
                sb.append("<br>Min duration : "
                        + formatDuration(this.minDuration.getMillis()));
            }

            sb.append("<br><br>Incoming links from : ");

            sb.append("\n<p>Requirements<p/>");
            // Requirements come out in HashMap iteration order, not in the order getLog first
            // created them.
            for (final RequirementLog log : this.requirements.values()) {
                sb.append(log.getText(scheduler));
            }

            // Occurrences are listed only when setOccurrencesIntervals was called; each line pairs
            // interval i with load map i.
            if (this.occurrencesIntervals != null) {
                sb.append("\n<p>Occurrences<p/><br><br>");
                for (int i = 0; i < this.occurrencesIntervals.size(); i++) {
                    sb.append("\n<br>"
                            + this.occurrencesIntervals.get(i).getBegin()
                            + " -> " + this.occurrencesIntervals.get(i).getEnd()
                            + " : " + this.occurrencesLoads.get(i));
                }
            }

            sb.append("</div>");

            sb.append("\n<p><div class='hidden' id='" + divRes + "'>");
            sb.append("<p/>Allocation intervals given by the process layer : ");

            // Writes one line per resource with a link to that resource's anchor, falling back to
            // "NULL" for a null key.
            for (final Map.Entry<SimpleResource, List<AssignmentInterval>> entry : this.results
                    .entrySet()) {
                sb.append("\n<p/>Resource ");
                if (entry.getKey() != null) {
                    sb.append(getLink(entry.getKey(), entry.getKey().getName())
                            + " : ");
                } else {
                    sb.append("NULL : ");
                }
            }

            // The bracketed count is the number of intervals, and each interval line shows its
            // capacity and position coefficient.
            if (this.processData != null) {
                final String divId = this.task.getId() + "-processdata";
                sb.append("<p/>"
                        + getShowHideLink("Data sent to processes", divId)
                        + " [" + this.processData.size() + "]: "
                        + "<br>------------------------<br>");
                sb.append("\n<div class='hidden' id='" + divId + "'>");

                for (final IInterval data : this.processData) {
                    sb.append("\n<br>from " + data.getBegin() + " to "
                            + data.getEnd() + "  ||| C  : "
                            + data.getCapacity() + ", coeff : "
                            + data.getPositionCoefficient());
                }

                sb.append("\n</div>");
            }

            // The whole allocation section, including all three curves, appears only when the
            // scheduler holds an allocation for this task.
            final TaskAllocation ta = scheduler.retrieveTaskAllocation(this.task);
            if (ta != null) {
                sb.append("<p/>Allocations : ");

                sb.append("\n<br>Status : " + ta.getStatus());

                sb.append("\n<br>Allocation : "
                        + ToolKit.printDateTime(ta.getStartDate()) + " to "
                        + ToolKit.printDateTime(ta.getEndDate()));

                sb.append("\n<br>Early allocation : "
                        + format(ta.getEarlyStartDate()) + " to "
                        + format(ta.getEarlyEndDate()));
                sb.append("\n<br>Late allocation : "
                        + format(ta.getLateStartDate()) + " to "
                        + format(ta.getLateEndDate()));

                final String divId = this.task.getId() + "-processallocations";
                sb.append("<p/>" + getShowHideLink("Allocations from processes", divId)
                        + " : ");
                sb.append("\n<div class='hidden' id='" + divId + "'>");

                if (scheduler.retrieveTaskAllocation(this.task) != null) {
                    for (final ProfileAllocation pa : scheduler.retrieveTaskAllocation(
                            this.task).getProfileAllocations()) {
                        sb.append("<br>");

                        sb.append(SPACES);
                        sb.append(format(pa.getStartDate()));
                        sb.append(SPACES);
                        sb.append(format(pa.getEndDate()));
                        sb.append(SPACES);

                        // The profile allocation quantity goes through HumanTime.exactly, the same
                        // as formatDuration.
                        sb.append(formatDurationInHours(pa.getQuantity()));
                        if (pa.getRequirement() != null) {
                            sb.append(SPACES);
                            sb.append(pa.getRequirement().getRequiredProfile().getName());
                        } else {
                            sb.append(" null");
                        }
                        if (pa.getResource() != null) {
                            sb.append(SPACES);
                            sb.append("<a href='#" + getAnchor(pa.getResource()) + "'>");
                            sb.append(pa.getResource().getName() + "</a>");
                        } else {
                            sb.append(" null");
                        }
                    }
                }
                sb.append("\n</div>");

                // Each curve is wrapped in its own try block, so a failure in one curve writes an
                // error line while the following curves are still rendered.
                try {
                    final String id = this.task.getId() + "-allocationcurve";
                    sb.append("<p/>" + getShowHideLink("Allocation Curve", id) + " : ");
                    sb.append("\n<div class='hidden' id='" + id + "'>");
                    // The cast picks the format(SimpleCurve) overload, which prints each entry's
                    // whole interval and not just its start.
                    sb.append(format((SimpleCurve<?>) scheduler.getAllocationCurve(
                            AllocationNature.TASK, new CompositeCurveFilter(
                                    this.task))));
                    sb.append("\n</div>");
                } catch (Exception e) {
                    sb.append("<p/>Allocation curve : ERROR");
                }

                try {
                    final String id = this.task.getId() + "-unallocationcurve";
                    sb.append("<p/>" + getShowHideLink("Unallocation Curve", id)
                            + " : ");
                    sb.append("\n<div class='hidden' id='" + id + "'>");
                    // The rest curve is built at the scheduler's granularity, and trim is applied
                    // before formatting.
                    sb.append(format(scheduler.getRestAllocationCurve(scheduler.getGranularity(),
                            new CompositeCurveFilter(new CurveFilterFactory()
                                    .createFilter(this.task))).trim()));
                    sb.append("\n</div>");
                } catch (Exception e) {
                    sb.append("<p/>Unallocation curve : ERROR ?");
                }

                try {
                    final String id = this.task.getId() + "-currencycurve";
                    sb.append("<p/>" + getShowHideLink("Income Curve", id) + " : ");
                    sb.append("\n<div class='hidden' id='" + id + "'>");

                    // The profile covers the result curve profile's interval in monthly steps, so
                    // income is summed per month.
                    final CurveProfile profile = CurveProfileFactory.createCurveProfile(
                            scheduler.getCurveProfileManager().getResultCurveProfile()
                                    .getInterval(), TimeUnit.MONTH);

                    // Only INCOME operations are requested; no other financial operation type
                    // appears in this log.
                    final CurrencyCurve curve = scheduler.getCurrencyCurve(
                            new CompositeCurveFilter(this.task), profile,
                            FinancialOperationType.INCOME);

                    sb.append(format(curve));
                    sb.append("\n</div>");
                } catch (Exception e) {
                    sb.append("<p/>Unallocation curve : ERROR ?");
                }
            }

            // Closes the results div opened before the allocation intervals section.
            sb.append("</div>");

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "<br>Error in log generation for task '" + this.task + "'";
        }
    }
}
