/*
 * Fills a license exception info view from its model and answers the view's button callbacks.
 * Continue and cancel both simply return true, and help opens an external page.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseExceptionInfoModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseExceptionInfoView;

import org.apache.log4j.Logger;
import org.eclipse.swt.program.Program;

public class LicenseExceptionInfoController implements
		ILicenseExceptionInfoListener {
	public final static Logger logger = Logger.getLogger(LicenseExceptionInfoController.class);

	ILicenseExceptionInfoView view;
	LicenseExceptionInfoModel model;
	
	public LicenseExceptionInfoController(ILicenseExceptionInfoView view, LicenseExceptionInfoModel model) {
		this.view = view;
		setModel(model);
	}
	
	public void setModel(LicenseExceptionInfoModel model) {
		this.model = model;
		view.setListener(this);
		// Each setModel call registers this controller and beeps before the view is filled from
		// the model's five strings.
		view.beep();
		view.setupView(model.getLicenseFileName(), model.getTitle(), model.getDescription(), model.getInstructions(), model.getDetailedInstructions());
	}

	@Override
	public boolean onCancelRequested() {
		return true;
	}

	@Override
	public void onOnlineHelpRequested() {
		// Program.launch hands the address to the platform's default handler.
		Program.launch("http://www.vendor-help.example");		
	}

	@Override
	public boolean onContinueRequested() {
		return true;
	}
	
	

}
