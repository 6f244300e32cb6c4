/*
 * Contract for building curve objects: output resources tied to a planner, tasks on a resource
 * set, and input resources tied to a category.
 */
package com.teldenex.ui.gantt.curves.model;

import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

public interface ICObjectsFactory {
	public ICResource createOCResource(Resource r, ICPlanner c);

	public ICSingleTask createCTask(SingleTask t, ResourceSet r, ICPlanner c);

	public ICResource createICResource(Resource r, Category c);

}
