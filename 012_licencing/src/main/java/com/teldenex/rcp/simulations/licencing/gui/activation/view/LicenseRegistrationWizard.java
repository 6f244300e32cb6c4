/*
 * JFace wizard that leads the user through license registration: the EULA, then a choice of
 * activation method, then online, offline or trial pages. setModel must run before addPages,
 * because every page is built from a sub-model of the stored licensing model. Only the EULA,
 * options and online pages are added with addPage. The trial and offline pages are only attached
 * with setWizard and are reached through getNextPage. Finishing is allowed on the online, offline
 * and 45-day result pages. performFinish delegates either to the listener (online) or to the
 * offline page itself.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.gui.activation.controller.ILicenseRegistrationListener;
import com.teldenex.rcp.simulations.licencing.gui.activation.controller.LicenseRegistrationController;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicensingModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;

/**
 * Activation wizard
 */
public class LicenseRegistrationWizard extends Wizard implements ILicenseRegistrationView
{
	private static final Logger                    logger          = Logger
																           .getLogger(LicenseRegistrationWizard.class);

	protected LicenseOnlineRegistrationWizardPage pageLicenseActivation;
	protected LicenseRegistrationWizardEULAPage pageLicenseEula;
	protected LicenseRegistrationOptionsWizardPage pageLicenseActivationOptions;
	protected LicenseOfflineRegistrationWizardPage pageLicenseOfflineActivation;
	/** Sub-page of the wizard */
	protected LicenseTrialRequest15Page pageLicenseTrialRequest15;
	protected LicenseTrialRequest45Page pageLicenseTrialRequest45;
	protected LicenseTrialRequest45ResultPage pageLicenseTrialRequest45Result;
	/** Associated model */
	private ILicensingModel                       model;
	/** Link to the controller */
	private LicenseRegistrationController controller;
	/** Listener */
	private ILicenseRegistrationListener          listener;
	/** Message to display */
	private String							 messageToDisplay;

	/**
	 * The message is placed in front of the EULA page's error text when the pages are built.
	 */
	public LicenseRegistrationWizard(String messageToDisplay)
	{
		super();
		this.messageToDisplay = messageToDisplay;
	}

	/**
	 * Add the pages of the wizard
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	public void addPages()
	{
		logger.info("Adding pages"); //$NON-NLS-1$
		setWindowTitle(Messages.Licensing_Validation);
		try
		{
			// If setModel has not been called, model is null; the resulting NullPointerException
			// is caught below and logged, leaving the remaining pages unbuilt.
			pageLicenseEula = new LicenseRegistrationWizardEULAPage(model.getEulaModel());
			if (pageLicenseEula != null)
			{
				pageLicenseEula.setPageComplete(true);
				pageLicenseEula.setWizard(this);
				pageLicenseEula.setTitle(Messages.Licensing_Agreement);
				pageLicenseEula.setDescription(Messages.Licensing_MustAccept);
				// The page ends up incomplete, so Next stays disabled until the agreement check
				// box marks it complete.
				pageLicenseEula.setPageComplete(false);
				// Joined with no separator, so messageToDisplay must carry its own punctuation; a
				// null message prints as the text "null".
				pageLicenseEula.setErrorMessage(messageToDisplay + Messages.Licensing_NeedLicense);
				addPage(pageLicenseEula);
			}
			else
			{
				logger.info("page == null"); //$NON-NLS-1$		
			}

			/*
			 * Activation method options page
			 */
			pageLicenseActivationOptions = new LicenseRegistrationOptionsWizardPage(model.getOptionsModel());
			if (pageLicenseActivationOptions != null)
			{
				pageLicenseActivationOptions.setPageComplete(true);
				pageLicenseActivationOptions.setWizard(this);
				pageLicenseActivationOptions.setTitle(Messages.Licensing_RegisteringMode);
				pageLicenseActivationOptions.setDescription(Messages.Licensing_SelectRegisteringMode);
				addPage(pageLicenseActivationOptions);
			}
			else
			{
				logger.info("page == null"); //$NON-NLS-1$		
			}

			// -----------------------------------------------------------------
			pageLicenseTrialRequest15 = new LicenseTrialRequest15Page(model.getLicenseTrialModel(false));
			if (pageLicenseTrialRequest15 != null)
			{
				pageLicenseTrialRequest15.setPageComplete(false);
				pageLicenseTrialRequest15.setWizard(this);
			}
			else
			{
				logger.info("page == null"); //$NON-NLS-1$
			}
			
			pageLicenseTrialRequest45 = new LicenseTrialRequest45Page(model.getLicenseTrialModel(true));
			if (pageLicenseTrialRequest45 != null)
			{
				pageLicenseTrialRequest45.setPageComplete(false);
				pageLicenseTrialRequest45.setWizard(this);
			}
			else
			{
				logger.info("page == null"); //$NON-NLS-1$
			}
			
