package com.teldenex.ui.task.panel.requirements.table.view;

import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view.ITreeViewerView;

import org.eclipse.jface.viewers.TreeViewerColumn;

/** 
 * Interface that defines the component that are needed to create an ITaskDetailsTableController. 
 */
public interface ITaskDetailsTableView extends ITreeViewerView {

  /**
   * Gets the requirement name column.
   * 
   * @return the requirement name column.
   */
  TreeViewerColumn getRequirementNameColumn();
  
  
  /**
   * Gets the requirement level column.
   * 
   * @return the requirement level column.
   */
  TreeViewerColumn getRequirementLevelColumn();

  /**
   * Gets the requirement quantity column.
   * 
   * @return the requirement quantity column.
   */
  TreeViewerColumn getRequirementQuantityColumn();
  
  /**
   * Gets the requirement min quantity column.
   * 
   * @return the requirement min quantity column.
   */
  TreeViewerColumn getRequirementMinQuantityColumn();

}
