package com.teldenex.rcp.simulations.ui.wizards.rename.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.wizards.rename.controller.RenameCompositeController;
import com.teldenex.rcp.simulations.ui.wizards.rename.model.INodeRenameModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A composite that represents the rename operation informations
 */
public class RenameComposite extends Composite {

    private static final Logger logger = Logger.getLogger(RenameComposite.class);

    private Composite destinationComposite;
    private Text nameField;
    private Button browseDestinationButton;
    private Text destinationField;
    private Label destinationLabel;
    private Composite nameComposite;
    private Label nameLabel;
    private Composite descriptionComposite;
    private Text descriptionField;
    private Label descriptionLabel;
    private RenameCompositeController controller;

    /**
     * The getters read the fields when called, so they return null for any widget that initGUI has
     * not created yet.
     */
    private IRenameView createView() {
        return new IRenameView() {
            
            @Override
            public Text getNameField() {
                return nameField;
            }
            
            @Override
            public Text getDestinationField() {
                return destinationField;
            }
            
            @Override
            public Button getBrowseDestinationButton() {
                return browseDestinationButton;
            }

            @Override
            public Text getDescriptionField() {
                return descriptionField;
            }
            
            @Override
            public Composite getDescriptionComposite() {
                return descriptionComposite;
            }
        };
    }

    /**
     * Must run after initGUI so the view hands the controller widgets that already exist.
     */
    private void createController() {
        logger.info("creates the controller");
        this.controller = new RenameCompositeController(createView());
    }

