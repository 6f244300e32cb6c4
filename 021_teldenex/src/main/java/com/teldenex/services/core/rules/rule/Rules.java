/*
 * Holds one shared instance of each validation rule as interface constants, so all callers work
 * with the same rule objects. Several of the shown rule constructors are package-private, so code
 * outside this package reaches those rules only through these constants.
 */
package com.teldenex.services.core.rules.rule;

public interface Rules {

    /**
     * Interface fields are implicitly public static final, so each rule is built once when Rules
     * is initialised and then shared. The shown rules keep no per-event state, which is what makes
     * one shared instance workable.
     */
    ProgressSessionsDatesRule PROGRESS_SESSION_DATES = new ProgressSessionsDatesRule();
    TaskAchievementRule TASK_ACHIEVEMENT = new TaskAchievementRule();
    TaskProgressDatesRule TASKPROGRESS_DATES = new TaskProgressDatesRule();
    TaskProgressHierarchySumRule TASKPROGRESS_HIERARCHYSUMS = new TaskProgressHierarchySumRule();
    TaskCyclingRule TASK_CYCLING = new TaskCyclingRule();
    TaskDurationRule TASK_DURATION_RULE = new TaskDurationRule();
    ProgressSessionEndDateRule PROGRESS_SESSION_ENDDATE_RULE = new ProgressSessionEndDateRule();
    ProgressSessionStartDateRule PROGRESS_SESSION_STARTDATE_RULE = new ProgressSessionStartDateRule();
    GroupStartToXRule GROUP_START_TO_X_RULE = new GroupStartToXRule();
    XToGroupEndRule X_TO_GROUP_END = new XToGroupEndRule();
    TaskConstraintsCoherenceRule TASK_CONSTRAINTS_COHERENCE_RULE = new TaskConstraintsCoherenceRule();
    RecurrentTaskEarliestStartDateRule RECURRENT_TASK_EARLIEST_STARTDATE_RULE = new RecurrentTaskEarliestStartDateRule();
    RecurrentTaskLatestEndDateRule RECURRENT_TASK_LATEST_ENDDATE_RULE = new RecurrentTaskLatestEndDateRule();
    RecurrentTaskPeriodRule RECURRENT_TASK_PERIOD_RULE = new RecurrentTaskPeriodRule();
    RecurrentTaskProgressRule RECURRENT_TASK_PROGRESS_RULE = new RecurrentTaskProgressRule();
    UserLoginRule USER_LOGIN_RULE = new UserLoginRule();

}
