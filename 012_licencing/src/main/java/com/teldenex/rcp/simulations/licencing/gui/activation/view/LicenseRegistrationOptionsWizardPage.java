/*
 * Wizard page that hosts the activation-options panel and acts as the view for an options
 * controller. createControl builds the panel, then setModel creates the controller with this page
 * and the model. Later calls to setModel pass the new model to the existing controller. The wizard
 * calls getLicensingMethodSelected to pick the next page, and displayActivationCode writes into
 * the panel's read-only field. Both of these need createControl to have run, because composite is
 * null until then.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.LicensingManager.ActivationMethod;
import com.teldenex.rcp.simulations.licencing.gui.activation.controller.LicenseRegistrationOptionsController;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseRegistrationOptionsModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Page to offer license registration options
 * 
 */
public class LicenseRegistrationOptionsWizardPage extends WizardPage implements ILicenseRegistrationOptionsView
{
	public static final Logger logger = Logger
	        .getLogger(LicenseRegistrationOptionsWizardPage.class);

	private LicenseRegistrationOptionsWizardComposite composite;
	private LicenseRegistrationOptionsController controller;
	private ILicenseRegistrationOptionsModel model;

	/**
	 * The page name is empty; the wizard sets the title and description after construction.
	 */
	public LicenseRegistrationOptionsWizardPage(ILicenseRegistrationOptionsModel model)
	{
		super(""); //$NON-NLS-1$
		this.model = model;
	}

	@Override
	public void createControl(Composite parent)
	{
		if (parent != null)
		{
			logger.info("Create Container"); //$NON-NLS-1$
			composite = new LicenseRegistrationOptionsWizardComposite(parent, SWT.NONE);
			// The controller is bound here rather than in the constructor, so it only exists once
			// the page has widgets.
			setModel(model);
			setControl(composite);
		}
		else
		{
			logger.info("parent == null"); //$NON-NLS-1$
		}
		logger.info("End createControl"); //$NON-NLS-1$
	}

	@Override
	public ActivationMethod getLicensingMethodSelected()
	{
		// Checks the buttons in a fixed order and returns the first one selected. The 45-day
		// button is null-checked because it is built only in achieved mode. Unknown comes back
		// only when no radio is selected.
		if(composite.getButtonRadio15Trial().getSelection())
		{
			return ActivationMethod.Trial15;
		}
		else if (composite.getButtonRadio45Trial() != null
				&& composite.getButtonRadio45Trial().getSelection())
		{
			return ActivationMethod.Trial45;
		}
		else if(composite.getButtonRadioOnline().getSelection())
		{
			return ActivationMethod.Online;
		}
		else if(composite.getButtonRadioOffline().getSelection())
		{
			return ActivationMethod.Offline;
		}
		else
		{
			return ActivationMethod.Unknown;
		}
	}

	@Override
	public void displayActivationCode(String activationCode)
	{
		// Throws NullPointerException if called before createControl, since the panel does not
		// exist yet.
		composite.getTextLicenseCode().setText(activationCode);
	}

	
	@Override
	public void setModel(ILicenseRegistrationOptionsModel model)
	{
		// Create the controller
		if (controller == null)
		{
			createController(model);
		}
		else
		{
			controller.setModel(model);
		}
	}
	
	private void createController(ILicenseRegistrationOptionsModel model)
	{
		controller = new LicenseRegistrationOptionsController(this, model);
	}

	/**
	 * This constructor leaves model null, so createControl would hand the controller a null model.
	 */
	public LicenseRegistrationOptionsWizardPage(String pageName)
	{
		super(pageName);
	}
	
}
