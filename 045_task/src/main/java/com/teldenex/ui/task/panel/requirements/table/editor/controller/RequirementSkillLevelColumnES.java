/*
 * Edits, in one skill column of a tree viewer, the level range a requirement asks for in that
 * skill. The cell editor is a RequirementSkillLevelSelectorEditor. getValue reads the
 * requirement's relation for the column's skill. setValue writes back: a non-null range adds a new
 * relation, and a null range removes the skill. Either way, the old and new relations go to
 * fireChangingRequirementSkillRelation.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementSkillRelation;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * A class to manage modification on requirement and skill level
 * 
 *
 */
public class RequirementSkillLevelColumnES extends
	AbstractSkillLevelTreeViewerColumnES {

	private static final Logger logger = Logger.getLogger(RequirementSkillLevelColumnES.class);

	@Override
	protected CellEditor getCellEditor(Object element) {
		final Composite viewerComposite = getViewerComposite();
		// Without a viewer composite there is nothing to host the editor, so null is returned and
		// JFace opens no editor for the cell.
		if(viewerComposite != null){
			return new RequirementSkillLevelSelectorEditor(viewerComposite, getSkill(), getController());
		}
		return null;
	}

	@Override
	protected Object getValue(Object element) {
		logger.info("getValue");
		if(element != null && element instanceof AbstractRequirement){
			final AbstractRequirement r = (AbstractRequirement) element;
			// Elements that are not an AbstractRequirement, or that have no relation for this
			// skill, yield null, which reaches the editor's doSetValue as a cleared value.
			final RequirementSkillRelation sr = r.getSkillRelation(getCorrespondingSkill());
			if(sr != null){
				final Range currentRange = sr.getLevelRange();
				logRange(currentRange);
				return currentRange;
			}
		}
		return null;
	}

	@Override
	protected void setValue(Object element, Object value) {
		logger.info("setValue");
		if(element != null && element instanceof AbstractRequirement){
			final AbstractRequirement r = (AbstractRequirement) element;
			final Skill skill = getCorrespondingSkill();
			final RequirementSkillRelation sr = r.getSkillRelation(skill);
			// The paired selector editor only holds a Range<Level> or null, so values coming from
			// it pass this cast.
			final Range range = (Range) value;
			try {
				// With no corresponding skill nothing is written and no event fires.
				if(skill != null){
					logRange(range);
					if(range != null){
					    // The new relation is an anonymous class over the captured skill and
					    // range; the previous relation sr, possibly null, is passed on as the old
					    // value.
					    final RequirementSkillRelation newSkillRelation = new RequirementSkillRelation(){
							public Skill getSkill() { return skill; }
							public Range<Level> getLevelRange() { return range; }
					    };
					    r.addSkill(newSkillRelation);
					    fireChangingRequirementSkillRelation(r, sr, newSkillRelation);
					}else{
					    // A null range drops the skill from the requirement and reports the change
					    // with a null new relation; the selector editor produces null when the
					    // relation already exists or the dialog is cancelled.
					    r.removeSkill(skill);
					    fireChangingRequirementSkillRelation(r, sr, null);
					}
				}
			} catch (ModelException e) {
				// Model errors are logged and shown in a dialog instead of being passed back to
				// the viewer; the change event is then not fired.
				logger.error("modele exception error", e);
				e.printStackTrace();
				ExceptionHandler.showDialog(e, e.getMessage());
			}
		}
	}

	/**
	 * The constructor.<br>
	 * 
	 * @param viewer
	 * @param column
	 * @param controller
	 */
	public RequirementSkillLevelColumnES(ColumnViewer viewer, TreeViewerColumn column,
		ITaskDetailsTableController controller) {
		super(viewer, column, controller);
		logger.info("creates a RequirementSkillLevelColumnES");
	}

}
