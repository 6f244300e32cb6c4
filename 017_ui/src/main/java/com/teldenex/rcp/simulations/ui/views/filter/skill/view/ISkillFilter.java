/*
 * Declares what a skill filter widget offers: taking a SkillFilterModel, checking and selecting
 * skills, expanding the tree, attaching check, focus and selection listeners, and reading back the
 * checked or focused skills. SkillFilterComposite implements it by forwarding almost every call to
 * its controller.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.ui.views.filter.skill.model.SkillFilterModel;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Shell;

public interface ISkillFilter {


	/**
	 * Fully qualified interface name; SkillFilterComposite registers its tree viewer with
	 * ViewerTracker under this key.
	 */
	static final String ID = ISkillFilter.class.getName();

	void setSelectedElements(List<AbstractSkill> selectedElements);

	void setModel(SkillFilterModel model);

	void refresh();

	void clear();

	void setTreeBackground(TColor color);

	void addCheckStateListener(ICheckStateListener listener);

	void removeCheckStateListener(ICheckStateListener listener);

	void expand(int level);

	void expandAll();

	void addTreeFocusListener(FocusListener listener);

	void removeTreeFocusListener(FocusListener listener);

	void addTreeSelectionListener(SelectionListener listener);

	void removeTreeSelectionListener(SelectionListener listener);

	void setSelectedNode(INode node);

	void setHelpAction(Action action);

	List<SimpleSkill> getSelectedSimpleSkillsLeaves();

	ISelection getFocus();

	AbstractSkill getFocusedSkill();

	/**
	 * Retrieves the SWT widget's parent shell
	 * 
	 * @return Shell SWT Parent shell
	 */
	Shell getShell();

	/**
	 * Gives access to the tree viewer and tool bar behind the filter.
	 */
	ISkillFilterView getView();

	SkillFilterModel getModel();

	List<AbstractSkill> getCheckedElements();

	Action getHelpAction();

}
