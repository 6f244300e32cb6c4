/*
 * Exposes the level manager form's child widgets to a controller through their interfaces, so the
 * controller can reach the level set explorer, name field, values table and its panel, and the two
 * default choosers without depending on concrete widget classes.
 */
package com.teldenex.ui.skill.levelset.form.view;

import com.teldenex.ui.skill.defaultlevel.resource.view.IResourceDefaultLevelChooser;
import com.teldenex.ui.skill.defaultrange.requirement.view.IRequirementDefaultRangeChooser;
import com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer;
import com.teldenex.ui.skill.levelvalues.view.ILevelValuesRightPanel;
import com.teldenex.ui.skill.levelvalues.view.ILevelValuesTable;

public interface ILevelManagerView {
	
	public ILevelSetExplorer getLevelSetExplorer();
	
	public ILevelSetText getLevelSetText();
	
	public ILevelValuesTable getLevelValuesTable();
	
	public ILevelValuesRightPanel getLevelValuesRightPanel();
	
	public IRequirementDefaultRangeChooser getRequirementDefaultRangeChooser();
	
	public IResourceDefaultLevelChooser getResourceDefaultLevelChooser();
}
