/*
 * Edits, in a read-only combo, the level at which a row's compatible resource holds the role named
 * by the row's requirement. Rows are IResourceRequirementRelation objects; the requirement's role
 * and the compatible resource together locate the ResourceRoleRelation being edited. getCellEditor
 * loads the role's levels into comboLevelsUtils, and that same instance turns levels into combo
 * indexes in getValue and indexes back into levels in setValue. setValue adds a relation at the
 * chosen level, keeping role, efficiency and resource, and passes old and new to
 * fireChangingRoleRelation.
 */
package com.teldenex.ui.task.panel.requirements.table.editor.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.ui.util.ComboLevelsUtils;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * A class to edit the level of the selected resource in order to do the selected requirement<br>
 * The role is specified by the requirement
 * 
 *
 */
public class ResourceRoleLevelColumnES extends TaskDetailsEditingSupport {

	private static final Logger logger = Logger.getLogger(ResourceRoleLevelColumnES.class);
	
	/**
	 * One instance per column, reused across rows; its current list is replaced each time an
	 * editor is built.
	 */
	private final ComboLevelsUtils comboLevelsUtils;
	
	private IResourceRequirementRelation getResourceRequirementRelation(Object element){
		if(element != null && element instanceof IResourceRequirementRelation){
			return (IResourceRequirementRelation)element;
		}
		return null;
	}
	
	/**
	 * A missing requirement, role or compatible resource gives null, which getCellEditor treats as
	 * not editable and getValue as an invalid selection.
	 */
	private ResourceRoleRelation getResourceRoleRelation(IResourceRequirementRelation r){
		if(r != null){
			final AbstractRequirement req = r.getRequirement();
			if(req != null){
				final Role role = req.getRole();
				if(role != null){
					final ResourceSet resource = r.getCompatibleResource();
					if(resource != null){
						return resource.getRoleRelation(role);
					}
				}
			}
		}
		return null;
	}
	
	private ResourceRoleRelation getResourceRoleRelation(Object element){
		return getResourceRoleRelation(getResourceRequirementRelation(element));
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.viewers.EditingSupport#getCellEditor(java.lang.Object)
	 */
	@Override
	protected CellEditor getCellEditor(Object element) {
		final Composite viewerComposite = getViewerComposite();
		if (viewerComposite != null) {
			final ResourceRoleRelation rr = getResourceRoleRelation(element);
			if(rr != null){
				final Role r = rr.getRole();
				if(r != null){
					final SkillLevelSet levelSet = r.getLevelSet();
					if(levelSet != null){
						// The role's own level set defines the choices, so different roles can
						// offer different lists in the same column.
						comboLevelsUtils.setCurrentList(levelSet.getLevels());
						// SWT.READ_ONLY limits input to the listed level names, and the editor's
						// value is the selected Integer index.
						final ComboBoxCellEditor comboEditor = new ComboBoxCellEditor(viewerComposite, 
		    				comboLevelsUtils.extractLevelNames(),SWT.READ_ONLY);
				    	comboLevelsUtils.addControlListener(comboEditor);
				        return comboEditor;
					}
				}
			}
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.EditingSupport#getValue(java.lang.Object)
	 */
	@Override
	protected Object getValue(Object element) {
		final ResourceRoleRelation currentRelation = getResourceRoleRelation(element);
		if(currentRelation != null){
			return comboLevelsUtils.getLevelIndex(currentRelation.getLevel());
		}
		logger.error("invalid selection");
		// No relation maps to -1, which selects no item in the combo.
		return new Integer(-1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.EditingSupport#setValue(java.lang.Object,
	 * java.lang.Object)
	 */
	@Override
	protected void setValue(Object element, Object value) {
		// A value that is not an Integer, null included, writes nothing; the row is passed to
		// refresh instead.
		if (!(value instanceof Integer)) {
			refresh(element);
			return;
		}
		final Integer selectedLevelIndex = (Integer) value;
		// The index is turned back into a Level through the list loaded when the editor was built.
		final Level selectedLevel = comboLevelsUtils.getLevel(selectedLevelIndex);
		final IResourceRequirementRelation ressourceRequirementLink = getResourceRequirementRelation(element);
		if(ressourceRequirementLink != null){
			final ResourceSet resource = ressourceRequirementLink.getCompatibleResource();
			if (resource != null) {
				final ResourceRoleRelation currentRoleRelation = getResourceRoleRelation(ressourceRequirementLink);
				if (currentRoleRelation != null) {
					final Role r = currentRoleRelation.getRole();
					if (r != null) {
						// Efficiency is copied from the current relation so only the level
						// differs.
						final double efficiency = currentRoleRelation.getEfficiency();
						try {
							// The anonymous relation captures role, level, efficiency and resource
							// as final locals.
							final ResourceRoleRelation newRoleRelation = new ResourceRoleRelation() {
								public Role getRole() {
									return r;
								}

								public Level getLevel() {
									return selectedLevel;
								}

								public double getEfficiency() {
									return efficiency;
								}

								public ResourceSet getResourceSet() {
									return resource;
								}
							};
							// addRole takes the new relation, and the event then carries both the
							// relation read before and the new one.
							resource.addRole(newRoleRelation);
							fireChangingRoleRelation(resource, currentRoleRelation, newRoleRelation);
						} catch (ModelException e) {
							// Model errors are logged and shown in a dialog, and the change event
							// is skipped.
							logger.error("model exception error", e);
							e.printStackTrace();
							ExceptionHandler.showDialog(e, e.getMessage());
						}
					}
				}
			}
		}
	}
	
	/**
	 * The constructor.<br>
	 * 
	 * @param viewer
	 * @param controller
	 */
	public ResourceRoleLevelColumnES(ColumnViewer viewer, ITaskDetailsTableController controller) {
		super(viewer, controller);
		logger.info("creates a ResourceRoleLevelColumnES");
		this.comboLevelsUtils = new ComboLevelsUtils();
	}

}
