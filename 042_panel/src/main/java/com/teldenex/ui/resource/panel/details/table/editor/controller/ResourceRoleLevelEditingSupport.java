package com.teldenex.ui.resource.panel.details.table.editor.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.ui.resource.panel.details.table.controller.IResourceDetailsTableController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Provides an editing support for the level cell of the roles table. It is a combo box editing support.
 * 
 */
public class ResourceRoleLevelEditingSupport extends ResourceRoleEditingSupport {

    // Logger
    private static final Logger logger = Logger.getLogger(ResourceRoleLevelEditingSupport.class);
    
    // Levels
    private final List<Level> levels;
    
    // Last cell editor created by getCellEditor
    private ComboBoxCellEditor levelEditor;
   
    
    /**
     * Clears our list
     */
    private void clearList(){
        // The list is only filled by getCellEditor. Combo indexes given to setValue are resolved
        // against the list from the most recent getCellEditor call.
        if(levels != null){
            levels.clear();
        }
    }
    
    /**
     * Adds the given level to our list of levels
     * @param level
     */
    private void addLevel(Level level){
        if(levels != null){
            if(level != null){
                // Skips nulls and duplicates, as judged by equals. Because of this the list never
                // holds null, which keeps it aligned with the names in extractLevelNames.
                if(!levels.contains(level)){
                    levels.add(level);
                }
            }
        }
    }
    
    /**
     * Sets the content of our current list
     */
    private void setCurrentList(List<Level> list){
        // The previous contents are always discarded, even when the new list is null, which leaves
        // the list empty.
        clearList();
        if(list != null){
            Iterator<Level> it = list.iterator();
            while(it.hasNext()){
                Level level = it.next();
                addLevel(level);
            }
        }
    }
    
    /**
     * Returns our current list
     * @return our current list
     */
    private List<Level> getCurrentList(){
        return levels;
    }
    
    
    /**
     * Returns the index of the given level
     * @param level
     * @return the index of the given level
     */
    private Integer getLevelIndex(Level level){
        List<Level> currentList = getCurrentList();
        int result = -1;
        if(currentList != null){
            // Gives -1 when the level is null or not in the current list, so the combo shows no
            // selection.
            result = currentList.indexOf(level);
        }
        return new Integer(result);
    }
    
    /**
     * Returns the level for the given index
     * @param index
     * @return the level or null in case of failure
     */
    private Level getLevel(int index){
        List<Level> currentList = getCurrentList();
        // Out-of-range indexes, including -1, give null instead of throwing.
        if((currentList != null) && (index >= 0) && (index < currentList.size())){
            return currentList.get(index);
        }
        return null;
    }
    
    /**
     * Extracts the level names from the levels contained in the current list
     * @return the level names of the levels contained in the current list
     */
    private String[] extractLevelNames(){
        List<String> list = new ArrayList<String>();
        List<Level> currentList = getCurrentList();
        if(currentList != null){
            Iterator<Level> it = currentList.iterator();
            while(it.hasNext()){
                Level level = it.next();
                if(level != null){
                    // The names are in the same order as the list, so combo item i corresponds to
                    // getLevel(i). With a 3-level set, item 2 maps to the third level.
                    list.add(level.getName());
                }
            }
        }
        String[] array = new String[0];
        return list.toArray(array);
    }
    
    
    
    /**
     * Adds a selection listener to the cell editor
     * @param editor the cell editor to consider
     */
    private void addControlListener( CellEditor editor){
        if(editor == null){
            logger.error("cellEditor == null");
            return;
        }
        final CellEditor cellEditor = editor;
        Control control = editor.getControl();
        if(control != null){
            // The listener is only attached when the editor's control is a CCombo.
            if(control instanceof CCombo){
                final CCombo combo = (CCombo) control;
                // Choosing an entry writes its index into the editor and ends the edit at once,
                // without waiting for a focus change.
                combo.addSelectionListener(new SelectionListener() {

                    public void widgetSelected(SelectionEvent e) {
                        cellEditor.setValue(combo.getSelectionIndex());
                        cellEditor.deactivate();
                    }

                    public void widgetDefaultSelected(SelectionEvent e) {
                        cellEditor.setValue(combo.getSelectionIndex());
                        cellEditor.deactivate();
                    }
                });
            }
        }
    }
    
    /**
     * Returns the cell editor. It is a combo box editor filled with levels coming from a level set. If there is no level 
     * level set, no cell editor is returned
     * @return the editor or null in case of failure
     */
    @Override
    protected CellEditor getCellEditor(Object object) {
        ColumnViewer viewer = getViewer();
        if(viewer != null){
            Control control = viewer.getControl();
            if((control != null) && (control instanceof Composite)){
                ResourceRoleRelation relation = getRoleRelation(object);
                if(relation != null){
                    Role role = relation.getRole();
                    if(role != null){
                        SkillLevelSet levelSet = role.getLevelSet();
                        // Without a level set on the role, no editor is returned and the cell
                        // cannot be edited.
                        if(levelSet != null){
                            // A level set has been set for the corresponding role
                            setCurrentList(levelSet.getLevels());
                            // Read-only, so only entries from the level set can be chosen and the
                            // value is always an index.
                            if(levelEditor != null){
                                levelEditor.dispose();
                            }
                            ComboBoxCellEditor editor = new ComboBoxCellEditor((Composite) control, extractLevelNames(), SWT.READ_ONLY);
                            levelEditor = editor;
                            addControlListener(editor);
                            return editor;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the index of the corresponding level
     * @param object the profile object
     * @return an integer, the index of the corresponding level in the list of levels. Returns -1 in case of failure
     */
    protected Object getValue(Object object) {
        ResourceRoleRelation relation = getRoleRelation(object);
        if(relation != null){
            Level level = relation.getLevel();
            return getLevelIndex(level);
        }
        else{
            logger.error("invalid selection");
        }
        // -1 is returned when there is no relation. The combo works with Integer indexes, never
        // with Level objects.
        return new Integer(-1); 
    }

    
    /**
     * {@inheritDoc}
     */
    protected void setValue(Object object, Object value) {
        // Only an Integer index is accepted; any other value just redraws the row.
        if(!(value instanceof Integer)){
            refresh(object);
            return;
        }
        final int index = ((Integer) value).intValue();
        // An index outside the list, such as -1 from an empty selection, gives a null level. The
        // relation is then passed on with no level.
        final Level level = getLevel(index);
        final ResourceSet resourceSet = getInput();
        if(resourceSet != null){
            ResourceRoleRelation relation = getRoleRelation(object);
            if(relation != null){
                final Role role = relation.getRole();
                final double efficiency = relation.getEfficiency();
                // A relation without a role is left unchanged.
                if(role != null){
                    try {
                        // The resource set receives a new relation that keeps the current role and
                        // efficiency and carries the chosen level.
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
                        logger.error("model exception error", e); //$NON-NLS-1$
                        e.printStackTrace();
                        ExceptionHandler.showDialog(e, e.getMessage());
                    } 
                }
            }
        }
        // Always refreshed, so the cell reflects the model whether or not the change was applied.
        refresh(object);
    }

    public ResourceRoleLevelEditingSupport(ColumnViewer viewer, IResourceDetailsTableController controller) {
        super(viewer, controller);
        logger.info("creates a ResourceRoleLevelEditingSupport");
        // Created once and reused for every editor this support creates.
        levels = new ArrayList<Level>();
    }
}
