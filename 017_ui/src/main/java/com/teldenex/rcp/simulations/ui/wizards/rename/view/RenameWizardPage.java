/*
 * Renames a node through a JFace wizard page. setModel copies the incoming values into the page's
 * own NodeRenameModel, and createControl binds that model to a RenameComposite. After that, every
 * key event in the name field reruns validation, which refills errorMessages and shows either the
 * joined errors or the default message. Before the control exists, the getters fall back to the
 * model. isPageComplete is fixed at true, so callers rely on isOk for the real outcome.
 */
package com.teldenex.rcp.simulations.ui.wizards.rename.view;

import com.teldenex.rcp.simulations.ui.wizards.rename.model.INodeRenameModel;
import com.teldenex.rcp.simulations.ui.wizards.rename.model.NodeRenameModel;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard page for renaming a node
 */
public class RenameWizardPage extends WizardPage {

	// ------------------------------------------------------------
	//
	//  Attributs
	//
	// ------------------------------------------------------------

	private static final Logger logger = Logger.getLogger(RenameWizardPage.class);

	private static final String ID = "com.teldenex.rcp.simulations.ui.wizard.rename.view.RenameWizardPage";
	
	private RenameComposite renameComposite;	
	
	/**
	 * A set, so repeated messages collapse into one. It is cleared at the start of each
	 * validation.
	 */
	private final Set<String> errorMessages;	
	private final INodeRenameModel model;
 
	// ------------------------------------------------------------
	//
	//  Methods
	//
	// ------------------------------------------------------------
	
	/**
	 * Valid this page
	 */
	private boolean isValid() {
		boolean valid = true;

		if (errorMessages != null) {

			errorMessages.clear();

			if (renameComposite != null)  {

				// Trimming makes a name of only spaces count as empty: "   " gives length 0 and
				// the empty-name error.
				final String name = renameComposite.getNameFieldText().trim();

				if (name != null) {

					if (name.length() == 0) {
						errorMessages.add(RenameWizardDic.WIZARD_RENAME_PAGE_PROBLEM_NAME_EMPTY);
						valid = false;
					} 	
				} else {
					logger.error("name == null");
					valid = false; 
				}
			} else {
				logger.error("renameComposite == null");
				valid = false; 
			}

			if (!valid) {
				
				// Each message is followed by a newline, so a single error shows as that text plus
				// '\n'.
				StringBuffer buffer = new StringBuffer();				
				for (String err : errorMessages) {
					if (err != null) {
						buffer.append(err);
						buffer.append('\n');
					}
				}				
				setMessage(buffer.toString(), WizardPage.ERROR);
			} else {
				messageOk();
			}

		} else {
			logger.error("errorMessages == null");
			valid = false; 
		}

		return valid;
	}


	/**
	 * Shows the default page message
	 */
	private void messageOk() {
		setMessage(RenameWizardDic.WIZARD_RENAME_PAGE_MESSAGE);
	}

	
	/**
	 * Validate a non null reference
	 * 
	 * @param o an object
	 * 
	 * @return true if non null reference
	 */
	private boolean objectNotNull(Object o) {
		boolean valid = true;
		
		if (o == null) {
			logger.error("o == null");
			valid = false;
		}
		
		return valid;
	}
	
	
	// ------------------------------------------------------------
	//
	//  Constructor
	//
	// ------------------------------------------------------------

	public RenameWizardPage() {
		super(ID);

		logger.info("creates a RenameWizardPage");
		
		this.errorMessages = new HashSet<String>();
		
		model = new NodeRenameModel();
		setTitle(RenameWizardDic.WIZARD_RENAME_PAGE_TITLE);
		messageOk();
	}


	/**
	 * Copies destination, name and description into the model the page created rather than keeping
	 * the argument, so later changes to the argument are not seen. A null argument leaves the
	 * model unchanged.
	 */
	public void setModel(INodeRenameModel _model) {

		logger.info("setModel : " + _model);

		if (_model != null) {
			model.setDestination(_model.getDestination());
			model.setName(_model.getName());
			model.setDescription(_model.getDescription());
		} else {
			logger.error("model == null");
		}		
	}

	
	/**
	 * The page is always considered complete
	 */
	public boolean isPageComplete() {
		return true;
	}


	/**
	 * Validation here also updates the page message as a side effect.
	 */
	public boolean isOk() {
		return isValid();
	}

	public String getNameFieldText() {

		// Before createControl runs, the composite is null, so this returns the model's value and
		// logs an error.
		if (objectNotNull(renameComposite)) {
			return renameComposite.getNameFieldText();
		}

		return model.getName();
	}


	public String getDestinationFieldText() {

		if (objectNotNull(renameComposite)) {
			return renameComposite.getDestinationFieldText();
		}

		return model.getDestination();
	}


	public String getDescriptionFieldText() {

		if (objectNotNull(renameComposite)) {
			return renameComposite.getDescriptionFieldText();
		}

		return model.getDescription();
	}
	
	/**
	 * Needs createControl to have run. It sets editability, enablement and visibility of the
	 * description together.
	 */
	public void setDescriptionFieldEnabled(boolean enabled) {
		renameComposite.setDescriptionFieldEditable(enabled);
		renameComposite.setDescriptionFieldEnabled(enabled);
		renameComposite.setDescriptionVisible(enabled);
	}

	@Override
	public void createControl(Composite parent) {

		renameComposite = new RenameComposite(parent, SWT.NONE);
		renameComposite.setModel(model);		
		renameComposite.setNameFieldFocus();
		// The destination is shown but locked, with the field and browse button disabled, so only
		// name and description can change on this page.
		renameComposite.setDestinationFieldEditable(false);
		renameComposite.setDestinationFieldEnabled(false);
		renameComposite.setBrowseDestinationEnabled(false);

		// Validating on both press and release keeps the message matching the text once the
		// keystroke has landed.
		renameComposite.addNameFieldKeyListener(new KeyListener() {
			public void keyReleased(KeyEvent e) {
				isValid();
			}

			public void keyPressed(KeyEvent e) {
				isValid();
			}
		});

		setControl(renameComposite);
	}

}