    /**
     * Builds three rows: destination, name and description. Each row is its own three-column grid
     * holding a label and a field, and the destination row also holds a browse button.
     */
    private void initGUI() {
        try {
            logger.info("initGUI");
            GridLayout thisLayout = new GridLayout();
            // There is no outer margin, so the rows sit flush with the edges of this composite.
            thisLayout.marginHeight = 0;
            thisLayout.marginWidth = 0;
            this.setLayout(thisLayout);
            // Initial size of 569 by 86 pixels. showGUI sizes its shell from this value when it is
            // not zero.
            this.setSize(569, 86);
            // INHERIT_FORCE makes children take this composite's background, which is why the text
            // fields set white explicitly.
            this.setBackgroundMode(SWT.INHERIT_FORCE);
            {
                this.destinationComposite = new Composite(this, SWT.NONE);
                GridLayout destinationCompositeLayout = new GridLayout();
                // Each row has its own grid. The fixed widths of 90 for labels and 238 for fields
                // keep the columns lined up across rows.
                destinationCompositeLayout.numColumns = 3;
                destinationCompositeLayout.marginHeight = 0;
                // Only the first row gets a top margin of 5 pixels, and the other rows have no
                // vertical margin.
                destinationCompositeLayout.marginTop = 5;
                GridData destinationCompositeLData = new GridData();
                // The row stretches across the full width of this composite.
                destinationCompositeLData.grabExcessHorizontalSpace = true;
                destinationCompositeLData.horizontalAlignment = GridData.FILL;
                this.destinationComposite.setLayoutData(destinationCompositeLData);
                this.destinationComposite.setLayout(destinationCompositeLayout);

                {
                    this.destinationLabel = new Label(this.destinationComposite, SWT.NONE);
                    GridData destinationLabelLData = new GridData();
                    // Only the destination label is centered; the name and description labels keep
                    // the default alignment.
                    destinationLabelLData.horizontalAlignment = GridData.CENTER;
                    destinationLabelLData.widthHint = 90;
                    // A height hint of 13 on labels and fields fixes the row height.
                    destinationLabelLData.heightHint = 13;
                    this.destinationLabel.setLayoutData(destinationLabelLData);
                    this.destinationLabel.setText(RenameWizardDic.WIZARD_RENAME_DESTINATION_LABEL);
                }
                {
                    GridData destinationFieldLData = new GridData();
                    destinationFieldLData.widthHint = 238;
                    destinationFieldLData.heightHint = 13;
                    this.destinationField = new Text(this.destinationComposite, SWT.BORDER);
                    this.destinationField.setLayoutData(destinationFieldLData);
                    // Set explicitly because INHERIT_FORCE would otherwise give the field the
                    // parent's background.
                    this.destinationField.setBackground(TColor.WHITE.color());
                    this.destinationField.setToolTipText(RenameWizardDic.WIZARD_RENAME_DESTINATION_FIELD_TOOLTIP);
                }
                {
                    this.browseDestinationButton = new Button(this.destinationComposite, SWT.PUSH | SWT.CENTER);
                    GridData destinationButtonLData = new GridData();
                    // The button takes the remaining width of the row and starts 20 pixels after
                    // the field.
                    destinationButtonLData.grabExcessHorizontalSpace = true;
                    destinationButtonLData.horizontalIndent = 20;
                    this.browseDestinationButton.setLayoutData(destinationButtonLData);
                    this.browseDestinationButton.setText(RenameWizardDic.WIZARD_RENAME_DESTINATION_BROWSE_BUTTON);
                    this.browseDestinationButton.setToolTipText(RenameWizardDic.WIZARD_RENAME_DESTINATION_BROWSE_BUTTON_TOOLTIP);
                    // Hidden when created, so it receives no clicks until it is made visible.
                    this.browseDestinationButton.setVisible(false);
                    
                }
            }
            {
                this.nameComposite = new Composite(this, SWT.NONE);
                GridLayout nameCompositeLayout = new GridLayout();
                nameCompositeLayout.numColumns = 3;
                nameCompositeLayout.marginHeight = 0;
                GridData nameCompositeLData = new GridData();
                nameCompositeLData.grabExcessHorizontalSpace = true;
                nameCompositeLData.horizontalAlignment = GridData.FILL;
                this.nameComposite.setLayoutData(nameCompositeLData);
                this.nameComposite.setLayout(nameCompositeLayout);
                {
                    this.nameLabel = new Label(this.nameComposite, SWT.NONE);
                    GridData nameLabelLData = new GridData();
                    nameLabelLData.widthHint = 90;
                    nameLabelLData.heightHint = 13;
                    this.nameLabel.setLayoutData(nameLabelLData);
                    this.nameLabel.setText(RenameWizardDic.WIZARD_RENAME_NAME_LABEL);
                }
                {
                    GridData nameFieldLData = new GridData();
                    nameFieldLData.widthHint = 238;
                    nameFieldLData.heightHint = 13;
                    this.nameField = new Text(this.nameComposite, SWT.BORDER);
                    this.nameField.setLayoutData(nameFieldLData);
                    this.nameField.setBackground(TColor.WHITE.color());
                    this.nameField.setToolTipText(RenameWizardDic.WIZARD_RENAME_NAME_FIELD_TOOLTIP);
                }
            }
            {
                this.descriptionComposite = new Composite(this, SWT.NONE);
                GridLayout descriptionCompositeLayout = new GridLayout();
                descriptionCompositeLayout.numColumns = 3;
                descriptionCompositeLayout.marginHeight = 0;
                GridData descriptionCompositeLData = new GridData();
                descriptionCompositeLData.grabExcessHorizontalSpace = true;
                descriptionCompositeLData.horizontalAlignment = GridData.FILL;
                this.descriptionComposite.setLayoutData(descriptionCompositeLData);
                this.descriptionComposite.setLayout(descriptionCompositeLayout);
                // Created before its layout data, unlike the other labels. Children fill grid
                // columns in creation order, so it still lands in the first column.
                this.descriptionLabel = new Label(this.descriptionComposite, SWT.NONE);
                {
                    GridData nameLabelLData = new GridData();
                    nameLabelLData.widthHint = 90;
                    nameLabelLData.heightHint = 13;
                    this.descriptionLabel.setLayoutData(nameLabelLData);
                    this.descriptionLabel.setText(RenameWizardDic.WIZARD_RENAME_DESC_LABEL);
                }
                {
                    GridData nameFieldLData = new GridData();
                    nameFieldLData.widthHint = 238;
                    nameFieldLData.heightHint = 13;
                    this.descriptionField = new Text(this.descriptionComposite, SWT.BORDER);
                    this.descriptionField.setLayoutData(nameFieldLData);
                    this.descriptionField.setBackground(TColor.WHITE.color());
                    this.descriptionField.setToolTipText(RenameWizardDic.WIZARD_RENAME_DESC_FIELD_TOOLTIP);
                }
                // Hidden when created. No exclude flag is set, so the grid still reserves its
                // space.
                descriptionComposite.setVisible(false);
            }            
            // Applies the grid layouts once all rows exist.
            this.layout();
        } catch (Exception e) {
            // If building fails partway, the dialog is shown and any widgets created later stay
            // null. The controller then receives those nulls.
            ExceptionHandler.showDialog(e, e.getMessage());
        }
    }

    /**
     * constructor
     * 
     * @param parent
     *            a widget which will be the parent of the new instance (cannot be null)
     * @param style
     *            the style of widget to construct
     */
    public RenameComposite(Composite parent, int style) {
        super(parent, style);
        logger.info("creates a RenameComposite");
        // Must come before createController, or the view would hand out null widgets.
        initGUI();
        createController();
    }

