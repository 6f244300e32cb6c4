/*
 * Wizard page that shows the license agreement in a view with an agreement check box and uses that
 * box to decide whether the page is complete. createControl builds the view, gives it the model
 * and a build label, and registers this page as the box's selection listener. widgetSelected then
 * copies the box's checked state into the page's completeness, which controls whether the wizard's
 * Next button is enabled.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.commons.build.BuildInfo;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseEULAModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class LicenseRegistrationWizardEULAPage extends WizardPage implements SelectionListener
{
	/**
	 * The logger is named after the online registration page class, so this page's log lines
	 * appear under that category.
	 */
	private static final Logger	logger	= Logger.getLogger(LicenseOnlineRegistrationWizardPage.class);
	private ILicenseEULAModel	model;
	private LicenseEULAView		container;

	public LicenseRegistrationWizardEULAPage(ILicenseEULAModel model)
	{
		super(Messages.Licensing_EULA);
		this.model = model;
		setTitle(Messages.Licensing_Agree);
		setDescription(Messages.Licensing_Description);
	}

	@Override
	public void createControl(Composite parent)
	{
		if (parent != null)
		{
			logger.info("Create Container"); //$NON-NLS-1$
			container = new LicenseEULAView(parent, SWT.NONE);
			container.setModel(model);
			container.setAgreementListener(this);
			// The label shows the build number prefixed by "Build V.".
			container.setBuildNumber("Build V." + BuildInfo.getBuildInfo().getBuildNumber()); //$NON-NLS-1$
			container.showAgreementCheckBox(true);
			setControl(container);
		}
		else
		{
			logger.info("parent == null"); //$NON-NLS-1$
		}
		logger.info("End createControl"); //$NON-NLS-1$
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e)
	{
		/*
		 * Not tracked by this listener
		 */
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		/*
		 * User condition check box selection => Set the page as completed if the
		 * button is selected, else false
		 */
		if (e.widget instanceof Button)
		{
			Button butt = (Button) e.widget;
			setPageComplete(butt.getSelection());
		}
	}
}
