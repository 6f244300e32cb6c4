/*
 * Provides editing for the efficiency column of the roles table. The current efficiency of a row's
 * role relation is shown as locale-formatted text with two decimals in one double cell editor
 * shared by all rows. Edited text is parsed back; only non-negative numbers are accepted. An
 * accepted value is written onto the relation's level, when there is one. A new relation carrying
 * the same role and level with the new efficiency is then passed to the table input's addRole. The
 * viewer row is refreshed after every edit, including rejected ones.
 */
package com.teldenex.ui.resource.panel.details.table.editor.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.DoubleCellEditor;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.ui.resource.panel.details.table.controller.IResourceDetailsTableController;

import java.text.ParseException;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Provides the editing support for roles efficiency cells
 * 
 */
public class ResourceRoleEfficiencyEditingSupport extends ResourceRoleEditingSupport {

    // Logger
    private static final Logger logger = Logger.getLogger(ResourceRoleEfficiencyEditingSupport.class);

    // Editor shared by all efficiency cells of the viewer
    private CellEditor cellEditor;
    
    
    /**
     * Returns a cell editor for the efficiency part of roles
     */
    @Override
    protected CellEditor getCellEditor(Object object) {
        // Without a viewer or a Composite control there is nothing to parent the editor on.
        ColumnViewer viewer = getViewer();
        if(viewer != null){
            Control control = viewer.getControl();
            if((control != null) && (control instanceof Composite)){
                // The editor is reused across cells and is recreated only if it was never made or
                // its control has been disposed.
                if((cellEditor == null) || (cellEditor.getControl() == null) || cellEditor.getControl().isDisposed()){
                    cellEditor = new DoubleCellEditor((Composite) control);
                }
                return cellEditor;
            }
        }
        // A null result means no editor is available for this cell.
        return null;
    }

    /**
     * Returns the efficiency of the corresponding role relation
     * @param object the profile object
     * @return the formatted efficiency or null in case of failure
     */
    protected Object getValue(Object object) {
        ResourceRoleRelation relation = getRoleRelation(object);
        if(relation != null){
            double efficiency = relation.getEfficiency();
            // For example, 1.5 becomes "1.50" or "1,50", depending on the locale.
            return LocaleHelper.formatDouble(efficiency, 2);
        }
        return null;
    }

    /**
     * Parses the given value
     * @param value the edited value
     * @return the parsed value or -1 in case of failure
     */
    private double parseString(String value) {
        if(value != null){
            // Trimming lets surrounding spaces pass parsing.
            String editedValue = value.trim();
            try {
                return LocaleHelper.parseDouble(editedValue);
            }
            catch (ParseException e) {
                // -1 marks a failed parse; setValue rejects it because valid values must be at
                // least 0.
                return -1;
            }
        }
        return -1;
    }
    
    
    /**
     * {@inheritDoc}
     */
    protected void setValue(Object object, Object value) {
        if(!(value instanceof String)){
            refresh(object);
            return;
        }
        double efficiency = parseString((String) value);
        // This negated form also rejects NaN, because comparisons with NaN are false; a typed
        // negative number is rejected the same way as bad text.
        if(!(efficiency >= 0)){
            refresh(object);
            return;
        }
        // If the row has no relation, nothing is written and the row is simply refreshed.
        ResourceRoleRelation relation = getRoleRelation(object);
        if(relation != null){
            // The relation is added to the table's input resource set, not to the one taken from
            // the profile.
            final ResourceSet resourceSet = getInput();
            final Role role = relation.getRole();
            final Level level = relation.getLevel();
            if(resourceSet != null){
                try {
                    // The level is changed before addRole runs, so that change stays even if
                    // addRole throws.
                    if(level != null){
                        // There is a non null level: use it
                        level.setEfficiency(efficiency);
                    }
                    // The anonymous relation captures the old role and level together with the
                    // parsed efficiency and the input set.
                    resourceSet.addRole(new ResourceRoleRelation(){
                        
                        public Role getRole() {
                            return role;
                        }
                        
                        public Level getLevel() {
                            return level;
                        }
                        public double getEfficiency() {
                            return efficiency;
                        }
                        public ResourceSet getResourceSet() {
                            return resourceSet;
                        }
                    });
                } catch (ModelException e) {
                    // A model failure is logged, printed and shown in a dialog; the row is still
                    // refreshed afterwards.
                    logger.error("model exception error", e); //$NON-NLS-1$
                    e.printStackTrace();
                    ExceptionHandler.showDialog(e, e.getMessage());
                } 
            }
        }
        // Refreshing redraws the row from the model, so rejected text disappears from the cell.
        refresh(object);
    }


    /**
     * No cell editor exists yet; the first call to getCellEditor creates it.
     */
    public ResourceRoleEfficiencyEditingSupport(ColumnViewer viewer, IResourceDetailsTableController controller) {
        super(viewer, controller);
        logger.info("creates a ResourceRoleEfficiencyEditingSupport");
    }

}
