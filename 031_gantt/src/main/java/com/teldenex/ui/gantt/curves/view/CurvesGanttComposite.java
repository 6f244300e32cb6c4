/*
 * Embeds a Swing curves Gantt inside an SWT composite and feeds it models. The Swing component
 * comes from GanttFactory in createSwingComponent, which also hands the help action to it, so
 * setHelpAction must run before that for the action to reach the Gantt. setModel moves the work
 * onto the Swing event thread. There, applyModel accepts only models whose status is SUCCESS: the
 * first one builds the controller and later ones are pushed into it. dispose detaches the
 * controller's model and the Gantt's references before the composite itself is disposed.
 */
package com.teldenex.ui.gantt.curves.view;

import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.ui.gantt.GanttFactory;
import com.teldenex.ui.gantt.GanttVersion;
import com.teldenex.ui.gantt.curves.controller.CController;
import com.teldenex.ui.gantt.curves.model.ICurvesModel;
import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.view.src.swingintegration.example.EmbeddedSwingComposite;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Composite;

/**
 * This is the composite implementation of an
 * {@link ICurvesGanttComposite}.
 * 
 */
public class CurvesGanttComposite extends EmbeddedSwingComposite implements
        ICurvesGanttComposite {

	private static final Logger logger = Logger.getLogger(CurvesGanttComposite.class);
	
	/**
	 * Reference to the referenced {@link ICurvesGantt} that is contained
	 * by this Composite instance.
	 */
	private ICurvesGantt gantt;

	
	/**
	 * Null until the first model with SUCCESS status is applied, and null again after dispose.
	 */
	private CController myController;

	/**
	 * Held only until createSwingComponent passes it to the Gantt, and cleared on dispose.
	 */
	private Action action;
	
	
	/**
	 * Creates the gantt controller for this composite.
	 * 
	 * @param model
	 *            model that will be used to create the controller
	 * @throws GanttException
	 *             if the controller cannot be created
	 */
	private void createController(ICurvesModel model) throws GanttException {
		myController = new CController(this, model);
	}

	public CurvesGanttComposite(final Composite parent, final int style) {
        super(parent, style);
    }
	
	/**
	 * Disposes the main components of the gantt
	 */
	@Override
	public void dispose() {
		try {
			if (myController != null) {
				myController.setModel(null);
			}
			if (gantt != null) {
				gantt.removeReferences();
				gantt = null;
			}
			action = null;
		} catch (Exception e) {
			logger.error(e);
		} finally {
			// In finally so the controller is dropped even when clearing its model or the Gantt
			// references throws.
			myController = null; 
		}
		logger.debug("CurvesGantt internal objects removed!");
		super.dispose();
	}

	void applyModel(final ICurvesModel model) {
		if (model != null) {
			// A model with a null or non-SUCCESS status is logged and ignored, and the current
			// model stays shown.
			if (model.getStatus() != null && model.getStatus().equals(SchedulingStatus.SUCCESS)) {
				try {
					if (myController == null) {
						this.createController(model);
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

	
	public void setModel(final ICurvesModel model) {
		try {
			// invokeAndWait blocks the caller until the model is applied, while invokeLater
			// returns at once. Failures such as an interrupted wait are only logged.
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
	public ICurvesGantt getCurvesGantt() {
		return gantt;
	}

	public void setHelpAction(Action action) {
		this.action = action;
	}
	
	@Override
	protected JComponent createSwingComponent() {
		this.gantt = GanttFactory.getInstance().createCurvesGantt();
		// action is null here unless setHelpAction was called first.
		gantt.setHelpAction(action);
		return (JComponent)this.gantt;
 	}
}