    /**
     * set a new model to the composite
     * 
     * @param model
     *            a model
     */
    public void setModel(INodeRenameModel model) {
        // Every public method here logs its argument and delegates to the controller, and this
        // composite keeps no state of its own.
        logger.info(new StringBuilder("setModel : ").append(model).toString());
        this.controller.setModel(model);
    }

    /**
     * sets a new text in the destination field
     * 
     * @param text
     *            the new text
     */
    public void setDestinationFieldText(String text) {
        logger.info(new StringBuilder("setDestinationFieldText : ").append(text).toString());
        this.controller.setDestinationFieldText(text);
    }

    /**
     * sets the enable state of the composite's destination field
     * 
     * @param enabled
     *            true to activate the field, false otherwise
     */
    public void setDestinationFieldEnabled(boolean enabled) {
        logger.info(new StringBuilder("setDestinationFieldEnabled : ").append(enabled).toString());
        this.controller.setDestinationFieldEnabled(enabled);
    }

    /**
     * sets the editable state of the composite's destination field
     * 
     * @param editable
     *            true to make the field editable, false otherwise
     */
    public void setDestinationFieldEditable(boolean editable) {
        logger.info(new StringBuilder("setDestinationFiledEditable : ").append(editable).toString());
        this.controller.setDestinationFieldEditable(editable);
    }

    /**
     * sets the enable state of the composite's browse destination button
     * 
     * @param enabled
     *            true to activate the field, false otherwise
     */
    public void setBrowseDestinationEnabled(boolean enabled) {
        logger.info(new StringBuilder("setBrowseDestinationEnabled : ").append(enabled).toString());
        this.controller.setBrowseDestinationEnabled(enabled);
    }

    /**
     * sets a new text in the browse destination button
     * 
     * @param text
     *            the new text
     */
    public void setBrowseDestinationButtonText(String text) {
        logger.info(new StringBuilder("setBrowseDestinationButtonText : ").append(text).toString());
        this.controller.setBrowseDestinationButtonText(text);
    }

    /**
     * sets a new icon in the browse destination button
     * 
     * @param icon
     *            the new icon
     */
    public void setBrowseDestinationIcon(TIcon icon) {
        logger.info(new StringBuilder("setBrowseDestinationIcon : ").append(icon).toString());
        this.controller.setBrowseDestinationIcon(icon);
    }

    /**
     * sets a new text in the name field
     * 
     * @param text
     *            the new text
     */
    public void setNameFieldText(String text) {
        logger.info(new StringBuilder("setNameFieldText : ").append(text).toString());
        this.controller.setNameFieldText(text);
    }

    /**
     * sets the enable state of the composite's name field
     * 
     * @param enabled
     *            true to activate the field, false otherwise
     */
    public void setNameFieldEnabled(boolean enabled) {
        logger.info(new StringBuilder("setNameFieldEnabled : ").append(enabled).toString());
        this.controller.setNameFieldEnabled(enabled);
    }

    /**
     * sets the editable state of the composite's name field
     * 
     * @param editable
     *            true to make the field editable, false otherwise
     */
    public void setNameFieldEditable(boolean editable) {
        logger.info(new StringBuilder("setNameFieldEnabled : ").append(editable).toString());
        this.controller.setNameFieldEditable(editable);
    }
    
    /**
     * sets a new text in the description field
     * 
     * @param text
     *            the new text
     */
    public void setDescriptionFieldText(String text) {
        logger.info(new StringBuilder("setDescFieldText : ").append(text).toString());
        this.controller.setDescriptionFieldText(text);
    }

    /**
     * sets the enable state of the composite's description field
     * 
     * @param enabled
     *            true to activate the field, false otherwise
     */
    public void setDescriptionFieldEnabled(boolean enabled) {
        logger.info(new StringBuilder("setDescriptionFieldEnabled : ").append(enabled).toString());
        this.controller.setDescriptionFieldEnabled(enabled);
    }

    /**
     * sets the editable state of the composite's description field
     * 
     * @param editable
     *            true to make the field editable, false otherwise
     */
    public void setDescriptionFieldEditable(boolean editable) {
        logger.info(new StringBuilder("setDescriptionFieldEditable : ").append(editable).toString());
        this.controller.setDescriptionFieldEditable(editable);
    }
    
    /**
     * sets the visibility of the description part
     * 
     * @param editable
     *            true to show the description, false otherwise
     */
    public void setDescriptionVisible(boolean editable) {
        logger.info(new StringBuilder("setDescriptionVisible : ").append(editable).toString());
        // The flag decides the visibility of the description row, not whether it is editable.
        this.controller.setDescriptionVisible(editable);
    }

