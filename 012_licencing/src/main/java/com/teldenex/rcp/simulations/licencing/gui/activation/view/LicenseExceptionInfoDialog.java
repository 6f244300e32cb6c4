/*
 * A JFace title-area dialog shown when a license exception occurs. Its area holds a
 * LicenseExceptionInfoComposite with a help link, and its button bar holds continue and cancel
 * buttons. createDialogArea builds the composite and only then calls setModel, which creates the
 * controller, so setupView can only work once the dialog contents exist. Clicks go to the listener
 * set with setListener, and the listener's boolean answers decide whether the dialog closes.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.gui.activation.controller.ILicenseExceptionInfoListener;
import com.teldenex.rcp.simulations.licencing.gui.activation.controller.LicenseExceptionInfoController;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseExceptionInfoModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for license information when license exception occurs
 * 
 */
public class LicenseExceptionInfoDialog extends TitleAreaDialog 
            implements ILicenseExceptionInfoView {
   
   LicenseExceptionInfoComposite innerComposite;
   LicenseExceptionInfoController controller;
   LicenseExceptionInfoModel model;
   ILicenseExceptionInfoListener listener;
   
   Button buttonOk;
   
   Button buttonCancel;

   /**
    * Dialog constructor
    * 
    * @param parentShell Parent shell
    * @param model Info dialog model
    * @param image Not used
    */
   public LicenseExceptionInfoDialog(Shell parentShell, LicenseExceptionInfoModel model, 
           Image image) {
      // Only stores the model here. The controller is not created until createDialogArea runs.
      super(parentShell);
      this.model = model;
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
    */
   protected Control createDialogArea(Composite parent) {
      // The info composite is added to the parent before super.createDialogArea adds its own
      // composite, so the info content appears above the default dialog area.
      this.innerComposite = new LicenseExceptionInfoComposite(parent, SWT.NONE);
      this.innerComposite.layout();
      this.innerComposite.getLinkHelp().addSelectionListener(getHelpLinkListener());
      // setModel comes after the composite is built, because any setupView call the controller
      // makes needs innerComposite to be non-null.
      setModel(model);
      return super.createDialogArea(parent);
   }
   
   /* (non-Javadoc)
    * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
    */
   protected void createButtonsForButtonBar(Composite parent) {
      this.buttonOk = createButton(parent, SWT.OK, Messages.LicenseExceptionInfoDialog_0, false);
      this.buttonOk.addSelectionListener(getButtonOkListener());
      // The last argument makes cancel the default button, so pressing Enter triggers cancel
      // rather than continue.
      this.buttonCancel = createButton(parent, SWT.CANCEL, Messages.LicenseExceptionInfoDialog_1, true);
      this.buttonCancel.addSelectionListener(getButtonCancelListener());
   }
   /* (non-Javadoc)
    * @see org.eclipse.jface.dialogs.Dialog#getInitialSize()
    */
   protected Point getInitialSize() {
      return new Point(550, 250);
   }
   /**
    * Get selection listener for "cancel" button
    * @return Listener
    */
   private SelectionListener getButtonCancelListener(){
      return new SelectionListener(){

         public void widgetSelected(SelectionEvent e) {
            // The cancel return code is set before the listener is asked, so it stays recorded
            // even when there is no listener or the listener refuses and the dialog stays open.
            setReturnCode(Dialog.CANCEL);
            if ( listener == null ) {
               return;
            }
            if (listener.onCancelRequested() ) {
               setReturnCode(SWT.CANCEL);
               close();
            }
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
            // With no listener, continue does nothing and the dialog stays open. With a listener,
            // the dialog closes only if onContinueRequested returns true.
            if ( listener == null ) {
               return;
            }
            if (listener.onContinueRequested() ) {
               setReturnCode(SWT.OK);
               close();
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
            // Help clicks are dropped while no listener is set.
            if (listener != null) {
               listener.onOnlineHelpRequested();
            }
         }
         public void widgetDefaultSelected(SelectionEvent e) {
            //
         }        
      };
   }

   /* (non-Javadoc)
    * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseExceptionInfoView#setListener(com.teldenex.rcp.simulations.licencing.gui.activation.controller.ILicenseExceptionInfoListener)
    */
   public void setListener(ILicenseExceptionInfoListener listener) {
      // Checked on every click, so it may be set or replaced at any time after the buttons exist.
      this.listener = listener;
   }
   /* (non-Javadoc)
    * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseExceptionInfoView#showError(java.lang.String)
    */
   public void showError(String error) {
      // Shows the message in the title area; passing null clears it, as JFace does.
      setErrorMessage(error);
   }
   /* (non-Javadoc)
    * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseExceptionInfoView#setModel(com.teldenex.rcp.simulations.licencing.gui.activation.model.LicenseExceptionInfoModel)
    */
   public void setModel(LicenseExceptionInfoModel model) {
      // Creates the controller on the first call and reuses it afterwards, the same way the EULA
      // view does.
      this.model = model;
      if ( controller == null)
         this.controller = new LicenseExceptionInfoController(this, model);
      else
         this.controller.setModel(model);
   }
   /* (non-Javadoc)
    * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseExceptionInfoView#setupView(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
    */
   public void setupView(String fileName, String title, String description, String instructions,
           String detailedInstructions) {
      // Throws NullPointerException if called before createDialogArea, since innerComposite is
      // still null. The fileName argument is not used here.
      this.innerComposite.getLabelExplanation().setText(detailedInstructions);
      getShell().setText(title);
      setTitle(description);
      setMessage(instructions);
   }
   /* (non-Javadoc)
    * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseExceptionInfoView#closeView()
    */
   public void closeView() {
      close();     
   }
   /* (non-Javadoc)
    * @see com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseExceptionInfoView#beep()
    */
   public void beep() {
      // Sounds the system beep on the dialog shell's display.
      getShell().getDisplay().beep();
      
   }
}
