/*
 * Dialog that acts as the update view: it builds the status composite and a three-button bar, and
 * owns an UpdateController created with itself and the model. Controller-facing methods write to
 * widgets made in createDialogArea and createButtonsForButtonBar, so they only work once the
 * dialog's contents exist and on the UI thread, which executeRunnableInViewThread reaches. User
 * actions go to the registered IUpdateViewListener and are ignored while none is set.
 */
package com.teldenex.rcp.simulations.ui.dialogs.update.view;

import com.teldenex.rcp.simulations.ui.dialogs.update.controller.UpdateController;
import com.teldenex.rcp.simulations.ui.dialogs.update.model.IUpdateModel;
import com.teldenex.rcp.simulations.ui.ressources.TImage;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class WebUpdateDialog extends TitleAreaDialog implements IUpdateView {

    /**
     * May be null when built with the one-argument constructor; it is passed to the controller
     * when the button bar is created.
     */
    IUpdateModel model;
    UpdateController controller;
    UpdateViewComposite innerComposite;
    IUpdateViewListener listener;
    Button buttCheckAgain;
    Button buttUpdate;

    /** Constructor */
    public WebUpdateDialog(Shell parentShell) {
        this(parentShell, null);
    }

    /** Constructor */
    public WebUpdateDialog(Shell parentShell, IUpdateModel model) {
        super(parentShell);
        this.model = model;
        setTitleImage(TImage.LIVE_UPDATE.image());
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Stays hidden until the controller calls enableUpgrade(true).
        buttUpdate = new Button(parent, SWT.CANCEL);
        buttUpdate.setText(Messages.WebUpdateDialog_update);
        buttUpdate.setVisible(false);
        buttUpdate.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                if (listener != null) listener.onUpdateRequired();
            }
        });

        buttCheckAgain = new Button(parent, SWT.NONE);
        buttCheckAgain.setText(Messages.WebUpdateDialog_check);
        // Disabled until showBusyState(false) enables it once a check finishes.
        buttCheckAgain.setEnabled(false);
        buttCheckAgain.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                if (listener != null) listener.onCheckRequired();
            }
        });

        Button close = new Button(parent, SWT.CANCEL);
        close.setText(Messages.WebUpdateDialog_cancel);
        close.setEnabled(true);
        close.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                // The listener hears about the cancel before the dialog is closed.
                if (listener != null) listener.onCancelRequired();
                WebUpdateDialog.this.close();
            }
        });

        GridLayout gridLayout = new GridLayout();
        // Three columns keep the three buttons on a single row.
        gridLayout.numColumns = 3;
        parent.setLayout(gridLayout);
        parent.layout();

        // start init data
        setModel(model);

        // get sure we get the events
        innerComposite.getLinkURL().addSelectionListener(new SelectionAdapter() {

            // This reaches innerComposite, which exists here because JFace builds the dialog area
            // before the button bar.
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (listener != null) listener.onUpgradeRequired();
            }
        });
    };

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);

        innerComposite = new UpdateViewComposite(area, SWT.NONE);
        innerComposite.setLayout(new GridLayout());
        // Only an initial size; the grid data below decides the final layout.
        innerComposite.setSize(new Point(540, 350));
        GridData gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        innerComposite.setLayoutData(gd);
        area.layout();
        return area;
    }

    @Override
    public void enableUpgrade(boolean iCanUpdate) {
        buttUpdate.setVisible(iCanUpdate);
    }

    @Override
    public void setCurrentStatus(String iStatus) {
        innerComposite.getCLabelStatus().setText(iStatus);
    }

    @Override
    public void setLinkUrl(String iPageUrl) {
        // A null URL hides the link and leaves its old text in place.
        innerComposite.getLinkURL().setVisible(iPageUrl != null);
        if (iPageUrl != null) innerComposite.getLinkURL().setText(iPageUrl);
    }

    @Override
    public void setListener(IUpdateViewListener iListener) {
        listener = iListener;
    }

    @Override
    public void setModel(IUpdateModel iUpdateModel) {
        // The first call creates the controller with this view; later calls only swap its model,
        // so one controller serves the whole dialog.
        if (controller == null) controller = new UpdateController(this, iUpdateModel);
        else controller.setModel(iUpdateModel);

        // A check starts here only if a listener was registered before this call.
        if (listener != null) listener.onCheckRequired();
    }

    private void launchCheckTask() {
        // The Thread object is used only as a Runnable, so asyncExec runs run() on the display
        // thread; Display.getCurrent() is null if called from any other thread.
        Runnable threadable = new Thread() {

            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception _ex) {}

                if (listener != null) listener.onCheckRequired();
            }
        };
        Display.getCurrent().asyncExec(threadable);
    }

    @Override
    public void setUserMessage(String iString) {
        setMessage(iString);
    }

    @Override
    protected void configureShell(Shell newShell) {
        // Sets the window caption; setUserMessage sets the message in the title area instead.
        newShell.setText(Messages.WebUpdateDialog_p_s_u);
        super.configureShell(newShell);
    }

    @Override
    public void showBusyState(boolean iBusy2) {
        // The check button and the progress bar are driven by the same flag, so a new check cannot
        // be started while one is shown as running.
        buttCheckAgain.setEnabled(!iBusy2);
        innerComposite.getProgressBarStatus().setVisible(iBusy2);

        if (iBusy2) {
            getShell().setCursor(getShell().getDisplay().getSystemCursor(SWT.CURSOR_APPSTARTING));
        } else {
            // A null cursor restores the shell's default cursor.
            getShell().setCursor(null);
        }
    }

    @Override
    public void closeView() {
        this.close();
    }

    @Override
    public void executeRunnableInViewThread(Runnable iRunnable) {
        // Uses the workbench display, so it can be called from worker threads; the runnable runs
        // later, not before this returns.
        PlatformUI.getWorkbench().getDisplay().asyncExec(iRunnable);
    }

    @Override
    public void showInfoMessage(String iMessage) {
        // Blocks the caller until the user dismisses the message.
        MessageDialog.openInformation(getShell(), Messages.WebUpdateDialog_info, iMessage);
    }
}