    /**
     * sets a new tool tip text in the destination field
     * 
     * @param text
     *            the text of the tool tip
     */
    public void setDestinationFieldToolTipText(String text) {
        logger.info(new StringBuilder("setDestinationFieldToolTipText : ").append(text).toString());
        this.controller.setDestinationFieldToolTipText(text);
    }

    /**
     * sets a new tool tip text in the browse destination button
     * 
     * @param text
     *            the text of the tool tip
     */
    public void setBrowseDestinationButtonToolTipText(String text) {
        logger.info(new StringBuilder("setBrowseDestinationButtonToolTipText : ").append(text).toString());
        this.controller.setBrowseDestinationButtonToolTipText(text);
    }

    /**
     * sets a new tool tip text in the name field
     * 
     * @param text
     *            the text of the tool tip
     */
    public void setNameFieldToolTipText(String text) {
        logger.info(new StringBuilder("setNameFieldToolTipText : ").append(text).toString());
        this.controller.setNameFieldToolTipText(text);
    }

    /**
     * sets the focus to the destination field
     * 
     * @return true is the focus is set
     */
    public boolean setDestinationFieldFocus() {
        logger.info("setDestinationFieldFocus");
        // The result comes from the controller; true means the field took focus.
        return this.controller.setDestinationFieldFocus();
    }

    /**
     * sets the focus to the browse destination button
     * 
     * @return true is the focus is set
     */
    public boolean setBrowseDestinationButtonFocus() {
        logger.info("setBrowseDestinationButtonFocus");
        return this.controller.setBrowseDestinationButtonFocus();
    }

    /**
     * sets the focus to the name field
     * 
     * @return true is the focus is set
     */
    public boolean setNameFieldFocus() {
        logger.info("setNameFieldFocus");
        return this.controller.setNameFieldFocus();
    }
    
    /**
     * sets the focus to the description field
     */
    public void setDescriptionFieldFocus() {
        logger.info("setNameFieldFocus");
        // Unlike the other focus setters, this one returns nothing.
        this.controller.setDescriptionFieldFocus();
    }

    /**
     * add a key listener to the destination field
     * 
     * @param keyListener
     *            a key listener (cannot be null)
     */
    public void addDestinationFieldKeyListener(KeyListener keyListener) {
        logger.info(new StringBuilder("addDestinationFieldKeyListener : ").append(keyListener).toString());
        // To remove the listener later, pass the same instance to the matching remove method.
        this.controller.addDestinationFieldKeyListener(keyListener);
    }

    /**
     * remove a key listener from the destination field
     * 
     * @param keyListener
     *            a key listener (cannot be null)
     */
    public void removeDestinationFieldKeyListener(KeyListener keyListener) {
        logger.info(new StringBuilder("removeDestinationFieldKeyListener : ").append(keyListener).toString());
        this.controller.removeDestinationFieldKeyListener(keyListener);
    }

    /**
     * add a key listener to the name field
     * 
     * @param keyListener
     *            a key listener (cannot be null)
     */
    public void addNameFieldKeyListener(KeyListener keyListener) {
        logger.info(new StringBuilder("addNameFieldKeyListener : ").append(keyListener).toString());
        this.controller.addNameFieldKeyListener(keyListener);
    }

    /**
     * remove a key listener from the name field
     * 
     * @param keyListener
     *            a key listener (cannot be null)
     */
    public void removeNameFieldKeyListener(KeyListener keyListener) {
        logger.info(new StringBuilder("removeNameFieldKeyListener : ").append(keyListener).toString());
        this.controller.removeNameFieldKeyListener(keyListener);
    }
    
    /**
     * add a key listener to the description field
     * 
     * @param keyListener
     *            a key listener (cannot be null)
     */
    public void addDescriptionFieldKeyListener(KeyListener keyListener) {
        logger.info(new StringBuilder("addDescriptionFieldKeyListener : ").append(keyListener).toString());
        this.controller.addDescriptionFieldKeyListener(keyListener);
    }

    /**
     * remove a key listener from the description field
     * 
     * @param keyListener
     *            a key listener (cannot be null)
     */
    public void removeDescriptionFieldKeyListener(KeyListener keyListener) {
        logger.info(new StringBuilder("removeDescriptionFieldKeyListener : ").append(keyListener).toString());
        this.controller.removeDescriptionFieldKeyListener(keyListener);
    }

