/*
 * Applies the done fraction read for an imported task, passed as quantity between 0 and 1, in one
 * of four ways: ignore it, shorten the remaining duration, record it as achieved work in a
 * progress session, or store it as the task's progress rate. getStrategy maps the import setting
 * to a constant. INITIAL_ACHIEVEMENT puts every progress into the context's first session,
 * creating it on first use. Its postProcess has to run after all tasks are added, because it moves
 * that session's start to the earliest start among the progresses present at that time.
 */
package com.teldenex.services.core.data.strategy;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.msproject.in.TaskAchievement;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.MilestoneProgress;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public enum TaskAchievementStrategy {
    NONE {
        @Override
        public void addAchievement(SingleTask task, double quantity, DateTime startdate, DateTime endDate) {
        }

        // Lets callers tell that this strategy records nothing; every other constant answers
        // false.
        public boolean isVoid() {
            return true;
        }
    },

    REMAINING_DURATION {
        @Override
        public void addAchievement(SingleTask task, double quantity, DateTime startdate, DateTime endDate)
        throws CoreException, ValidationException {
            long ms = task.getDuration().getMillis();

            // With quantity as the fraction done, 0.3 on a 10-day task leaves 7 days; the cast
            // drops any fraction of a millisecond.
            ms = (long) (ms * (1 - quantity));

            task.updateDuration(new Duration(ms));
        }
    },

    INITIAL_ACHIEVEMENT {
        @Override
        public void addAchievement(SingleTask task, double quantity, DateTime startdate,
                                   DateTime endDate) throws CoreException {

            // No work done means no progress, and no session is created for it.
            if (quantity == 0) {
                return;
            }

            ProgressSession session = getInitialSession(task.getContext());

            SingleTaskProgress tp = DomainFactory.createSingleTaskProgress();

            try {
                // Accomplished work is the done share of the current duration, so the duration has
                // to be set before this call.
                tp.setAccomplished(new Duration((long) (task.getDuration().getMillis() * quantity)));
                tp.setStartDate(startdate.toDateMidnight());

                // Only a task done in full gets an end date; a partly done task stays open.
                if (quantity==1) {
                    tp.setEndDate(endDate.toDateMidnight());
                }
            } catch (ValidationException e) {
                logger.error("Exception", e);
                // Returning here keeps a progress that failed validation out of the session and
                // off the task.
                return;
            }
            // The progress is registered on the session, then linked both ways with its task.
            session.addTaskProgressions(tp);

            tp.setTask(task);
            task.addProgression(tp);
        }

        /**
         * The milestone gets a progress dated on the day it was reached, in the shared session.
         */
        @Override
        public void addAchievement(Milestone milestone, DateTime date) throws CoreException {
            ProgressSession session = getInitialSession(milestone.getContext());

            MilestoneProgress tp = DomainFactory.createMilestoneProgress();
            tp.setProgressDate(date.toDateMidnight());
            session.addTaskProgressions(tp);

            tp.setTask(milestone);
            milestone.addProgression(tp);
        }

        public void postProcess(Context c) throws CoreException, ValidationException {
            List<ProgressSession> list = c.getProgressSessions();
            if (list.isEmpty()) {
                return;
            }

            ProgressSession session = list.get(0);

            DateMidnight min = null;
            for (TaskProgress tp : session.getTaskProgresses()) {
                // Only single-task progresses take part in both passes; milestone progresses are
                // skipped.
                if (!(tp instanceof SingleTaskProgress)) {
                    continue;
                }
                min = ToolKit.min(min, ((SingleTaskProgress) tp).getStartDate());
            }

            // With no single-task progress, the session keeps the start it already had.
            if (min == null) {
                return;
            }

            // With starts on day 3 and day 5, the session now starts on day 3, and the loop below
            // clears the day-3 start, so that progress is left with only the session's start.
            session.setStartDate(min);

            for (TaskProgress tp : session.getTaskProgresses()) {
                if (!(tp instanceof SingleTaskProgress)) {
                    continue;
                }
                SingleTaskProgress progress = (SingleTaskProgress) tp;
                if (progress.getStartDate().equals(min)) {
                    progress.setStartDate(null);
                }
            }
        }

    },

    PROGRESSION {
        @Override
        public void addAchievement(SingleTask task, double quantity, DateTime startdate,
                                   DateTime endDate) throws CoreException {
            try {
                task.setProgressRate(quantity);
            } catch (ValidationException e) {
            }

        }

    };

    public static final Logger logger = Logger.getLogger(TaskAchievementStrategy.class);

    /**
     * A null setting and any unmatched value both give NONE.
     */
    public static TaskAchievementStrategy getStrategy(TaskAchievement ta) {
        if (ta == null) {
            return NONE;
        }
        switch (ta) {
        case NONE:
            return NONE;
        case REMAINING_DURATION:
            return REMAINING_DURATION;
        case PROGRESSION:
            return PROGRESSION;
        case INITIAL_ACHIEVEMENT:
            return INITIAL_ACHIEVEMENT;
        default:
            return NONE;
        }
    }

    public abstract void addAchievement(SingleTask task, double quantity, DateTime startdate, DateTime endDate)
    throws CoreException, ValidationException;

    /**
     * Records a milestone reached on the given date. Does nothing by default: only
     * INITIAL_ACHIEVEMENT records milestones.
     */
    public void addAchievement(Milestone milestone, DateTime date) throws CoreException {
    }

    /**
     * Reuses the context's first session when one exists. Otherwise it creates a session running
     * from the start of 1970 to the context's start date and adds it to the context, even when
     * setting those dates failed validation.
     */
    private static ProgressSession getInitialSession(Context context) throws CoreException {
        if (!context.getProgressSessions().isEmpty()) {
            return context.getProgressSessions().get(0);
        }
        ProgressSession session = DomainFactory.createProgressSession();
        try {
            session.setStartDate(new DateMidnight(1970, 1, 1));
            session.setEndDate(context.getStartDate());
        } catch (ValidationException e) {
            logger.error("Exception", e);
        }
        context.addProgressSessions(session);
        return session;
    }

    /**
     * Does nothing except in INITIAL_ACHIEVEMENT, which overrides it.
     */
    public void postProcess(Context c) throws CoreException, ValidationException {

    }

    public boolean isVoid() {
        return false;
    }
}