			pageLicenseTrialRequest45Result = new LicenseTrialRequest45ResultPage();
			if (pageLicenseTrialRequest45Result != null)
			{
				// This page is complete from the start, so canFinish is true as soon as it becomes
				// current.
				pageLicenseTrialRequest45Result.setPageComplete(true);
				pageLicenseTrialRequest45Result.setWizard(this);
			}
			else
			{
				logger.info("page == null"); //$NON-NLS-1$
			}
			
			
			// -----------------------------------------------------------------
			pageLicenseOfflineActivation = new LicenseOfflineRegistrationWizardPage(model.getRegistrationModel());
			if (pageLicenseOfflineActivation != null)
			{
				pageLicenseOfflineActivation.setPageComplete(false);
				pageLicenseOfflineActivation.setWizard(this);
				pageLicenseOfflineActivation.setTitle(Messages.Licensing_OfflineRegistering);
				pageLicenseOfflineActivation.setDescription(Messages.Licensing_Location);
			}
			else
			{
				logger.info("page == null"); //$NON-NLS-1$		
			}

			pageLicenseActivation = new LicenseOnlineRegistrationWizardPage(model.getRegistrationModel());
			if (pageLicenseActivation != null)
			{
				pageLicenseActivation.setPageComplete(false);
				pageLicenseActivation.setWizard(this);
				pageLicenseActivation.setTitle(Messages.Licensing_OnlineRegistering);
				pageLicenseActivation.setDescription(Messages.Licensing_SerialNumber);
				addPage(pageLicenseActivation);
			}
			else
			{
				logger.info("page == null"); //$NON-NLS-1$		
			}

		}
		catch (Exception e)
		{
			// Logged and swallowed, so the wizard opens with whatever pages were added before the
			// failure.
			logger.error("Exception while adding pages to wizard", e); //$NON-NLS-1$
			e.printStackTrace();
		}
		logger.info("Adding pages OK"); //$NON-NLS-1$
	}

	/**
	 * Has finished doing what must be done
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	@Override
	public boolean performFinish()
	{
		try
		{
			// On an exception the shell cursor is reset to the default and an error is shown on
			// the current page. Returning false keeps the wizard open.
			return registerLicense();
		}
		catch (Exception e)
		{
			logger.error(e);
			getShell().setCursor(null);
			((WizardPage) getContainer().getCurrentPage()).setErrorMessage(Messages.Licensing_UnexpectedError);
			return false;
		}
	}

	private boolean registerLicense()
	{
		// Without a listener nothing is registered and the wizard stays open. The online page
		// delegates to the listener, while the offline page registers by itself; the listener must
		// still be set for that branch to be reached. Any other current page, including the 45-day
		// result page, returns false.
		if (listener != null)
		{
			if (getContainer().getCurrentPage() == pageLicenseActivation)
			{
				return listener.onOnlineLicenseRegistrationRequested(pageLicenseActivation);
			}
			else if (getContainer().getCurrentPage() == pageLicenseOfflineActivation) // The user selected the offline option
			{
				boolean result = pageLicenseOfflineActivation.registerOfflineLicense();
				return result;
			}
			else
			{
				return false;
			}
		}
		return false;
	}

	/**
	 * Manage the page turns
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#getNextPage(org.eclipse.jface.wizard.IWizardPage)
	 */
	public IWizardPage getNextPage(IWizardPage page)
	{
		// Fixed chain from each page to its successor; returning null disables Next. For example,
		// options with Offline selected leads to the offline page, and the 15-day trial page leads
		// on to the online page.
		if (page == pageLicenseEula)
			return pageLicenseActivationOptions;

		if (page == pageLicenseActivationOptions)
		{
			switch (pageLicenseActivationOptions.getLicensingMethodSelected())
			{
				case Online:	return pageLicenseActivation;
				case Offline:	return pageLicenseOfflineActivation;
				case Trial15:	return pageLicenseTrialRequest15;
				case Trial45:	return pageLicenseTrialRequest45;
				// ActivationMethod.Unknown, meaning no radio button was selected, gives no next
				// page.
				default:		return null;
			}
		}
		
		if (page == pageLicenseTrialRequest15)
			return pageLicenseActivation;

		if (page == pageLicenseTrialRequest45)
			return pageLicenseTrialRequest45Result;
		
		return null;
	}

	public boolean canFinish()
	{
		/* Only the final pages can finish the wizard */
		if (getContainer().getCurrentPage() == pageLicenseActivation ||
	        getContainer().getCurrentPage() == pageLicenseOfflineActivation ||
	        getContainer().getCurrentPage() == pageLicenseTrialRequest45Result)
		{
			// On those three pages the page's own completeness decides whether Finish is enabled.
			return getContainer().getCurrentPage().isPageComplete();
		}
		return false;
	}


	@Override
	public void setModel(ILicensingModel model)
	{
		// The model is stored for addPages. The controller is created on the first call only, and
		// later calls pass it the new model.
		this.model = model;
		// Create the controller
		if (controller == null)
		{
			controller = new LicenseRegistrationController(this, model);
		}
		else
		{
			controller.setModel(model);
		}
	}

	@Override
	public void setLicenseRegistrationListener(ILicenseRegistrationListener listener)
	{
		// performFinish does nothing and returns false until a listener has been set.
		this.listener = listener;
	}

}
