/*
 * Shows conflict details as a two-column table, the first column filled from each IConflictData's
 * conflict text and the second from its diagnosis. A model passed to setModel or sendRefreshUI
 * first reshapes the table: its column map sets the column widths, and a
 * ConcurrenceObjectsDetailModel shrinks the rows and locks resizing. The model is then handed to
 * the ConflictsDetailController, which the constructor builds and gives this composite. Row height
 * comes from a shared field that the table reads whenever it measures a row.
 */
package com.teldenex.ui.conflicts.view;

import com.teldenex.ui.conflicts.controller.ConflictsDetailController;
import com.teldenex.ui.conflicts.model.ConcurrenceObjectsDetailModel;
import com.teldenex.ui.conflicts.model.IDetailConflictsModel;
import com.teldenex.ui.conflicts.model.data.IConflictData;

import java.util.Map;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ConflictsDetailComposite extends Composite {

	private Composite composite;
	private TableViewer tableViewer;
	private TableViewerColumn descriptionTableColumn;
	private final ConflictsDetailController controller;
	private TableViewerColumn diagnosisTableColumn;
	/**
	 * Height in pixels given to every row by the MeasureItem listener; it starts at 55 and only
	 * refreshColumns changes it, to 25.
	 */
	private Integer rowHeight = 55;

	/**
	 * Builds an empty composite across the top, with the table below it taking all remaining
	 * space. Any exception is printed and swallowed, which can leave tableViewer null, as
	 * viewIsValid reports.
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
				// row height depends on the kind of model shown
				tableViewer.getTable().addListener(SWT.MeasureItem,
						new Listener() {
							public void handleEvent(Event event) {
								// The field is read at each measure event, so a change to
								// rowHeight applies to rows measured after it.
								event.height = rowHeight;
							}
						});
				ColumnViewerToolTipSupport.enableFor(tableViewer);
				{
					descriptionTableColumn = new TableViewerColumn(tableViewer,
							SWT.NONE);
					descriptionTableColumn
							.getColumn()
							.setText(Messages.ConflictsDetailComposite_col1);
					descriptionTableColumn.getColumn().setWidth(295);
					descriptionTableColumn.setLabelProvider(new ColumnLabelProvider() {
						public String getText(Object element) {
							// Rows that are not IConflictData get no text here; the diagnosis
							// column does the same.
							if (element instanceof IConflictData) {
								return ((IConflictData) element).getConflict();
							}
							return null;
						}
					});
				}
				{
					diagnosisTableColumn = new TableViewerColumn(tableViewer,
							SWT.NONE);
					diagnosisTableColumn
							.getColumn()
							.setText(Messages.ConflictsDetailComposite_col2);
					diagnosisTableColumn.getColumn().setWidth(295);
					diagnosisTableColumn.setLabelProvider(new ColumnLabelProvider() {
						public String getText(Object element) {
							if (element instanceof IConflictData) {
								return ((IConflictData) element).getDiagnosis();
							}
							return null;
						}
					});
				}
			}
			layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes both columns from the model's visibility map and keeps their total at 590 pixels. The
	 * CONFLICT flag sizes the conflict column and the DESCRIPTION flag sizes the diagnosis column.
	 * Example: CONFLICT true and DESCRIPTION false gives widths 590 and 0, both true gives 295
	 * each, and both false hides both. Both keys must be in the map, because a missing key unboxes
	 * null and throws NullPointerException.
	 */
	private void refreshColumns(IDetailConflictsModel detailDiagnosisModel) {
		if (detailDiagnosisModel != null) {
			Map<String, Boolean> columnsMap = detailDiagnosisModel.getColumns();
			int conflictWidth = 295;
			int descWidth = 295;
			if (!columnsMap.get("CONFLICT")) {
				conflictWidth = 0;
				if (!columnsMap.get("DESCRIPTION")) {
					descWidth = 0;
				} else {
					descWidth = 590;
				}
			} else {
				if (!columnsMap.get("DESCRIPTION")) {
					descWidth = 0;
					conflictWidth = 590;
				}
			}
			descriptionTableColumn.getColumn().setWidth(conflictWidth);
			diagnosisTableColumn.getColumn().setWidth(descWidth);
			// Nothing here restores the defaults, so after such a model has been shown, rows stay
			// at 25 and the columns stay fixed.
			if (detailDiagnosisModel instanceof ConcurrenceObjectsDetailModel) {
				rowHeight = 25;
				diagnosisTableColumn.getColumn().setResizable(false);
				descriptionTableColumn.getColumn().setResizable(false);
			}
			layout();
		}
	}

	public boolean viewIsValid() {
		if (tableViewer != null)
			return true;
		return false;
	}

	public ConflictsDetailComposite(Composite parent, int style) {
		super(parent, style);
		// initGUI runs first, so the table already exists when the controller receives this
		// composite.
		initGUI();
		controller = new ConflictsDetailController(this);
	}

	/**
	 * A null model is ignored, and the column widths are set before the controller gets the model.
	 */
	public void setModel(IDetailConflictsModel detailDiagnosisModel) {

		if (detailDiagnosisModel != null) {
			refreshColumns(detailDiagnosisModel);
 			if (controller != null) {
				controller.setModel(detailDiagnosisModel);
			}
		}

	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}

	/**
	 * Follows the same steps as setModel, but ends in the controller's sendRefreshUI.
	 */
	public void sendRefreshUI(IDetailConflictsModel detailDiagnosisModel) {
		if (detailDiagnosisModel != null) {
			refreshColumns(detailDiagnosisModel);
			if (controller != null) {
				controller.sendRefreshUI(detailDiagnosisModel);
			}
		}
	}
}
