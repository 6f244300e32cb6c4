/*
 * Matrix model whose root rows are tasks. createMatrixRootObjects fills lines with one row per
 * planner task, built by the shared factory. Category lists and both filters are forwarded to
 * gPlanner, and each of these returns null when gPlanner is not valid.
 */
package com.teldenex.ui.gantt.matrix.model.tasks;

import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.filter.Filter;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.matrix.model.IMatrix;
import com.teldenex.ui.gantt.matrix.model.MatrixModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MatrixTaskModel extends MatrixModel implements IMatrixTaskModel {

	private static final Logger logger = Logger.getLogger(MatrixTaskModel.class);

	public MatrixTaskModel(ResourcePlanner planner) {
		super(planner);
		logger.info(new StringBuilder("CREATE A ").append(MatrixTaskModel.class).toString());
	}

	@Override
	public void unReference() {

		super.unReference();
	}

	@Override
	protected void createMatrixRootObjects(ResourcePlanner planner) {
		// A null planner leaves lines untouched; a null task list is logged as an error and also
		// adds nothing.
		if (null != planner) {
			List<Task> taskList = planner.getTasks();
			if (null != taskList) {
				IMatrix rootMatrix = null;

				for (Task task : taskList) {

					// Rows come from myFactory and use gPlanner from the base model; when the
					// factory returns null for a task, this is logged and the task is left out, so
					// lines gains at most one row per task.
					rootMatrix = myFactory.createMatrixObject(task, gPlanner);
					if (null != rootMatrix) {
						lines.add(rootMatrix);
					} else {
						logger.info("IGResource == null");
					}
				}
			} else {
				logger.error("resources list == null");
			}
		}
	}

	@Override
	public List<Category> getCategoriesList() {
		// Callers must handle null, which is returned whenever isGPlannerValid fails.
		if (this.isGPlannerValid()) {
			return this.gPlanner.getCategoriesList();
		}
		return null;
	}

	@Override
	public ResourcePlanner filter(Category category) {
		if (this.isGPlannerValid()) {
			// The result of taskFilter is cast to ResourcePlanner, so it must be one or null; any
			// other type throws ClassCastException.
			return (ResourcePlanner) this.gPlanner.taskFilter(category);
		}
		return null;
	}

	@Override
	public ResourcePlanner filter(ArrayList<Filter> tasks) {
		if (this.isGPlannerValid()) {
			return (ResourcePlanner) this.gPlanner.taskFilter(tasks);
		}
		return null;
	}

}
