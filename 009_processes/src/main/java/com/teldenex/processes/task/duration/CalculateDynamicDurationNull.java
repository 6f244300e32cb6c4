/*
 * Implements the duration contract as a no-op: both calculation methods and restore return at
 * once, leaving the task, its margins and any state unchanged.
 */
package com.teldenex.processes.task.duration;

import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.date.DateTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class CalculateDynamicDurationNull extends AbstractCalculateDynamicDuration{

	public void execute(AbstractProcessTask task, int direction,DateTask refDate,FactoryPoolObject factoryPoolObject, ISetProcessTask setTask) {
	}
	public void executeDynamic(AbstractProcessTask task, int direction,DateTask refDate,FactoryPoolObject factoryPoolObject) {
	}
	public void restore() {
		
	}
}
