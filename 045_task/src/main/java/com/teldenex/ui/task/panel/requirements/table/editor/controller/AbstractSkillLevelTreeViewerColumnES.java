/*
 * Base for editing supports bound to one tree column whose SWT column carries a skill as its data
 * object. The column reference is fixed at construction; getSkill reads the column's data on each
 * call, and getCorrespondingSkill narrows that result to a Skill, so subclasses can find which
 * skill their column edits without keeping their own copy.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.widgets.TreeColumn;

public abstract class AbstractSkillLevelTreeViewerColumnES extends TaskDetailsEditingSupport {
    
    /** logger */
    private static final Logger logger = Logger.getLogger( AbstractSkillLevelTreeViewerColumnES.class);
    
    /**
     * The corresponding skill tree viewer column
     */
    private final TreeViewerColumn treeViewerColumn;
    
    /**
     * Retrieves the skill tree viewer column
     * @return the tree viewer column
     */
    protected TreeViewerColumn getTreeViewerColumn() {
        return this.treeViewerColumn;
    }
    
    /**
     * Retrieves the skill attached to the editor column
     * @return the skill
     */
    protected AbstractSkill getSkill() {
        // Each link from viewer column to SWT column to data object may be null; any missing link,
        // or data that is not an AbstractSkill, leaves the result null.
        AbstractSkill skill = null;
        final TreeViewerColumn column = this.getTreeViewerColumn();
        if (column != null) {
            final TreeColumn treeColumn = column.getColumn();
            if (treeColumn != null) {
                final Object data = treeColumn.getData();
                if (data != null) {
                    if ( data instanceof AbstractSkill) {
                        skill = (AbstractSkill) data;
                    }
                }
            }
        }
        return skill;
    }
    
    /**
     * Retrieves the corresponding Skill
     * @return the corresponding Skill
     */
    protected Skill getCorrespondingSkill() {
        final AbstractSkill skill = getSkill();
        // Returns the same object as getSkill only when it is a Skill; an AbstractSkill of another
        // subtype gives null here while getSkill still returns it.
        if ( (skill != null) && (skill instanceof Skill) ) {
            return (Skill) skill;
        }
        return null;
    }
    
    /**
     * Default constructor
     * @param viewer
     * @param treeViewerColumn
     * @param controller
     */
    public AbstractSkillLevelTreeViewerColumnES( final ColumnViewer viewer, 
                                                 final TreeViewerColumn treeViewerColumn, 
                                                 final ITaskDetailsTableController controller) {
        super(viewer, controller);
        
        logger.info("creates a AbstractSkillLevelTreeViewerColumnES");
        
        // May be null; getSkill then returns null rather than failing.
        this.treeViewerColumn = treeViewerColumn;
    }
	
}
