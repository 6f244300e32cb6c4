/*
 * Binds a comparator composite to its model. Each accepted model is pushed to the composite's
 * Gantt and paired with a new SimulationsComparatorGanttListener, which takes the place of the
 * previous listener after that one is unreferenced. Replacing or clearing the model releases the
 * old one, either directly through clearModel or through the old listener's unReference.
 */
package com.teldenex.ui.gantt.simulations.comparator.controller;

import com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel;
import com.teldenex.ui.gantt.simulations.comparator.view.ISimulationsComparatorGantt;
import com.teldenex.ui.gantt.simulations.comparator.view.ISimulationsComparatorGanttComposite;

import org.apache.log4j.Logger;

public class SimulationComparatorGanttController
{

	private static final Logger logger = Logger.getLogger(SimulationComparatorGanttController.class);
	private ISimulationComparatorGanttModel model;
	private ISimulationsComparatorGanttComposite view;
	private ISimulationsComparatorGanttListener prevListener;

	/**
	 * Requires a non-null prevListener. The listener's unReference also unreferences the model it
	 * holds, unless that model reports isCleared, and detaches the listener from the view.
	 */
	private void removeListener()
	{
		prevListener.unReference();
		prevListener = null;
		System.gc();
	}

	private void setListener(ISimulationsComparatorGantt gantt)
	{
		// The old listener is released before the new one is created, so the controller holds at
		// most one listener.
		if (this.prevListener != null) {
			this.removeListener();
		}
		// The new listener gets the model just stored, which is the same one the Gantt was given.
		this.prevListener = new SimulationsComparatorGanttListener(this.model, this.view);
		if (null != this.prevListener) {
			logger.info("Set the listener");
			gantt.setGanttListener(this.prevListener);
		} else {
			logger.info("listener == NULL");
		}
	}

	private boolean viewIsValid()
	{
		if (null != view && null != view.getGantt()) {
			return true;
		}
		return false;
	}

	private void clearModel()
	{
		if (null != model) {
			model.UnReference();
			model = null;
		}
	}

	public SimulationComparatorGanttController(ISimulationsComparatorGanttComposite view, ISimulationComparatorGanttModel model)
	{
		this.view = view;
		this.setModel(model);
	}

	public void setModel(ISimulationComparatorGanttModel model)
	{
		// With no valid view the call has no effect: neither this.model nor the listener changes.
		if (this.viewIsValid()) {
			ISimulationsComparatorGantt gantt = this.view.getGantt();
			if (null != model) {
				logger.info(new StringBuilder("model: ").append(model.hashCode()).append(" != null").toString());
				// The current model is unreferenced before the new one is stored, unless both
				// are the same instance; then the old listener must not unreference it either.
				if (this.model != model) {
					this.clearModel();
				} else if (null != this.prevListener) {
					this.prevListener.setModel(null);
				}
				this.model = model;
				gantt.setModel(this.model);
				this.setListener(gantt);
			} else {
				logger.info("model == null");
				// A null model is not unreferenced here; the old model is released only if the old
				// listener still holds it.
				this.model = null;
				if (null != this.prevListener) {
					this.removeListener();
				}
			}
		} else {
			logger.info("View not Valid");
		}

	}

}
