/*
 * Widgetless cell editor that edits a role level range through a modal dialog. activate looks up
 * the role relation of the requirement selected in the controller and, when its role has a level
 * set, opens the dialog seeded with the current range. The chosen range is stored through
 * doSetValue, and focusLost then applies it and deactivates the editor, so the edit finishes
 * within activate. The stored range is what the editing support receives in setValue.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementRoleRelation;
import com.teldenex.rcp.simulations.ui.level.LevelSelectorModel;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;
import com.teldenex.ui.task.panel.requirements.table.utils.RangeUtils;
import com.teldenex.ui.task.requirement.levels.view.RequirementLevelSelectorDialog;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class RequirementRoleLevelSelectorEditor extends CellEditor {
    
    private static final Logger logger = Logger.getLogger( RequirementRoleLevelSelectorEditor.class);
    
    private final ITaskDetailsTableController controller;

    private RequirementLevelSelectorDialog selector;
    
    /**
     * Last range accepted by doSetValue; null until the first activation that reaches the dialog.
     */
    private Range<Level> rangeValue;
    
    private boolean isActive = false;
    
    private void setActiveStatus( final boolean isActive) {
        this.isActive = isActive;
    }
    
    private boolean getActiveStatus() {
        return this.isActive;
    }

    private void setCurrentRangeValue( final Range<Level> rangeValue) {
        logger.info( RangeUtils.logRange( rangeValue));
        this.rangeValue = rangeValue;
    }
    
    private Range<Level> getCurrentRangeValue() {
        return this.rangeValue;
    }
    
    private ITaskDetailsTableController getController() {
        return this.controller;
    }
    
    /**
     * Follows controller, selected requirement and role relation; any missing step gives null, and
     * activate then opens nothing.
     */
    private RequirementRoleRelation getCurrentRequirementRoleRelation() {
        final ITaskDetailsTableController controller = this.getController();
        if (controller != null) {
            final AbstractRequirement requirement = controller.getCurrentSelectedRequirement();
            if (requirement != null) {
                return requirement.getRoleRelation();
            }
        }
        return null;
    }
    
    private Shell getActiveShell() {
        final Display current = Display.getCurrent();
        if (current != null) {
            return current.getActiveShell();
        }
        return null;
    }
    
    /**
     * The dialog starts from the relation's current range; on OK its current range is returned,
     * and on cancel the original range is returned, so cancelling reapplies the unchanged value.
     */
    private Range<Level> showSelector( final RequirementRoleRelation relation) {
        if (relation != null) {
            final Role role = relation.getRole();
            final Range<Level> value = relation.getLevelRange();
            final LevelSelectorModel model = new LevelSelectorModel( role);
            selector = new RequirementLevelSelectorDialog( this.getActiveShell(), model);
            selector.setRange( value);
            final int result = selector.open();
            if (result == Window.OK) {
                return selector.getCurrentRange();
            }
            return value;
        }
        return null;
    }
    
    @Override
    protected Control createControl( final Composite parent) {
        // No control is created; activate drives the edit through the dialog instead.
        logger.info("createControl on " + parent);
        return null;
    }

    @Override
    protected Object doGetValue() {
        logger.info( "doGetValue");
        return this.getCurrentRangeValue();
    }

    @Override
    protected void doSetFocus() {
        // NOP
    }

    @Override
    protected void doSetValue( final Object value) {
        logger.info( "doSetValue : " + value);
        // Only Range values are stored, so null or other types keep the previous range; the cast
        // to Range<Level> does not check the element type.
        if (value instanceof Range) {
            this.setCurrentRangeValue( (Range<Level>)value);
        }
    }
    
    public RequirementRoleLevelSelectorEditor( final Composite parent, final ITaskDetailsTableController controller) {
        super(parent);
        
        logger.info("creates a RequirementRoleLevelSelectorEditor");
        
        this.controller = controller;
    }
    
    @Override
    public void activate() {
        // The flag is set first and stays set when no relation, role or level set is found, since
        // focusLost is then not reached.
        this.setActiveStatus( true);
        final RequirementRoleRelation relation = this.getCurrentRequirementRoleRelation();
        if (relation != null) {
            final Role role = relation.getRole();
            // Roles without a level set skip the dialog, the stored value and the apply step.
            if ( (role != null) && (role.getLevelSet() != null) ) {
                // All created roles should have levelset, take care of anyway
                final Range<Level> result = this.showSelector(relation);
                this.doSetValue( result);
                this.focusLost(); // Only way to apply result and close editor when losing focus...
            }
        }
        
    }
    
    @Override
    public boolean isActivated() {
        // Reports the local flag, set in activate and cleared in deactivate, rather than any
        // control state.
        return this.getActiveStatus();
    }
    
    @Override
    public void deactivate() {
        // The base deactivation runs before the flag is cleared, so isActivated turns false only
        // after it has finished.
        super.deactivate();
        this.setActiveStatus( false);
    }

}
