/*
 * Abstract base for matrix models. The constructor wraps a ResourcePlanner in a GPlanner and
 * checks it. When the planner reports a status and success, the model takes its results interval,
 * lets the subclass fill lines through createMatrixRootObjects, and then sorts the rows with
 * MatrixComparator. Failures are logged rather than thrown, so the model can be left without rows
 * and with the default interval. unReference terminates the planner and the factory and then nulls
 * every field.
 */
package com.teldenex.ui.gantt.matrix.model;

import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.ui.gantt.activities.model.GPlanner;
import com.teldenex.ui.gantt.global.exception.GanttExceptionDic;
import com.teldenex.ui.gantt.global.model.GObjectsFactory;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;
import com.teldenex.ui.gantt.matrix.controller.MatrixComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public abstract class MatrixModel implements IMatrixModel{

	private static final Logger logger = Logger.getLogger(MatrixModel.class);
	protected IGPlanner gPlanner;
	protected GObjectsFactory myFactory;
	protected ArrayList<IMatrix> lines;
	private Interval period;
	
	/**
	 * Called once from setDatas, after gPlanner and myFactory exist. Implementations append rows
	 * to lines, and those rows are sorted afterwards.
	 */
	protected abstract void createMatrixRootObjects(ResourcePlanner planner);
	
	private void init(){
		lines = new ArrayList<IMatrix>();
		myFactory = new GObjectsFactory();
		// Default period runs from now to 10,000,000 ms later, about 2.8 hours. It is kept
		// whenever setDatas does not replace it.
		period = new Interval(new DateTime().getMillis(),new DateTime().getMillis() + 10000000l);
	}
	
	private void setDatas(ResourcePlanner planner){
		try {//Create Planner
			gPlanner = new GPlanner(planner,myFactory);
			// Rows are built only when both checks pass. Otherwise lines stays empty, though
			// gPlanner still remains set.
			if(gPlanner.getStatus() != null && gPlanner.isSuccess() == true){
				logger.info("Planner Status is " + "Ok");
				this.period = gPlanner.getResultsInterval();
				logger.info("Create matrix objects");
				this.createMatrixRootObjects(planner);//implemented by subclasses
				Collections.sort(lines, new MatrixComparator());
				logger.info("Nb matrix objects created: " + myFactory.getMatrixMap().size());
			}else{
				logger.error(GanttExceptionDic.SERVICES_PLANNER_NOTVALID);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("exception error", e);
		}
	}
	
	/**
	 * True whenever a GPlanner was constructed, even one that reported failure.
	 */
	protected boolean isGPlannerValid(){
		if(gPlanner != null)
			return true;
		
		return false;
	}
	
	protected MatrixModel(ResourcePlanner planner){
		logger.info("CREATE A " + MatrixModel.class);
		this.init();
		if(planner != null){
			this.setDatas(planner);
		}else{
			logger.error(GanttExceptionDic.SERVICES_PLANNER_NULL);
		}
	}
	
	@Override
	public List<IMatrix> getLines() {
		return lines;
	}

	@Override
	public Interval getInterval() {
		return this.period;
	}
	
	@Override
	public SchedulingStatus getStatus(){
		if(this.isGPlannerValid()){
			return gPlanner.getStatus();
		}
		return null;
	}

	/**
	 * Each collaborator is terminated before it is dropped. Afterwards getLines and getInterval
	 * return null, and every planner-backed getter also returns null.
	 */
	@Override
	public void unReference() {
		if(gPlanner != null){
			this.gPlanner.terminate();
			this.gPlanner = null;
		}
		if(myFactory != null){
			this.myFactory.terminate();
			this.myFactory = null;
		}
		if(lines != null){
			this.lines.clear();
			this.lines = null;
		}
		this.period = null;
	}
	
	@Override
	public List<ProjectTask> getProjects(){
		if(this.isGPlannerValid()){
			return gPlanner.getProjects(null);
		}
		return null;
	}

}
