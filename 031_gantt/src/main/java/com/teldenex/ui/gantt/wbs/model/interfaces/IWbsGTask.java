/*
 * Describes a task node of the WBS Gantt tree: its identity, dates, progress, validation and
 * critical flags, and the model Task and Context behind it. Nodes form a tree through getParent,
 * getParentId, getChildren and getPosition. They change through setName, addChild and delete, and
 * addChild and delete can fail with a ModelException.
 */
package com.teldenex.ui.gantt.wbs.model.interfaces;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

import org.joda.time.DateTime;

public interface IWbsGTask {

	String getId();

	String getName();

	public void terminate();

	DateTime getStartDate();

	DateTime getEndDate();

	public boolean hasChildren();

	public String getHierarchyIndex();

	public double getProgressPercentage();

	double getRealizedPercentage();

	boolean isOver();

	public List<IWbsGTask> getChildren();

	String getParentId();

	int getPosition();

	IWbsGTask getLastParentChild();

	IWbsGTask getLastChildren(List<IWbsGTask> pChildrens);

	boolean hasSuccessorLink();

	String getDescription();

	String getGStatus();

	public boolean isValidated();

	int getValidationLevel();

	boolean isGroup();

	public boolean isCritical();

	public Context getContext();

	Task getTask();

	public boolean isMilestone();

	public void delete() throws ModelException;

	void addChild(int index, IWbsGTask child) throws ModelException;

	IWbsGTask getParent();

	public void setName(String text);

}
