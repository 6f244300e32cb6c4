/*
 * Hosts the activation and deactivation page in a one-page JFace wizard. addPages builds the page
 * from the model given to the constructor, and performFinish delegates to that page, which asks
 * its controller to carry out the selected action; the wizard closes only when that returns true.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseActivationModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.Wizard;

public class LicenseActivationWizard extends Wizard
{
    ILicenseActivationModel activationModel;

    LicenseActivationWizardPage pageActivation;

    public final static Logger logger = Logger.getLogger( LicenseOnlineRegistrationWizardComposite.class );

    public LicenseActivationWizard( ILicenseActivationModel activationModel )
    {
        this.activationModel = activationModel;
    }

    @Override
    public boolean performFinish()
    {
        return performActivationAction();
    }

    /**
     * Requires addPages to have run first, since pageActivation stays null until then.
     */
    private boolean performActivationAction()
    {
        return pageActivation.performActivationAction();
    }

    @Override
    public void addPages()
    {
        pageActivation = new LicenseActivationWizardPage( activationModel );
        pageActivation.setWizard( this );
        // Marked complete up front, so Finish is enabled at once without waiting for the user to
        // pick an option.
        pageActivation.setPageComplete( true );
        pageActivation.setTitle( Messages.Licensing_ActivationDeactivation );
        addPage( pageActivation );
    }
}
