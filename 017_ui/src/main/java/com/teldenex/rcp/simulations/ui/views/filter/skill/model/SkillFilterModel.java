package com.teldenex.rcp.simulations.ui.views.filter.skill.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.model.CheckBoxTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewContentProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ILabelDecorator;

/**
 * 
 * This is the model for the ProfilesFilter.
 * 
 */
public class SkillFilterModel extends CheckBoxTreeViewerModel {
	
	/**
	 * Held only for callers of getContext. The tree model itself never reads it.
	 */
	private final Context context;
	
	/**
	 * 
	 * @param entities the input list.
	 * @param context the {@link Context} object.
	 */
	public SkillFilterModel(final List<AbstractSkill> entities, final Context context) {
		// The content provider settings are the same in all three constructors. Keep them in step
		// if one changes.
		super(entities, new HashSet<AbstractSkill>(), new SkillTreeViewLabelProvider(), new TreeViewContentProvider(ALL_CHILDREN, true));
		this.context = context;
	}
	
	/**
	 * 
	 * @param entities the input list.
	 * @param checkedElements the elements checked.
	 * @param context the {@link Context} object.
	 */
	public SkillFilterModel(final List<AbstractSkill> entities, final Set<AbstractSkill> checkedElements, final Context context) {
		super(entities, checkedElements, new SkillTreeViewLabelProvider(), new TreeViewContentProvider(ALL_CHILDREN, true));
		this.context = context;
	}
	
	/**
	 * 
	 * @param entities the input list.
	 * @param checkedElements the elements checked.
	 * @param deco the decorator used by the label provider.
	 * @param context the {@link Context} object.
	 */
	public SkillFilterModel(final List<AbstractSkill> entities, final Set<AbstractSkill> checkedElements, final ILabelDecorator deco, final Context context) {
		// A null decorator is accepted and gives undecorated icons.
		super(entities, checkedElements, new SkillTreeViewLabelProvider(deco), new TreeViewContentProvider(ALL_CHILDREN, true));
		this.context = context;
	}
	
	/**
	 * 
	 * @return The context.
	 */
	public Context getContext() {
		return context;
	}
	
}
