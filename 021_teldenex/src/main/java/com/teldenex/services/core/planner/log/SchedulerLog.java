/*
 * Collects diagnostic logs for one scheduler run and renders them as a single HTML page. Task,
 * resource and project logs are created on demand through the getLog overloads and cached by id,
 * so callers that log the same entity by id keep adding to one object. Run-level facts such as
 * profiles, allocation intervals, project dates, process start and end dates and job-monitor
 * timings are stored through setters. getText reads all of this and adds whatever the Scheduler
 * exposes, so the setters and logging calls should happen before it.
 */
package com.teldenex.services.core.planner.log;

import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.context.IContext;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.PermanentRequirement;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.Scheduler;
import com.teldenex.services.core.planner.TaskScheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Page builder for one scheduler run; the sections it renders depend on whether the scheduler is a
 * TaskScheduler, a ResourceScheduler or both.
 */
public class SchedulerLog extends TextLog
{
    private final static Logger logger = Logger.getLogger(SchedulerLog.class);

    /**
     * Keyed by task id rather than by task object, so two task objects sharing an id share one
     * TaskLog, and the first task passed in is the one it was built from.
     */
    private final Map<String, TaskLog> taskLogs = new HashMap<String, TaskLog>();
    private final Map<String, ResourceLog> resourceLogs = new HashMap<String, ResourceLog>();
    private final Map<String, ProjectLog> projectLogs = new HashMap<String, ProjectLog>();

    /**
     * Left null until setProfiles is called; getText then prints "No available profile" instead of
     * the list.
     */
    private Set<SimpleResource> profiles;

    /**
     * These three strings are printed verbatim; if their setters were never called, string
     * concatenation prints "null".
     */
    private String allocationIntervals;
    private String projectStart;
    private String projectEnd;

    /**
     * Read only by getText, which joins this and processStartDate into the "Process result
     * interval" line of a TaskScheduler page.
     */
    private DateTime processEndDate;
    private DateTime processStartDate;

    /**
     * Its report is inserted as the Performances block, so timings recorded on it before getText
     * appear on the page.
     */
    private final JobMonitor monitor = new JobMonitor();
    
    public JobMonitor getJobMonitor() {
		return monitor;
	}

    public void setProcessEndDate(DateTime dt) {
        this.processEndDate =dt;
    }

    public void setProcessStartDate(DateTime dt) {
        this.processStartDate = dt;
    }

    /**
     * Lazy get-or-create: the first call for an id builds the TaskLog and later calls return the
     * cached one, so the result is never null here.
     */
    public TaskLog getLog(final UniqueTask task)
    {
        if (!taskLogs.containsKey(task.getId()))
        {
            TaskLog log = new TaskLog(task);
            taskLogs.put(task.getId(), log);
        }
        return taskLogs.get(task.getId());
    }

    /**
     * A Requirement is logged under its task's TaskLog, and any other requirement under its
     * project's ProjectLog. Any other subtype of AbstractRequirement fails the
     * PermanentRequirement cast with a ClassCastException.
     */
    public RequirementLog getRequirementLog(final AbstractRequirement req) {
        if(req instanceof Requirement) {
            final Requirement r = (Requirement) req;
            return getLog(r.getTask()).getLog(r);
        } else {
            final PermanentRequirement r = (PermanentRequirement) req;
            return getLog(r.getProject()).getLog(r);
        }
    }



    /**
     * Same get-or-create pattern as the task overload, keyed by resource id.
     */
    public ResourceLog getLog(SimpleResource res)
    {
        if (!resourceLogs.containsKey(res.getId()))
        {
            ResourceLog log = new ResourceLog(res);
            resourceLogs.put(res.getId(), log);
        }
        return resourceLogs.get(res.getId());
    }
    /**
     * Same get-or-create pattern, keyed by project id; it is also reached indirectly through
     * getRequirementLog for permanent requirements.
     */
    public ProjectLog getLog(final Project proj)
    {
        if(!projectLogs.containsKey(proj.getId()))
        {
            ProjectLog log = new ProjectLog(proj);
            projectLogs.put(proj.getId(), log);
        }
        return projectLogs.get(proj.getId());
    }

    public void setProfiles(Set<SimpleResource> prof)
    {
        this.profiles = prof;
    }

    public void setAllocationIntervals(String string)
    {
        this.allocationIntervals = string;
    }

    public void setProjectStart(String projectStart)
    {
        this.projectStart = projectStart;
    }

    public void setProjectEnd(String projectEnd)
    {
        this.projectEnd = projectEnd;
    }


