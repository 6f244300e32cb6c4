package com.teldenex.processes.toolkit;

import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.interval.IntervalScheduleTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

public abstract class TaskToolkit {
	public static TaskCoefficient getTaskCoefficient(AbstractProcessTask task, IntervalScheduleTask intrvl) {
		TaskCoefficient coeff = null;

		int pos = -1; 

		pos = intrvl.getPositionCoefficient();
		// -1 marks an interval with no coefficient; an empty TaskCoefficient is built instead of
		// returning null.
		if (pos != -1) {
			coeff = task.getCoefficient(pos);
		} else {
			coeff = new TaskCoefficient(null);
		}

		return coeff;
	}
	
	
}
