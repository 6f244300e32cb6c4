/*
 * Lets the user register a license offline by choosing a key file, wrapped as a JFace wizard page
 * around a composite that holds a file-name text and an Open button. createControl builds the
 * composite and wires both widgets, then calls setModel, which creates a controller bound to this
 * page. Work is handed off through the listener given to setListener: it hears every file-name
 * change, performs the registration when registerOfflineLicense asks, and supplies the error text
 * on failure. Methods that touch the container need createControl to have run first with a
 * non-null parent.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.licencing.gui.activation.controller.IOfflineRegistrationListener;
import com.teldenex.rcp.simulations.licencing.gui.activation.controller.LicenseOfflineRegistrationController;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseRegistrationModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

public class LicenseOfflineRegistrationWizardPage extends WizardPage implements ILicenseOfflineRegistrationView {

	public static final Logger logger = Logger.getLogger(LicenseRegistrationOptionsWizardPage.class);
	/**
	 * Null until setListener is called, and every use checks for null first, so the page works
	 * without one but then can never register successfully.
	 */
	IOfflineRegistrationListener listener;

	private LicenseOfflineRegistrationController controller;
	private LicenseOfflineRegistrationWizardComposite container;
	ILicenseRegistrationModel model;
	/**
	 * Only stores the model; the controller is not created until createControl calls setModel.
	 */
	public LicenseOfflineRegistrationWizardPage(ILicenseRegistrationModel activationModel) {
		super("");
		this.model = activationModel;
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {

		// With a null parent no composite or control is created, and the later methods that read
		// the container cannot be used.
		if (parent != null)
		{
			logger.info("Create Container");
			this.container = new LicenseOfflineRegistrationWizardComposite(parent, SWT.NONE);

			
			// Registered keyfile name changed
			this.container.getTextFileName().addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {

					// Notify registered listener about key file name change
					if (listener != null)
						listener.onOfflineLicenseFileNameChanged();
				}
			});
			// Add Listenr for open button, to open select key-file dialog	
			this.container.getButtonOpen().addSelectionListener(new
					SelectionListener(){
						public void widgetSelected(SelectionEvent e) {
							// FileDialog.open blocks until the user picks a file or cancels, and
							// it returns null on cancel.
							FileDialog fd = new FileDialog(getShell(), SWT.OPEN);
							
							fd.setText(Messages.Licensing_Location);
							
							// Filter extensions pair by index with the filter names set below, so
							// "*.key" is shown under the key-file label and "*.*" under all files.
							String[] filterExt = { "*.key", "*.*" };
							fd.setFilterExtensions(filterExt);
							
							String[] filterNames = { Messages.Licensing_KeyFile, Messages.Licensing_AllFiles };
							fd.setFilterNames(filterNames);
							
							String currFile = fd.open();
							
							// Setting the text fires the modify listener above, so picking a file
							// also notifies the registration listener of a name change.
							if (currFile != null)
								container.getTextFileName().setText(currFile);		

						}

						public void widgetDefaultSelected(SelectionEvent e) {

						}


					});

			// Runs once the composite exists, so the controller is created for a page that already
			// has its widgets.
			setModel(this.model);

			setControl(this.container);
		}
		else
		{
			logger.info("parent == null");
		}

		logger.info("End createControl");
	}

	@Override
	public String getLicenseFileLocation()
	{
		return this.container.getTextFileName().getText();
	}

	@Override
	public void setModel(ILicenseRegistrationModel activationModel) {
		// The controller is made on the first call, and setModel is then called on it in every
		// case, so a new controller receives the model twice: once in its constructor and once
		// here.
		if (this.controller == null)
			createController(activationModel);
		this.controller.setModel(activationModel);
	}

	private void createController(ILicenseRegistrationModel activationModel) {
		this.controller = new LicenseOfflineRegistrationController(this, activationModel);
	}

	@Override
	public void showActivationErrorMessage(String errorMsg) {
		setErrorMessage(errorMsg);
	}

	public void assignLicenseModifyListener(ModifyListener listener) {
		this.container.getTextFileName().addModifyListener(listener);

		logger.info("listener for view assigned");
	}

	@Override
	public void updateLicenseFileValidation(boolean licenseNameValid) {
		// JFace uses the page-complete flag to enable Next and Finish, so the button state follows
		// whether the file name is valid.
		setPageComplete(licenseNameValid);
	}

	@Override
	public boolean registerOfflineLicense() {

		// Stays false when no listener is set, which makes the method report failure without
		// showing any error text.
		boolean licenseRegisteringResult = false;

		// The current message is saved so the temporary registering message can be replaced by it
		// once the call returns.
		String oldMessage = getMessage();

		logger.info("Going to activate" + getLicenseFileLocation());

		// clear all error messages
		setErrorMessage(null);

		// show message about registering
		setMessage(Messages.Licensing_Registering);

		// show waiting cursor during offline registration
		getShell().setCursor(SWTResourceManager.getCursor(SWT.CURSOR_WAIT));

		// call internal listeners to perform activation
		if (this.listener != null)
			licenseRegisteringResult =  this.listener.onRegisterOfflineLicenseRequested();

		// turn off waiting cursor
		getShell().setCursor(null);

		// restore old message
		setMessage(oldMessage);

		// On success the error message stays cleared, because it was reset to null before the
		// listener ran.
		if (licenseRegisteringResult) {
			return true;
		} 
		else {
			// ask listener for the error message
			if (this.listener != null)
				setErrorMessage(this.listener.onGetErrorMessage());
		}

		return false;
	}



	@Override
	public void setOfflineCode(String offlineCode) {

		this.container.getTextOfflineCode().setText(offlineCode);

	}

	@Override
	public void setListener(IOfflineRegistrationListener listener) {

		this.listener = listener;

	}
}
