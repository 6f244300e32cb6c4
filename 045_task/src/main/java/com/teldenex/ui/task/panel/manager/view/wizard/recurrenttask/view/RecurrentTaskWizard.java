/*
 * A single-page JFace wizard for editing a recurrent task. The constructor creates the one page
 * and addPages registers it. setModel titles the window with the model's name and forwards the
 * model to the page, and finishing delegates to the page.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view;

import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model.RecurrentTaskModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.Wizard;

public class RecurrentTaskWizard extends Wizard {

	private static final Logger logger = Logger
			.getLogger(RecurrentTaskWizard.class);

	private RecurrentTaskWizardPage page;

	public void addPages() {
		addPage(page);
	}

	public RecurrentTaskWizard() {
		logger.info("creates a Recurrent Task wizard");
		page = new RecurrentTaskWizardPage();
	}

	/**
	 * Returning false keeps the wizard open; the page has already shown its error.
	 */
	public boolean performFinish() {
		if (page != null) {
			return page.performFinish();
		}
		return false;
	}

	public void setModel(RecurrentTaskModel model) {
		if (model != null) {
			setWindowTitle(com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.Messages.RecurrentTaskWizard_title
					+ model.getName());
			page.setModel(model);
		}
	}
}
