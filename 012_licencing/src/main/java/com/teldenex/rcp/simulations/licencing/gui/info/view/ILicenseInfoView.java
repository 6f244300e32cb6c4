/*
 * Declares what the license information controller needs from a dialog. It must fill and refresh a
 * table from providers and set the title, message and image. It must enable deactivation and wire
 * the button listener and the plugin licensing listener. It must also ask the user for
 * confirmation and show messages on a modal shell.
 */
package com.teldenex.rcp.simulations.licencing.gui.info.view;

import com.teldenex.rcp.simulations.licencing.gui.info.controller.ILicenseInfoListener;
import com.teldenex.rcp.simulations.licencing.gui.info.model.ILicenseInfoModel;

import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IInputProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

public interface ILicenseInfoView
{
    void closeView();
    void assignContent(IContentProvider dataProvider, ITableLabelProvider labelProvider, IInputProvider iinputprovider);
    void setModel(ILicenseInfoModel model);
    void updateView();
    void enableLicenseDeactivation(boolean enable);
    void assignInfoButtonsListener(SelectionListener sl);
	/**
	 * The controller goes ahead with a license renewal only when this returns true.
	 */
	boolean requestLicenseRenewalConfirmation();
	Shell getModalShell();
	void showModalMessage(String licensingActivationdeactivation, String licensingLicensedoneactivate);
	void onLicenseChanged();
	void setMessage(String message);
	void setTitle(String title);
	void setImage(Image image);
	void setViewListener(ILicenseInfoListener listener);
}
