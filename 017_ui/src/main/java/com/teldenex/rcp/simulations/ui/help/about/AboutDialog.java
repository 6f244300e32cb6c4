/*
 * Wraps the About composite in a modal JFace dialog with a single OK button. The constructor
 * stores the product text. Then create() builds the shell through createContents and
 * createDialogArea, which inserts the composite, passes it that text and sets the window icon and
 * title. Finally create() gives the window a fixed size centred on the screen.
 */
package com.teldenex.rcp.simulations.ui.help.about;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import java.awt.Dimension;
import java.awt.Toolkit;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class AboutDialog extends Dialog {
	private About view;
	private String productInfo;

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		if (area != null) {
			// INHERIT_FORCE makes every child, including the About composite's rows, paint on the
			// white area background instead of its own default.
			area.setBackgroundMode(SWT.INHERIT_FORCE);
			area.setBackground(TColor.WHITE.color());
			// The guard means only one About composite is ever created for this dialog instance.
			if (view == null) {
				// Create our custom "view" in the dialog.
				view = new About(area, SWT.NONE);
				GridData data = new GridData(GridData.FILL_BOTH);
				view.setLayoutData(data);
				// Overrides the heading text from the bundle with the product info given to the
				// constructor; a null value is passed straight to the label.
				view.setProductLabel(productInfo);
			}
		}
		return area;
	}

	@Override
	protected Control createContents(Composite parent) {
		// The shell icon and title are set after super.createContents, so the shell and its
		// contents already exist.
		Control contents = super.createContents(parent);
		if (parent != null) {
			Shell shell = parent.getShell();
			if (shell != null) {
				shell.setImage(TeldeNex.getCurrentProduct().getIcon());
				shell.setText(General.ABOUT);
			}
		}
		return contents;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Only an OK button, made the default so Enter closes the dialog.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	public AboutDialog(Shell shell, String productInfo) {
		super(shell);
		this.productInfo = productInfo;
		setShellStyle(SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.BORDER);
		// open() then blocks until the dialog closes.
		setBlockOnOpen(true);
	}

	@Override
	public void create() {
		super.create();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Shell shell = getShell();

		// Fixed 520x480 size, centred with the AWT screen size: on a 1920x1080 screen the spare
		// space is 1400x600, which puts the window at 700,300.
		Point point = new Point(520, 480);
		shell.setSize(point);
		int widthSpare = screenSize.width - point.x;
		int heightSpare = screenSize.height - point.y;
		shell.setLocation(widthSpare / 2, heightSpare / 2);
	}

}
