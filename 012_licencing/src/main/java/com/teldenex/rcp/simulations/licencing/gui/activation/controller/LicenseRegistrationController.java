/*
 * Answers the registration view's requests. Online registration first asks LicensingManager
 * whether access rights are sufficient; if not, an exception info dialog lets the user continue or
 * stop. It then calls the registration model with the view's serial number while a waiting cursor
 * shows. Afterwards it restores the view's previous message and, on failure, shows either the
 * model's message or a fixed file-system message. Offline registration is not handled here and
 * returns false.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

import com.teldenex.rcp.simulations.licencing.LicensingManager;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicensingModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseExceptionInfoModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseFileExceptionModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseOnlineRegistrationView;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseRegistrationView;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.LicenseExceptionInfoDialog;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.LicenseFileExceptionDialog;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;

public class LicenseRegistrationController implements
		ILicenseRegistrationListener {
	public final static Logger logger = Logger.getLogger(LicenseRegistrationController.class);

	private ILicenseRegistrationView view;

	private ILicensingModel model;

	public LicenseRegistrationController(ILicenseRegistrationView view,
			ILicensingModel model) {
		this.view = view;
		setModel(model);
	}

	public void setModel(ILicensingModel model) {
		this.model = model;
		view.setLicenseRegistrationListener(this);
	}

	@Override
	public boolean onOffLineLicenseRegistrationRequested(String fileName) {
		return false;
	}

	@Override
	public boolean onOnlineLicenseRegistrationRequested(
			ILicenseOnlineRegistrationView onlineView) {

		return registerOnlineLicense(onlineView);
	}

	private boolean registerOnlineLicense(
			ILicenseOnlineRegistrationView onlineView) {

		boolean licenseRegisteringResult = false;
		// The current message is saved so it can be restored after the temporary connecting text,
		// on every exit path.
		String oldMessage = onlineView.getCurrentLicenseMessage();

		String serialNumber = onlineView.getLicenseSerialNumber();
		
		logger.info("Going to activate");
		
		onlineView.showErrorMessage(null);
		onlineView.showLicenseMessage(com.teldenex.rcp.simulations.licencing.gui.activation.view.Messages.Licensing_Connecting);
		// Returning false here skips the model call entirely, and the error field stays cleared.
		if (!verifyWritePermissions(onlineView)) {
			onlineView.setWaitingCursor(false);
			onlineView.showLicenseMessage(oldMessage);
			return false;
		}
		onlineView.setWaitingCursor(true);

		licenseRegisteringResult = model.getRegistrationModel()
				.registerLicense(serialNumber);

		onlineView.setWaitingCursor(false);
		onlineView.showLicenseMessage(oldMessage);

		if (licenseRegisteringResult) {
			return true;
		}
		// Local file-system failures get a fixed message instead of the model's text.
		if (!model.getRegistrationModel().hasLocalFileSystemExceptions()) {
			onlineView.showErrorMessage(model.getRegistrationModel()
					.getLicenseMessage());
		} else {
			onlineView.showErrorMessage(Messages.LicenseRegistrationController_1);
		}
		return false;
	}

	private boolean verifyWritePermissions(
			ILicenseOnlineRegistrationView onlineView) {
		// A false result from verifyAccessRights is turned into an exception, so it follows the
		// same dialog path as a thrown exception. The dialog receives the current license file
		// location. Choosing OK returns true, and registration then goes ahead even though the
		// check failed.
		try {
			if (!LicensingManager.getInstance().verifyAccessRights()) {
				throw new Exception(Messages.LicenseRegistrationController_2);
			}
			return true;
		} catch (Exception ex) {
			LicenseExceptionInfoDialog dialog = new LicenseExceptionInfoDialog(
					onlineView.getShell(),
					new LicenseExceptionInfoModel(LicensingManager
							.getInstance().getCurrentLicenseFileLocation()),
					null);
			if (dialog.open() == SWT.OK) {
				return true;
			}
			return false;
		}
	}

	private void handleFileSystemException(
			ILicenseOnlineRegistrationView onlineView, byte[] receivedLicense,
			String licFileName) {
		LicenseFileExceptionDialog dialog = new LicenseFileExceptionDialog(
				onlineView.getShell(), new LicenseFileExceptionModel(
						receivedLicense, licFileName
				));
		dialog.open();

	}

}
