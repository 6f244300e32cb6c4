/*
 * Keeps the chosen schedules among those the data graph offers and notifies listeners of each
 * change. Choosing a schedule pulls in nothing else. Schedules are mostly added or dropped as
 * dependencies of projects and resources.
 */
package com.teldenex.biz.io;

import com.teldenex.biz.model.resource.IAbstractResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.task.ModelProject;

import java.util.Set;

class ScheduleSelection extends Selection<ModelSchedule>
{

	ScheduleSelection(Set<ModelSchedule> initialSelection,
			SimulationContentSelection model)
	{
		super(model.<ModelSchedule>getDataGraph().getSchedules(),initialSelection,model);
	}

	public boolean isLocked(ModelSchedule object)
	{
		// An unselected schedule is never locked. A selected one is locked while any selected
		// resource or selected project still refers to it, and unselect then returns false.
		if (!isSelected(object))return false;
		{
			for (IAbstractResource res:model.getDataGraph().getResourceSchedules().getKeys(object))
				if (model.getResources().isSelected(res))return true;
		}
		{
			for (ModelProject proj:model.getDataGraph().getProjectSchedules().getKeys(object))
				if (model.getProjects().isSelected(proj))return true;
		}
		return false;
	}

	@Override
	protected void selectDependencies(ModelSchedule schedule) {}

	@Override
	protected void unselectDependencies(ModelSchedule schedule){}


	@Override
	protected void fireObjectAdded(ModelSchedule obj)
	{
		for (SelectionListener listener:model.getListeners())listener.scheduleAdded(obj);	
	}

	@Override
	protected void fireObjectRemoved(ModelSchedule obj)
	{
		for (SelectionListener listener:model.getListeners())listener.scheduleRemoved(obj);		
	}

}
