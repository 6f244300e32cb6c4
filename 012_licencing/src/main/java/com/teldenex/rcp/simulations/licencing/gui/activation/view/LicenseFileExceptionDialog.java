/*
 * A JFace title-area dialog shown when a license file could not be saved, letting the user choose
 * another folder. Its area is a LicenseFileExceptionComposite. The "..." button opens a directory
 * chooser, and the result is stored in folderName, shown in the target field, and used to enable
 * or disable the save button. Save passes folderName to the listener and closes only when the
 * listener agrees. Cancel notifies the listener but does not close the dialog here; closeView is
 * what closes it from outside.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.gui.activation.controller.ILicenseFileExceptionListener;
import com.teldenex.rcp.simulations.licencing.gui.activation.controller.LicenseFileExceptionController;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseFileExceptionModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for license file save errors
 * 
 */
public class LicenseFileExceptionDialog extends TitleAreaDialog 
   implements ILicenseFileExceptionView {
   
   LicenseFileExceptionComposite innerComposite;
   LicenseFileExceptionController controller;
   LicenseFileExceptionModel model;
   ILicenseFileExceptionListener listener;
   Button buttonOk;
   Button buttonCancel;
   /**
    * The folder picked in the chooser. It is null before any pick and goes back to null when the
    * chooser is cancelled.
    */
   private String folderName;

   /**
    * Dialog constructor
    * 
    * @param parentShell Parent shell
    * @param model Exception dialog model
    */
   public LicenseFileExceptionDialog(Shell parentShell, LicenseFileExceptionModel model) {
      super(parentShell);
      this.model = model;
      this.folderName = null;
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
    */
   protected Control createDialogArea(Composite parent) {
      // The composite must exist before the listeners are attached and before setModel runs, since
      // the controller's view calls touch its widgets.
      this.innerComposite = new LicenseFileExceptionComposite(parent, SWT.NONE);
      this.innerComposite.layout();
      this.innerComposite.getButtonSave().addSelectionListener(getDestinationButtonListener());
      this.innerComposite.getLinkHelp().addSelectionListener(getHelpLinkListener());
      setModel(model);
      return super.createDialogArea(parent);
   }
   
   /* (non-Javadoc)
    * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
    */
   protected void createButtonsForButtonBar(Composite parent) {
      // Save is the default button and starts disabled. Only openSaveDialog enables it, so
      // onSaveRequested cannot fire before a folder has been chosen.
      this.buttonOk = createButton(parent, SWT.OK, Messages.LicenseFileExceptionDialog_0, true);
      buttonOk.setEnabled(false);
      this.buttonOk.addSelectionListener(getButtonOkListener());
      this.buttonCancel = createButton(parent, SWT.CANCEL, Messages.LicenseFileExceptionDialog_1, false);
      this.buttonCancel.addSelectionListener(getButtonCancelListener());
   }
   /* (non-Javadoc)
    * @see org.eclipse.jface.dialogs.Dialog#getInitialSize()
    */
   protected Point getInitialSize() {
      return new Point(600, 300);
   }
   /**
    * Get selection listener for "cancel" button
    * @return Listener
    */
   private SelectionListener getButtonCancelListener(){
      return new SelectionListener(){

         public void widgetSelected(SelectionEvent e) {
            // Records the cancel return code and tells the listener, but leaves the dialog open
            // unless it is closed elsewhere, such as through closeView.
            setReturnCode(Dialog.CANCEL);
            if ( listener != null )
               listener.onCancelRequested();
         }

         public void widgetDefaultSelected(SelectionEvent e) {
            //
         }
          
      };     
   }
   /**
    * Get selection listener for "ok" button
    * @return Listener
    */
   private SelectionListener getButtonOkListener(){
      return new SelectionListener(){

         public void widgetSelected(SelectionEvent e) {
            if ( listener != null ) {
               // Passes folderName, the chooser result, rather than reading the text field. The
               // dialog closes with OK only when the listener returns true.
               if (listener.onSaveRequested(folderName) ) {
                  setReturnCode(Dialog.OK);
                  close();
               }
            }
         }

         public void widgetDefaultSelected(SelectionEvent e) {
            //
         }
          
      };     
   }
   /**
    * Get selection listener for "help" hyperlink
    * @return Listener
    */
   private SelectionListener getHelpLinkListener(){
      return new SelectionListener(){
         public void widgetSelected(SelectionEvent e) {
            if (listener != null) {
               listener.onOnlineHelpRequested();
            }
         }
         public void widgetDefaultSelected(SelectionEvent e) {
            //
         }        
      };
   }
   /**
    * Get selection listener for client target button
    * @return Listener
    */
   private SelectionListener getDestinationButtonListener(){
      return new SelectionListener(){

         public void widgetSelected(SelectionEvent e) {
            openSaveDialog();
         }

         public void widgetDefaultSelected(SelectionEvent e) {
            //
         }
          
      };     
   }
   /**
    * With no listener set, the chooser is never shown, so the save button stays disabled.
    */
   protected void openSaveDialog() {
      if ( listener == null )
         return; 
      DirectoryDialog fd = new DirectoryDialog (getShell());
	   fd.setText(Messages.LicenseFileExceptionDialog_2);
	   fd.setMessage(Messages.LicenseFileExceptionDialog_3);
	   // DirectoryDialog.open returns the chosen path, or null on cancel. For example, picking a
	   // folder enables save, and a later cancelled pick clears the field to "" and disables save
	   // again.
	   folderName = fd.open();
      if (folderName != null)
         innerComposite.getTextFileTarget().setText(folderName);
      else
         innerComposite.getTextFileTarget().setText(""); //$NON-NLS-1$
      buttonOk.setEnabled(folderName != null);
   }
   
   
    /* (non-Javadoc)
    * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseFileExceptionView#getFileName()
    */
   public String getFileName() {
      // Returns the target field's text: the last chosen folder, or "" before any pick and after a
      // cancelled one.
      return innerComposite.getTextFileTarget().getText();
   }

   /* (non-Javadoc)
    * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseFileExceptionView#setListener(com.teldenex.rcp.simulations.licencing.gui.activation.controller.ILicenseFileExceptionListener)
    */
   public void setListener(ILicenseFileExceptionListener listener) {
      this.listener = listener;
   }
   /* (non-Javadoc)
    * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseFileExceptionView#showError(java.lang.String)
    */
   public void showError(String error) {
      setErrorMessage(error);
   }
   /* (non-Javadoc)
    * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseFileExceptionView#setModel(com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseFileExceptionModel)
    */
   public void setModel(LicenseFileExceptionModel model) {
      this.model = model;
      if ( controller == null)
         this.controller = new LicenseFileExceptionController(this, model);
      else
         this.controller.setModel(model);
   }
   /* (non-Javadoc)
    * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseFileExceptionView#setupView(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
    */
   public void setupView(String fileName, String title, String description, String instructions,
           String detailedInstructions) {
      // Needs innerComposite, so it only works after createDialogArea. Unlike the info dialog, all
      // five arguments are shown here, with fileName in the read-only source field.
      innerComposite.getTextSource().setText(fileName);
      innerComposite.getLabelExplanation().setText(detailedInstructions);
      getShell().setText(title);
      setTitle(description);
      setMessage(instructions);
   }
   /* (non-Javadoc)
    * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseFileExceptionView#closeView()
    */
   public void closeView() {
      close();     
   }
}
