/*
 * Records the DataMirror snapshots produced while assigning one task, so they can be undone as a
 * group. createNewDataMirror draws a mirror from the pool factory, binds it to the task, appends
 * it to the list and makes it current. addIntervalAssignment, createInProgressAssignment and
 * addQuantity then write into that current mirror. getListDataMirror exposes the full list for
 * undo, clearCurrentDataMirror disables and releases only the current mirror, and clearAll or
 * terminate release them all.
 */
package com.teldenex.processes.constraint.checking.mirror;

import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;

public class DataMirrorManager extends AbstractDataMirrorManager
{
	// --------------------
	// ATTRIBUTES
	// --------------------
	private FactoryPoolObject factoryPoolObject = null;
	private AbstractProcessTask task = null;
	
	// Saves the data used to assign quantities to several profiles, so the undoAssignment method can be called with them
	private List<DataMirror> listDataMirror = null;
	
	/**
	 * Target of every add and create call. It is null until createNewDataMirror runs and again
	 * after clearAll or clearCurrentDataMirror, so a mirror must be opened before those calls.
	 */
	private DataMirror currentDataMirror = null;
	

	// --------------------
	// CONSTRUCTOR
	// --------------------
	public DataMirrorManager(AbstractProcessTask task, FactoryPoolObject factoryPoolObject)
	{
		super();
		listDataMirror = new LinkedList<DataMirror>();
		this.task = task;
		this.factoryPoolObject = factoryPoolObject;
	}
	
	// --------------------
	// METHODS
	// --------------------
	@Override
	public void terminate()
	{
		// Unlike clearAll, it also drops the list and factory references, so createNewDataMirror
		// needs a new manager afterwards.
		clearListDataMirror();
		listDataMirror = null;
		factoryPoolObject = null;
	}

	/**
	 * Terminates each non-null mirror, then empties the list while keeping the list object, so
	 * createNewDataMirror can keep appending after clearAll.
	 */
	private void clearListDataMirror()
	{
		if (listDataMirror != null)
		{
			for (DataMirror dm : listDataMirror)
			{
				if (dm != null)
					dm.terminate();
				dm = null;
			}
			
			listDataMirror.clear();
		}
	}
	
	@Override
	public List<DataMirror> getListDataMirror()
	{
		return listDataMirror;
	}
	
	@Override
	public void clearAll()
	{
		clearListDataMirror();
		currentDataMirror = null;
	}

	@Override
	public DataMirror createNewDataMirror()
	{
		
		// The mirror comes from the pool factory and receives the manager's task, which setTask
		// may have changed since construction.
		DataMirror dm = factoryPoolObject.getFactoryDataMirror().getNewDataMirror();
		dm.setTask(task);
		listDataMirror.add(dm);
		
		currentDataMirror = dm;
		
		return dm;
	}

	@Override
	public DataMirror getCurrentDataMirror()
	{
		return currentDataMirror;
	}

	@Override
	public void setCurrentDataMirror(DataMirror currentDataMirror)
	{
		this.currentDataMirror = currentDataMirror;
	}

	@Override
	public void setTask(AbstractProcessTask task)
	{
		this.task = task;
	}
	
	@Override
	public void clearCurrentDataMirror()
	{
		if (currentDataMirror != null)
		{
			// Marked unusable before terminate because the mirror stays in listDataMirror, and
			// this flag makes its undoAssignment skip all work.
			currentDataMirror.setUsable(false);
			currentDataMirror.terminate();
			currentDataMirror = null;	
		}
	}

	@Override
	public void addIntervalAssignment(IntervalAssignment interval, ProfileAvailable profileAvailable)
	{
		currentDataMirror.addIntervalAssignment(interval, profileAvailable);
	}

	@Override
	public void createInProgressAssignment(String idProfile, TypeQualitySkillUsed type,	ProfileAvailable profileAvailable, double minQty, ProfileNecessaryTask profileNecessary, IntervalWork intervalCapacity, double qtyDoneTask, double qtyUsedProfile)
	{	
		currentDataMirror.createInProgressAssignment(idProfile, type, profileAvailable, minQty, profileNecessary, intervalCapacity, qtyDoneTask, qtyUsedProfile);
	}

	@Override
	public void addQuantity(String idProfile, double qty)
	{	
		currentDataMirror.addQuantity(idProfile, qty);
	}
	



	

}
