/*
 * Builds an SWT panel with a "Conflicts" group that holds a four-column table of conflict log
 * lines, and passes model updates to a ConflictsController. The constructor lays out the group and
 * the table. setModel creates the controller on its first call and hands it each new model.
 * addContentProvider installs the viewer's content provider, and fillLogTable sets the model as
 * the viewer input. JFace needs the content provider in place before setInput, so
 * addContentProvider must run before fillLogTable.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.view;

import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.controller.ConflictsController;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.controller.ConflictsLogContentProvider;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.ConflictsModel;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.IConflictLogLine;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class ConflictsComposite extends Composite {

    /**
     * Null until setModel first runs; after that a single instance receives every later model.
     */
    private ConflictsController controller;

    private Group conflictsGroup;
    private TableViewer conflictsTableViewer;
    private TableViewerColumn labelTableColumn;
    private TableViewerColumn descriptionTableColumn;
    private TableViewerColumn natureTableColumn;
    private TableViewerColumn currentUserContextSourceTableColumn;

    public ConflictsComposite(Composite parent, int style) {
	super(parent, style);
	initGUI();
    }

    public void setModel(ConflictsModel conflictsModel) {

	if (controller == null) {
	    controller = new ConflictsController(this);
	}
	controller.setModel(conflictsModel);
    }

    /**
     * Initializes the GUI.
     */
    private void initGUI() {
	// Any exception while building the widgets is only printed, which leaves the composite partly
	// built and the viewer field possibly null; fillLogTable checks for that null before using the
	// viewer.
	try {
	    GridLayout thisLayout = new GridLayout();
	    thisLayout.makeColumnsEqualWidth = true;
	    this.setLayout(thisLayout);

	    conflictsGroup = new Group(this, SWT.NONE);
	    GridLayout group1Layout = new GridLayout();
	    group1Layout.makeColumnsEqualWidth = true;
	    conflictsGroup.setLayout(group1Layout);
	    conflictsGroup.setText("Conflicts");
	    // The group fills its cell and takes the spare space in both directions, so it covers the
	    // whole composite as the composite resizes.
	    GridData conflictsGroupLData = new GridData();
	    conflictsGroupLData.verticalAlignment = GridData.FILL;
	    conflictsGroupLData.horizontalAlignment = GridData.FILL;
	    conflictsGroupLData.grabExcessHorizontalSpace = true;
	    conflictsGroupLData.grabExcessVerticalSpace = true;

	    conflictsGroup.setLayoutData(conflictsGroupLData);
	    conflictsGroup.setSize(54, 12);
	    {
		// Table de sélection
		GridData conflictsTableViewerLData = new GridData();
		conflictsTableViewerLData.verticalAlignment = GridData.FILL;
		conflictsTableViewerLData.horizontalAlignment = GridData.FILL;
		conflictsTableViewerLData.grabExcessVerticalSpace = true;
		conflictsTableViewerLData.grabExcessHorizontalSpace = true;

		conflictsTableViewer = new TableViewer(conflictsGroup,
			SWT.FULL_SELECTION);
		// The getToolTipText overrides below only show up when tooltip support is enabled on the
		// viewer; a null tooltip text shows no tooltip.
		ColumnViewerToolTipSupport.enableFor(conflictsTableViewer);


		conflictsTableViewer.getControl()
			.setLayoutData(conflictsTableViewerLData);
		conflictsTableViewer.getTable().setHeaderVisible(true);
		conflictsTableViewer.getTable().setLinesVisible(true);

		// Columns appear in the order they are created: Name, Simulation, Type, Messages, with
		// starting widths of 150, 80, 80 and 309 pixels, 619 in total.
		labelTableColumn = new TableViewerColumn(conflictsTableViewer,
			SWT.NONE);
		labelTableColumn.getColumn().setText("Name");
		labelTableColumn.getColumn().setWidth(150);

		labelTableColumn.setLabelProvider(new ColumnLabelProvider() {
		    @Override
		    public String getText(Object element) {
			// An element that is not a conflict log line gets null text and no tooltip; every
			// column below uses the same check.
			if (element instanceof IConflictLogLine) {
			    IConflictLogLine l = (IConflictLogLine) element;
			    return l.getLabel();
			}
			return null;
		    }

		    @Override
		    public String getToolTipText(Object element) {
			if (element instanceof IConflictLogLine) {
			    IConflictLogLine l = (IConflictLogLine) element;
			    // Only this column shows a tooltip that differs from its cell text; the other
			    // three repeat their cell value.
			    return l.getTooltipsLabel();
			}
			return null;
		    }
		});

		currentUserContextSourceTableColumn = new TableViewerColumn(
			conflictsTableViewer, SWT.NONE);
		currentUserContextSourceTableColumn.getColumn().setText(
			"Simulation");
		currentUserContextSourceTableColumn.getColumn().setWidth(
			80);
		currentUserContextSourceTableColumn
			.setLabelProvider(new ColumnLabelProvider() {
			    @Override
			    public String getText(Object element) {
				if (element instanceof IConflictLogLine) {
				    IConflictLogLine l = (IConflictLogLine) element;
				    return l.getCurrentUserContextSourceName();
				}
				return null;
			    }

			    @Override
			    public String getToolTipText(Object element) {
				if (element instanceof IConflictLogLine) {
				    IConflictLogLine l = (IConflictLogLine) element;
				    return l.getCurrentUserContextSourceName();
				}
				return null;
			    }
			});

		natureTableColumn = new TableViewerColumn(
			conflictsTableViewer, SWT.NONE);
		natureTableColumn.getColumn().setText("Type");
		natureTableColumn.getColumn().setWidth(80);
		natureTableColumn.setLabelProvider(new ColumnLabelProvider() {
		    @Override
		    public String getText(Object element) {
			if (element instanceof IConflictLogLine) {
			    IConflictLogLine l = (IConflictLogLine) element;
			    return l.getNature();
			}
			return null;
		    }

		    @Override
		    public String getToolTipText(Object element) {
			if (element instanceof IConflictLogLine) {
			    IConflictLogLine l = (IConflictLogLine) element;
			    return l.getNature();
			}
			return null;
		    }
		});

		descriptionTableColumn = new TableViewerColumn(
			conflictsTableViewer, SWT.NONE);
		descriptionTableColumn.getColumn().setText("Messages");
		descriptionTableColumn.getColumn().setWidth(309);

		descriptionTableColumn
			.setLabelProvider(new ColumnLabelProvider() {
			    @Override
			    public String getText(Object element) {
				if (element instanceof IConflictLogLine) {
				    IConflictLogLine l = (IConflictLogLine) element;
				    return l.getDescription();
				}
				return null;
			    }

			    @Override
			    public String getToolTipText(Object element) {
				if (element instanceof IConflictLogLine) {
				    IConflictLogLine l = (IConflictLogLine) element;
				    return l.getDescription();
				}
				return null;
			    }
			});

	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Call this after initGUI has created the viewer and before fillLogTable, because the viewer
     * needs a content provider before it accepts input.
     */
    public void addContentProvider(
	    ConflictsLogContentProvider monitoringContentProvider) {
	conflictsTableViewer.setContentProvider(monitoringContentProvider);
    }

    /**
     * A null model is ignored, so the table keeps its previous input; otherwise setInput hands the
     * model to the content provider and refreshes the rows.
     */
    public void fillLogTable(ConflictsModel model) {
	if (conflictsTableViewer != null && model != null) {
	    conflictsTableViewer.setInput(model);
	}
    }

}
