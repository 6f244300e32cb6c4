/*
 * A wizard page that shows the composite and relays the chosen type. setModel stores the model and
 * sets the title and message. createControl then builds the composite and passes it the stored
 * model. getType delegates to the composite, so it only works after createControl has run.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.roleonproject;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**  
 * A WizardPage holding the 'Add role on project' composite.
 */
@SuppressWarnings("nls")
public class AddRoleOnProjectWizardPage extends WizardPage {

	/**
	 * The page name passed to WizardPage, made from the package name plus the class name.
	 */
	private final static String ID = "com.teldenex.ui.task.panel.manager.view.wizard.roleonproject" + ".AddRoleOnProjectWizardPage";
	
	private AddRoleOnProjectComposite comp;

	private AddRoleOnProjectWizardModel model;

	/**
	 * Create the wizard page with its id.
	 */
	protected AddRoleOnProjectWizardPage() {
		super(ID);
	}

	/**
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite composite) {
		comp = new AddRoleOnProjectComposite(composite, SWT.NONE);
		setControl(comp); 
		// The model is whatever setModel stored before this point, possibly null, in which case
		// the default labels stay.
		comp.setModel(model);
	}

	/**
	 * Set the data model.
	 */
	public void setModel(AddRoleOnProjectWizardModel model) {
		// The title is set even for a null model. The message changes only when a model is given.
		setTitle(Messages.AddRoleOnProjectWizardPage_title); 
		if (model != null) {
			this.model = model;
			String message;
			if (model.isRoleResource()) {
				message = Messages.AddRoleOnProjectWizardPage_roleresource_message;
			} else {
				message = Messages.AddRoleOnProjectWizardPage_message;
			}
			setMessage(message); 
		}
	}

	public String getType() {
		return comp.getType();
	} 
}
