/*
 * Edits the level of the column's skill held by the compatible resource of each
 * IResourceRequirementRelation row. getCellEditor offers a read-only level combo when the resource
 * lacks the skill and the skill has a level set; otherwise it offers a
 * ResourceAbstractSkillLevelCellEditor. Values are Integers: either a combo index mapped through
 * comboLevelsUtils or the sentinel from ResourceAbstractSkillLevelCellEditor.getAuto(). setValue
 * treats the sentinel as a toggle, removing the skill if present and otherwise adding it at the
 * level set's default; any other index sets that level. Each write reports old and new relations
 * through fireChangingSkillRelation.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSkillRelation;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.ui.util.ComboLevelsUtils;
import com.teldenex.rcp.simulations.ui.util.column.editor.ResourceAbstractSkillLevelCellEditor;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;

/**
 * 
 * A class to edit the skill level of a resource
 * 
 *
 */
public class ResourceSkillLevelColumnES extends
	AbstractSkillLevelTreeViewerColumnES {

	private static final Logger  logger = Logger.getLogger(ResourceSkillLevelColumnES.class);

	private final ComboLevelsUtils       comboLevelsUtils;

	/**
	 * The levels are copied into a new list; a null level set gives an empty list and so an empty
	 * combo.
	 */
	private List<Level> createListWithLevelSet(final SkillLevelSet levelSet){
		final List<Level> levelList = new ArrayList<Level>();
		if(levelSet != null){
			levelList.addAll(levelSet.getLevels());
		}
		return levelList;
	}
	
	private CellEditor createComboCellEditor(Control control,
			final SkillLevelSet levelSet) {
		// Only a Tree can host this combo; other controls get null and no editor.
		if (control instanceof Tree) {
			final Tree tree = (Tree) control;
			comboLevelsUtils.setCurrentList(createListWithLevelSet(levelSet));
			final ComboBoxCellEditor comboEditor = new ComboBoxCellEditor(tree,
					comboLevelsUtils.extractLevelNames(), SWT.READ_ONLY) {
				// Before the combo is shown, its selection is moved to the level set's resource
				// default level, replacing whatever item it had; with no default, activation goes
				// on unchanged.
				@Override
				public void activate() {
					final Control ctrl = getControl();
					if (ctrl != null && ctrl instanceof CCombo) {
						final CCombo combo = (CCombo) ctrl;
						final Level defaultLevel = levelSet
								.getResourceDefaultLevel();
						if (defaultLevel == null) {
							super.activate();
							return;
						}
						// getLevelIndex gives the default's position in the list just loaded for
						// this combo, and that index is selected on the CCombo.
						final int indexOfDefault = comboLevelsUtils
								.getLevelIndex(defaultLevel);
						combo.select(indexOfDefault);
					}
					super.activate();
				}
			};
			comboLevelsUtils.addControlListener(comboEditor);
			return comboEditor;
		}
		return null;
	}

	private ResourceSet getInput(Object element) {
		// Elements that are not an IResourceRequirementRelation, null included, have no resource,
		// so they get no editor, no relation and no write.
		if (element != null && element instanceof IResourceRequirementRelation) {
			final IResourceRequirementRelation relation = (IResourceRequirementRelation) element;
			return relation.getCompatibleResource();
		}
		return null;
	}

	private ResourceSkillRelation getResourceSkillRelation(Object element) {
		final ResourceSet input = getInput(element);
		if (input != null) {
			return input
					.getSkillRelation(getCorrespondingSkill());
		}
		return null;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		final ResourceSet input = getInput(element);
		if (input != null) {
			final Skill skill = getCorrespondingSkill();
			if (skill != null) {
				// hasSkill returns an object read with toBoolean; the combo is offered only while
				// the resource lacks the skill and a level set exists, and all other cases with a
				// skill fall through to ResourceAbstractSkillLevelCellEditor.
				if (!input.hasSkill(skill).toBoolean()) {
					logger.info("skill != null");
					final SkillLevelSet levelSet = skill.getLevelSet();
					if (levelSet != null) {
						// The viewer composite is passed as the control, and createComboCellEditor
						// builds the combo only when it is a Tree.
						return  createComboCellEditor(
										getViewerComposite(), levelSet);
					}
				}
				return new ResourceAbstractSkillLevelCellEditor();
			}
		}
		return null;
	}

	@Override
	protected Object getValue(Object element) {
		final ResourceSkillRelation currentRelation = getResourceSkillRelation(element);
		if (currentRelation != null) {
			// The current level's index in comboLevelsUtils; with no relation the auto sentinel is
			// returned instead.
			return comboLevelsUtils.getLevelIndex(currentRelation.getLevel());
		}
		return ResourceAbstractSkillLevelCellEditor.getAuto();
	}

	@Override
	protected void setValue(Object element, Object value) {
		try {
			// Values that are not an Integer, null included, leave the model unchanged.
			if (!(value instanceof Integer)) {
				return;
			}
			final ResourceSet resource = getInput(element);
			final Skill skill = getCorrespondingSkill();
			final Integer selectedLevelIndex = (Integer) value;
			if (resource != null) {
				// The auto sentinel is compared with equals, since both sides are Integer objects.
				if (selectedLevelIndex.equals(
						ResourceAbstractSkillLevelCellEditor.getAuto())) {
					final boolean resourceHasSkill = resource.hasSkill(skill).toBoolean();
					// The old relation is read before any change so the event carries the previous
					// state.
					final ResourceSkillRelation oldRelation = resource.getSkillRelation(skill);
					if(resourceHasSkill){
						// Removal path: the skill is dropped and reported with a null new
						// relation, and nothing else runs.
						resource.removeSkill(skill);
						fireChangingSkillRelation(resource, oldRelation, null);
						return;
					}
					// Adding: with a level set the relation is built at the set's resource default
					// level; without one, addSkill(skill) is used and the relation is read back
					// from the resource for the event.
					if(skill != null){
						final SkillLevelSet levelSet = skill.getLevelSet();
						if(levelSet != null){
							final Level defaultLevel = levelSet.getResourceDefaultLevel();
							final ResourceSkillRelation newRelation = new ResourceSkillRelation(){
								public Skill getSkill() { return skill; }
								public Level getLevel() { return defaultLevel; }
								public ResourceSet getResourceSet(){ return resource; }
							};
    						resource.addSkill(newRelation);
    						fireChangingSkillRelation(resource, oldRelation, newRelation);
    						return;
						}
						resource.addSkill(skill);
						fireChangingSkillRelation(resource, oldRelation, resource.getSkillRelation(skill));
					}
					return;
				}
				// Any other index is turned into a Level through the list loaded when the combo
				// was built; if that yields null, nothing is written and no event fires.
				final Level selectedLevel = comboLevelsUtils
						.getLevel(selectedLevelIndex);
				if (selectedLevel != null) {
					final ResourceSkillRelation oldRelation = resource.getSkillRelation(skill);
					final ResourceSkillRelation newRelation = new ResourceSkillRelation() {
						public Skill getSkill() {
							return skill;
						}

						public Level getLevel() {
							return selectedLevel;
						}

						public ResourceSet getResourceSet() {
							return resource;
						}
					};
					// addSkill takes the new relation, and the change is reported against the
					// relation read just before.
					resource.addSkill(newRelation);
					fireChangingSkillRelation(resource, oldRelation, newRelation);
				}
			}
		} catch (ModelException e) {
			// Model errors from any add or remove are logged and shown in a dialog, and the event
			// for that step is not fired.
			logger.error("model exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * The constructor.<br>
	 * 
	 * @param viewer
	 * @param column
	 * @param controller
	 */
	public ResourceSkillLevelColumnES(ColumnViewer viewer, TreeViewerColumn column,
		ITaskDetailsTableController controller) {
		super(viewer, column, controller);
		logger.info("creates a ResourceSkillLevelColumnES");
		// Each column gets its own comboLevelsUtils, filled later by createComboCellEditor.
		this.comboLevelsUtils = new ComboLevelsUtils();
	}


}
