/*
 * Backs the dialog that offers to save a received license, made of the model's bytes and file
 * name, into a folder the user picks. The view shows only the file's bare name together with the
 * model's title and instructions. onSaveRequested builds the target path, asks before overwriting
 * and reports the outcome in a message box or the view's error area. Cancel asks for confirmation
 * before closing the view. setModel must have run before any callback, because the save reads the
 * model's file name and content.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseFileExceptionModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseFileExceptionView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.MessageBox;

public class LicenseFileExceptionController implements
		ILicenseFileExceptionListener {
	public final static Logger logger = Logger.getLogger(LicenseFileExceptionController.class);

	ILicenseFileExceptionView view;
	LicenseFileExceptionModel model;
	
	public LicenseFileExceptionController(ILicenseFileExceptionView view, LicenseFileExceptionModel model) {
		this.view = view;
		setModel(model);
	}
	
	public void setModel(LicenseFileExceptionModel model) {
		this.model = model;
		view.setListener(this);
		view.setupView(extractFileName(model.getLicenseFileName()), model.getTitle(), model.getDescription(), model.getInstructions(), model.getDetailedInstructions());
	}

	/**
	 * Returns only the last path component; for example, "C:\lic\app.lic" gives "app.lic" on
	 * Windows. If building the File throws, as it does for null, the exception is logged as a
	 * warning and "Unknown" is returned.
	 */
	private String extractFileName(String licenseFileName){
		try {
			File file = new File(licenseFileName);
			return file.getName();
		} catch (Exception ex) {
			logger.warn(ex);
		}
		return "Unknown";
	}

	@Override
	public void onCancelRequested() {
		// The view closes only when the user answers Yes; No leaves the dialog open.
		MessageBox mb = new MessageBox(view.getShell(),
				SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		mb.setText(Messages.LicenseFileExceptionController_1);
		mb.setMessage(String.format(Messages.LicenseFileExceptionController_2));
		if (mb.open() == SWT.YES) {
			view.closeView();
		}
	}

	@Override
	public void onOnlineHelpRequested() {
		Program.launch("http://www.vendor-help.example");		
	}

	@Override
	public boolean onSaveRequested(String target) {
		// Joins the target folder and file name with a backslash; for example, "D:\keys" and
		// "app.lic" give "D:\keys\app.lic".
		String fileName = String.format("%s\\%s", target, extractFileName(model.getLicenseFileName()));

		File file = new File(fileName);
		// For an existing file the user is asked first; answering No returns false and nothing is
		// written.
		if (file.exists()) {
			MessageBox mb = new MessageBox(view.getShell(),
					SWT.ICON_QUESTION | SWT.YES | SWT.NO);
			mb.setText(Messages.LicenseFileExceptionController_5);
			mb.setMessage(String.format("File %s already exists. Do you want top overwrite this file?", target));
			if (mb.open() == SWT.NO) {
				return false;
			}
		}
		
		try {
			// On success an information box is shown and true is returned. Each failure shows an
			// error in the view and returns false. FileNotFoundException must be caught before its
			// parent IOException.
			model.saveFile(model.getLicenseFile(), fileName);
			MessageBox mb = new MessageBox(view.getShell(),
					SWT.ICON_INFORMATION | SWT.OK);
			mb.setText("License File Saving");
			mb.setMessage(String.format("The license file was succesfully saved to %s.\n%s", fileName,  Messages.LicenseFileExceptionController_9));
			mb.open();
			return true;
		} catch (FileNotFoundException ex) {
			view.showError(String.format("%s %s", "Cannot save file: ", ex.getMessage()));
			return false;
		} catch (IOException ex) {
			view.showError(String.format("%s %s", Messages.LicenseFileExceptionController_13, ex.getMessage()));
			return false;
		} catch (Exception ex) {
			// Any other exception is reported with fixed message text rather than its own message.
			view.showError(String.format("%s %s", Messages.LicenseFileExceptionController_15, Messages.LicenseFileExceptionController_0));
			return false;
		}
	}
}
