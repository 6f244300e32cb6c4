package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.LicensingManager;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseActivationModel;

import org.eclipse.swt.events.SelectionListener;

/**
 * The view interface that the license activation controller will be using. This
 * interface makes no assumptions about its implementation (wizard page, dialog
 * or something else).
 */
public interface ILicenseActivationView
{
    /**
     * Enabling applies to the online and offline activate options together.
     */
    void enableActivation( boolean enable );

    void enableDeactivation( boolean enable );

    /**
     * Method and action are read separately and together pick one option, such as online
     * deactivation.
     */
    LicensingManager.ActivationMethod getActivationMethod();

    LicensingManager.ActivationAction getActivationAction();

    void setActivationState( LicensingManager.ActivationMethod method, LicensingManager.ActivationAction action );

    void setActivationCode( String activationCode );

    void showActivationCode( boolean show );

    void showActivationDescription( String msg );

    void showCurrentLicenseDescription( String msg );

    void showActivationErrorMessage( String msg );

    void showActivationMainDescription( String msg );

    void setModel( ILicenseActivationModel model );

    void setOptionChangeListener( SelectionListener listener );

    /**
     * Returns true only when the selected action succeeded, so the caller can keep the wizard open
     * otherwise.
     */
    boolean performActivationAction();

    /**
     * Returns true only when the user confirmed deactivation.
     */
    boolean requestDeactivationConfirmation();
}
