package com.teldenex.ui.skill.levelset.explorer.view;

import com.teldenex.ui.skill.levelset.explorer.table.view.LevelSetTable;
import com.teldenex.ui.skill.levelset.explorer.table.view.LevelSetTableToolBar;

/**
 * A {@link LevelSetExplorer} provides an {@link LevelSetTableToolBar} and a {@link LevelSetTable}
 * if the association Model - View - Controller is respected.
 */
public interface ILevelSetExplorerView {

	/**
	 * @return the toolbar
	 */
	public LevelSetTableToolBar getToolBar();

	/**
	 * @return the table
	 */
	public LevelSetTable getTable();
}
