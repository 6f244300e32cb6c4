/*
 * Shows the registration form as an application-modal dialog. open creates a trimmed shell under
 * the parent, sizes it to 470x270, centres it over the parent and puts a RegisterFormComposite
 * inside it that fills the shell. It then runs its own event loop until the shell is disposed, so
 * open does not return while the dialog is open. Any exception raised in open is caught and
 * printed, and open returns normally.
 */
package com.teldenex.ui.intro.spica.registerform.view;

import com.teldenex.ui.intro.spica.resources.TImages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal dialog embedding the registration form
 */
public class RegisterFormDialog extends Dialog {

	/**
	 * Register dialog shell
	 */
	private Shell dialogShell;
	
	/**
	 * Register embedded specific composite
	 */
	private RegisterFormComposite composite;
	
    /**
     * Sets the dialog in the parent's center
     * 
     * @param parent
     * @param dialogShell
     */
	private void placeDialogInCenter(Shell parent, Shell dialogShell) {
		// Adds half of the size difference to the parent's origin. For example, a parent at x=100
		// that is 1000 wide and a dialog 470 wide give (1000 - 470) / 2 + 100 = 365. A dialog
		// larger than its parent gets a negative offset and overhangs both sides. This must run
		// after the dialog's size is set, because it reads the current bounds.
		Rectangle parentBounds = parent.getBounds();
		Rectangle bounds = dialogShell.getBounds();

		int x = parentBounds.width - bounds.width;

		int positionX = (x / 2) + parentBounds.x;

		int y = parentBounds.height - bounds.height;

		int positionY = (y / 2) + parentBounds.y;

		Point location = new Point(positionX, positionY);
		dialogShell.setLocation(location);
	}	
	/**
	 * Constructor
	 * 
	 * @param par
	 * @param style
	 */
	public RegisterFormDialog(Shell par, int style) {
		super(par, style);
	}

	/**
	 * Opening up the register dialog
	 */
	public void open() {
		try {

			Shell parent = getParent();
			dialogShell = new Shell(parent, SWT.DIALOG_TRIM
					| SWT.APPLICATION_MODAL);

			// ***************************
			// entire dialog layout
			// **************************
			final GridLayout dialogShellLayout = new GridLayout();
			dialogShellLayout.makeColumnsEqualWidth = true;
			dialogShellLayout.marginHeight = 0;
			dialogShellLayout.horizontalSpacing = 0;
			dialogShellLayout.marginWidth = 0;
			dialogShellLayout.verticalSpacing = 0;

			dialogShell.setLayout(dialogShellLayout);
			dialogShell.layout();
			// pack computes a size for the still empty shell, and setSize then replaces it with
			// the fixed 470x270 that the centring step uses.
			dialogShell.pack();
			dialogShell.setSize(470, 270);

			// place dialog in center
			placeDialogInCenter(parent, dialogShell);
			// "!" is appended to the localized title.
			dialogShell
					.setText(Messages.RegisterFormDialog_register_dialog_title + "!");
			dialogShell.setImage(TImages.INFO_CHAT.image());

			// ***************************
			// dialog composite
			// **************************
			GridData compositeLData = new GridData();
			compositeLData.horizontalAlignment = GridData.FILL;
			compositeLData.verticalAlignment = GridData.FILL;
			compositeLData.grabExcessHorizontalSpace = true;
			compositeLData.grabExcessVerticalSpace = true;

			// The form is created after the shell has been sized and placed. The FILL and grab
			// layout data make it stretch to the shell's client area when the shell is laid out.
			composite = new RegisterFormComposite(dialogShell, SWT.NONE);
			GridLayout compositeLayout = new GridLayout();
			compositeLayout.makeColumnsEqualWidth = true;
			compositeLayout.marginHeight = 0;
			compositeLayout.horizontalSpacing = 0;
			compositeLayout.marginWidth = 0;
			compositeLayout.verticalSpacing = 0;
			// Same settings as the layout that initGUI already installs, so the form's arrangement
			// stays the same.
			composite.setLayout(compositeLayout);
			composite.setLayoutData(compositeLData);

			// make visible
			dialogShell.open();

			// dispatch events
			Display display = dialogShell.getDisplay();
			// readAndDispatch returns false when no event is waiting, and the loop then sleeps
			// until one arrives. The loop ends once the shell is disposed, for example when it is
			// closed from its title bar.
			while (!dialogShell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}
		} catch (Exception e) {
			// The exception is only printed; the caller gets no result or error back from open.
			e.printStackTrace();
		}
	}

}
