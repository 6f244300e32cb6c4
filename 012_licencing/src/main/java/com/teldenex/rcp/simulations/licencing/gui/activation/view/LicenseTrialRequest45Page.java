package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.teldenex.rcp.simulations.licencing.gui.activation.controller.LicenseTrialRequestController;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.Country;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseTrialModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard page displaying a "Request details" form and an "Expectations" composite.
 * It holds a {@link LicenseTrialRequestExpectationsComposite}.
 * 
 */
public class LicenseTrialRequest45Page extends WizardPage implements ILicenseTrialRequestView {
// -------------------------------------------------------------------------------------

//===============    ATTRIBUTES     ======================

	/** The logger */
	private static final Logger logger = Logger.getLogger(LicenseTrialRequest15Page.class);
	
	/** The associated 'Trial MVC' model */
	private ILicenseTrialModel model;
	
	/** The associated 'Trial MVC' controller */
	private LicenseTrialRequestController controller;
	
	// UI widgets.
	private LicenseTrialRequestExpectationsComposite composite;

	
//=============    CONSTRUCTORS    ======================
	
	/**
	 * Constructor.
	 * 
	 * @param model
	 *            The associated 'Trial MVC' model.
	 */
	public LicenseTrialRequest45Page(ILicenseTrialModel model) {
		// "trial45" is the name the wizard can look this page up by, so it must differ from
		// "trial15" and the other page names.
		super("trial45"); //$NON-NLS-1$
		this.model = model;
		initTitleAndDescription();
	}
	
	/**
	 * Sets the title and description.
	 */
	private void initTitleAndDescription() {
		setTitle(Messages.LicenseTrialRequest45Page_title);
		setDescription(Messages.LicenseTrialRequest45Page_description);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void createControl(Composite parent) {
		// With a null parent no composite or controller is created, so the getters below return
		// null.
		if (parent != null) {
			logger.info("Create composite"); //$NON-NLS-1$
			composite = new LicenseTrialRequestExpectationsComposite(parent, SWT.NONE);
			// This must run after the composite exists, because creating the controller also hands
			// it to the composite.
			setModel(model);
			setControl(composite);
		} else {
			logger.info("parent == null"); //$NON-NLS-1$
		}
		logger.info("End createControl"); //$NON-NLS-1$
	}


	/**
	 * Registers the specified model to the controller.
	 * 
	 * @param model
	 *            The 'Trial MVC' model to set.
	 */
	public void setModel(ILicenseTrialModel model) {
		// The first call creates the controller; later calls only replace the model and keep the
		// existing controller wired to the composite.
		if (controller == null) {
			createController(model);
		} 
		else {
			controller.setModel(model);
		}
	}
	
	/**
	 * Creates the controller.
	 * 
	 * @param model
	 *            The model to set.
     */
    private void createController(ILicenseTrialModel model) {
		// Precondition: composite is non-null, which holds only when createControl has run first;
		// otherwise the next call throws NullPointerException.
		controller = new LicenseTrialRequestController(this, model);
		
		// The composite also needs the controller to perform actions.
		composite.setController(controller);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
    public String getCompany() {
	    // Null when the control is missing or disposed, as for every field getter of this page.
	    if (composite != null && !composite.isDisposed()) {
	    	return composite.getCompany();
	    }
	    return null;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
    public Country getCountry() {
	    if (composite != null && !composite.isDisposed()) {
	    	return composite.getCountry();
	    }
	    return null;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
    public String getEmail() {
	    if (composite != null && !composite.isDisposed()) {
	    	return composite.getEmail();
	    }
	    return null;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
    public String getExpectations() {
		return null;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
    public String getFirstName() {
		if (composite != null && !composite.isDisposed()) {
			return composite.getFirstName();
		}
		return null;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
    public String getLastName() {
		if (composite != null && !composite.isDisposed()) {
			return composite.getLastName();
		}
		return null;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPhone() {
		if (composite != null && !composite.isDisposed()) {
			return composite.getPhone();
		}
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void enableSendBtn(boolean enable) {
		// Ignored until createControl has built the composite.
		if (composite != null) {
			composite.enableSendBtn(enable);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IWizardPage getWizardPage() {
		// Gives the controller access to the JFace page itself.
		return this;
	}
}
