/*
 * Wraps one RenameWizardPage in a JFace wizard and, on finish, applies the name typed on that page
 * to the node given at construction. The constructor builds the page and adds it before storing
 * the node. setModel forwards a model to the page, and performFinish reads back the page's name
 * field text.
 */
package com.teldenex.rcp.simulations.ui.wizards.rename.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.wizards.rename.model.INodeRenameModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.Wizard;

/**
 * A wizard to rename a node
 */
public class NodeRenameWizard extends Wizard {
    /**
	 * the Logger
	 */
    private static final Logger logger = Logger.getLogger(NodeRenameWizard.class);
    /**
	 * the node to rename
	 */
    private final INode<?> node;
    /**
     * the rename wizard page
     */
    private final RenameWizardPage renameWizardPage;

    /**
     * initializes the graphical interface
     */
    private void initGUI() {
        try {
            logger.info("initGUI");
            this.setWindowTitle(RenameWizardDic.WIZARD_RENAME_TITLE);
            // Any exception during setup is shown in a dialog instead of escaping the constructor.
            this.addPage(renameWizardPage);
        } catch (Exception e) {
            ExceptionHandler.showDialog(e, e.getMessage());
        }
    }

    /**
     * constructor
     * 
     * @param node
     *            the node to rename
     */
    public NodeRenameWizard(INode<?> node) {
        super();
        logger.info("creates a RenameWizard");
        // The page must exist before initGUI runs, because initGUI adds it to the wizard.
        this.renameWizardPage = new RenameWizardPage();
        initGUI();
        this.node = node;
    }

    /**
     * Gets the rename wizard page
     * 
     * @return the rename wizard page
     */
    public RenameWizardPage getRenameWizardPage() {
        return this.renameWizardPage;
    }

    /**
     * set a new model to the wizard
     * 
     * @param model
     *            a model
     */
    public void setModel(INodeRenameModel model) {
        this.renameWizardPage.setModel(model);
    }

    @Override
    public boolean performFinish() {
        if (this.renameWizardPage != null) {
            // When isOk is false, false is returned and the finish request is refused.
            if (this.renameWizardPage.isOk()) {
                if (this.node != null) {

                    try {
                    	String nodeName = this.node.getName();
                        String wizardName = this.renameWizardPage.getNameFieldText();

                        // A null name from the page leaves the node as it is. setName runs only
                        // when the node's name is null or differs from the field text. For
                        // example, node "a" and field "a" make no call, while node "a" and field
                        // "b" rename the node to "b".
                        if (wizardName != null) {
                        	if(nodeName != null) {
                        		if(nodeName .equals(wizardName) == false) {
                                    this.node.setName(wizardName);
                        		}
                        	}
                        	else {
                                this.node.setName(wizardName);
                        	}
                        }
                    } catch (ModelException e) {
                        ExceptionHandler.showDialog(e, e.getMessage());
                    }
                } else {
                    logger.error("node == null");
                }
                return true;
            }
        } else {
            logger.error("renameWizardPage == null");
        }
        return false;
    }
}
