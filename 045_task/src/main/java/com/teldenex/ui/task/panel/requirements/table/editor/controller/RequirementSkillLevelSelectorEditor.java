/*
 * Cell editor with no in-cell control: activate picks the new value at once and applies it. If the
 * requirement selected in the controller already has a relation for the editor's skill, the value
 * becomes null. Otherwise, a skill with a level set opens a modal RequirementLevelSelectorDialog,
 * and its range, or null on cancel, becomes the value; a skill without one gets an empty Level
 * range. Each path then calls focusLost, which fires the apply event and deactivates, so the
 * column's setValue receives the value through doGetValue. Active state lives in the own isActive
 * flag that isActivated reports.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementSkillRelation;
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

/**
 * 
 * Cell editor which displays a requirement skill level selector dialog <br>
 * in order to edit requirement skill level
 * 
 * 
 */
public class RequirementSkillLevelSelectorEditor extends CellEditor {

    private static final Logger                  logger          = Logger
	    .getLogger(RequirementSkillLevelSelectorEditor.class);

    private final AbstractSkill                  skill;

    private final ITaskDetailsTableController    controller;

    private RequirementLevelSelectorDialog       selector;

    private Range<Level>                         value;

    /**
     * Set by activate and cleared by deactivate; focusLost deactivates only while it is true.
     */
    private boolean                              isActive        = false;

    private void setActiveStatus(boolean isActive) {
	this.isActive = isActive;
    }

    private boolean getActiveStatus() {
	return this.isActive;
    }

    private void setCurrentValue(final Range<Level> value) {
	logger.info(RangeUtils.logRange(value));
	this.value = value;
    }

    private Range<Level> getCurrentValue() {
	return this.value;
    }

    private AbstractSkill getSkill() {
	return this.skill;
    }

    /**
     * A skill that is not a Skill gives null, which then reaches relation lookups and the dialog's
     * model.
     */
    private Skill getCorrespondingSkill() {
	final AbstractSkill s = getSkill();
	return (s != null && s instanceof Skill) ? (Skill) s : null;
    }

    private ITaskDetailsTableController getController() {
	return this.controller;
    }

    /**
     * Uses the requirement currently selected in the controller, not the element passed by the
     * viewer; null when the controller, the selection or the relation is missing.
     */
    private RequirementSkillRelation getCurrentRequirementSkillRelation() {
	final ITaskDetailsTableController controller = getController();
	if (controller != null) {
	    final AbstractRequirement r = controller
		    .getCurrentSelectedRequirement();
	    if (r != null) {
		return r.getSkillRelation(getCorrespondingSkill());
	    }
	}
	return null;
    }

    private Shell getActiveShell(){
	// Display.getCurrent is null off the UI thread, in which case the dialog gets a null parent
	// shell.
	final Display current = Display.getCurrent();
	if(current != null){
	    return current.getActiveShell();
	}
	return null;
    }
    
    /**
     * Opens a selector with the given requirement skill relation
     * 
     * @param sr
     *            A requirement skill relation
     * @return range<level> the nuw range selected, null if cancel from the
     *         selector
     */
    private Range<Level> showSelector(RequirementSkillRelation sr) {
	// A new dialog is built on each call, over a LevelSelectorModel of the corresponding skill,
	// and kept in the selector field.
	this.selector = new RequirementLevelSelectorDialog(getActiveShell(),
	    new LevelSelectorModel(getCorrespondingSkill()));
	// open blocks until the dialog closes; only an OK return gives the chosen range, any other
	// return code gives null.
	if (this.selector.open() == Window.OK) {
	    return this.selector.getCurrentRange();
	}
  	return null;
    }

    /**
     * No control is created, since the value is chosen in activate through the dialog and nothing
     * is drawn in the cell.
     */
    @Override
    protected Control createControl(Composite parent) {
	return null;
    }

    @Override
    protected Object doGetValue() {
	logger.info("doGetValue");
	return getCurrentValue();
    }

    /**
     * Nothing to focus, as there is no control.
     */
    @Override
    protected void doSetFocus() {

    }

    @Override
    protected void doSetValue(Object value) {
	logger.info("doSetValue : " + value);
	// A non-null value that is not a Range is ignored and the previous value stays; null clears
	// it.
	if (value != null) {
	    if (value instanceof Range) {
		setCurrentValue((Range) value);
	    }
	} else {
	    setCurrentValue(null);
	}
    }

    /**
     * The constructor
     * 
     * @param composite
     * @param skill
     * @param controller
     */
    public RequirementSkillLevelSelectorEditor(Composite composite,
	    AbstractSkill skill, ITaskDetailsTableController controller) {
	super(composite);
	logger.info("creates a RequirementSkillLevelSelectorEditor");
	this.skill = skill;
	this.controller = controller;
    }

    @Override
    public void activate() {
	setActiveStatus(true);
	final RequirementSkillRelation sr = getCurrentRequirementSkillRelation();
	// An existing relation makes the cell a toggle: the null value makes the column's setValue
	// remove the skill from the requirement.
	if (sr != null) {
	    logger.warn("fire NULL");
	    doSetValue(null);
	    focusLost();
	} else {
	    // With a null skill no value is applied and the editor stays marked active.
	    final AbstractSkill skill = getSkill();
	    // display the selector if skill is not null
	    if (skill != null) {
		if (skill.getLevelSet() != null) {
		    logger.warn("sr == null, CREATES RELATION");
		    // Cancelling the dialog returns null, which is applied like the removal branch.
		    final Range range = showSelector(sr);
		    doSetValue(range);
		    focusLost();
		} else {
		    // A skill without a level set gets an empty Level range instead of a dialog, so the
		    // column's setValue still adds a relation.
		    final RangeFactory rangeFactory = new RangeFactory();
		    doSetValue(rangeFactory.createEmptyRange(Level.class));
		    focusLost();
		}
	    }
	}
    }

    @Override
    protected void focusLost() {
	// The value is applied first, then the editor is deactivated only if still active.
	fireApplyEditorValue();
	if (isActivated()) {
	    deactivate();
	}
    }

    @Override
    public boolean isActivated() {
	return getActiveStatus();
    }

    @Override
    public void deactivate() {
	// The base deactivate runs before the flag is cleared.
	super.deactivate();
	setActiveStatus(false);
    }

}
