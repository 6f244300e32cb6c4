/*
 * Handles Gantt events for the curves view. The only callback that does anything is category
 * filtering: it asks the model for a filtered model and hands that to the view. Each other
 * callback does nothing and returns a neutral value (0, null or false). clear cuts the view link,
 * so a cleared listener ignores filtering from then on.
 */
package com.teldenex.ui.gantt.curves.controller;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.Filter;
import com.teldenex.ui.gantt.curves.model.ICurvesModel;
import com.teldenex.ui.gantt.curves.view.ICurvesGantt;
import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.model.interfaces.IGLink;
import com.teldenex.ui.gantt.global.model.interfaces.IGListener;
import com.teldenex.ui.gantt.global.model.interfaces.IGSingleTask;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;
import com.teldenex.ui.gantt.global.model.interfaces.IGantt;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Gantt listener class for the curves view.
 * Only category filtering is handled; the other interactions are ignored.
 * 
 * 
 */
public class CListener implements IGListener {

	private final static Logger logger = Logger.getLogger(CListener.class);

	// the Model of the Gantt View
	private ICurvesModel model;

	// the Gantt View
	private ICurvesGantt view;


	/**
	 * Returns 0 without deleting anything, since task editing is not handled in the curves view.
	 */
	@Override
	public int deleteTask(IGTask task) {
		return 0;
	}


	@Override
	public void linkSelected() {
		
	}


	
	/**
	 * Constructor
	 * @param model The curves model
	 * @param view The curves display view
	 */
	public CListener(ICurvesModel model, ICurvesGantt view) {
		this.model = model;
		this.view = view;
	}


	@Override
	public void modifyProjectInterval(IGTask task, Interval interval) {
		
	}


	/**
	 * Returning null leaves the caller with no adjusted duration.
	 */
	@Override
	public Duration modifyTaskDuration(IGTask task, Duration duration) {
		return null;
	}


	@Override
	public void refresh(TimeUnit timeUnit, boolean refreshEntries) {
		
	}


	
	/**
	 * Works only while both model and view are set, so it does nothing after clear. The model is
	 * left unchanged, and a new filtered model goes to the view. If filtering yields null, the
	 * view keeps showing what it had. A GanttException is logged, its stack trace is printed, and
	 * it is shown in an error dialog.
	 */
	@Override
	public void filter(Category filter) 
	{
		if((model != null) && (view !=null))
		{
			ICurvesModel modelToDisplay = model.filter(filter);
			
			if(modelToDisplay != null)
			{
				try {
					view.setFilteredModel(modelToDisplay);
				} catch (GanttException e) {
					logger.error("Gantt exception error");
					e.printStackTrace();
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			}
		}
	}

	@Override
	public void taskSelected(IGTask task) {
		
	}


	/**
	 * Drops the view and replaces the model with the argument. A non-null argument must be an
	 * ICurvesModel, or the cast throws ClassCastException.
	 */
	@Override
	public void clear(Object obj) {
		this.view = null;
		this.model = (ICurvesModel) obj;
	}


	/**
	 * Deleting a constraint or goal is not supported, and 0 is returned.
	 */
	@Override
	public int deleteConstraint(DateConstraint dateConstraint, IGTask task) {
		return 0;
	}


	@Override
	public int deleteGoal(IGTask task) {
		return 0;
	}


	@Override
	public void modifyProgress(IGTask task, double progress) {
		
	}


	@Override
	public void muteAsMilestone(IGTask task) {
		
	}


	@Override
	public void muteAsSingleTask(IGTask task, Duration duration) {
		
	}


	@Override
	public void addChild(IGTask task, IGTask parent, int index) {
		
	}


	@Override
	public void createProject(String projectName, IGTask root) {
		
	}


	@Override
	public void setConstraintDate(DateConstraint dateConstraint, IGTask task, DateTime time) {
		
	}


	@Override
	public void setGoalDate(IGTask task, DateTime time) {
		
	}


	/**
	 * Time-based filters are ignored here; only the Category overload acts.
	 */
	@Override
	public void filter(ArrayList<Filter> timeData) {
		
	}


	@Override
	public void createMilestone(String name, IGTask parent, int indexPosition) throws ModelException {
		
	}


	@Override
	public void createTaskGroup(String name, IGTask parent, int indexPosition) throws ModelException {
		
	}


	@Override
	public void repaintGantt() {
		
	}


	@Override
	public void modifyTaskName(IGTask task, String name) {
		
	}


	@Override
	public void setValidation(IGTask task, boolean percentage, boolean validate) {
		
	}


	/**
	 * No task is created, and callers get null.
	 */
	@Override
	public IGTask createTask(String name, IGTask parent, int indexPosition) {
		return null;
	}


	/**
	 * Links are not created either, so callers get null.
	 */
	@Override
	public IGLink createIGLink(String fromTaskUID, String toTaskUID, TaskLink linkType) {
		return null;
	}


	/**
	 * Returns false because interval filtering is not applied.
	 */
	@Override
	public boolean filter(Interval interval) {
		return false;
	}


	/**
	 * Unavailability changes do nothing, and no ValidationException is ever thrown from either
	 * method.
	 */
	@Override
	public void addUnavailability(Interval interval, IGSingleTask task) throws ValidationException {
		
	}


	@Override
	public void removeUnavailability(Interval interval, IGSingleTask task) throws ValidationException {
		
	}


	@Override
	public void eraseAllocationsAfter(IGSingleTask task, DateTime date, boolean isManual) {
		
	}


	/**
	 * Returns null even though a view is held, so callers cannot reach the Gantt through this
	 * listener.
	 */
	@Override
	public IGantt getGantt() {
		return null;
	}


}
