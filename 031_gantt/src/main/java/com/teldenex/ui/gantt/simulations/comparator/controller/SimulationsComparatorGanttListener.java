/*
 * Listener that turns Gantt filter requests into filtered models and shows them in the composite's
 * Gantt. Category and interval filters start from the current model without replacing it.
 * Simulation filters store their result, so successive context filters build on each other.
 * unReference releases the model and the view and marks the listener cleared, after which every
 * filter call returns without effect.
 */
package com.teldenex.ui.gantt.simulations.comparator.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel;
import com.teldenex.ui.gantt.simulations.comparator.view.ISimulationsComparatorGanttComposite;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public class SimulationsComparatorGanttListener implements ISimulationsComparatorGanttListener
{
	private static final Logger logger = Logger.getLogger(SimulationsComparatorGanttListener.class);
	private ISimulationsComparatorGanttComposite view;
	private ISimulationComparatorGanttModel model;
	private boolean isCleared = false;

	public SimulationsComparatorGanttListener(ISimulationComparatorGanttModel model, ISimulationsComparatorGanttComposite view) {
		logger.info(new StringBuilder("Creates a new SimulationsComparatorGanttListener with ID: ").append(this.hashCode()).toString());
		this.view = view;
		this.setModel(model);
	}

	@Override
	public void setModel(ISimulationComparatorGanttModel model) {
		this.model = model;

	}

	@Override
	public void filter(Category category) {
		logger.info("FILTER");

		if (null != this.model) {
			logger.info(new StringBuilder("Model ID: ").append(this.model.hashCode()).toString());
			// The filtered model is shown but not stored, so two category filters in a row each
			// apply to the same base model instead of combining.
			ISimulationComparatorGanttModel newModel = this.model.filter(category);
			if (null != newModel) {
				try {

					this.view.getGantt().setCategoriesFilteredModel(newModel);

				} catch (Exception e) {
					logger.error("Gantt exception error");
					e.printStackTrace();
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			} else {
				logger.error("Planner == NULL");
			}

		}
	}

	@Override
	public void simulationFilter(Context context, boolean remove) {

		if (null != this.model) {
			ISimulationComparatorGanttModel newModel = this.model.filter(context, remove);
			if (null != newModel) {
				// Stored before it is shown: after simulationFilter(a, false) and then
				// simulationFilter(b, false), the second filter runs on the result of the first.
				// The new model stays stored even if showing it fails.
				this.model = newModel;
				try {

					this.view.getGantt().setSimulationsFilteredModel(newModel);

				} catch (Exception e) {
					logger.error("Gantt exception error");
					e.printStackTrace();
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			} else {
				logger.error("Planner == NULL");
			}

		}

	}

	@Override
	public void unReference() {
		logger.info(new StringBuilder("**************************************Unreference Listener with ID: ").append(this.hashCode()).append("************************************").toString());

		if (null != this.model) {
			logger.info(new StringBuilder("model: ").append(this.model.hashCode()).append(" isCleared(): ").append(this.model.isCleared()).toString());

			// A model that is already cleared is not unreferenced again; the model is dropped in
			// either case.
			if (!this.model.isCleared()) {

				this.model.UnReference();
			}
			this.model = null;
		}
		this.view = null;

		// From here on the model is null, so every filter call stops at its null check and never
		// touches the null view.
		isCleared = true;
	}

	@Override
	public boolean isCleared() {
		return isCleared;
	}

	@Override
	public boolean filter(Interval interval) {
		logger.info("FILTER");

		if (null != this.model) {
			logger.info(new StringBuilder("Model ID: ").append(this.model.hashCode()).toString());
			// Same flow as the category filter, but the result tells the caller whether a filtered
			// model reached the Gantt. It is false when the model is null, when the filter gives
			// null, or when the Gantt throws.
			ISimulationComparatorGanttModel newModel = this.model.filter(interval);
			if (null != newModel) {
				try {
					// Interval results use setCategoriesFilteredModel, the same Gantt entry point
					// as category filters.
					this.view.getGantt().setCategoriesFilteredModel(newModel);
					return true;
				} catch (Exception e) {
					logger.error("Gantt exception error");
					e.printStackTrace();
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			}

			else {
				logger.error("Planner == NULL");
			}
		}

		return false;

	}

}
