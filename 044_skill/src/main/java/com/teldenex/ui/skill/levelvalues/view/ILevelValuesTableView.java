/*
 * Gives the table controller the table viewer and its four columns: count, value, efficiency and
 * description. The controller can then work on them without holding the widget itself.
 */
package com.teldenex.ui.skill.levelvalues.view;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;

public interface ILevelValuesTableView {
	public TableViewer getTableViewer();

	public TableViewerColumn getCntTableViewerColumn();

	public TableViewerColumn getValueTableViewerColumn();

	public TableViewerColumn getEfficiencyTableViewerColumn();

	public TableViewerColumn getDescriptionTableViewerColumn();
}
