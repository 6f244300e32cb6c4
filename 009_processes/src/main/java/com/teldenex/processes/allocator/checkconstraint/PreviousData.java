/*
 * Hands saving and restoring of a task's earlier state to a single PreviousDataTask. After
 * terminate that delegate is null, so saveData and resetPreviousData must not be called again.
 */
package com.teldenex.processes.allocator.checkconstraint;

import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PreviousData
{
	private PreviousDataTask previousDataTask = null;
	
	public PreviousData()
	{
		previousDataTask = new PreviousDataTask();
	}
	
	public void terminate()
	{
		if (previousDataTask != null)
		{
			previousDataTask.terminate();
		}
		previousDataTask = null;
	}
	
	public void resetPreviousData(ISetProcessTask setTask)
	{
		previousDataTask.resetPreviousData(setTask);
	}
	
	public void saveData(AbstractProcessTask task)
	{
		previousDataTask.saveData(task);
	}	
}
