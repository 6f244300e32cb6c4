/*
 * Opens a resizable window, centred over its parent shell, that shows an IConflictsModel in a
 * ConflitcsComposite above a close button. setModel must be called before open, because open hands
 * the stored model to the composite only once, right after creating it. open then runs its own
 * event loop and returns only after the window is disposed. Whenever the window closes, a warning
 * appears over the parent if the model's isShowMessage is true.
 */
package com.teldenex.ui.conflicts.view;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.conflicts.model.IConflictsModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ConflictsDialog extends Dialog {

	public static final Logger logger = Logger.getLogger(ConflictsDialog.class);
	
	private Shell dialogShell;
	private ConflitcsComposite conflictsComposite;
	private Button closeButton;
	private IConflictsModel myModel;
	
    /**
     * Without a model, the error is logged and the composite stays empty.
     */
    private void setConflictsCompositeModel() {
        if (myModel == null) {
            logger.error("Model must be set");
            return;
        }
        conflictsComposite.setModel(myModel);
    }

	/**
	 * Offsets half the size difference from the parent's origin. Example: parent at x 100 and 1000
	 * wide, shell 642 wide, gives (1000 - 642) / 2 + 100 = 279. A shell larger than its parent
	 * lands left of or above the parent's origin.
	 */
	private void placeDialogInCenter(Shell parent, Shell shell) {
		Rectangle parentSize = parent.getBounds();
		Rectangle mySize = shell.getBounds();
	
		int locationX = (parentSize.width - mySize.width) / 2 + parentSize.x;
		int locationY = (parentSize.height - mySize.height) / 2 + parentSize.y;
	
		shell.setLocation(new Point(locationX, locationY));
	}
	
	public ConflictsDialog(Shell parent, int style) {
		super(parent, style);
	}

	public void open() {
		try {
			Shell parent = getParent();
			dialogShell = new Shell(parent, SWT.DIALOG_TRIM
					| SWT.MIN | SWT.MAX | SWT.RESIZE | SWT.CENTER);
			dialogShell.addShellListener(new ShellListener(){
				public void shellActivated(ShellEvent arg0) {}
				// Fires for both the close button and the window trim; the warning opens over the
				// parent because this shell is closing.
				public void shellClosed(ShellEvent arg0) {
					if(myModel != null && myModel.isShowMessage()){
						MessageDialog.openWarning(parent, Messages.ConflictsDialog_title, Messages.ConflictsDialog_message);
					}
				}
				public void shellDeactivated(ShellEvent arg0) {}
				public void shellDeiconified(ShellEvent arg0) {}
				public void shellIconified(ShellEvent arg0) {}
				
			});

			GridLayout dialogShellLayout = new GridLayout();
			dialogShell.setLayout(dialogShellLayout);
			dialogShell.layout();
			dialogShell.pack();
			// Replaces the size that pack computed, and has to come before centring because
			// placeDialogInCenter reads the shell's bounds.
			dialogShell.setSize(642, 475);
			placeDialogInCenter(parent, dialogShell);
			dialogShell.setText(Messages.ConflictsDialog_detail_title);
			dialogShell.setImage(TIcon.WARNING.image());
            {
            	GridData conflictsComposite1LData = new GridData();
            	conflictsComposite1LData.horizontalAlignment = GridData.FILL;
            	conflictsComposite1LData.verticalAlignment = GridData.FILL;
            	conflictsComposite1LData.grabExcessHorizontalSpace = true;
            	conflictsComposite1LData.grabExcessVerticalSpace = true;
            	conflictsComposite = new ConflitcsComposite(dialogShell, SWT.NONE);
            	GridLayout conflictsCompositeLayout = new GridLayout();
            	conflictsCompositeLayout.makeColumnsEqualWidth = true;
            	conflictsCompositeLayout.marginHeight = 0;
            	conflictsCompositeLayout.horizontalSpacing = 0;
            	conflictsCompositeLayout.marginWidth = 0;
            	conflictsCompositeLayout.verticalSpacing = 0;
            	conflictsComposite.setLayout(conflictsCompositeLayout);
            	conflictsComposite.setLayoutData(conflictsComposite1LData);
            }
			setConflictsCompositeModel();

			{
				closeButton = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
				GridData closeButtonLData = new GridData();
				closeButtonLData.horizontalAlignment = GridData.END;
				closeButtonLData.verticalAlignment = GridData.BEGINNING;
				closeButtonLData.widthHint = 94;
				closeButtonLData.heightHint = 25;
				closeButton.setLayoutData(closeButtonLData);
				closeButton.setText(Messages.ConflictsDialog_close);
				closeButton.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						// close triggers the shell listener's warning first; dispose then ends the
						// event loop below.
						dialogShell.close();
						dialogShell.dispose();

					}
				});
			}
			dialogShell.open();
			dialogShell.setFocus();

			Display display = dialogShell.getDisplay();

			// Blocks the caller until the shell is disposed, either by the button or by the
			// default trim close.
			while (!dialogShell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}

		} catch (Exception e) {
			// Any failure is printed and swallowed, so open returns as though the window had
			// closed.
			e.printStackTrace();
		}
	}
	/**
	 * Brings an open window back into view and restores it if minimised. dialogShell is assigned
	 * only in open, so calling this before open throws NullPointerException.
	 */
	public void show(){
		dialogShell.setVisible(true);
		dialogShell.setActive();
		dialogShell.setFocus();
		dialogShell.setMinimized(false);
	}
	
	/**
	 * The model reaches the composite only through open, but the close warning reads whatever
	 * model is set when the window closes.
	 */
	public void setModel(IConflictsModel model){
		myModel = model;
	}


}
