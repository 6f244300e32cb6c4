/*
 * Declares the operations a WBS Gantt listener offers. They cover releasing and checking
 * references, attaching a model, reaching the view, refreshing and repainting, and changing a
 * task's progress. They also create single tasks, milestones, groups and links, and turn a task
 * into a milestone or a single task. Only declarations are shown, so each implementing class
 * decides the behaviour, including the handling of null arguments.
 */
package com.teldenex.ui.gantt.wbs.controller.interfaces;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.ui.gantt.global.exception.ValidationGanttException;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGLink;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGanttModel;
import com.teldenex.ui.gantt.wbs.model.interfaces.group.IWbsGTaskGroup;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGMilestone;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGSingleTask;
import com.teldenex.ui.gantt.wbs.view.interfaces.IWbsGantt;

import org.joda.time.Duration;

public interface IWbsGanttListener {
	
	public void unReferences();
	public boolean isCleared();
	public void setModel(IWbsGanttModel model);
	public IWbsGantt getGantt(); 
	public void refresh(boolean b);
	public void modifyProgress(IWbsGTask igTask, double progress) throws ValidationException;
	/**
	 * The three create methods share one shape: a name, the parent graphic task and an int index.
	 * Each can throw ModelException.
	 */
	public IWbsGSingleTask createIWbsGSingleTask(String name,IWbsGTask parentTask,int index) throws ModelException;
	public IWbsGMilestone createIWbsGMilestone(String name,IWbsGTask parentTask,int index) throws ModelException;
	public IWbsGTaskGroup createIWbsGTaskGroup(String name,IWbsGTask parentTask,int index) throws ModelException;
	public IWbsGLink createLink(String sourceTask,String destTask,TaskLink linkType) throws ModelException, ValidationException, ValidationGanttException;
	public void muteAsMilestone(IWbsGTask gTask);
	public void muteAsSingleTask(IWbsGTask gTask,Duration duration);
	public void repaintGantt();
}
