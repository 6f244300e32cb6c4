/*
 * Declares the trial request form: getters return the user's contact details and expectations,
 * while setters drive page completion, the send button and the error text of its backing wizard
 * page.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.gui.activation.model.Country;

import org.eclipse.jface.wizard.IWizardPage;

public interface ILicenseTrialRequestView
{
    String getFirstName();

    String getLastName();

    Country getCountry();

    String getCompany();

    String getEmail();

    String getPhone();

    String getExpectations();

    void setPageComplete( boolean complete );

    void enableSendBtn( boolean enable );

    IWizardPage getWizardPage();

    void setErrorMessage( String error );
}
