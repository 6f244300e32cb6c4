/*
 * Title-area dialog that implements the license view and hands table work to
 * PluginLicenseInfoComposite. Opening the dialog makes JFace call createDialogArea, which builds
 * the composite and then notifies the listener. Any call that adds or updates rows must therefore
 * come after that point, because composite is null until then. Keys are entered in a separate
 * SerialKeyInputDialog, whose value is returned only when the user closes it with OK.
 */
package com.teldenex.rcp.licensing.plugins.gui.info.view;

import com.teldenex.rcp.licensing.plugins.gui.info.controller.IPluginLicenseInfoListener;
import com.teldenex.rcp.licensing.plugins.resources.TImage;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog listing the registered plugins and their license status
 *
 */
public class PluginsLicenseDialog extends TitleAreaDialog
		implements IPluginLicenseInfoView {

	private IPluginLicenseInfoListener listener;
	private PluginLicenseInfoComposite composite;

	public PluginsLicenseDialog(Shell parentShell) {
		super(parentShell);
	}

	protected Point getInitialSize(){
		// A fixed initial size, a little wider than the composite's own 498 px so the table fits.
		return new Point(505, 320);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		composite = new PluginLicenseInfoComposite(parent, SWT.NONE);
		// The listener must already be set through setViewListener; otherwise the dialog opens
		// with an empty table.
		if (listener != null){
			listener.onViewReady();
		}
		return composite;
	}

	@Override
	public void showModalMessage(String title, String message) {
		// Parented to this dialog's shell, so the message appears over it.
		MessageDialog.openInformation(getShell(), title, message);
	}

	@Override
	public void setImage(Image image){
		setTitleImage(image);
	}

	@Override
	public void addPluginItem(String pluginID, String description, boolean activated) {
		// Each row gets the plugin image, and its button reports to the same listener.
		composite.addPluginItem(pluginID, description, activated, TImage.PLUGIN.image(), listener);
	}

	@Override
	public void updatePluginItem(String pluginID, boolean activated) {
		composite.updatePluginItem(pluginID, activated);
	}

	@Override
	public void setViewListener(IPluginLicenseInfoListener listener) {
		this.listener = listener;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.PluginsLicenseDialog_0);
	}

	@Override
	public String getPluginKey(String title, String message, String description) {
		SerialKeyInputDialog dialog = new SerialKeyInputDialog(getShell(), title, message, TImage.PADLOCK_PLUGIN.image(), description);
		if (dialog.open() == Window.OK){
			return dialog.getValue();
		}		
		else{
			// Cancel or closing the window yields null, which the controller treats as no action.
			return null;
		}
	}
	
	@Override
	public void openView() {
		// JFace dialogs block in open by default, so the controller's constructor returns only
		// after the dialog closes.
		open();
	}
}
