/*
 * Hosts a Swing Gantt chart inside an SWT composite and feeds it scheduling models. The Gantt is
 * built by GanttFactory when createSwingComponent runs, and it takes the help action set before
 * then. setModel hands each model to the Swing event thread. Only models with SUCCESS status reach
 * the GController, which is created on the first accepted model and reused afterwards.
 */
package com.teldenex.ui.gantt.activities.view;

import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.ui.gantt.GanttFactory;
import com.teldenex.ui.gantt.GanttVersion;
import com.teldenex.ui.gantt.activities.controller.GController;
import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.model.interfaces.IGModel;
import com.teldenex.ui.gantt.global.model.interfaces.IGantt;
import com.teldenex.ui.gantt.global.view.src.swingintegration.example.EmbeddedSwingComposite;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Composite;

public class ActivitiesGanttComposite extends EmbeddedSwingComposite
		implements IActivitiesGanttComposite {

	private static final Logger logger = Logger.getLogger(ActivitiesGanttComposite.class);

	private IGantt gantt;
	private GController myController;

	/**
	 * Holds the last value given to showCriticalPath, which passes it on only if a controller
	 * already exists.
	 */
	private boolean criticalTasksIsVisible = false;
	
	private Action action;

	private void createController(final IGModel model) throws GanttException {
		logger.info("Create the controller");
		myController = new GController(this, model);
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public ActivitiesGanttComposite(final Composite parent, final int style) {
		super(parent, style);
	}

	/**
	 * The controller is detached from its model first, then the Gantt is terminated, and SWT
	 * disposal runs last. A failure while detaching is logged, so the rest of the teardown still
	 * runs.
	 */
	@Override
	public void dispose() {
		if (myController != null) {
			try {
				myController.setModel(null);
			} catch (Exception e) {
				logger.error(e);
			}
		}
		if (gantt != null) {
			gantt.terminate();
			gantt = null;
		}
		action = null;
		myController = null;
		super.dispose();
	}

	/**
	 * Runs on the Swing event thread. A null model, or one whose status is null or not SUCCESS, is
	 * logged and ignored, so the controller keeps its previous model.
	 */
	void applyModel(IGModel model) {
		if (model != null) {
			if (model.getStatus() != null
					&& model.getStatus().equals(SchedulingStatus.SUCCESS)) {
				try {
					if (myController == null) {
						logger.info("myController == null");
						createController(model);
					} else {
						myController.setModel(model);
					}
					
				} catch (GanttException e) {
					logger.error(e);
				}
			} else {
				logger.error("planner status == null or not success");
			}
		} else {
			logger.error("model == null");
		}

	}

	@Override
	public void setModel(final IGModel model) {
		try {
			// invokeAndWait blocks the caller until applyModel finishes, while invokeLater returns
			// at once, so the model may not be applied yet.
			if (GanttVersion.requiredWaitThread()) {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						applyModel(model);
					}
				});
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						applyModel(model);
					}
				});
			}
		} catch (Exception e) {
			logger.error("Exception: " + e);
		}
	}

	@Override
	public IGantt getGantt() {
		return gantt;
	}

	@Override
	public void showCriticalPath(boolean show) 
	{
		this.criticalTasksIsVisible = show;
	
		if (myController != null) 
		{
			myController.showCriticalPath(criticalTasksIsVisible);
		} else {
			logger.info("myController == null");
		}
	}

	public void setHelpAction(Action action) {
		this.action = action;
	}
	
	@Override
	protected JComponent createSwingComponent() {
		// Whatever the action field holds at this point is what the Gantt receives, so
		// setHelpAction must be called earlier to take effect.
		gantt = GanttFactory.getInstance().createGantt();
		gantt.setHelpAction(action);
		return (JComponent) gantt;
	}
}
