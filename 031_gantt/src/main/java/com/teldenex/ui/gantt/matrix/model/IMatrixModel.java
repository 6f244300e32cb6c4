/*
 * Contract for a model that exposes matrix rows, the time interval they cover and the scheduling
 * status. It can also hand back planners filtered by a category or by a list of filters, and it
 * releases its references through unReference.
 */
package com.teldenex.ui.gantt.matrix.model;

import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.filter.Filter;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.ui.gantt.global.model.interfaces.IToolbarModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

public interface IMatrixModel extends IToolbarModel{
	
	List<IMatrix> getLines();
	Interval getInterval();
	SchedulingStatus getStatus();
	ResourcePlanner filter(Category category);
	ResourcePlanner filter(ArrayList<Filter> filters);
	void unReference();
	List<ProjectTask> getProjects();
	
}
