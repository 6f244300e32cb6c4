/*
 * Gives access to a level set table's JFace viewer and its name column.
 */
package com.teldenex.ui.skill.levelset.explorer.table.view;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;

public interface ILevelSetTableView {

	public TableViewer getTableViewer();

	public TableViewerColumn getNameColumn();
}
