/*
 * Declares the view contract for an error screen that shows a message and button texts, reports
 * user choices to a listener, exposes its shell, and can be closed or made to beep.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.gui.activation.controller.ILicenseExceptionInfoListener;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseExceptionInfoModel;

import org.eclipse.swt.widgets.Shell;

public interface ILicenseExceptionInfoView {
	void showError(String message);

	void setListener(ILicenseExceptionInfoListener listener);

	Shell getShell();

	void setModel(LicenseExceptionInfoModel model);

	void setupView(String errorTitle, String errorMessage,
			String buttonSelected, String proButtonText, String protoButtonText);

	void closeView();

	void beep();
}
