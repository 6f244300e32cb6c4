/*
 * Wizard page that only shows a fixed success message: the constructor gives the page its name,
 * title and description, and createControl builds a LicenseTrialRequest45ResultComposite under the
 * given parent and registers it as the page control. It holds no model or controller, so nothing
 * on the page changes after it is built.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard page displaying a success message.
 */
public class LicenseTrialRequest45ResultPage extends WizardPage {
// -------------------------------------------------------------------------------------
	
//===============    ATTRIBUTES     ======================
	/** The logger */
	private static final Logger logger = Logger.getLogger(LicenseTrialRequest15Page.class);
	
	// UI widgets.
	private LicenseTrialRequest45ResultComposite composite;

	
//=============    CONSTRUCTORS    ======================
	
	/**
	 * Constructor.
	 */
	public LicenseTrialRequest45ResultPage() {
		super("trial45result"); //$NON-NLS-1$
		setTitle(Messages.LicenseTrialRequest45ResultPage_1);
		setDescription(Messages.LicenseTrialRequest45ResultPage_2);
	}

	
//===============    METHODS     ======================
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void createControl(Composite parent) {
		// With a null parent no composite is built and no control is set; the case is only logged.
		if (parent != null) {
			logger.info("Create composite"); //$NON-NLS-1$
			composite = new LicenseTrialRequest45ResultComposite(parent, SWT.NONE);
			// The wizard uses this control to show and size the page.
			setControl(composite);
		}
		else {
			logger.info("parent == null"); //$NON-NLS-1$
		}
		logger.info("End createControl"); //$NON-NLS-1$
	}
}
