/*
 * Binds a Gantt model to an activities composite's Gantt widget and keeps one listener attached
 * for the current model. The constructor wraps the composite's Gantt in an ActivitiesGanttView and
 * sends the first model through setModel, so later changes follow the same path. Each non-null
 * model replaces the previous listener, which is cleared first. A null model drops both the model
 * and the listener.
 */
package com.teldenex.ui.gantt.activities.controller;

import com.teldenex.ui.gantt.activities.view.ActivitiesGanttView;
import com.teldenex.ui.gantt.activities.view.IActivitiesGanttComposite;
import com.teldenex.ui.gantt.activities.view.IActivitiesGanttView;
import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.model.interfaces.IGModel;
import com.teldenex.ui.gantt.global.model.interfaces.IGantt;

import org.apache.log4j.Logger;

public class GController {

	private static final Logger logger = Logger.getLogger(GController.class);

	private IActivitiesGanttView view;

	private IGModel model;

	private GListener prevListener;

	/**
	 * True only when the view exists and exposes a Gantt; when it is false, setModel leaves the
	 * model and listener unchanged and only logs.
	 */
	private boolean isValid() {
		if (view != null) {
			if (view.getGantt() == null) {
				logger.info("Gantt == null");
				return false;
			}
			return true;
		} else {
			logger.info("this.view == null");
			return false;
		}
	}

	public void showCriticalPath(boolean value) {
	}

	/**
	 * Both callers check prevListener for null first; the listener is cleared with a null argument
	 * and its reference is dropped.
	 */
	private void removeListener() {
		prevListener.clear(null);
		prevListener = null;
		System.gc();
	}

	private void setListener(IGantt gantt) {

		if (prevListener != null) {
			removeListener();
		}

		// The cast holds because the constructor only ever assigns an ActivitiesGanttView.
		prevListener = new GListener(model, (ActivitiesGanttView) view);
		if (prevListener != null) {
			logger.info("Set the listener");
			gantt.setGanttListener(prevListener);
		} else {
			logger.info("listener == NULL");
		}
	}

	public GController(IActivitiesGanttComposite ganttView, IGModel model) throws GanttException {
		logger.info("creates a GanttCompositeController");
		this.view = new ActivitiesGanttView(ganttView.getGantt());
		setModel(model);
	}

	public void setModel(IGModel model) throws GanttException {
		logger.info("Set the model on IGantt");
		IGantt gantt = view.getGantt();

		if (isValid()) {
			if (model != null) {
				this.model = model;
				logger.info("setModel() from GController");
				gantt.setModel(this.model);

				logger.info("setListener() from GController");
				setListener(gantt);
			} else {
				this.model = null;
				if (prevListener != null) {
					removeListener();
				}
				logger.info("model == null");
			}
		} else {
			logger.info("view is not valid");
		}
	}

}
