/*
 * Exposes a rename form's SWT widgets through getters so that a controller can read and drive them
 * without owning the composite.
 */
package com.teldenex.rcp.simulations.ui.wizards.rename.view;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Interface that represents the view of a RenameComposite
 */
public interface IRenameView {

    Text getDestinationField();

    Button getBrowseDestinationButton();

    Text getNameField();

    Text getDescriptionField();
    
    Composite getDescriptionComposite();

}
