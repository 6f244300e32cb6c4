/*
 * Implements the activation view as a JFace wizard page built on LicenseActivationWizardComposite.
 * createControl creates the composite and only then wires the model, and the first setModel
 * creates a LicenseActivationController bound to this page, which from then on drives the page
 * through the ILicenseActivationView methods. Selection queries and enabling map directly onto the
 * four radio buttons, with action and method read as two independent axes of the one selected
 * radio. The widget-backed methods need createControl to have run, because composite is null
 * before then.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.LicensingManager;
import com.teldenex.rcp.simulations.licencing.gui.activation.controller.LicenseActivationController;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseActivationModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;

public class LicenseActivationWizardPage extends WizardPage implements ILicenseActivationView
{
    private static final Logger logger = org.apache.log4j.Logger.getLogger( LicenseActivationWizardPage.class );

    private ILicenseActivationModel model;

    private LicenseActivationWizardComposite composite;

    private LicenseActivationController controller;

    public LicenseActivationWizardPage( ILicenseActivationModel model )
    {
        super( Messages.Licensing_ActivationDeactivation );
        this.model = model;
    }

    @Override
    public void createControl( Composite parent )
    {
        parent.setSize( 205, 221 );
        logger.info( "Create Composite" );
        composite = new LicenseActivationWizardComposite( parent, SWT.NONE );
        // Must come after the composite is created: setModel builds the controller with this page
        // as its view, and the controller may call the widget methods right away.
        setModel( model );
        setControl( composite );
        logger.info( "End createControl" );
    }

    /**
     * Leaves the model null and the page name empty; only subclasses and this package can call it.
     */
    protected LicenseActivationWizardPage()
    {
        super( "" );
    }

    public void enableActivation( boolean enable )
    {
        composite.getButtonActivateOnline().setEnabled( enable );
        composite.getButtonActivateOffline().setEnabled( enable );
    }

    public void enableDeactivation( boolean enable )
    {
        composite.getButtonDeactivateOnline().setEnabled( enable );
        composite.getButtonDeactivateOffline().setEnabled( enable );
    }

    /**
     * Activate if either activate radio is selected, otherwise Deactivate, so the result is
     * Deactivate when no radio is selected.
     */
    public LicensingManager.ActivationAction getActivationAction()
    {
        if( composite.getButtonActivateOnline().getSelection() || composite.getButtonActivateOffline().getSelection() )
            return LicensingManager.ActivationAction.Activate;
        return LicensingManager.ActivationAction.Deactivate;
    }

    /**
     * Same pattern on the other axis: Online if either online radio is selected, else Offline, so
     * no selection yields Offline; selecting the deactivate-online radio therefore gives Online
     * with Deactivate.
     */
    public LicensingManager.ActivationMethod getActivationMethod()
    {
        if( composite.getButtonActivateOnline().getSelection() || composite.getButtonDeactivateOnline().getSelection() )
            return LicensingManager.ActivationMethod.Online;
        return LicensingManager.ActivationMethod.Offline;
    }

    /**
     * Inverse of the two getters: any method other than Online, null included, picks an offline
     * radio, and any action other than Activate picks a deactivate radio. Only the matching radio
     * is set here; the others are not cleared by this method.
     */
    public void setActivationState( LicensingManager.ActivationMethod method, LicensingManager.ActivationAction action )
    {
        if( method == LicensingManager.ActivationMethod.Online )
        {
            if( action == LicensingManager.ActivationAction.Activate )
                composite.getButtonActivateOnline().setSelection( true );
            else
                composite.getButtonDeactivateOnline().setSelection( true );
        }
        else
        {
            // Offline
            if( action == LicensingManager.ActivationAction.Activate )
                composite.getButtonActivateOffline().setSelection( true );
            else
                composite.getButtonDeactivateOffline().setSelection( true );
        }
    }

    /**
     * SWT Text.setText rejects null, so callers must pass a non-null code.
     */
    public void setActivationCode( String activationCode )
    {
        composite.getTextActivationCode().setText( activationCode );
    }

    public void showActivationDescription( String msg )
    {
        composite.getLabelExplanation().setText( msg );
    }

    // Show the "msg" message inside the title bar
    public void showCurrentLicenseDescription( String msg )
    {
        setMessage( msg );
    }

    /**
     * The first call creates the controller bound to this page, and later calls only hand the new
     * model to that controller, so the page keeps a single controller.
     */
    public void setModel( ILicenseActivationModel model )
    {
        if( controller == null )
            createController( model );
        else
            controller.setModel( model );
    }

    protected LicenseActivationController getController()
    {
        return controller;
    }

    private void createController( ILicenseActivationModel model )
    {
        controller = new LicenseActivationController( model, this );
    }

    /**
     * Adds the same listener to all four radios, so one handler sees every option change; calling
     * this twice registers the listener twice.
     */
    public void setOptionChangeListener( SelectionListener listener )
    {
        composite.getButtonActivateOffline().addSelectionListener( listener );
        composite.getButtonDeactivateOffline().addSelectionListener( listener );
        composite.getButtonActivateOnline().addSelectionListener( listener );
        composite.getButtonDeactivateOnline().addSelectionListener( listener );
    }

    /**
     * Hiding keeps the field's grid cell, because visibility alone does not remove a control from
     * GridLayout.
     */
    public void showActivationCode( boolean show )
    {
        composite.getTextActivationCode().setVisible( show );
    }

    /**
     * Performs the action - either Online/Offline activation/Deactivation based on what the user selected.
     * 
     * @return true if successful, false otherwise.
     */
    public boolean performActivationAction()
    {
        // The result comes from the controller for the current method and action, and
        // LicenseActivationWizard.performFinish returns it to decide whether the wizard closes.
        return getController().performActivationAction();
    }

    /**
     * Uses the page's error line, which JFace shows in place of the normal message for as long as
     * it is set.
     */
    public void showActivationErrorMessage( String msg )
    {
        setErrorMessage( msg );
    }

    /**
     * Requests a confirmation from the user when deactivating the software.
     * 
     * @return true if the deactivation request was confirmed. It should be fine to deactivate
     */
    public boolean requestDeactivationConfirmation()
    {
        // open blocks until the user answers; only SWT.YES gives true, so any other answer counts
        // as declining.
        MessageBox mb = new MessageBox( getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO );
        mb.setMessage( Messages.Licensing_Proceed );
        mb.setText( Messages.Licensing_Deactivate );

        int ret = mb.open();
        if( ret == SWT.YES )
            return true;

        return false;
    }

    /**
     * This and showCurrentLicenseDescription write the same page message, so whichever runs last
     * is the one shown.
     */
    public void showActivationMainDescription( String msg )
    {
        setMessage( msg );
    }

}
