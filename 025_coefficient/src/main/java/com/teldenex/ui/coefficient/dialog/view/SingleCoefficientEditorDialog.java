/*
 * Hosts the single-coefficient editor composite in a JFace tray dialog of 640 by 600, titled with
 * the coefficient type name, and acts as the composite's parent-dialog target. The standard OK and
 * Cancel handlers are empty, so the dialog closes through closeDialog, which records the closed
 * state. Closing the window is allowed only when the composite agrees. The model is handed to the
 * composite only after the buttons exist, and the composite is enabled only when the rights checks
 * permit editing.
 */
package com.teldenex.ui.coefficient.dialog.view;

import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.coefficient.dialog.controller.CoefficientEditorMode;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientEditorModel;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is the dialog box used for editing a single coefficient
 *
 */
public class SingleCoefficientEditorDialog extends TrayDialog implements IDialogTarget {

    private static final Logger logger = Logger.getLogger(SingleCoefficientEditorDialog.class);

    private final CoefficientEditorMode mode;
    private SingleCoefficientEditorComposite singleCoeffComposite;
    private final ICoefficientEditorModel model;
    private Button okButton;
    private Button cancelButton;
    private final String coefficientTypeName;
    private boolean isClosed;

    @Override
    protected Point getInitialSize() {
        return new Point(640, 600);
    }

    @Override
    protected Control createContents(Composite parent) {
        logger.debug("Creating contents");

        // Sets the shell title before super builds the dialog area and the button bar.
        parent.getShell().setText(CoefficientDic.COEFFICIENT_EDITOR_DIALOG_NAME + coefficientTypeName);
        return super.createContents(parent);
    }

    @Override
    protected Control createDialogArea(Composite parent) {

        Composite area = (Composite) super.createDialogArea(parent);

        // The mode is passed on to the composite's init view, and canHandleShellCloseEvent also
        // uses it to pick its close check.
        singleCoeffComposite = new SingleCoefficientEditorComposite(area, SWT.NONE, mode);
        singleCoeffComposite.setParenDialog(this);
        // Disabling the composite blocks input to all of its child controls, which leaves the
        // editor read-only when isEditable returns false.
        singleCoeffComposite.setEnabled(isEditable());
        logger.info("Creating composite with model: " + model);

        singleCoeffComposite.setParenDialog(this);
        GridData gridData = new GridData();
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalAlignment = GridData.FILL;
        gridData.horizontalAlignment = GridData.FILL;

        singleCoeffComposite.setLayoutData(gridData);

        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        logger.info("Creating Buttons");

        // Create the OK Button
        okButton = createButton(parent, OK, IDialogConstants.OK_LABEL, false);

        // Create the Cancel button
        cancelButton = createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
        // JFace builds the dialog area before the button bar, so the composite exists by the time
        // this runs. Because the OK and Cancel buttons are created first, getControlButtons
        // returns them from this point on.
        singleCoeffComposite.setModel(model);
    }

    /**
     * This empty override drops the inherited behaviour of setting the OK return code and closing,
     * so pressing OK does not close the dialog.
     */
    @Override
    protected void okPressed() {

    }

    @Override
    protected void cancelPressed() {
    }

    @Override
    protected boolean canHandleShellCloseEvent() {

        // In creation mode the window may close only if the composite removes the coefficient. In
        // any other mode, exitWithoutSave cancels the pending edits and always returns true.
        if (CoefficientEditorMode.CREATION.equals(mode)) {

            if (singleCoeffComposite.removeCoefficient()) {

                return true;

            }

        } else if (singleCoeffComposite.exitWithoutSave()) {
            return true;
        }

        return false;
    }

    public SingleCoefficientEditorDialog(Shell parentShell, final ICoefficientEditorModel model,
            final String coefficientTypeName, final CoefficientEditorMode mode) {
        super(parentShell);
        this.model = model;
        this.coefficientTypeName = coefficientTypeName;
        this.mode = mode;
        this.isClosed = false;
        logger.info("Creating editor with model == " + model);

    }

    @Override
    public void closeDialog() {
        // Set before close so that isClosed already reads true while the close is in progress.
        isClosed = true;
        close();

    }

    @Override
    public void setDialogReturnCode(final int code) {
        setReturnCode(code);
    }

    @Override
    public Map<String, Button> getControlButtons() {
        // Builds a new map on each call, keyed by the localized button labels. The values are null
        // until createButtonsForButtonBar has run.
        final Map<String, Button> mapButtons = new HashMap<String, Button>();
        mapButtons.put(Messages.SingleCoefficientEditorDialog_ok, okButton);
        mapButtons.put(Messages.SingleCoefficientEditorDialog_cancel, cancelButton);
        return mapButtons;
    }
    
    @Override
    public boolean isClosed() {
        return isClosed;
    }
    
    public Boolean isEditable(){
        
        // Starts from the global all-coefficient permission. When the model holds a static
        // coefficient, the per-coefficient check replaces that value, and if the check throws, the
        // global value is kept.
        Boolean isEditable = RightsManager.hasAllCoefficientPermission();
        
        // Verifies if the coefficient is editable
        final Coefficient coef = this.model.getStaticCoefficient();
        try {

            if (coef != null && coef instanceof Coefficient) {

                isEditable = RightsManager.isEditionActionsAllowed(coef);
            }
        } catch (Exception ex) {
        }

        return isEditable;

    }

}
