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
	
	
    /** Максимальное значение коэффициента задания, не влияющего на использование задания на интервале.
     *  0 и более - задание реализации граничено реальным значением.
     *  100 - задание реализации игнорируется.
     */
    public static int getMaxImposeValue()
    {
        // Fixed at 100, the value at which, per the contract above, the task's realization setting
        // is ignored.
        return 100;
    }

}
