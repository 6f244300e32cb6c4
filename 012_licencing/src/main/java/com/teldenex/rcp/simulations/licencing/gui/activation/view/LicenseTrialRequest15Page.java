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
 * Wizard page displaying the request form.
 * It holds a {@link LicenseTrialRequestFormComposite}.
 * 
 */
public class LicenseTrialRequest15Page extends WizardPage implements ILicenseTrialRequestView {
// -------------------------------------------------------------------------------------

//===============    ATTRIBUTES     ======================

	/** The logger */
	private static final Logger logger = Logger.getLogger(LicenseTrialRequest15Page.class);
	
	/** The associated 'Trial MVC' model */
	private ILicenseTrialModel model;
	
	/** The associated 'Trial MVC' controller */
	private LicenseTrialRequestController controller;
	
	// UI widgets.
	private LicenseTrialRequestFormComposite composite;

	
//=============    CONSTRUCTORS    ======================
	
	/**
	 * Constructor.
	 * 
	 * @param model
	 *            The associated 'Trial MVC' model.
	 */
	public LicenseTrialRequest15Page(ILicenseTrialModel model) {
		// "trial15" is the name the wizard can look this page up by, so no other page of the
		// wizard should use it.
		super("trial15"); //$NON-NLS-1$
		this.model = model;
		initTitleAndDescription();
	}

	/**
	 * Sets the title and description.
	 */
	private void initTitleAndDescription() {
		setTitle(Messages.LicenseTrialRequest15Page_title);
		setDescription(Messages.LicenseTrialRequest15Page_description);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void createControl(Composite parent) {
		// With a null parent nothing is built: composite and controller stay null and every getter
		// below returns null.
		if (parent != null) {
			logger.info("Create composite"); //$NON-NLS-1$
			composite = new LicenseTrialRequestFormComposite(parent, SWT.NONE);
			// The controller is created here, not in the constructor, because createController
			// hands it to the composite built on the line above.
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
		// The first call builds the controller; later calls only swap its model, so the composite
		// keeps its link to the same controller.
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
		// Precondition: createControl has already built composite, otherwise the setController
		// call below throws NullPointerException.
		controller = new LicenseTrialRequestController(this, model);
		
		// The composite also needs the controller to perform actions.
		composite.setController(controller);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
    public String getCompany() {
	    // Null before createControl and after disposal; this holds for every field getter here, so
	    // callers must handle null.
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
	 * Asks the controller to request a serial.
	 */
	public void requestSerial() {
		// Before createControl there is no controller and nothing is requested.
		if (controller != null) {
			controller.requestSerial();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void enableSendBtn(boolean enable) {
		// Calls before the control exists are ignored.
		if (composite != null) {
			composite.enableSendBtn(enable);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IWizardPage getWizardPage() {
		// Lets the controller reach the JFace page behind its view interface.
		return this;
	}
}