    /**
     * add a selection listener to the browse destination button
     * 
     * @param pathListener
     *            a path listener (cannot be null)
     */
    public void addBrowseDestinationButtonSelectionListener(SelectionListener pathListener) {
        logger.info(new StringBuilder("addBrowseDestinationButtonSelectionListener : ").append(pathListener).toString());
        // The button is hidden when created, so this listener gets no events until the button is
        // shown.
        this.controller.addBrowseDestinationButtonSelectionListener(pathListener);

    }

    /**
     * remove a selection listener from the browse destination button
     * 
     * @param pathListener
     *            a path listener (cannot be null)
     */
    public void removeBrowseDestinationButtonSelectionListener(SelectionListener pathListener) {
        logger.info(new StringBuilder("removeBrowseDestinationButtonSelectionListener : ").append(pathListener).toString());
        this.controller.removeBrowseDestinationButtonSelectionListener(pathListener);
    }

    /**
     * Gets the destination field text
     * 
     * @return the destination field text
     */
    public String getDestinationFieldText() {
        // Read through the controller, like all the getters below.
        return this.controller.getDestinationFieldText();
    }

    /**
     * Gets the enable state of the composite's destination field
     * 
     * @return the state of the field
     */
    public boolean isDestinationFieldEnabled() {
        return this.controller.isDestinationFieldEnabled();
    }

    /**
     * Gets the editable state of the composite's destination field
     * 
     * @return the state of the field
     */
    public boolean isDestinationFieldEditable() {
        return this.controller.isDestinationFieldEditable();
    }

    /**
     * Gets the enable state of the composite's browse destination button
     * 
     * @return the state of the field
     */
    public boolean isBrowseDestinationEnabled() {
        return this.controller.isBrowseDestinationEnabled();
    }

    /**
     * Gets the name field text
     * 
     * @return the name field text
     */
    public String getNameFieldText() {
        return this.controller.getNameFieldText();
    }

    /**
     * Gets the enable state of the composite's name field
     * 
     * @return the state of the field
     */
    public boolean isNameFieldEnabled() {
        return this.controller.isNameFieldEnabled();
    }

    /**
     * Gets the editable state of the composite's name field
     * 
     * @return the state of the field
     */
    public boolean isNameFieldEditable() {
        return this.controller.isNameFieldEditable();
    }
    
    /**
     * Gets the description field text
     * 
     * @return the description field text
     */
    public String getDescriptionFieldText() {
        return this.controller.getDescriptionFieldText();
    }

    /**
     * Gets the enable state of the composite's description field
     * 
     * @return the state of the field
     */
    public boolean isDescriptionFieldEnabled() {
        return this.controller.isDescriptionFieldEnabled();
    }

    /**
     * Gets the editable state of the composite's description field
     * 
     * @return the state of the field
     */
    public boolean isDescriptionFieldEditable() {
        return this.controller.isDescriptionFieldEditable();
    }

    /**
     * Gets the destination field tool tip text
     * 
     * @return the tool tip text
     */
    public String getDestinationFieldToolTipText() {
        return this.controller.getDestinationFieldToolTipText();
    }

    /**
     * Gets the browse destination button tool tip text
     * 
     * @return the tool tip text
     */
    public String getBrowseDestinationButtonToolTipText() {
        return this.controller.getBrowseDestinationButtonToolTipText();
    }

    /**
     * Gets the name field tool tip text
     * 
     * @return the tool tip text
     */
    public String getNameFieldToolTipText() {
        return this.controller.getNameFieldToolTipText();
    }
    
    /**
     * Gets the description field tool tip text
     * 
     * @return the tool tip text
     */
    public String getDescriptionFieldToolTipText() {
        return this.controller.getDescriptionFieldToolTipText();
    }

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String[] args) {
        // Standalone entry point that shows the composite in its own shell.
        showGUI();
    }

    /**
     * display the GUI
     */
    public static void showGUI() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        RenameComposite inst = new RenameComposite(shell, SWT.NULL);
        // Sample setup: a read-only destination field and a folder icon on the browse button.
        inst.setDestinationFieldEditable(false);
        inst.setBrowseDestinationIcon(TIcon.FOLDER);
        // This is the size set by initGUI. A size of zero falls back to packing the shell.
        Point originalSize = inst.getSize();
        shell.setLayout(new FillLayout());
        shell.layout();
        if (originalSize.x == 0 && originalSize.y == 0) {
            inst.pack();
            shell.pack();
        } else {
            // computeTrim adds the shell's border and title bar, so the client area matches the
            // composite size.
            Rectangle shellBounds = shell.computeTrim(0, 0, originalSize.x, originalSize.y);
            shell.setSize(shellBounds.width, shellBounds.height);
        }
        shell.open();
        // Standard SWT event loop. It runs until the shell is closed and then disposes the
        // display.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        display.dispose();
    }
}
