/*
 * Records progress from an imported project file as achievements on the matching mapped tasks,
 * through the task achievement strategy of the given options. Each file task is matched by ID.
 * Single tasks without requirements get their percentage complete over their start-to-finish span,
 * and milestones dated before the reference date are marked achieved. Nothing is recorded when
 * options is null.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.util.TaskType;

import java.util.Map;

import net.sf.mpxj.ProjectFile;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

class TaskProgressJob
        extends
        RunnableJob
{
    /**
     * The providers are read only when proceed runs, so their data must be available by then.
     */
    private final DataProvider<ProjectFile> dataJob;
    private final AchievementOptions options;
    private final DataProvider<Map<Integer, Task>> tasksJob;
    private final BaseFolder organization;
    private final DateMidnight referenceDate;

    TaskProgressJob(DataProvider<ProjectFile> data,
            AchievementOptions options,
            DataProvider<Map<Integer, Task>> tasks,
            BaseFolder org,
            DateMidnight referenceDate)
    {
        super("Importing affectations");
        this.dataJob = data;
        this.options = options;
        this.tasksJob = tasks;
        this.organization = org;
        this.referenceDate = referenceDate;

    }

    @Override
    protected void proceed()
            throws Exception
    {
        if (options == null) {
            return;
        }

        Map<Integer, Task> tasks = tasksJob.getData();
        for (net.sf.mpxj.Task task : dataJob.getData().getAllTasks()) {
            Task t = tasks.get(task.getID());
            // File tasks with no mapped task are skipped.
            if (t != null) {
                // Types other than single task and milestone fall to default and record nothing.
                switch (TaskType.typeOf(t)) {
                    case SINGLE_TASK:
                        SingleTask st = (SingleTask) t;
                        if (!st.getRequirements().isEmpty()) {
                            //we only compute progress for tasks without requirements
                            break;
                        }
                        // The percentage is turned into a fraction before use, so 40 becomes 0.4;
                        // a rate of 0 adds nothing.
                        double rate = task.getPercentageComplete().doubleValue();
                        if (rate > 0) {
                            DateTime start = new DateTime(task.getStart());
                            DateTime end = new DateTime(task.getFinish());
                            options.getTaskAchievementStrategy().addAchievement(
                                    st,
                                    rate / 100,
                                    start,
                                    end
                            );
                        }
                        break;
                    case MILESTONE:
                        DateTime mDate = new DateTime(task.getStart());
                        // The check is strictly before, so a milestone starting exactly on the
                        // reference date is not recorded.
                        if (mDate.isBefore(referenceDate)) {
                            options.getTaskAchievementStrategy().addAchievement((Milestone) t, mDate);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }
}
