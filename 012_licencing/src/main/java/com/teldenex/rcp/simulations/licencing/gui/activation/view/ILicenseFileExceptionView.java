/*
 * Declares the view contract for a license-file error screen: it supplies a file name, shows an
 * error, takes a model and a listener, and is configured through setupView before it is closed.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.gui.activation.controller.ILicenseFileExceptionListener;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseFileExceptionModel;

import org.eclipse.swt.widgets.Shell;

public interface ILicenseFileExceptionView {
	String getFileName();

	void showError(String message);

	void setListener(ILicenseFileExceptionListener listener);

	Shell getShell();

	void setModel(LicenseFileExceptionModel model);

	void setupView(String errorTitle, String errorMessage,
			String buttonSelected, String proButtonText, String protoButtonText);

	void closeView();
}
