/*
 * Shows a JFace tray dialog that hosts an IntensityCoefficientEditorComposite for editing an
 * IntensityCoefficientModel, and offers itself to that composite as an IDialogTarget. The
 * constructor only stores the model, type name and mode. When the dialog opens, createContents
 * sets the title and then lets JFace build the dialog area before the button bar. The composite is
 * therefore created first, and the model and parent dialog are passed to it only after the OK and
 * Cancel buttons exist. The okPressed and cancelPressed overrides do nothing, so closing and the
 * return code go through closeDialog and setDialogReturnCode.
 */
package com.teldenex.ui.coefficient.dialog.intensity.view;

import com.teldenex.ui.coefficient.dialog.controller.CoefficientEditorMode;
import com.teldenex.ui.coefficient.dialog.intensity.model.IntensityCoefficientModel;
import com.teldenex.ui.coefficient.dialog.view.CoefficientDic;
import com.teldenex.ui.coefficient.dialog.view.IDialogTarget;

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
 * An editing dialog for coefficient data.
 */
public class IntensityCoefficientEditorDialog extends TrayDialog implements IDialogTarget
{
   /**
    * Logger for the class
    */
   private static final Logger logger = Logger.getLogger(IntensityCoefficientEditorDialog.class);
   /**
    * Passed unchanged to the editor composite when createDialogArea builds it.
    */
   private final CoefficientEditorMode mode;
   /**
    * Stays null until createDialogArea runs; createButtonsForButtonBar dereferences it, so it
    * depends on the area being built first.
    */
   private IntensityCoefficientEditorComposite singleCoeffComposite;
   private final IntensityCoefficientModel model;
   /**
    * Like cancelButton, set in createButtonsForButtonBar; if getControlButtons is called before
    * then, its map holds null values.
    */
   private Button okButton;
   private Button cancelButton;
   private final String coefficientTypeName;
   /**
    * Only closeDialog sets this to true; closing the shell any other way leaves it false.
    */
   private boolean isClosed = false;

   /**
    * @see org.eclipse.jface.window.Window#getInitialSize()
    */
   @Override
   protected Point getInitialSize()
   {
      // A fixed size in pixels, used in place of the size JFace would compute from the contents.
      return new Point(640, 600);
   }

   /**
    * @see org.eclipse.jface.dialogs.Dialog#createContents(org.eclipse.swt.widgets.Composite)
    */
   @Override
   protected Control createContents(final Composite parent)
   {
      logger.debug("Creating contents");
      // The type name is appended directly to the dictionary prefix, with no separator added.
      parent.getShell().setText(CoefficientDic.COEFFICIENT_EDITOR_DIALOG_NAME + coefficientTypeName);

      // The superclass creates the dialog area before the button bar, and that order makes
      // singleCoeffComposite available to createButtonsForButtonBar.
      return super.createContents(parent);

   }

   /**
    * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
    */
   @Override
   protected Control createDialogArea(final Composite parent)
   {
      Composite area = (Composite) super.createDialogArea(parent);
      // Create the composite for data input
      singleCoeffComposite = new IntensityCoefficientEditorComposite(area, SWT.NONE, mode);
      logger.info("Creating composite with model: " + model);

      // Fill and grab in both directions so the editor composite takes all the space the dialog
      // area gives it.
      GridData gridData = new GridData();
      gridData.grabExcessHorizontalSpace = true;
      gridData.grabExcessVerticalSpace = true;
      gridData.verticalAlignment = GridData.FILL;
      gridData.horizontalAlignment = GridData.FILL;
      singleCoeffComposite.setLayoutData(gridData);

      return area;
   }

   /**
    * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
    */
   @Override
   protected void createButtonsForButtonBar(final Composite parent)
   {
      logger.info("Creating Buttons");

      okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, false);

      cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
      // This runs after both buttons are created, so getControlButtons already returns real
      // buttons once the composite is wired to this dialog.
      singleCoeffComposite.setModel(model);
      singleCoeffComposite.setParenDialog(this);
   }

   /**
    * @see org.eclipse.jface.dialogs.Dialog#okPressed()
    */
   @Override
   protected void okPressed()
   {
   }

   /**
    * @see org.eclipse.jface.dialogs.Dialog#cancelPressed()
    */
   @Override
   protected void cancelPressed()
   {
   }

   /**
    * @see org.eclipse.jface.window.Window#canHandleShellCloseEvent()
    */
   @Override
   protected boolean canHandleShellCloseEvent()
   {
      // Returning true lets a shell close request, such as the window's close control, close this
      // dialog.
      return true;
   }

   /**
    * Construct a dialog for the coefficient editing
    * @param parentShell
    * @param model
    * @param coefficientTypeName
    * @param mode
    */
   public IntensityCoefficientEditorDialog(final Shell parentShell, final IntensityCoefficientModel model,
      final String coefficientTypeName, final CoefficientEditorMode mode)

   {
      super(parentShell);
      this.model = model;
      this.coefficientTypeName = coefficientTypeName;
      this.mode = mode;
      this.isClosed = false;
      logger.info("Creating editor with model == " + model);
   }

   /**
    * @see com.teldenex.ui.coefficient.dialog.view.IDialogTarget#closeDialog()
    */
   @Override
   public void closeDialog()
   {
      isClosed = true;
      // The flag is set before close() so isClosed already reports true while the window closes.
      this.close();
   }

   /**
    * @see com.teldenex.ui.coefficient.dialog.view.IDialogTarget#setDialogReturnCode(int)
    */
   @Override
   public void setDialogReturnCode(final int returnCode)
   {
      this.setReturnCode(returnCode);

   }

   /**
    * @see com.teldenex.ui.coefficient.dialog.view.IDialogTarget#getControlButtons()
    */
   @Override
   public Map<String, Button> getControlButtons()
   {
      // We add the buttons to the map.
      Map<String, Button> mapButtons = new HashMap<String, Button>();
      // Keys are localized labels read from the message bundle; if the OK and Cancel labels were
      // equal, the Cancel entry would replace the OK one.
      mapButtons.put(Messages.IntensityCoefficientEditorDialog_ok, okButton);
      mapButtons.put(Messages.IntensityCoefficientEditorDialog_cancel, cancelButton);
      return mapButtons;
   }

   /**
    * @see com.teldenex.ui.coefficient.dialog.view.IDialogTarget#isClosed()
    */
   @Override
   public boolean isClosed()
   {
      return isClosed;
   }

}
