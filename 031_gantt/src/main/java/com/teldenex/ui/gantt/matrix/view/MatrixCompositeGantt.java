/*
 * SWT composite that embeds the Swing matrix Gantt. createSwingComponent builds the Gantt through
 * GanttFactory and hands it the stored help action. setModel schedules applyModel on the Swing
 * event thread; applyModel creates the MatrixController for the first accepted model and passes
 * later models to it. dispose clears the controller's model, lets the Gantt drop its references,
 * then nulls the fields before running the SWT dispose.
 */
package com.teldenex.ui.gantt.matrix.view;

import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.ui.gantt.GanttFactory;
import com.teldenex.ui.gantt.GanttVersion;
import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.view.src.swingintegration.example.EmbeddedSwingComposite;
import com.teldenex.ui.gantt.matrix.controller.MatrixController;
import com.teldenex.ui.gantt.matrix.model.IMatrixModel;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Composite;

public class MatrixCompositeGantt extends EmbeddedSwingComposite implements IMatrixCompositeGantt {
	private static final Logger logger = Logger.getLogger(MatrixCompositeGantt.class);

	private IMatrixGantt gantt;
	private MatrixController myController;
	private Action action;

	private void createController(IMatrixModel model) throws GanttException {
		this.myController = new MatrixController(this, model);
	}

	/**
	 * Only models with a SUCCESS status reach the controller; a null model or any other status is
	 * logged and the current Gantt content is kept. A GanttException from creating or updating the
	 * controller is logged, not rethrown.
	 */
	void applyModel(IMatrixModel model) {
		if (null != model) {
			if (null != model.getStatus() && model.getStatus().equals(SchedulingStatus.SUCCESS)) {
				try {
					if (null == myController) {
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

	public MatrixCompositeGantt(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * The finally block drops the controller even when clearing the model or the Gantt throws, and
	 * super.dispose runs only after all of that.
	 */
	@Override
	public void dispose() {
		logger.debug("Disposing Gantt");
		try {
			if (null != myController) {
				myController.setModel(null);
			}
			if (null != gantt) {
				gantt.removeReferences();
				gantt = null;
			}
			action = null;
		} catch (Exception e) {
			logger.error(e);
		} finally {
			myController = null;
		}

		super.dispose();

	}

	@Override
	public void setModel(final IMatrixModel model) {

		try {
			// invokeAndWait blocks the caller until applyModel has finished on the Swing thread,
			// while invokeLater returns at once; the checked exceptions of invokeAndWait are
			// logged by the catch below.
			if (GanttVersion.requiredWaitThread()) {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						applyModel(model);
					}
				});
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						applyModel(model);
					}
				});
			}

		} catch (Exception e) {
			logger.error(new StringBuilder("Exception: ").append(e).toString());
		}

	}

	@Override
	public IMatrixGantt getMatrixGantt() {
		return this.gantt;
	}

	/**
	 * The Gantt receives the action only inside createSwingComponent, so the action must be set
	 * before the Swing component is created for it to take effect.
	 */
	public void setHelpAction(Action action) {
		this.action = action;
	}

	@Override
	protected JComponent createSwingComponent() {
		// Also fills the gantt field returned by getMatrixGantt, which stays null until this runs.
		this.gantt = GanttFactory.getInstance().createResourceGantt();
		this.gantt.setHelpAction(action);
		return (JComponent) gantt;
	}

}
