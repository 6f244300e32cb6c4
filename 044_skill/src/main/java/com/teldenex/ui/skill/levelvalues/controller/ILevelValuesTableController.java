/*
 * Contract for a level values table controller. On top of the table view contract and global event
 * listening, it creates and removes levels, moves the current selection up or down, reports the
 * selection and whether each move is allowed, and returns an index for a level.
 */
package com.teldenex.ui.skill.levelvalues.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.ui.skill.levelvalues.view.ILevelValuesTable;

import org.eclipse.jface.viewers.ISelection;

/**
 * Interface which shall be implemented by class controlling a ILevelValuesTable
 * 
 * 
 */
public interface ILevelValuesTableController extends ILevelValuesTable, GlobalEventListener
{

   public void unregister();
   
   public Level createLevelValue() throws ModelException;

   public boolean removeCurrentSelection() throws ModelException;

   public boolean upCurrentSelection() throws ModelException;

   public boolean downCurrentSelection() throws ModelException;
   
   /**
    * LevelIdColumnLabelProvider shows no text for a negative result and adds one to any other
    * result for display.
    */
   public int getCorrespondingIdColumnIndex(Level level);
   
   public Level getSelectedLevel();
   
   public ISelection getSelection();
   
   public boolean upCurrentSelectionPossible();
   
   public boolean downCurrentSelectionPossible();
}
