/*
 * Gathers the data behind the portfolio progress views: a working context, its last resource
 * planner, the projects under the context's project folder and the latest progress session. The
 * no-argument constructor picks the last non-deleted selected context among the bases in the model
 * manager's context tree, while the other constructor starts from a given planner and its context;
 * both then fill the projects and take the last progress session as the active one. Per-project
 * curves, loads, colours and completion dates are derived from the planner's allocation curves,
 * each project's own progress curves and the active session's task progress. When no context is
 * found the fields stay null, and getters that check them return null or empty results.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.model;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.BaseFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.chart.resources.ColorPalette;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class PortfolioProgressModel {

    /** Logger */
    private static final Logger logger = Logger.getLogger(PortfolioProgressModel.class);

    /**
     * Working context that projects and progress sessions are read from; null when none was found.
     */
    private Context context;

    /**
     * In the no-argument constructor this is null when no working context exists; in the planner
     * constructor it holds that planner's context or stays empty.
     */
    private final List<Context> contextList;

    private ResourcePlanner planner;

    private List<ProjectTask> projects;

    private List<ProgressSession> sessions;

    /**
     * Active progress session, the last entry of sessions, or null when there are none.
     */
    private ProgressSession progress;

    public PortfolioProgressModel(){
        contextList = initContextList();
        context = initLastContext(contextList);

        if (context != null) {
            planner = context.getLastPlanner();
            initProjects();
            sessions = context.getProgressSessions();
            if (sessions != null && sessions.size() > 0) {
                // The last session in the list is taken as the active one.
                progress = sessions.get(sessions.size() - 1);
            }
        } else {
            context = null;
            projects = null;
            sessions = null;
            progress = null;
        }
    }

    public void filter(ProjectTask task){
        // The project itself is passed as the only TaskFilter, combined with AND; planner must be
        // non-null here.
        planner.setTaskFilter(BooleanOperator.AND, new TaskFilter[]{task});
    }

    public PortfolioProgressModel(ResourcePlanner planner){
        contextList = new ArrayList<Context>();
        // A null planner returns early, leaving an empty context list and all other fields null.
        if(planner==null) return; //check for null
        context = planner.getContext();
        if (context != null) {
            contextList.add(context);
            this.planner = planner;
            initProjects();
            sessions = context.getProgressSessions();
            if (sessions != null && sessions.size() > 0)
                progress = sessions.get(sessions.size() - 1);

        } else {
            context = null;
            projects = null;
            sessions = null;
            progress = null;
        }
    }

    public ProgressSession getProgressSession() {
        return progress;
    }

    public Interval getResultsInterval() {
        if (planner != null)
            return planner.getResultsInterval();

        return null;
    }

    public Interval getScenarioInterval() {
        if (context != null && !context.isDeleted()) {
            // The scenario interval spans the context's initial and end dates; a deleted context
            // or either missing date gives null.
            final DateMidnight initialDate = context.getInitialDate();
            final DateMidnight endDate = context.getEndDate();
            if (initialDate != null && endDate != null)
                return new Interval(initialDate.getMillis(), endDate.getMillis());
        }

        return null;
    }

    public DateTime getLastRealizedDate() {
        if (progress != null && !progress.isDeleted()) {
            final DateMidnight endDate = progress.getEndDate();
            if (endDate != null)
                return endDate.toDateTime().minusDays(1);
        }

        return null;
    }

    public void initProjects() {
        projects = new LinkedList<ProjectTask>();
        // projects is reset to an empty list before the walk, so a missing or deleted context
        // leaves it empty rather than null.
        if (context != null && !context.isDeleted()) {
            Task projectFolder = context.getProjects();
            getProjects(this.projects, projectFolder);
        }
    }

    public List<ProjectTask> getProjects() {
        return projects;
    }

    public List<ProgressSession> getSessions() {
        return sessions;
    }

    public Map<ProjectTask, AllocationCurve> getPortfolioProgress() {

        final List<ProjectTask> projects = getProjects();
        if (projects == null)
            return new HashMap<ProjectTask, AllocationCurve>();
        final Map<ProjectTask, AllocationCurve> result = new HashMap<ProjectTask, AllocationCurve>(projects.size());
        for (ProjectTask projectTask : projects) {
            final AllocationCurve curve = getProjectProgressWORealized(projectTask);
            result.put(projectTask, curve);
        }

        return result;
    }

    public Map<ProjectTask, Color> getColorMap() {
        final List<ProjectTask> projects = getProjects();
        // A new palette is created on each call and colours are handed out in project order, so a
        // project's colour depends on its position in the list; the whole map is rebuilt on every
        // call, including each call from getProjectColor.
        final ColorPalette palette = new ColorPalette();
        if (projects == null)
            return new HashMap<ProjectTask, Color>();
        final Map<ProjectTask, Color> result = new HashMap<ProjectTask, Color>(projects.size());

        for (ProjectTask projectTask : projects) {
            result.put(projectTask, palette.getNextColor());
        }

        return result;
    }

    public Color getProjectColor(ProjectTask task){
        return getColorMap().get(task);
    }

    /**
     * Extracts the specified project's progress curve
     *
     * <li>from the original planner
     * <li>or from the project's progress allocation curve
     *
     * @param projectTask
     *            : the project whose progress curve is built
     *
     * @return the real progress curve
     */
    public AllocationCurve getProjectProgress(ProjectTask projectTask) {

        AllocationCurve realizedCurve = projectTask.getProgressAllocationCurve();
        AllocationCurve plannedCurve = null;

        // Without a planner, the project's realized curve is returned as it is.
        if (planner != null) {
            // The planned curve covers only this project and is clipped to the results interval.
            plannedCurve = planner.getAllocationCurve(new CurveFilter[]{projectTask}).subCurve(getResultsInterval());
        } else {
            return realizedCurve;
        }

        if (realizedCurve != null) {
            // An empty realized curve means no progress was recorded: the planned curve is cut to
            // start at the active session's end date when that date is before the planned end, and
            // otherwise it is returned whole.
            if (realizedCurve.size() == 0) {
                if (progress != null && !progress.isDeleted()) {
                    final DateTime lastRealizedDate = progress.getEndDate() != null ? progress.getEndDate().toDateTime() : null;
                    final DateTime plannedEndDate = plannedCurve.getEndDate();
                    if ((lastRealizedDate != null) && (plannedEndDate != null) && (lastRealizedDate.isBefore(plannedEndDate))) {
                        return plannedCurve.subCurve(new Interval(lastRealizedDate, plannedEndDate));
                    }
                }
                // no progress update
                return plannedCurve;
            } else {
                final DateTime realizedStartDate = realizedCurve.getStartDate();
                final DateTime realizedEndDate = realizedCurve.getEndDate();
                final DateTime plannedStartDate = plannedCurve.getStartDate();
                if (realizedEndDate != null && plannedStartDate != null && realizedStartDate != null) {
                    // Only overlapping curves are trimmed; when the realized curve ends on or
                    // before the planned start, both are appended unchanged.
                    if (plannedStartDate.isBefore(realizedEndDate)) {
                        if (realizedStartDate.isBefore(plannedStartDate)) {
                            // keep only the realized part preceding the planned curve
                            realizedCurve = realizedCurve.subCurve(new Interval(realizedStartDate.getMillis(), plannedStartDate.getMillis()));
                        } else if (realizedEndDate.isBefore(plannedCurve.getEndDate())) {
                            // The realized curve starts on or after the planned start and ends
                            // first, so the planned part it already covers is dropped and planning
                            // resumes at the realized end.
                            plannedCurve = plannedCurve.subCurve(new Interval(realizedEndDate, plannedCurve.getEndDate()));
                        } else {
                            // The realized curve reaches or passes the planned end, so it replaces
                            // the planned curve entirely.
                            return realizedCurve;
                        }
                    }
                    // Example: realized covers days 1 to 10 and planned covers days 5 to 20;
                    // realized starts first, so it is cut to days 1 to 5 and the full planned days
                    // 5 to 20 are appended.
                    return realizedCurve.append(plannedCurve);
                }
            }
        }

        // Reached when the realized curve is null, or when the planned start or a realized date is
        // missing.
        return plannedCurve;
    }

    public AllocationCurve getProjectProgressWORealized(ProjectTask projectTask) {
        final AllocationCurve progress;

        if (planner != null) {
            // This is the planner's curve for this project alone, clipped to the results interval,
            // with no realized data merged in.
            progress = planner.getAllocationCurve(new CurveFilter[]{projectTask}).subCurve(getResultsInterval());
            return progress;
        }

        return null;
    }

    public AllocationCurve getPreviousProgress(ProjectTask task, Context previousContext) {
        ResourcePlanner previousPlanner = null;
        ProjectTask previousTask = null;

        if (previousContext != null) {
            previousPlanner = previousContext.getLastPlanner();
            // The project is matched to its counterpart in the previous context, and the cast
            // below assumes that match is a ProjectTask.
            Task matchingTask = previousContext.getMatchingTask(task);
            if (matchingTask != null) {
                previousTask = (ProjectTask) matchingTask;
            }
        }

        if (previousPlanner != null && previousTask != null) {
            // May be null!
            return previousPlanner.getAllocationCurve(new CurveFilter[]{previousTask});
        }

        return null;
    }

    private Context getProgressInitialContext(ProgressSession session) {

        // Returns the context of the first session, searched across every context in contextList,
        // whose end date equals the given session's; sessions are matched by end date only.
        if (session != null && !session.isDeleted() && contextList != null) {
            for (Context currentContext : contextList) {
                List<ProgressSession> progressSessions = currentContext.getProgressSessions();
                for (ProgressSession currentSessions : progressSessions) {
                    if (currentSessions.getEndDate().equals(session.getEndDate()))
                        return currentSessions.getContext();
                }
            }
        }

        return null;
    }

    /**
     * Extracts the specified project's planned curve
     *
     * <li>from the original planner
     *
     * @param task
     *            : the project whose planned curve is extracted
     *
     * @return the initial planned curve
     */
    public AllocationCurve getProjectPlanned(ProjectTask task) {
        AllocationCurve curve = null;
        if (planner != null) {
            // Unlike getProjectProgressWORealized, this curve is not clipped to the results
            // interval.
            curve = planner.getAllocationCurve(new CurveFilter[]{task});
        }

        return curve;
    }

    /**
     * Extracts the specified project's realized curve
     *
     * <li>from the project's progress allocation curve
     *
     * @param task
     *            : the project whose realized curve is extracted
     *
     * @return the real progress curve
     */
    public AllocationCurve getProjectRealized(ProjectTask task) {
        return task.getProgressAllocationCurve();
    }

    /**
     * Project load here is achieved plus remaining load, which differs from getTotalLoad(Task),
     * the scheduled load used by the chart models.
     */
    public long getProjectLoad(ProjectTask projectTask) {
        long result = 0l;
        if (projectTask != null) {
            result += getAchievedLoad(projectTask);
            result += getRemainingLoad(projectTask);
        }
        return result;
    }

    public long getTotalLoad() {
        long totalLoad = 0l;
        final List<ProjectTask> projects = getProjects();
        for (ProjectTask projectTask : projects) {
            totalLoad+= this.getProjectLoad(projectTask);
        }
        return totalLoad;
    }

    public DateTime getProjectCompletionDate(ProjectTask projectTask) {
        if (planner != null) {
            // Only COMPLETE and a null status yield a date; every other status gives null.
            final AllocationStatus status = planner.getStatus(projectTask);
            if (status == AllocationStatus.COMPLETE) {
                final AllocationCurve curve = getProjectProgressWORealized(projectTask);
                // The planned curve is cumulated, and the end of the interval of its maximum entry
                // is returned as the completion date.
                final AllocationCurve cumulateCurve = curve.cumulate();
                final Curve.Entry maxEntry = cumulateCurve.getMaxEntry();
                if (maxEntry != null) {
                    return maxEntry.getInterval().getEnd();
                }
            } else if (status == null) {
                // With no status from the planner, the end of the project's own progress curve is
                // used instead.
                final AllocationCurve projectProgressCurve = projectTask.getProgressCurve();
                if (projectProgressCurve != null) {
                    return projectProgressCurve.getEndDate();
                }
            }
        }
        return null;
    }

    public long getTotalLoad(Task task) {
        long result = 0;
        // Project folders, projects and task groups are summed recursively over their children;
        // task types other than these and single tasks add 0.
        if (task instanceof ProjectFolder || task instanceof ProjectTask || task instanceof TaskGroup) {
            for (Task sub : task.getChildren())
                result += getTotalLoad(sub);
        } else if (task instanceof SingleTask) {
            final SingleTask t = (SingleTask) task;
            final SingleTaskProgress step = getTaskProgress(t);
            // A task with an entry in the active progress session uses that entry's total load,
            // which takes precedence over the task's own load, even for recurrent tasks.
            if (step != null) {
                final Duration duration = step.getTotalLoad();
                if (duration != null)
                    result += duration.getMillis();
            } else if (task instanceof RecurrentTask) {
                final RecurrentTask recurrentTask = (RecurrentTask) task;
                // A recurrent task counts its load once per occurrence; for example, 2 hours times
                // 5 occurrences adds 10 hours in milliseconds.
                result += recurrentTask.getLoad().getMillis() * recurrentTask.getOccurenceCount();
            } else {
                result += t .getLoad().getMillis();
            }
        }
        return result;
    }

    private SingleTaskProgress getTaskProgress(SingleTask task) {
        SingleTaskProgress result = null;
        final ProgressSession activeProgressSession = getProgressSession();
        // Task progress is read only from the active session, and only when that session is not
        // deleted; otherwise the result is null.
        if (activeProgressSession != null && !activeProgressSession.isDeleted())
            result = (SingleTaskProgress) activeProgressSession.getTaskProgress(task);

        return result;
    }

    private long getAchievedLoad(Task task) {
        long result = 0;
        if (task instanceof ProjectFolder || task instanceof ProjectTask || task instanceof TaskGroup) {
            for (Task sub : task.getChildren())
                result += getAchievedLoad(sub);
        } else if (task instanceof SingleTask) {
            final SingleTask t = (SingleTask) task;
            final SingleTaskProgress step = getTaskProgress(t);
            // A task without progress in the active session counts as nothing achieved.
            if (step == null)
                return result;

            Duration accomplishedDuration = step.getAccomplishedDurationStep();
            if (accomplishedDuration != null) {
                int res = 0;
                // The accomplished duration is scaled by the summed maximum resource quantities of
                // its requirements; for example, 3 hours with requirements of 2 and 1 gives 9
                // hours in milliseconds.
                for (Requirement r : t.getRequirements())
                    res += r.getResourceMaxQuantity();

                result += accomplishedDuration.getMillis() * res;
            }
        }

        return result;
    }

    private long getRemainingLoad(Task task) {
        // Remaining load is read from the task itself and is not summed over children here.
        return task.getTotalRemainingLoad().getMillis();
    }

    /**
     * Collects the projects found under the given node.
     *
     * @param result
     *            List receiving the projects found
     * @param node
     *            node to find the projects in
     */
    private void getProjects(final List<ProjectTask> result, final Task node) {
        // Project folders are searched recursively and projects are added in child order; a
        // project's own children are not searched, and other node types are ignored.
        if (node instanceof ProjectFolder) {
            for (final Task t : node.getChildren()) {
                getProjects(result, t);
            }
        } else if (node instanceof ProjectTask) {
            result.add((ProjectTask) node);
        }
    }

    /**
     * Keeps the non-hidden sessions of a non-deleted context; deleted sessions are not filtered
     * out here.
     */
    private static List<ProgressSession> getVisibleProgressSessions(Context context) {
        final List<ProgressSession> result = new LinkedList<ProgressSession>();
        if (context != null && !context.isDeleted()) {
            for (ProgressSession session : context.getProgressSessions()) {
                if (!session.isHidden()) {
                    result.add(session);
                }
            }

            return result;
        }

        return result;
    }

    public List<DateTime> getRealizedDates() {
        final List<DateTime> result = new ArrayList<DateTime>();
        if (context != null && !context.isDeleted()) {

            // The context's achievement date comes first, then one date per non-deleted session,
            // each moved back one day as in getLastRealizedDate.
            final DateMidnight lastUpdatedDate = context.getAchievementDate();
            if (lastUpdatedDate != null)
                result.add(lastUpdatedDate.toDateTime().minusDays(1));
        }

        for (ProgressSession session : sessions != null ? sessions : new ArrayList<ProgressSession>()) {
            if (session != null && !session.isDeleted())
                result.add(session.getEndDate().toDateTime().minusDays(1));
        }

        return result;
    }

    private Context initLastContext(List<Context> existingWorkingContextList) {
        // The last working context in the list is used as the current one.
        if (existingWorkingContextList != null && !existingWorkingContextList.isEmpty())
            return existingWorkingContextList.get(existingWorkingContextList.size() - 1);
        return null;
    }

    /**
     * Builds the list of working {@link Context}s in the current List (i.e.
     * {@link BaseFolder}).
     *
     * @return the list of existing working {@link Context}s
     */
    private List<Context> initContextList() {
        BaseFolder baseFolder = (BaseFolder) ModelManager.getInstance().getContextFactory().getContexts();
        if (baseFolder != null) {
            List<AbstractContext> allcontexts = baseFolder.getChildren();
            if (allcontexts != null && !allcontexts.isEmpty()) {
                List<Context> workingContextList = new ArrayList<Context>();
                for (AbstractContext currentContext : allcontexts) {
                    // Only each Base's selected, non-deleted context is kept; other children of
                    // the base folder are skipped.
                    if (currentContext instanceof Base) {
                        Base base = (Base) currentContext;
                        logger.debug("Base: " + base.getName());
                        Context active = base.getSelectedContext();
                        if (active != null && !active.isDeleted()) {
                            workingContextList.add(active);
                            logger.debug("Context added: " + active.getName());
                        }
                    }
                }

                // Null is returned rather than an empty list when no context qualifies, and the
                // constructor's null checks rely on that.
                if (workingContextList.isEmpty())
                    return null;

                return workingContextList;
            }
        }
        return null;
    }

    public ResourcePlanner getLastPlanner() {
        return planner;
    }

    public List<Context> getContextList() {
        return contextList;
    }

}
