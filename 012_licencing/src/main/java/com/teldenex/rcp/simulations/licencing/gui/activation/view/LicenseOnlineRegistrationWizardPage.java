/*
 * Lets the user enter a license serial number for online registration, using the five-field serial
 * composite inside a JFace wizard page. createControl builds the composite and then calls
 * setModel, which creates a controller bound to this page. Through the view interface the page
 * attaches a validation listener to every field, builds the serial string from the fields, and
 * turns validation results into page completeness, messages and the wait cursor. Methods that read
 * the composite need createControl to have run first.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.licencing.gui.activation.controller.LicenseOnlineRegistrationController;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseRegistrationModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;

public class LicenseOnlineRegistrationWizardPage extends WizardPage implements ILicenseOnlineRegistrationView {

	private static final Logger logger = Logger.getLogger(LicenseOnlineRegistrationWizardPage.class);

	private ILicenseRegistrationModel model;
	private LicenseOnlineRegistrationWizardComposite composite;
	private LicenseOnlineRegistrationController controller;

	public LicenseOnlineRegistrationWizardPage(ILicenseRegistrationModel activationModel) {
		// The page name, title and description all come from Messages.
		super(Messages.Licensing_Authentification);
		this.model = activationModel;

		setTitle(Messages.Licensing_Title);
		setDescription(Messages.Licensing_Description);
	}

	public void createControl(Composite parent) {
		if (parent != null)
		{
			logger.info("Create Composite");
			this.composite = new LicenseOnlineRegistrationWizardComposite(parent, SWT.NONE);

			setModel(this.model);

			setControl(this.composite);
		}
		else
		{
			logger.info("parent == null");
		}

		logger.info("End createControl");
	}

	@Override
	public void setSerialNumberValidationListener(ModifyListener partsListener) {
		this.composite.getTextLicPartA().addModifyListener(partsListener);
		this.composite.getTextLicPartB().addModifyListener(partsListener);
		this.composite.getTextLicPartC().addModifyListener(partsListener);
		this.composite.getTextLicPartD().addModifyListener(partsListener);
		this.composite.getTextLicPartE().addModifyListener(partsListener);		
	}

	@Override
	public void showLicenseMessage(String msg) {
		setMessage(msg);
	}

	@Override
	public void showErrorMessage(String msg) {
		setErrorMessage(msg);
	}

	@Override
	public String getLicenseSerialNumber() {
		return new StringBuilder(this.composite.getTextLicPartA().getText().trim()).append("-")
				.append(this.composite.getTextLicPartB().getText().trim()).append("-")
				.append(this.composite.getTextLicPartC().getText().trim()).append("-")
				.append(this.composite.getTextLicPartD().getText().trim()).append("-")
				.append(this.composite.getTextLicPartE().getText().trim()).toString().toUpperCase();
	}

	@Override
	public void setModel(ILicenseRegistrationModel model) {
		if (this.controller == null)
			createController(model);
		else
			this.controller.setModel(model);
	}

	private void createController(ILicenseRegistrationModel model) {
		this.controller = new LicenseOnlineRegistrationController(this,model);
	}

	@Override
	public void updateLicenseSyntaxValidation(boolean syntaxValid) {
		setPageComplete(syntaxValid);

		logger.info("Syntax valid == " + syntaxValid);
	}

	@Override
	public void updateLicenseOnlineRegistrationStatus(boolean licenseRegisteringSuccess) {

	}

	@Override
	public void setWaitingCursor(Boolean waitingState) {
		getShell().setCursor(waitingState ? SWTResourceManager.getCursor(SWT.CURSOR_WAIT) : null);
	}

	@Override
	public String getCurrentLicenseMessage() {
		return getMessage();
	}

	/**
	 * Does nothing before createControl has made the composite.
	 */
	public void setSerialNumber(String serialNumber)
	{
		if (this.composite != null)
			this.composite.setSerialNumber(serialNumber);

	}

}
