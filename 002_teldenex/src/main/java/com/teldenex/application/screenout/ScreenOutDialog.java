package com.teldenex.application.screenout;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog shown when the application exits in evaluation mode: it holds the screen-out view, whose
 * close button closes it.
 */
public class ScreenOutDialog extends Dialog {

	public ScreenOutDialog(Shell parent) {
		super(parent);
		setShellStyle(SWT.APPLICATION_MODAL | SWT.NO_TRIM);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		ScreenOut view = new ScreenOut(parent, SWT.NONE);
		view.getCloseBtnComposite().getComposite().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				close();
			}
		});
		return view;
	}

	/** No OK or Cancel buttons: the view's close button closes the dialog. */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
	}
}
