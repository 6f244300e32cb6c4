/*
 * Resource variant of the matrix model, with one top-level row for each planner resource, each
 * created by the shared factory. Categories and filtering are delegated to the wrapped planner's
 * resource-specific methods. Each delegating method returns null when no GPlanner was built.
 */
package com.teldenex.ui.gantt.matrix.model.resources;

import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.filter.Filter;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.gantt.matrix.model.IMatrix;
import com.teldenex.ui.gantt.matrix.model.MatrixModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MatrixResourceModel extends MatrixModel implements IMatrixResourceModel{

	private static final Logger logger = Logger.getLogger(MatrixResourceModel.class);

	public MatrixResourceModel(ResourcePlanner planner) {
		super(planner);
		logger.info("CREATE A " + MatrixResourceModel.class);
	}

	@Override
	public void unReference() {
		super.unReference();
	}

	/**
	 * Runs from the superclass constructor, before this class's constructor body logs its
	 * creation. Resources that the factory maps to null are logged and skipped. A null resource
	 * list is logged as an error and adds no rows. The order added here does not matter, because
	 * the base class sorts lines afterwards.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void createMatrixRootObjects(ResourcePlanner planner) {
		if(planner != null){
			List<Resource> resources = planner.getResources();
			if(resources != null){
				for (Resource resource: resources) {
					IMatrix matrix = this.myFactory.createMatrixObject(resource, gPlanner);
					if(matrix != null){
						this.lines.add(matrix);
					}else{
						logger.info("IGResource == null");
					}
				}
			}else{
				logger.error("resources list == null");
			}
		}
	}

	@Override
	public List<Category> getCategoriesList(){
		if(this.isGPlannerValid()){
			return gPlanner.getResCategoriesList();
		}
		return null;
	}
	
	/**
	 * Returns the planner produced by resFilter. The rows of this model are left unchanged.
	 */
	@Override
	public ResourcePlanner filter(Category category){
		if(this.isGPlannerValid()){
			return gPlanner.resFilter(category);
		}
		return null;
	}
	
	/**
	 * Same as the category overload, but it passes a whole filter list to the planner.
	 */
	@Override
	public ResourcePlanner filter(ArrayList<Filter> filters){
		if(this.isGPlannerValid()){
			return gPlanner.resFilter(filters);
		}
		return null;
	}
	
}
