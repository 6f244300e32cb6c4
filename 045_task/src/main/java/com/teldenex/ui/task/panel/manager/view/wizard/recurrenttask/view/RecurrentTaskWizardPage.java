/*
 * A wizard page that wraps RecurrentTaskComposite. setModel stores the model and sets the title
 * and message. createControl builds the composite and hands it that model. performFinish writes
 * the entered values back through the model's update methods and shows any error they return.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view;

import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model.RecurrentTaskModel;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class RecurrentTaskWizardPage extends WizardPage {

	private static final String ID = "com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.RecurrentTaskWizardPage"; //$NON-NLS-1$

	private RecurrentTaskModel model;

	private RecurrentTaskComposite comp;

	public RecurrentTaskWizardPage() {
		super(ID);
	}

	/**
	 * setModel should run before this, because the stored model reaches the composite only here. A
	 * null model is ignored by the composite.
	 */
	public void createControl(Composite parent) {
		comp = new RecurrentTaskComposite(parent, SWT.NONE);
		setControl(comp);
		if (comp != null) {
			comp.setModel(model);
		}
	}

	public void setModel(RecurrentTaskModel model) {
		setTitle(com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.Messages.RecurrentTaskWizardPage_desc);
		String msg = com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.Messages.RecurrentTaskWizardPage_msg;
		if (model != null) {
			this.model = model;
			// The message ends with the task name when a model is given; otherwise the bare
			// message text is shown.
			msg = msg + this.model.getName();
		}
		setMessage(msg);
	}

	/**
	 * The duration is applied first. Only if that returns no error does the type-specific update
	 * run, and the model's type string picks the update method. A non-null error is shown on the
	 * page and false is returned. With no composite or no model, nothing is updated and true is
	 * returned.
	 */
	public boolean performFinish() {
		String error = null;
		if (comp != null && model != null) {
			error = model.updateTaskDuration(comp.getStringDuration()
					.toString());
			if (error == null) {
				if (model.getType().equals("start-end")) { //$NON-NLS-1$
					error = model.updateToStartEndRecurrentTask(comp
							.getFrequencyRepetition(), comp.getFrequencyPeriod(),
							comp.getStartDate(), comp.getEndDate());
				} else if (model.getType().equals(
						"repetition")) { //$NON-NLS-1$
					error = model.updateToRepetitionRecurrentTask(comp
							.getFrequencyRepetition(), comp.getFrequencyPeriod(),
							comp.getStartDate(), comp.getRepetition());
				} else if (model.getType().equals("load")) { //$NON-NLS-1$
					error = model.updateToMaxLoadRecurrentTask(comp
							.getFrequencyRepetition(), comp.getFrequencyPeriod(),
							comp.getStartDate(), comp.getMaxLoad());
				} else if (model.getType().equals(
						"duration")) { //$NON-NLS-1$
					error = model.updateToDurationRecurrentTask(comp
							.getFrequencyRepetition(), comp.getFrequencyPeriod(),
							comp.getDurationRepetition(), comp
									.getDurationPeriod());
				}
			}
		}
		if (error == null) {
			return true;
		} else {
			setErrorMessage(error);
			return false;
		}
	}
}
