/*
 * Opens a resizable top-level shell holding a ResultsDiagnosisComposite for the given editor and
 * runs its event loop until it is closed. The shell is created in open, so show and isDisposed
 * work only after open has created it.
 */
package com.teldenex.ui.diagnosis.results.view;

import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * This dialog shows a {@link ResultsDiagnosisComposite} in a shell with a GridLayout
 * 
 * Design pattern is a hybrid of composite and MVC pattern.
 *  
 * 
 */
public class ResultsDiagnosisDialog extends Dialog {

    /** the main dialog */
    private Shell dialogShell;

    /** the first composite */
    private ResultsDiagnosisComposite diagnosisComposite;

    /** the main simulation editor */
    private SimulationManagerEditor editor;

    /**
     * Constructor of {@link ResultsDiagnosisDialog}.
     * 
     * @param parent
     *            the parent shell.
     * @param style
     *            the dialog style.
     * @param editor
     *            the main simulation editor.
     */

    public ResultsDiagnosisDialog(Shell parent, int style, SimulationManagerEditor editor) {
        // Only stores the editor; no widget is created until open.
        super(parent, style);
        this.editor = editor;
    }

    /**
     * Blocks until the dialog shell is disposed; any exception during creation or the loop is
     * printed, not thrown.
     */
    public void open() {

        try {
            Shell parent = getParent();
            dialogShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.SHELL_TRIM | 1 << 24);
            {
                GridLayout dialog1ShellLayout = new GridLayout();
                dialogShell.setLayout(dialog1ShellLayout);
                dialogShell.layout();
                // The packed size is overridden right after by a fixed 820 by 550 size.
                dialogShell.pack();
                dialogShell.setSize(820, 550);
                dialogShell.setText(Messages.ResultsDiagnosisDialog_mes);
                dialogShell.setImage(TIcon.DIAGNOSIS.image());{
                    GridData diagnosisComposite1LData = new GridData();
                    diagnosisComposite1LData.horizontalAlignment = GridData.FILL;
                    diagnosisComposite1LData.verticalAlignment = GridData.FILL;
                    diagnosisComposite1LData.grabExcessHorizontalSpace = true;
                    diagnosisComposite1LData.grabExcessVerticalSpace = true;
                    // The composite builds its own tabs and model from the editor during
                    // construction.
                    diagnosisComposite = new ResultsDiagnosisComposite(dialogShell, SWT.NONE, editor);
                    GridLayout diagnosisCompositeLayout = new GridLayout();
                    diagnosisCompositeLayout.makeColumnsEqualWidth = true;
                    diagnosisCompositeLayout.marginHeight = 0;
                    diagnosisCompositeLayout.horizontalSpacing= 0;
                    diagnosisCompositeLayout.marginWidth = 0;
                    diagnosisCompositeLayout.verticalSpacing = 0;
                    diagnosisComposite.setLayout(diagnosisCompositeLayout);
                    // The composite fills the shell's single grid cell and grows with it.
                    diagnosisComposite.setLayoutData(diagnosisComposite1LData);
                }
                // Places the dialog 100 pixels right of and below the parent's top-left corner, in
                // display coordinates.
                dialogShell.setLocation(getParent().toDisplay(100, 100));
            }
            dialogShell.open();
            Display display = dialogShell.getDisplay();
            // Dispatches events until the shell is disposed, so open returns only after the dialog
            // closes.
            while (!dialogShell.isDisposed()) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Other Methods --------------------------------------------------------

    /**
     * Activates the dialog
     */
    public void show() {
        // Needs the shell created by open; since open returns only once the shell is disposed,
        // this is usable only from code running inside that loop.
        dialogShell.setVisible(true);
        dialogShell.setActive();
        dialogShell.setFocus();
        dialogShell.setMinimized(false);
    }

    /**
     * @return true if dialog is disposed
     */
    public boolean isDisposed() {
        // Throws if called before open has created the shell.
        return dialogShell.isDisposed();
    }

}
