/*
 * Drives a rename form made of a destination text field, a browse button, a name field and a
 * description field, all fetched from the IRenameView given to the constructor. Each public method
 * logs its call, checks its argument and the view's widgets, then reads or changes one widget
 * property. The text setters for destination, name and description also copy the value into a
 * NodeRenameModel that the controller creates itself. setModel fills the form through those same
 * setters, so it follows their null rules. When the checks fail, getters fall back to null or
 * false.
 */
package com.teldenex.rcp.simulations.ui.wizards.rename.controller;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.wizards.rename.model.INodeRenameModel;
import com.teldenex.rcp.simulations.ui.wizards.rename.model.NodeRenameModel;
import com.teldenex.rcp.simulations.ui.wizards.rename.view.IRenameView;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class RenameCompositeController {

    /**
     * logger.
     */
    private final static Logger logger = Logger
	    .getLogger(RenameCompositeController.class);

    // Members

    /**
     * Instance of IRenameView associated with this Controller.
     */
    private final IRenameView view;

    /**
     * Instance of INodeRenameModel associated with this Controller.
     */
    private final INodeRenameModel model;

    /**
     * Runs again on every call and asks the view for its destination field, browse button and name
     * field, since no widget is cached. It logs one error for each missing part and returns false
     * if any part is missing. For example, a view lacking both the name field and the button logs
     * two errors and returns false.
     */
    private boolean isValid() {

	boolean isValid = true;
	if (view != null) {
	    if (view.getDestinationField() == null) {
		RenameCompositeController.logger
			.error("destination field == null");
		isValid = false;
	    }

	    if (view.getBrowseDestinationButton() == null) {
		RenameCompositeController.logger
			.error("browse button for destination == null");
		isValid = false;
	    }

	    if (view.getNameField() == null) {
		RenameCompositeController.logger.error("name field == null");
		isValid = false;
	    }
	} else {
	    RenameCompositeController.logger.error("view == null");
	    isValid = false;
	}

	return isValid;
    }

    /**
     * Guards arguments and is placed before isValid in the && chains. Because of short-circuiting,
     * a null argument logs only "object == null", and the widget checks are never run.
     */
    private boolean objectNotNull(final Object object) {

	boolean isNotEmpty = true;

	if (object == null) {
	    RenameCompositeController.logger.error("object == null");
	    isNotEmpty = false;
	}

	return isNotEmpty;
    }

    /**
     * Constructor of RenameCompositeController.
     * 
     * @param renameview
     *            the view controlled by this controller
     */
    public RenameCompositeController(final IRenameView renameview) {
	RenameCompositeController.logger
		.info("creates a RenameCompositeController");
	// The view is stored as given, even null; in that case isValid fails on every later call, so
	// each method just logs and does nothing.
	this.view = renameview;
	// The controller owns this model for its whole life; setModel never replaces it and only
	// copies values into it.
	this.model = new NodeRenameModel();
    }

    /**
     * Fills the fields of the view with the values of the given INodeRenameModel.
     * 
     * @param model
     */
    public void setModel(final INodeRenameModel model) {

	RenameCompositeController.logger.info("INodeRenameModel : " + model);

	if (model != null) {
	    // Each value goes through its public setter, so a null value is skipped on its own while
	    // the others still apply. For example, a model with a null name but a destination and
	    // description set updates only those two fields.
	    setDestinationFieldText(model.getDestination());
	    setNameFieldText(model.getName());
	    setDescriptionFieldText(model.getDescription());
	} else {
	    RenameCompositeController.logger.error("model == null");
	}
    }

    /**
     * Set the text for the destination.
     * 
     * @param destination
     *            the destination that must be set as text.
     */
    public void setDestinationFieldText(final String destination) {

	RenameCompositeController.logger
		.info("setDestinationFieldText : " + destination);

	// A null destination touches neither the widget nor the model. Otherwise the widget is updated
	// first and the model second, and both only when the view passes isValid.
	if ((objectNotNull(destination)) && isValid()) {
	    view.getDestinationField().setText(destination);
	    model.setDestination(destination);
	}
    }

    public void setDestinationFieldEnabled(final boolean enabled) {
	RenameCompositeController.logger
		.info("setDestinationFieldEnabled : " + enabled);
	if (isValid()) {
	    view.getDestinationField().setEnabled(enabled);
	}
    }

    public void setDestinationFieldEditable(final boolean editable) {
	RenameCompositeController.logger
		.info("setDestinationFiledEditable : " + editable);

	if (isValid()) {
	    view.getDestinationField().setEditable(editable);
	}
    }

    public void setBrowseDestinationEnabled(final boolean enabled) {

	RenameCompositeController.logger
		.info("setBrowseDestinationEnabled : " + enabled);

	if (isValid()) {
	    view.getBrowseDestinationButton().setEnabled(enabled);
	}
    }

    public void setBrowseDestinationIcon(final TIcon icon) {

	RenameCompositeController.logger
		.info("setBrowseDestinationIcon : " + icon);

	// A null icon is rejected before icon.image() is reached.
	if (objectNotNull(icon) && isValid()) {
	    final Button browseButton = view.getBrowseDestinationButton();

	    browseButton.setImage(icon.image());

	    // Packing the button's parent lets the composite resize to its preferred size after the
	    // image changes. Without it, the button could keep bounds that no longer fit the image.
	    final Composite composite = browseButton.getParent();
	    if (composite != null) {
		composite.pack();
	    }
	}
    }

    public void setNameFieldText(final String name) {

	RenameCompositeController.logger.info("setNameFieldText : " + name);

	// Only this method writes the model's name in this class, so the model follows values set
	// here, not what the user later types into the field.
	if ((objectNotNull(name)) && isValid()) {
	    view.getNameField().setText(name);
	    model.setName(name);
	}
    }

    public void setNameFieldEnabled(final boolean enabled) {
	RenameCompositeController.logger
		.info("setNameFieldEnabled : " + enabled);
	if (isValid()) {
	    view.getNameField().setEnabled(enabled);
	}
    }

    public void setNameFieldEditable(final boolean editable) {
	RenameCompositeController.logger
		.info("setNameFieldEnabled : " + editable);
	if (isValid()) {
	    view.getNameField().setEditable(editable);
	}
    }

    public void setDestinationFieldToolTipText(final String toolTipText) {
	RenameCompositeController.logger
		.info("setDestinationFieldToolTip : " + toolTipText);
	if ((objectNotNull(toolTipText)) && isValid()) {
	    view.getDestinationField().setToolTipText(toolTipText);
	}
    }

    public void setBrowseDestinationButtonToolTipText(final String toolTipText) {
	RenameCompositeController.logger
		.info("setBrowseDestinationButtonToolTipText : " + toolTipText);
	if ((objectNotNull(toolTipText)) && isValid()) {
	    view.getBrowseDestinationButton().setToolTipText(toolTipText);
	}
    }

    public void setNameFieldToolTipText(final String toolTipText) {
	RenameCompositeController.logger
		.info("setNameFieldToolTipText : " + toolTipText);
	if ((objectNotNull(toolTipText)) && isValid()) {
	    view.getNameField().setToolTipText(toolTipText);
	}
    }

    public boolean setDestinationFieldFocus() {

	RenameCompositeController.logger
		.info("setDestinationFieldFocus");

	// Holds the result of SWT setFocus, which is true only if the field took focus; it stays false
	// when the view fails isValid.
	boolean setVF = false;

	if (isValid()) {
	    setVF = view.getDestinationField().setFocus();
	}

	return setVF;
    }

    public void setBrowseDestinationButtonText(final String text) {
	RenameCompositeController.logger
		.info("setBrowseDestinationButtonText : " + text);
	if ((objectNotNull(text)) && isValid()) {
	    view.getBrowseDestinationButton().setText(text);
	}
    }

    public boolean setBrowseDestinationButtonFocus() {
	RenameCompositeController.logger
		.info("setBrowseDestinationButtonFocus");

	boolean setVF = false;
	if (isValid()) {
	    setVF = view.getBrowseDestinationButton().setFocus();
	}

	return setVF;
    }

    public boolean setNameFieldFocus() {
	RenameCompositeController.logger
		.info("setNameFieldFocus");

	boolean setVF = false;
	if (isValid()) {
	    final Text text = view.getNameField();
	    // Selecting the whole name before focusing means the user's first keystroke replaces the
	    // old name instead of being added to it.
	    text.selectAll();
	    setVF = text.setFocus();
	}

	return setVF;
    }

    public void addDestinationFieldKeyListener(final KeyListener keyListener) {
	RenameCompositeController.logger
		.info("addDestinationFieldKeyListener : " + keyListener);

	// SWT throws IllegalArgumentException when given a null listener, so the null check here turns
	// that case into a logged no-op.
	if ((objectNotNull(keyListener)) && isValid()) {
	    view.getDestinationField().addKeyListener(keyListener);
	}
    }

    public void removeDestinationFieldKeyListener(
	    final KeyListener keyListener) {

	RenameCompositeController.logger
		.info("removeDestinationFieldKeyListener : " + keyListener);

	if ((objectNotNull(keyListener)) && isValid()) {
	    // The same guards as the add method apply, so add and remove calls stay symmetric for any
	    // listener that passed them.
	    view.getDestinationField().removeKeyListener(keyListener);
	}
    }

    public void addNameFieldKeyListener(final KeyListener keyListener) {
	RenameCompositeController.logger
		.info("addNameFieldKeyListener : " + keyListener);

	if ((objectNotNull(keyListener)) && isValid()) {
	    view.getNameField().addKeyListener(keyListener);
	}
    }

    public void removeNameFieldKeyListener(final KeyListener keyListener) {
	RenameCompositeController.logger
		.info("removeNameFieldKeyListener : " + keyListener);

	if ((objectNotNull(keyListener)) && isValid()) {
	    view.getNameField().removeKeyListener(keyListener);
	}
    }

    public void addBrowseDestinationButtonSelectionListener(
	    final SelectionListener selectionListener) {
	RenameCompositeController.logger
		.info("addBrowseDestinationButtonSelectionListener : "
			+ selectionListener);

	// The selection listener on the browse button is the hook for reacting to the user pressing
	// it; a null listener is only logged.
	if ((objectNotNull(selectionListener)) && isValid()) {
	    view.getBrowseDestinationButton().addSelectionListener(
		    selectionListener);
	}
    }

    public void removeBrowseDestinationButtonSelectionListener(
	    final SelectionListener selectionListener) {
	RenameCompositeController.logger
		.info("removeBrowseDestinationButtonSelectionListener : "
			+ selectionListener);

	if ((objectNotNull(selectionListener)) && isValid()) {
	    view.getBrowseDestinationButton().removeSelectionListener(
		    selectionListener);
	}
    }

    public String getDestinationFieldText() {

	String text = null;

	// Returns null rather than an empty string when the view fails isValid, so callers can tell a
	// broken view from an empty field.
	if (isValid()) {
	    text = view.getDestinationField().getText();
	}

	return text;
    }

    public boolean isDestinationFieldEnabled() {

	boolean editable = false;

	if (isValid()) {
	    // getEnabled reports the field's own flag and ignores whether a parent is disabled; false
	    // is also the fallback when isValid fails.
	    editable = view.getDestinationField().getEnabled();
	}

	return editable;
    }

    public boolean isDestinationFieldEditable() {
	boolean editable = false;

	if (isValid()) {
	    // Reads whether the user may type into the field; this is independent of the enabled flag
	    // read by isDestinationFieldEnabled.
	    editable = view.getDestinationField().getEditable();
	}

	return editable;
    }

    public String getNameFieldText() {

	String text = null;

	// The widget's current text is returned, which can differ from the model's name once the user
	// has edited the field.
	if (isValid()) {
	    text = view.getNameField().getText();
	}

	return text;
    }

    public boolean isNameFieldEnabled() {

	boolean editable = false;

	if (isValid()) {
	    editable = view.getNameField().getEnabled();
	}

	return editable;
    }

    public boolean isNameFieldEditable() {
	boolean editable = false;

	if (isValid()) {
	    editable = view.getNameField().getEditable();
	}

	return editable;
    }

    public boolean isBrowseDestinationEnabled() {
	boolean enabled = false;

	// False here means either that the button is disabled or that the view failed isValid; the two
	// cases are not told apart.
	if (isValid()) {
	    enabled = view.getBrowseDestinationButton().getEnabled();
	}

	return enabled;
    }

    public String getDestinationFieldToolTipText() {

	String toolTipText = null;

	// Null means either that no tooltip is set or that the view failed isValid.
	if (isValid()) {
	    toolTipText = view.getDestinationField().getToolTipText();
	}

	return toolTipText;
    }

    public String getBrowseDestinationButtonToolTipText() {

	String toolTipText = null;

	if (isValid()) {
	    toolTipText = view.getBrowseDestinationButton().getToolTipText();
	}

	return toolTipText;
    }

    public String getNameFieldToolTipText() {

	String toolTipText = null;

	if (isValid()) {
	    toolTipText = view.getNameField().getToolTipText();
	}

	return toolTipText;
    }

    public void setDescriptionFieldText(final String description) {
	RenameCompositeController.logger
		.info("setDescriptionFieldText : " + description);

	// A null description is skipped, so the field and the model keep their previous value.
	if ((objectNotNull(description)) && isValid()) {
	    view.getDescriptionField().setText(description);
	    model.setDescription(description);
	}
    }

    public void setDescriptionFieldEnabled(final boolean enabled) {
	RenameCompositeController.logger
		.info("setDescriptionFieldEnabled : " + enabled);

	// The description field is fetched from the view at call time, like every other widget.
	if (isValid()) {
	    view.getDescriptionField().setEnabled(enabled);
	}
    }

    public void setDescriptionVisible(final boolean visible) {
	RenameCompositeController.logger
		.info("setDescriptionFieldVisible : " + visible);

	// Acts on getDescriptionComposite rather than on the text field, so everything placed in that
	// composite is hidden or shown together.
	if (isValid()) {
	    view.getDescriptionComposite().setVisible(visible);
	}
    }

    public void setDescriptionFieldEditable(final boolean editable) {
	RenameCompositeController.logger
		.info("setDescriptionFieldEditable : " + editable);

	if (isValid()) {
	    view.getDescriptionField().setEditable(editable);
	}
    }

    public void setDescriptionFieldFocus() {
	RenameCompositeController.logger
		.info("setDescriptionFieldFocus");

	if (isValid()) {
	    // Unlike the other focus methods, this one drops the setFocus result and returns nothing.
	    view.getDescriptionField().setFocus();
	}
    }

    public void addDescriptionFieldKeyListener(final KeyListener keyListener) {
	RenameCompositeController.logger
		.info("addDescriptionFieldKeyListener : " + keyListener);

	// Follows the same guard order as the destination and name listeners: the argument is checked
	// first, then the view.
	if ((objectNotNull(keyListener)) && isValid()) {
	    view.getDescriptionField().addKeyListener(keyListener);
	}
    }

    public void removeDescriptionFieldKeyListener(
	    final KeyListener keyListener) {

	RenameCompositeController.logger
		.info("removeDescriptionFieldKeyListener : " + keyListener);

	if ((objectNotNull(keyListener)) && isValid()) {
	    view.getDescriptionField().removeKeyListener(keyListener);
	}
    }

    public String getDescriptionFieldToolTipText() {

	String toolTipText = null;

	if (isValid()) {
	    toolTipText = view.getDescriptionField().getToolTipText();
	}

	return toolTipText;
    }

    public String getDescriptionFieldText() {
	String text = null;

	if (isValid()) {
	    // Reads the widget, not the model, so text typed after setDescriptionFieldText is
	    // included.
	    text = view.getDescriptionField().getText();
	}

	return text;
    }

    public boolean isDescriptionFieldEnabled() {
	boolean enabled = false;

	if (isValid()) {
	    // The fallback is false, which matches a disabled field when the view fails isValid.
	    enabled = view.getDescriptionField().getEnabled();
	}

	return enabled;
    }

    public boolean isDescriptionFieldEditable() {
	boolean editable = false;

	if (isValid()) {
	    // Returns false both for a read-only field and when isValid fails.
	    editable = view.getDescriptionField().getEditable();
	}

	return editable;
    }
}
