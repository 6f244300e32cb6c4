/*
 * Cell editor with no widget of its own: activating it opens a modal quantity selector dialog for
 * the requirement the controller reports as selected. The dialog's result is stored as the current
 * value, then focusLost fires the apply event and deactivates the editor, so the whole edit
 * completes inside activate. Active state is kept in a local flag, which isActivated reports.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;
import com.teldenex.ui.task.requirement.quantity.selector.model.IQuantitySet;
import com.teldenex.ui.task.requirement.quantity.selector.model.RequirementQuantitySelectorModel;
import com.teldenex.ui.task.requirement.quantity.selector.view.RequirementQuantitySelectorDialog;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class RequirementQuantitySelectorEditor extends CellEditor {
    
    /** logger */
    private static final Logger logger = Logger.getLogger( RequirementQuantitySelectorEditor.class);
    
    private final ITaskDetailsTableController controller;

    /**
     * Holds the most recently opened dialog; it is replaced on each showSelector call.
     */
    private RequirementQuantitySelectorDialog selector;
    
    private boolean isActive = false;
    
    private void setActiveStatus( final boolean isActive) {
        this.isActive = isActive;
    }
    
    private boolean getActiveStatus() {
        return this.isActive;
    }
    
    /**
     * Last quantity set accepted by doSetValue; it persists across activations, so after a
     * cancelled dialog the previous set is the one applied.
     */
    private IQuantitySet value;
    
    private void setCurrentValue( final IQuantitySet value) {
        this.value = value;
    }
    
    private IQuantitySet getCurrentValue() {
        return this.value;
    }
    
    private ITaskDetailsTableController getController() {
        return this.controller;
    }
    
    private Shell getActiveShell() {
        final Display current = Display.getCurrent();
        if (current != null) {
            return current.getActiveShell();
        }
        return null;
    }
    
    /**
     * Returns the dialog's quantity set only when it closes with OK; cancelling or a null
     * requirement gives null.
     */
    private IQuantitySet showSelector(final AbstractRequirement requirement) {
        if (requirement != null) {
            final RequirementQuantitySelectorModel model = new RequirementQuantitySelectorModel( requirement);
            selector = new RequirementQuantitySelectorDialog( this.getActiveShell(), model);
            final int result = selector.open();
            if (result == Window.OK) {
                return selector.getQuantitySet();
            }
        }
        return null;
    }
    
    @Override
    protected Control createControl(final Composite parent) {
        // No control is created; the dialog opened from activate does the editing.
        return null;
    }

    @Override
    protected Object doGetValue() {
        logger.info( "doGetValue");
        return this.getCurrentValue();
    }

    @Override
    protected void doSetFocus() {
        // NOP
    }

    @Override
    protected void doSetValue( final Object value) {
        logger.info( "doSetValue : " + value);
        // Null and other types are ignored, so a cancelled dialog's null result does not clear the
        // stored value.
        if ( (value != null) && (value instanceof IQuantitySet) ) {
            this.setCurrentValue( (IQuantitySet) value);
        }
    }
    
    
    public RequirementQuantitySelectorEditor( final Composite parent, final ITaskDetailsTableController controller) {
        super(parent);
        
        logger.info("creates a RequirementQuantitySelectorEditor");
        
        this.controller = controller;
    }
    
    @Override
    public void activate() {
        // The flag is set before the dialog opens; if no controller or selected requirement is
        // found, it stays set until deactivate is called.
        this.setActiveStatus( true);
        final ITaskDetailsTableController controller = this.getController();
        if (controller != null) {
            final AbstractRequirement requirement = controller.getCurrentSelectedRequirement();
            if (requirement != null) {
                final IQuantitySet result = this.showSelector(requirement);
                this.doSetValue( result);
                this.focusLost(); // Only way to apply result and close editor when losing focus...
            }
        }
    }
    
    @Override
    protected void focusLost() {
        // The apply event fires before deactivation, so listeners read the value stored by
        // doSetValue; the isActivated check skips deactivating an editor already marked inactive.
        this.fireApplyEditorValue();
        if (this.isActivated()) {
           this.deactivate();
        }
    }
    
    @Override
    public boolean isActivated() {
        return getActiveStatus();
    }
    
    @Override
    public void deactivate() {
        // Clears the flag after the base deactivation, so isActivated reports false once the
        // editor is closed.
        super.deactivate();
        this.setActiveStatus( false);
    }

}
