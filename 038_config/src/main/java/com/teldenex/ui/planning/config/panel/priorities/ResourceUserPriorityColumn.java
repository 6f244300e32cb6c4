/*
 * Supplies a right-aligned, 90-pixel tree column that shows and edits a priority for resource rows
 * through the ConfigurationController held by the column manager. The label shows text only for
 * ResourceSet rows, and only when the controller really is a ConfigurationController. Editing is
 * open to ResourceSet and ResourceGroup rows whose priority the RightsManager allows changing. The
 * editor's string goes to the controller, and that row is refreshed.
 */
package com.teldenex.ui.planning.config.panel.priorities;

import com.teldenex.rcp.simulations.commons.colors.ColorFactory;
import com.teldenex.rcp.simulations.commons.jface.celleditors.StringCellEditor;
import com.teldenex.rcp.simulations.commons.jface.tree.IColumnManager;
import com.teldenex.rcp.simulations.commons.jface.tree.IEditableTreeColumn;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.planning.config.panel.controller.ConfigurationController;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

public class ResourceUserPriorityColumn implements IEditableTreeColumn {

	public int getStyle() {
		return SWT.RIGHT;
	}

	public String getTitle() {
		return Messages.RESOURCE_COLUMN_PRIORITY;
	}

	public String getTitleTooltip(){
		return Messages.RESOURCE_COLUMN_USERPRIORITY;
	}

	public int getWidth() {
		return 90;
	}

	public CellLabelProvider getLabelProvider(final IColumnManager manager) {
		return new ColumnLabelProvider() {
			/**
			 * From interface {@link ILabelProvider}
			 */
			public String getText(final Object element) {
				// Other rows get an empty string rather than null, so the cell stays blank.
				if (!(element instanceof ResourceSet)) {
					return "";
				}
				else {
					if(!(manager.getController() instanceof ConfigurationController)) {
						return "";
					}
					else {
						ConfigurationController cont = (ConfigurationController)manager.getController();
						return cont.getPriority((ResourceSet)element);
					}
				}
			}

			/**
			 * Get the background from interface {@link IColorProvider}
			 */
			@Override
			public Color getBackground(Object element) {
				return ColorFactory.getBackgroundColor(element);
			}

			/**
			 * Get the Foreground from the interface {@link IColorProvider}
			 */
			@Override
			public Color getForeground(Object element) {
				return ColorFactory.getForegroundColor(element);
			}

		};
	}


	@Override
	public EditingSupport getEditingSupport(final ColumnViewer viewer,final IColumnManager manager) {
		return new EditingSupport(viewer){
			protected boolean canEdit(Object element) {
				// Short-circuit ||: the rights check, with its cast to Resource, runs only once
				// the element is a ResourceSet or ResourceGroup. Any other row returns false
				// without being cast.
				if(!((element instanceof ResourceSet) || (element instanceof ResourceGroup)) 
						|| !RightsManager.isEditResourcePriorityAllowed((Resource)element))
					return false;
				else
					return true;
			}

			protected CellEditor getCellEditor(Object element) {
				return new StringCellEditor((Composite) (viewer.getControl()));
			}

			protected Object getValue(Object element) {
				// Unlike getText there is no instanceof guard here. The controller is assumed to
				// be a ConfigurationController, and canEdit does not check that.
				ConfigurationController cont = (ConfigurationController)manager.getController();
				return cont.getPriority((Resource)element);
			}

			protected void setValue(Object element, Object value) {
				ConfigurationController cont = (ConfigurationController)manager.getController();
				// The editor's raw string is passed on, then only the edited row is redrawn.
				cont.setPriority((Resource)element, (String) value);
				viewer.refresh(element);
			}
		};
	}

}
