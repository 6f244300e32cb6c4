/*
 * Builds the selection column of the import node tree: each row shows a check-state icon and can
 * be toggled by a checkbox editor. The editing support reads and writes selection through
 * IImportNodeLine, which passes it on to the line's object selection, then refreshes the viewer.
 * The label provider shows no text; it picks an icon from the line's EnabledStatus and takes
 * colours from ColorFactory. Title, tooltip, width and style describe the column itself.
 */
package com.teldenex.ui.pfd.importexport.imprt.nodeselector.controller;

import com.teldenex.commons.enums.EnabledStatus;
import com.teldenex.rcp.simulations.commons.colors.ColorFactory;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.pfd.importexport.export.profile.controller.IProfileColumnManager;
import com.teldenex.ui.pfd.importexport.imprt.nodeselector.model.IImportNodeLine;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class ImportProfileColumnManager implements IProfileColumnManager {
	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(ImportProfileColumnManager.class);

	/**
	 * The column in the viewer associated with this manager
	 */
	private final TreeViewerColumn column;

	/**
	 * constructor
	 * @param column
	 */
	public ImportProfileColumnManager(TreeViewerColumn column) {
		this.column = column;
	}

	@Override
	public EditingSupport getEditingSupport() {
		// The editing support is bound to the same viewer that owns this column.
		return new EditingSupport(this.column.getViewer()) {

			@Override
			protected boolean canEdit(Object element) {
				// Only import node lines whose isEnabled is true can be edited; any other element
				// stays read-only.
				if(element instanceof IImportNodeLine){
					if(((IImportNodeLine) element).isEnabled()){
						return true;
					}
				}
				return false;
			}

			@Override
			protected CellEditor getCellEditor(Object element) {
				return new CheckboxCellEditor((Composite) column.getViewer().getControl());
			}

			@Override
			protected Object getValue(Object element) {
				// The CheckboxCellEditor works on Boolean values, so the line's selection is
				// turned into true or false; other elements read as unchecked.
				if (element instanceof IImportNodeLine) {
					if (((IImportNodeLine) element).isSelected()) {
						return true;
					} else {
						return false;
					}
				}
				return false;
			}

			@Override
			protected void setValue(Object element, Object value) {
				if (element instanceof IImportNodeLine) {
					IImportNodeLine data = (IImportNodeLine) element;
					// The checkbox editor hands back a Boolean, which is unboxed here.
					boolean val = (Boolean) value;
					select(val, data,column.getViewer());
					// Refreshing the whole viewer, not just this element, makes every row re-read
					// its status, because selecting one node can change the status other rows
					// show.
					getViewer().refresh();

				}
			}

			private void select(boolean val, IImportNodeLine data, ColumnViewer viewer) {
				data.select(val);				
			}

		};
	}

	@Override
	public CellLabelProvider getLabelProvider() {
		return new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				// No text is drawn, so the cell shows only the check-state icon.
				return null;
			}
			@Override
			public Image getImage(Object element) {
				if(element instanceof IImportNodeLine){
					final IImportNodeLine nl = ((IImportNodeLine) element);
					// Lines whose canBeShow is false get no check icon and fall through to the
					// default image.
					if(nl.canBeShow()){
						final EnabledStatus isSelected = nl.getStatus();
						 Image ret = null;
						// Each status maps to a checked, unchecked or mid-checked icon, in an
						// enabled or a disabled variant; for example UNKNOWN_DISABLED gives the
						// disabled mid-checked icon.
						switch(isSelected){
						case ALL_ENABLED:
							ret = TIcon.CHECKED.image();
							break;
						case ALL_DISABLED:
							ret = TIcon.CHECKED_DISABLED.image();
							break;
						case NONE_ENABLED:
							ret = TIcon.UNCHECKED.image();
							break;
						case NONE_DISABLED:
							ret = TIcon.UNCHECKED_DISABLED.image();
							break;
						case UNKNOWN_ENABLED:
							ret = TIcon.MIDCHECKED.image();
							break;
						case UNKNOWN_DISABLED:
							ret = TIcon.MIDCHECKED_DISABLED.image();
							break;
						}
						if(ret!=null){
							return ret;
						}
					}
				}
				// Reached for non-line elements, hidden lines or a status with no icon;
				// ColumnLabelProvider's default returns no image.
				return super.getImage(element);
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public Color getBackground(Object element) {
				// Background and foreground are chosen per element by ColorFactory, so this
				// column's colours match those set by the same factory.
				return ColorFactory.getBackgroundColor(element);
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public Color getForeground(Object element) {
				return ColorFactory.getForegroundColor(element);
			}

		};
	}

	@Override
	public int getStyle() {
		return 131072;
	}

	@Override
	public String getTitle() {
		return Messages.ImportProfileColumnManager_selection;
	}

	@Override
	public int getWidth() {
		// Fixed column width of 65 pixels, enough for the icon.
		return 65;
	}

	@Override
	public String getTitleTooltip() {
		return Messages.ImportProfileColumnManager_selection_tooltips;
	}

}
