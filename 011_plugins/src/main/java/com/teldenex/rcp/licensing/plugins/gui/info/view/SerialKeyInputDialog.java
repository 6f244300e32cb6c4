/*
 * Shows SerialKeyComposite inside a JFace title-area dialog, fills its read-only area with
 * pluginData and returns the key the user typed in the entry field. The constructor only stores
 * the title, message and image. createButtonsForButtonBar applies them once JFace has built the
 * dialog contents. getValue gives the typed text after OK, and "" after Cancel or before either
 * button is pressed.
 */
package com.teldenex.rcp.licensing.plugins.gui.info.view;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SerialKeyInputDialog extends TitleAreaDialog {

	SerialKeyComposite composite;
	/**
	 * Starts empty, so getValue returns "" unless okPressed ran.
	 */
	String value = "";
	String msg;
	String title;
	Image image;
	String pluginData;

	public SerialKeyInputDialog(final Shell parentShell,
			final String title, final String message,
			final Image image, final String pluginData) {
		super(parentShell);
		msg = message;
		this.title = title;
		this.image = image;
		this.pluginData = pluginData;
	}
	
	protected Point getInitialSize() {
		// Fixed 450x270 initial size, whatever the content's preferred size.
		return new Point(450, 270);
	}


	@Override
	protected Control createDialogArea(final Composite parent) {
		composite = new SerialKeyComposite(parent, SWT.NONE);
		composite.getTextLicData().setText(pluginData);
		GridData data = new GridData();
		data.grabExcessVerticalSpace = true;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = SWT.FILL;
		data.horizontalAlignment = SWT.FILL;
		composite.setLayoutData(data);
		parent.layout();
		composite.layout();
		
		return composite;
	}

	@Override
	protected void configureShell(final Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.SerialKeyInputDialog_1);
	}

	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		super.createButtonsForButtonBar(parent);
		setMessage(msg);
		setTitleImage(image);
		setTitle(title);
	}

	public String getValue() {
		return value;
	}

	@Override
	protected void cancelPressed() {
		value = "";
		super.cancelPressed();
	}

	@Override
	protected void okPressed() {
		// The text is read before super.okPressed closes the dialog and disposes its widgets,
		// after which it could no longer be read.
		value = composite.getTextSerialKey().getText();
		super.okPressed();
	}
}
