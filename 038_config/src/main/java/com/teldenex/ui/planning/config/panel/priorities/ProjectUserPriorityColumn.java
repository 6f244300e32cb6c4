/*
 * Supplies a right-aligned, 65-pixel tree column that shows and edits a user priority for project
 * rows through the ConfigurationController held by the column manager. The label shows the
 * controller's hierarchical priority, while the editor reads and writes the task's own priority as
 * a string, so the edited and displayed values can differ. Root project folders, those without a
 * parent, show blank and are never editable.
 */
package com.teldenex.ui.planning.config.panel.priorities;

import com.teldenex.rcp.simulations.commons.colors.ColorFactory;
import com.teldenex.rcp.simulations.commons.jface.celleditors.StringCellEditor;
import com.teldenex.rcp.simulations.commons.jface.tree.IColumnManager;
import com.teldenex.rcp.simulations.commons.jface.tree.IEditableTreeColumn;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.planning.config.panel.controller.ConfigurationController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

public class ProjectUserPriorityColumn implements IEditableTreeColumn {

	public static final Logger logger = Logger.getLogger(ProjectUserPriorityColumn.class);

	@Override
	public EditingSupport getEditingSupport(final ColumnViewer viewer, final IColumnManager manager) {
		return new EditingSupport(viewer) {
			@Override
			protected boolean canEdit(Object element) {
				// Checked first so a root folder is refused whatever its rights. Every other row
				// must be a Task that the RightsManager allows editing.
				if (element instanceof ProjectFolder && ((ProjectFolder)element).getParent() == null) {
					return false;
				}
				else {
					if (element instanceof Task && RightsManager.isEditionActionsAllowed((Task)element)) {
						return true;
					}
					else {
						return false;
					}
				}
			}
			@Override
			protected CellEditor getCellEditor(Object element) {
				return new StringCellEditor((Composite) (viewer.getControl()));
			}
			@Override
			protected Object getValue(Object element) {
				// Assumes the manager's controller is a ConfigurationController; any other type
				// makes this cast throw.
				ConfigurationController cont = (ConfigurationController)manager.getController();
				return cont.getPriority((Task)element);
			}
			@Override
			protected void setValue(Object element, Object value) {
				ConfigurationController cont = (ConfigurationController)manager.getController();
				// The raw editor text is handed to the controller unchanged. Only this row is
				// refreshed afterwards.
				cont.setPriority((Task)element, (String) value);
				viewer.refresh(element);
			}
		};
	}

	@Override
	public CellLabelProvider getLabelProvider(final IColumnManager manager) {
		return new ColumnLabelProvider() {
			@Override
			public String getText(final Object element) {
				if (element instanceof ProjectFolder && ((ProjectFolder)element).getParent() == null) {
					return "";
				}
				else {
					ConfigurationController cont = (ConfigurationController)manager.getController();
					// Every non-root row is cast to Task here, so rows of any other type would
					// throw.
					return cont.getHierarchicalPriority((Task)element);
				}
			}

			@Override
			public Color getBackground(Object element) {
				return ColorFactory.getBackgroundColor(element);
			}

			@Override
			public Color getForeground(Object element) {
				return ColorFactory.getForegroundColor(element);
			}
		};
	}

	@Override
	public int getStyle() {
		return SWT.RIGHT;
	}

	@Override
	public String getTitle() {
		return Messages.PROJECT_COLUMN_PRIORITY;
	}

	@Override
	public String getTitleTooltip(){
		return Messages.PROJECT_COLUMN_USERPRIORITY;
	}
	
	@Override
	public int getWidth() {
		return 65;
	}

}
