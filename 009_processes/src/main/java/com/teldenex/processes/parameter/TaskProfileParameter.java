/*
 * Plain holder for the task set and the available profiles; both start null and are returned
 * exactly as stored, with no checks.
 */
package com.teldenex.processes.parameter;

import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

public class TaskProfileParameter {

	private ISetProcessTask setTask = null;
	private SetProfileAvailable  setProfileAvailable=null;

	public ISetProcessTask getSetTask() {
		return setTask;
	}

	public void setSetTask(ISetProcessTask setTask) {
		this.setTask = setTask;
	}

	public SetProfileAvailable getSetProfileAvailable() {
		return setProfileAvailable;
	}

	public void setSetProfileAvailable(SetProfileAvailable setProfileAvailable) {
		this.setProfileAvailable = setProfileAvailable;
	}
}
