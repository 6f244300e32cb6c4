package com.teldenex.ui.skill.levelset.combo.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;

/**
 * interface of the level set explorer controller
 */
public interface ILevelSetComboExplorerController extends ILevelSetExplorer, GlobalEventListener
{
	/**
	 * unregister this controller
	 */
	public void unregister();
	
	/**
	 * remove the current selection from the combo box
	 * @throws ModelException occurs when a modification failed
	 */
	public boolean removeCurrentSelection() throws ModelException;
	
	/**
	 * add focus listener to the level set combo widget
	 * @param focusListener
	 */
	public void addComboFocusListener(FocusListener focusListener);
	
	/**
	 * add selection changed listener to the level set combo widget
	 * @param selectionListener
	 */
	public void addComboSelectionChangedListener(ISelectionChangedListener selectionListener);
	
	/**
	 * remove focus listener to the level set combo widget
	 * @param focusListener
	 */
	public void removeComboFocusListener(FocusListener focusListener);
	
	/**
	 * remove selection changed listener to the level set combo widget
	 * @param selectionListener
	 */
	public void removeComboSelectionChangedListener(ISelectionChangedListener selectionListener);
	
	/**
	 * get the current selection of the level set combo widget
	 * @return the current selection of the level set combo widget
	 */
	public ISelection getCurrentSelection();
	
	/**
	 * get the selected level set
	 */
	public SkillLevelSet getSelectedLevelSet();
}
