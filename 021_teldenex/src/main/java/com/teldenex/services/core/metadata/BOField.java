/*
 * Names the monitored properties of core business objects. Each constant pairs a model class with
 * a property name, wrapped in a package-private Field when the constant is built. The constants
 * cover scheduling config, progress sessions, single-task progress, task progress costs and
 * incomes, constraint links, matching rules, tasks and users.
 */
package com.teldenex.services.core.metadata;

import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.task.MatchingRule;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.rules.Monitor;

/**
 * Enumeration of Fields of Core BO
 * 
 */
public enum BOField implements Monitor {

	SCHEDULING_CONFIG_INTERVAL(SchedulingConfig.class, "schedulingInterval"),
	
	/**
	 * Several constants share a property name such as startDate across different classes, so only
	 * the class tells them apart.
	 */
	PROGRESS_PROGRESSSESSION_NAME(ProgressSession.class, "name"),
	PROGRESS_PROGRESSSESSION_STARTDATE(ProgressSession.class, "startDate"),
	PROGRESS_PROGRESSSESSION_ENDDATE(ProgressSession.class, "endDate"),

	SINGLETASK_PROGRESS_ACCOMPLISHED(SingleTaskProgress.class, "accomplished"),
	SINGLETASK_PROGRESS_DELTA(SingleTaskProgress.class, "delta"),
	SINGLETASK_PROGRESS_STARTDATE(SingleTaskProgress.class, "startDate"),
	SINGLETASK_PROGRESS_ENDDATE(SingleTaskProgress.class, "endDate"),

	TASK_PROGRESS_TOTALEXPECTEDCOST(TaskProgress.class, "totalExpectedCost"),
	TASK_PROGRESS_PERIODREALCOST(TaskProgress.class, "periodRealCost"),
	TASK_PROGRESS_PERIODEXPECTEDCOST(TaskProgress.class, "periodExpectedCost"),
	TASK_PROGRESS_TOTALEXPECTEDINCOME(TaskProgress.class, "totalExpectedIncome"),
	TASK_PROGRESS_PERIODREALINCOME(TaskProgress.class, "periodRealIncome"),
	TASK_PROGRESS_PERIODEXPECTEDINCOME(TaskProgress.class, "periodExpectedIncome"),
	
	TASKCONSTRAINTLINK_PRECEDENCETYPE(TaskConstraintLink.class, "precedenceType"),

	MATCHINGRULE_TYPE(MatchingRule.class, "type"),
	
	/**
	 * Unlike the other constants, these two Task entries pass a null property name, so code that
	 * reads the name must allow for null.
	 */
	TASK_MINSTARTDATE(Task.class, null),
	TASK_MAXENDDATE(Task.class, null), 
	
	RECURRENTTASK_PERIOD(RecurrentTask.class, "period"),

	SINGLETASK_DURATION(SingleTask.class, "duration"), 
	SINGLETASK_PROGRESSDURATION(SingleTask.class, "progressDuration"), 
	
	USER_LOGIN(User.class, "login"); 
	
	private final Field field;
	
	/**
	 * The Field is built once for each constant when the enum class initialises and is never
	 * replaced.
	 */
	private BOField(Class<?> klass, String name) {
		field = new Field(klass, name);
	}

}
