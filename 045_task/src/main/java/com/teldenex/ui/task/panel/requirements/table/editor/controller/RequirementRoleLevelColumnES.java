/*
 * Edits the role level range of a Requirement row through a dialog-driven cell editor. getValue
 * hands the editor the current relation's level range, and setValue replaces the relation with a
 * new one that keeps the requirement's current role but carries the edited range. It then reports
 * the old and new relations through the inherited change event.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementRoleRelation;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * @see RequirementRoleLevelSelectorEditor expert level set definition
 */
public class RequirementRoleLevelColumnES extends TaskDetailsEditingSupport {
    
    private static final Logger logger = Logger.getLogger( RequirementRoleLevelColumnES.class);
    
    @Override
    protected CellEditor getCellEditor( final Object element) {
        // Without a viewer composite no editor is returned, so the cell cannot be edited.
        final Composite parent = this.getViewerComposite();
        if (parent != null) {
            return new RequirementRoleLevelSelectorEditor( parent, this.getController());
        }
        return null;
    }

    @Override
    protected Object getValue( final Object element) {
        if ( (element != null) && (element instanceof Requirement) ) {
            // Rows that are not Requirements, and Requirements without a role relation, give null.
            final RequirementRoleRelation relation = ((Requirement) element).getRoleRelation();
            if (relation != null) {
                return relation.getLevelRange();
            }
        }
        return null;
    }

    @Override
    protected void setValue( final Object element, final Object value) {
        if ( (element != null) && (element instanceof Requirement) ) {
            final Requirement requirement = (Requirement) element;
            final RequirementRoleRelation oldRelation = requirement.getRoleRelation();
            // The role is read before setRole, so the new relation keeps the same role and only
            // the level range changes.
            final Role role = requirement.getRole();
            // A non-Range value, including null from the editor, only redraws the row and leaves
            // the model alone.
            if (! (value instanceof Range)) {
                this.refresh( element);
                return;
            }
            // Ok, we have valid data
            @SuppressWarnings( "unchecked")
            final Range<Level> range = (Range<Level>) value;
           
            try {
                // The anonymous relation captures role and range as fixed values, so each edit
                // builds a fresh relation rather than changing an existing one.
                final RequirementRoleRelation newRelation = new RequirementRoleRelation() {
                    @Override
                    public Role getRole() {
                        return role;
                    }
                    @Override
                    public Range<Level> getLevelRange() {
                        return range;
                    }
                };
                requirement.setRole(newRelation);
                this.fireChangingRequirementRoleRelation( requirement, oldRelation, newRelation);
            } catch (ModelException exception) {
                // If setRole throws a ModelException, the change event is skipped and the error is
                // logged and shown in a dialog.
                logger.error( "modele exception error", exception);
                exception.printStackTrace();
                ExceptionHandler.showDialog( exception, exception.getMessage());
            }
        }
    }
    
    public RequirementRoleLevelColumnES( final ColumnViewer viewer, final ITaskDetailsTableController controller) {
        super(viewer, controller);
        logger.info("creates a RequirementRoleLevelColumnES");
    }
    
 }
