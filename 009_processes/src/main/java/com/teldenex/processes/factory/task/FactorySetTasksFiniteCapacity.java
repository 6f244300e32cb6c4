/*
 * Finite-capacity set-task factory: VALIDATED tasks get a FactoryTaskValidated, every other type a
 * FactoryTaskFiniteCapacity, and projects are built by FactoryProjectFiniteCapacity.
 */
package com.teldenex.processes.factory.task;

import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.factory.project.FactoryProjectFiniteCapacity;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ListProject;

public class FactorySetTasksFiniteCapacity extends AbstractFactorySetTasks {

	@Override
	public AbstractFactoryTask getFactoryTask(TypeTask type) {

		// A new task factory is made on each call, and createSetTaskProject calls this once per
		// task.
		if(type!=TypeTask.VALIDATED){

			return new FactoryTaskFiniteCapacity() ;

		}else{

			return new FactoryTaskValidated();

		}		
	}

	@Override
	public ListProject createListProject(ISchedulerProcess clientScheduler, FactoryPoolObject factoryPoolObject,
			SetProfileAvailable setProfileAvailable) {

		ListProject result = null ;
		FactoryProjectFiniteCapacity f = new FactoryProjectFiniteCapacity();

		result = f.createListProject(clientScheduler,factoryPoolObject,setProfileAvailable);

		return result;
	}

}