    /**
     * Builds the page in fixed order: header, collapsible PLANNER block, Projects, Tasks,
     * Resources, then a collapsible INTERNAL RESULTS block for task schedulers.
     */
    public String getText(Scheduler scheduler) {
        // When info logging is off, nothing below runs, so the caller gets an empty string and no
        // log text is ever built.
        if (!logger.isInfoEnabled()) return "";

        StringBuilder sb = new StringBuilder();


        sb.append("<html>\n<head><title>Scheduler Log  " + scheduler.getStartDate() + "</title>");

        // processing style and javascript
        sb.append(RB.getString("style"));
        sb.append("\n"+RB.getString("js"));

         // html body
        sb.append("</head>\n<body>\n");

        sb.append("<p>ID "+scheduler.getId()+" / "+scheduler.getStatus()+"<p>");

        if(scheduler.getContext()!=null) sb.append("\n<br> context : "+scheduler.getContext().getId()+" / "+scheduler.getContext().getName());
        else sb.append("\n<br> context : NONE");
        sb.append("\n<br> scheduler unique ID : "+scheduler.getId());
        if(scheduler instanceof TaskScheduler) {
            ProgressSession session = ((TaskScheduler)scheduler).getSession();
            // A missing session is shown in red, because without one results are tied to the
            // context, as the Options block also states.
            if(session!=null)
                sb.append("\n<br> session : "+session.getId()+" -> "+format(session.getEndDate().toDateTime()));
            else
                sb.append("\n<br> session : <font color='red'><b>NONE</b></font>");
        }

        // This id links the show/hide toggle to the div it opens; the div opened just below is
        // closed after the Project dates line.
        String divID = "scheduler-desc";
        sb.append("<hr><p/>"+getShowHideLink("PLANNER",divID)+"<br>");
        sb.append("\n<div class='hidden' id='"+divID+"'><p/>");
        sb.append("\n<br> Date : "+format(scheduler.getStartDate()));
        sb.append("\n<br> Duration : "+formatSecondDuration(scheduler.getDuration()));
        sb.append("\n<br>Options <br>============");
        sb.append("\n<br> Unit : "+scheduler.getGranularity());
        // Slicer and period granularities are optional and only printed when configured.
        if(scheduler.getConfig().getSlicer()!=null)
            sb.append("\n<br> Slicer : "+scheduler.getConfig().getSlicer());
        if(scheduler.getConfig().getPeriodGranularities()!=null)
            sb.append("\n<br> Period granularities : "+scheduler.getConfig().getPeriodGranularities());
        if(scheduler instanceof TaskScheduler) {
            if(((TaskScheduler)scheduler).getSession()==null) sb.append("\n<br> NO session --> results linked to context");
            else {
                sb.append("\n<br> Session : "+((TaskScheduler)scheduler).getSession().getEndDate() + " --> results linked to session");
            }
            if(((TaskScheduler)scheduler).getSchedulingInterval() != null) {
                sb.append("<br> Start date : " + format(((TaskScheduler)scheduler).getSchedulingInterval().getStart()));
                sb.append("<br> End date : " + format(((TaskScheduler)scheduler).getSchedulingInterval().getEnd()));
            }
        }
        sb.append("<br> Mode : "+scheduler.getMode());


        sb.append("\n<br><br>Performances <br>============");
        sb.append(monitor.getReport());


        sb.append("\n<br><br>Target <br>============");
        IContext c = scheduler.getContext();
        if(c!=null) sb.append("<br>&nbsp;&nbsp;&nbsp;&nbsp;Context : "+c.getName()+"&nbsp;&nbsp;&nbsp;&nbsp;"+c.getStartDate()+"&nbsp;&nbsp;&nbsp;&nbsp;"+c.getEndDate());
        else sb.append("<br>"+"&nbsp;&nbsp;&nbsp;&nbsp;"+"Context : NONE");
        sb.append("<br>"+"&nbsp;&nbsp;&nbsp;&nbsp;"+"Projects");

        if(scheduler instanceof TaskScheduler) {
            // Lists every task of the model under the Projects heading; only a UniqueTask gets a
            // priority, since getPriority takes a UniqueTask.
            for(Task task : ((TaskScheduler)scheduler).getModel().getTasks().getList()) {
                sb.append("\n<br>"+"&nbsp;&nbsp;&nbsp;&nbsp;"+"&nbsp;&nbsp;&nbsp;&nbsp;"+task.getName());
                if(task instanceof UniqueTask)
                    sb.append("&nbsp;&nbsp;&nbsp;&nbsp;"+ " Priority : " + ((TaskScheduler)scheduler).getPriority((UniqueTask)task));
            }
        }

        if(scheduler instanceof ResourceScheduler) {
            sb.append("<br>"+"&nbsp;&nbsp;&nbsp;&nbsp;"+"Resources");
            for(SimpleResource resource : ((ResourceScheduler)scheduler).getModel().getResources().getList()) {
                // Links to the anchor of the resource, so the name jumps to its section in the
                // Resources list further down.
                sb.append("\n<br>"+"&nbsp;&nbsp;&nbsp;&nbsp;"+"&nbsp;&nbsp;&nbsp;&nbsp;"+"<a href=\"#"+getAnchor(resource)+"\">"+resource.getName()+"</a>");
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;"+"Priority : " + ((ResourceScheduler)scheduler).getPriority(resource));
            }
        }

        if(scheduler instanceof TaskScheduler) {
            sb.append("<br><br>Intervals <br>============");
            sb.append("<br>Scheduling interval : "+format(((TaskScheduler)scheduler).getSchedulingInterval()));
            sb.append("<br>Results interval : "+format(((TaskScheduler)scheduler).getResultsInterval()));
            sb.append("<br>Allocation interval : "+format(((TaskScheduler)scheduler).getAllocationInterval()));
            // Built from the two dates given to setProcessStartDate and setProcessEndDate, not
            // from the scheduler.
            sb.append("<br>Process result interval : " + format(new Interval(this.processStartDate, this.processEndDate)));
            sb.append("<br>MAX allocation date : " + format(((TaskScheduler)scheduler).getMaxAllocationEndDate())) ;
        }



        sb.append("<br><br>Scheduler <br>============");
        if(profiles!=null) {
            sb.append("<br>Available profile list : ");
            // Each profile becomes a link followed by four non-breaking spaces, all on one line.
            for(SimpleResource sr : profiles) {
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;"+getLink(sr, sr.getName()));
            }
        }
        else {
            sb.append("<br>No available profile");
        }
        sb.append("<br>Allocation intervals : "+allocationIntervals);
        sb.append("<br>Project dates : "+projectStart+" to "+projectEnd);
        sb.append("</div>");


        sb.append("<br><br>Projects <br>============");
        // HashMap iteration, so projects appear in no fixed order; only projects already logged
        // through getLog or getRequirementLog show up.
        for(ProjectLog log : projectLogs.values()) {
            sb.append(log.getText(scheduler));
        }
        if(scheduler instanceof TaskScheduler) {
            sb.append("<br><br>Tasks <br>============");
            sb.append("<br>List : ");
            // A TaskContainer is shown through its starting and ending tasks rather than itself.
            // Because getLog creates entries, any task not logged before still gets a new TaskLog
            // here.
            for(final Task task : ((TaskScheduler)scheduler).getModel().getTasks().getList()) {
                if(task instanceof UniqueTask) {
                    TaskLog log = getLog((UniqueTask)task);
                    if(log!=null) sb.append("<br><br>" + log.getText((TaskScheduler) scheduler));
                } else if(task instanceof TaskContainer) {
                    {
                        TaskLog log = getLog(((TaskContainer)task).getStartingTask());
                        if(log!=null) sb.append("<br><br>" + log.getText((TaskScheduler)scheduler));
                    }
                    {
                        TaskLog log = getLog(((TaskContainer)task).getEndingTask());
                        if(log!=null) sb.append("<br><br>" + log.getText((TaskScheduler)scheduler));
                    }
                }
            }
        }

        if(scheduler instanceof ResourceScheduler) {
            sb.append("<br><br>Resources <br>============");
            // Walks the model's resources rather than resourceLogs, so every resource gets a
            // section, with a new log for any that was never logged.
            for(SimpleResource resource : ((ResourceScheduler)scheduler).getModel().getResources().getList()) {
                ResourceLog log = getLog(resource);
                sb.append(log.getText((ResourceScheduler)scheduler));
            }
        }

        if(scheduler instanceof TaskScheduler) {
            String divDesc = "internal-results";
            sb.append("<hr><p/>"+getShowHideLink("INTERNAL RESULTS",divDesc)+"<br>");
            sb.append("\n<div class='hidden' id='"+divDesc+"'>");
            // Raw allocation output: for each UniqueTask, one line per profile allocation with
            // start, end, hours, resource and requirement.
            for(final TaskAllocation ta : ((TaskScheduler)scheduler).getTaskAllocations()) {
                if(ta.getTask() instanceof UniqueTask) {
                    sb.append("\n<p/>Task : " + getLink(ta.getTask(), ta.getTask().getName())).append("<br><br>");
                    for(ProfileAllocation pa : ta.getProfileAllocations()) {
                        sb.append("<br>"+format(pa.getStartDate()))
                                .append("&nbsp;&nbsp;&nbsp;&nbsp;")
                                .append(format(pa.getEndDate())).append(" : ");
                        sb.append(formatDurationInHours(pa.getQuantity())).append("&nbsp;&nbsp;&nbsp;&nbsp;");
                        // Allocations without a resource or requirement print the NO_RES or NO_REQ
                        // marker so the columns stay readable.
                        if(pa.getResource()!=null) sb.append(getLink(pa.getResource(),pa.getResource().getName()));
                        else sb.append("NO_RES");
                        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                        // The requirement link shows its id followed by the name of the task that
                        // owns the requirement.
                        if(pa.getRequirement()!=null){sb.append(getLink(pa.getRequirement(),pa.getRequirement().getId())).append(" ").append(pa.getRequirement().getTask().getName());}
                        else sb.append("NO_REQ");
                    }
                }
            }

            sb.append("</div>");
        }


        // Closes the body and html tags opened in the header.
        sb.append("\n"+"</body></html>");

        return sb.toString();
    }

}
