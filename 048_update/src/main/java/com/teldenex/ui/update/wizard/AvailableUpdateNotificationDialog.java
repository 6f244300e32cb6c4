/*
 * Shows a fixed-size notice that updates are available, with every widget placed by absolute pixel
 * bounds. JFace calls createDialogArea and createButtonsForButtonBar while opening the dialog, and
 * open returns OK or CANCEL according to the button pressed. The only state is the configuration
 * model, which the opt-out checkbox writes to directly.
 */
package com.teldenex.ui.update.wizard;

import com.teldenex.ui.update.p2.model.IP2ConfigurationModel;
import com.teldenex.ui.update.p2.model.P2ConfigurationModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

public class AvailableUpdateNotificationDialog extends Dialog {
	
	/**
	 * A new model per dialog instance; the checkbox listener only ever writes the auto-update flag
	 * to it.
	 */
	private IP2ConfigurationModel p2model = new P2ConfigurationModel();

	/**
	 * Create the dialog.
	 * @param parentShell
	 */
	public AvailableUpdateNotificationDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		// With no layout, each child must get explicit bounds; a widget without setBounds has zero
		// size and stays invisible.
		container.setLayout(null);
		
		Composite composite = new Composite(container, SWT.NONE);
		composite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		composite.setBounds(0, 0, 444, 64);
		
		Label lblAvailableUpdates = new Label(composite, SWT.NONE);
		lblAvailableUpdates.setFont(SWTResourceManager.getFont("Segoe UI", 10, SWT.BOLD));
		lblAvailableUpdates.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblAvailableUpdates.setBounds(10, 10, 125, 15);
		lblAvailableUpdates.setText(Messages.AvailableUpdateNotificationDialog_0);
		
		Label lblANewUpdate = new Label(composite, SWT.NONE);
		lblANewUpdate.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblANewUpdate.setBounds(20, 31, 258, 15);
		lblANewUpdate.setText(Messages.AvailableUpdateNotificationDialog_1);
		
		Label lblUpdateIcon = new Label(composite, SWT.NONE);
		lblUpdateIcon.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblUpdateIcon.setImage(ResourceManager.getPluginImage("org.eclipse.equinox.p2.ui", "/icons/wizban/update_wiz.gif"));
		// Right-aligned in the white band: x 372 plus width 72 ends exactly at the band's
		// 444-pixel edge.
		lblUpdateIcon.setBounds(372, 0, 72, 64);
		
		Label lblTheUpdatesWill = new Label(container, SWT.NONE);
		lblTheUpdatesWill.setBounds(10, 70, 424, 15);
		lblTheUpdatesWill.setText(Messages.AvailableUpdateNotificationDialog_2);
		
		Button btnDontAskMe = new Button(container, SWT.CHECK);
		btnDontAskMe.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Button btnDontAskMe = (Button)e.getSource();
				// Inverted mapping: a checked box turns auto-update off. The model is written on
				// every toggle, so closing with Cancel does not undo it, and the box starts
				// unchecked because nothing reads the model's current value.
				p2model.setAutoUpdateEnabled(!btnDontAskMe.getSelection());
			}
		});

		btnDontAskMe.setBounds(10, 197, 185, 16);
		btnDontAskMe.setText(Messages.AvailableUpdateNotificationDialog_3);
		
		Label lblDescription = new Label(container, SWT.NONE);
		lblDescription.setBounds(10, 91, 424, 36);
		lblDescription.setText(Messages.AvailableUpdateNotificationDialog_4);

		return container;
	}

	/**
	 * Create contents of the button bar.
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Keeping the standard ids makes open return Window.OK or Window.CANCEL; only the labels
		// are replaced with localized text.
		Button btnOk = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		btnOk.setText(Messages.AvailableUpdateNotificationDialog_5);
		
		Button btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		btnCancel.setText(Messages.AvailableUpdateNotificationDialog_6);
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		// The absolute bounds are laid out against this size, with content 444 pixels wide and the
		// checkbox at y 197, so shrinking it can clip widgets.
		return new Point(450, 300);
	}
}
