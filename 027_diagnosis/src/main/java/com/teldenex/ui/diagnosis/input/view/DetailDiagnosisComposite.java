/*
 * Shows one list of diagnosis entries as a table with three columns: the entry's label with its
 * path as tooltip, its description, and a check icon that CheckboxEditingSupport makes editable.
 * The constructor builds the widgets first and only then creates the DetailDiagnosisController,
 * passing it this composite. setModel forwards a model to that controller, and getTableViewer
 * exposes the viewer. An element that is not an IDiagnosisData gets no text, tooltip or image.
 */
package com.teldenex.ui.diagnosis.input.view;

import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.diagnosis.input.controller.CheckboxEditingSupport;
import com.teldenex.ui.diagnosis.input.controller.DetailDiagnosisController;
import com.teldenex.ui.diagnosis.input.model.IDetailDiagnosisModel;
import com.teldenex.ui.diagnosis.input.model.data.IDiagnosisData;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class DetailDiagnosisComposite extends Composite {

	/**
	 * Top strip that fills the width; this class adds nothing to it.
	 */
	private Composite composite;
	private TableViewer tableViewer;
	private TableViewerColumn nameTableColumn;
	private TableViewerColumn DescriptionTableColumn;
	private TableViewerColumn validatedColumn;

	private final DetailDiagnosisController controller;

	/**
	 * Lays out a single-column grid with no margins or spacing, so the top strip and the table sit
	 * flush against the edges. Exceptions are printed and swallowed, so later widgets may not be
	 * created; viewIsValid reports whether the table was built.
	 */
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.horizontalSpacing = 0;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			thisLayout.verticalSpacing = 0;
			this.setLayout(thisLayout);
			{
				composite = new Composite(this, SWT.NONE);
				GridLayout composite1Layout = new GridLayout();
				composite1Layout.makeColumnsEqualWidth = true;
				GridData composite1LData = new GridData();
				composite1LData.horizontalAlignment = GridData.FILL;
				composite1LData.verticalAlignment = GridData.BEGINNING;
				composite1LData.grabExcessHorizontalSpace = true;
				composite.setLayoutData(composite1LData);
				composite.setLayout(composite1Layout);
			}
			{
				GridData tableViewer1LData = new GridData();
				tableViewer1LData.verticalAlignment = GridData.FILL;
				tableViewer1LData.horizontalAlignment = GridData.FILL;
				tableViewer1LData.grabExcessHorizontalSpace = true;
				tableViewer1LData.grabExcessVerticalSpace = true;
				tableViewer = new TableViewer(this, SWT.FULL_SELECTION);
				tableViewer.getControl().setLayoutData(tableViewer1LData);
				tableViewer.getTable().setHeaderVisible(true);
				tableViewer.getTable().setLinesVisible(true);
				// Needed for the getToolTipText of the name column to be shown at all.
				ColumnViewerToolTipSupport.enableFor(tableViewer);
			}
			{
				nameTableColumn = new TableViewerColumn(tableViewer, SWT.NONE);
				nameTableColumn.getColumn().setText(Messages.DetailDiagnosisComposite_name);
				nameTableColumn.getColumn().setWidth(120);
				nameTableColumn.setLabelProvider(new ColumnLabelProvider() {
					@Override
					public String getText(Object element) {
						if (element instanceof IDiagnosisData) {
							return ((IDiagnosisData) element).getLabel();
						}
						return null;
					}

					@Override
					public String getToolTipText(Object element) {
						if (element instanceof IDiagnosisData) {
							return ((IDiagnosisData) element).getPath();
						}
						return null;
					}
				});
			}
			{
				DescriptionTableColumn = new TableViewerColumn(tableViewer, SWT.NONE);
				DescriptionTableColumn.getColumn().setText(Messages.DetailDiagnosisComposite_desc);
				DescriptionTableColumn.getColumn().setWidth(380);
				DescriptionTableColumn.setLabelProvider(new ColumnLabelProvider() {
					@Override
					public String getText(Object element) {
						if (element instanceof IDiagnosisData) {
							return ((IDiagnosisData) element).getDescription();
						}
						return null;
					}
				});
			}
			{
				// Narrow 25-pixel column with no header text; it shows only a CHECKED or UNCHECKED
				// icon chosen from isChecked.
				validatedColumn = new TableViewerColumn(tableViewer, SWT.CENTER);
				validatedColumn.getColumn().setWidth(25);
				validatedColumn.setLabelProvider(new ColumnLabelProvider() {
					@Override
					public String getText(Object element) {
						return null;
					}

					@Override
					public Image getImage(Object element) {
						if (element instanceof IDiagnosisData) {
							if (((IDiagnosisData) element).isChecked()) {
								return TIcon.CHECKED.image();
							}
							return TIcon.UNCHECKED.image();
						}
						return null;
					}
				});
				// The editing support lets the icon cell take edits, while the image itself is
				// still read from isChecked each time the label provider is asked.
				validatedColumn.setEditingSupport(new CheckboxEditingSupport(validatedColumn.getViewer(), tableViewer
						.getTable()));
			}
			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True once initGUI got as far as creating the table viewer.
	 */
	public boolean viewIsValid() {
		if (this.tableViewer != null) {
			return true;
		}
		return false;
	}

	public DetailDiagnosisComposite(Composite parent, int style, SimulationManagerEditor simulationManagerEditor) {
		super(parent, style);
		// initGUI must run before the controller is created, so the table viewer already exists
		// when the controller receives this composite.
		this.initGUI();
		controller = new DetailDiagnosisController(this, simulationManagerEditor);
	}

	/**
	 * A null model is ignored and not passed to the controller.
	 */
	public void setModel(IDetailDiagnosisModel detailDiagnosisModel) {
		if ((detailDiagnosisModel != null) && (this.controller != null)) {
			this.controller.setModel(detailDiagnosisModel);
		}
	}

	public TableViewer getTableViewer() {
		return this.tableViewer;
	}

}
