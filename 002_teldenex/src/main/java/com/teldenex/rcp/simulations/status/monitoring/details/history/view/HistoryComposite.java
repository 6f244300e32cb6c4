/*
 * SWT composite that shows a history model in a four-column table inside a group. initGUI builds
 * the widgets from the constructor. setModel lazily creates a HistoryController, whose constructor
 * installs the content provider back on this composite and whose setModel calls fillLogTable to
 * make the model the viewer input. Each column's label provider reads one field of an
 * IModificationLogLine for both its text and its tooltip, and shows " - " for a missing date or
 * action.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.history.view;

import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.rcp.simulations.status.monitoring.details.history.controller.HistoryController;
import com.teldenex.rcp.simulations.status.monitoring.details.history.controller.HistoryLogContentProvider;
import com.teldenex.rcp.simulations.status.monitoring.details.history.model.HistoryModel;
import com.teldenex.rcp.simulations.status.monitoring.details.history.model.IModificationLogLine;
import com.teldenex.rcp.simulations.status.monitoring.details.model.MonitoringModel;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.joda.time.DateTime;

/**
 * The commit composite.
 */
public class HistoryComposite extends Composite {

	/** The commits group. */
	private Group commitsGroup;

	/** The commits table viewer. */
	private TableViewer commitsTableViewer;

	/** The name table column. */
	private TableViewerColumn nameTableColumn;

	/** The user table column. */
	private TableViewerColumn userTableColumn;

	/** The type table column. */
	private TableViewerColumn typeTableColumn;

	/** The time table column. */
	private TableViewerColumn timeTableColumn;

	/**
	 * Created on the first setModel and kept afterwards, so the content provider is installed only
	 * once.
	 */
	private HistoryController controller;

	/**
	 * Instantiates a new commit composite.
	 *
	 * @param parent the parent
	 * @param style the style
	 */
	public HistoryComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	/**
	 * Inits the GUI.
	 */
	private void initGUI() {
		// Any exception while building the widgets is printed and swallowed, leaving later fields
		// null. In that case fillLogTable and setContentProvider do nothing, because the viewer
		// was not created.
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);

			commitsGroup = new Group(this, SWT.NONE);
			GridLayout group1Layout = new GridLayout();
			group1Layout.makeColumnsEqualWidth = true;
			commitsGroup.setLayout(group1Layout);
			commitsGroup.setText("Commits");

			GridData conflictsGroupLData = new GridData();
			conflictsGroupLData.verticalAlignment = GridData.FILL;
			conflictsGroupLData.horizontalAlignment = GridData.FILL;
			conflictsGroupLData.grabExcessHorizontalSpace = true;
			conflictsGroupLData.grabExcessVerticalSpace = true;
			commitsGroup.setLayoutData(conflictsGroupLData);
			commitsGroup.setSize(54, 12);

			// Fill and grab in both directions let the table take all the space left in the group.
			GridData commitsTableViewerLData = new GridData();
			commitsTableViewerLData.verticalAlignment = GridData.FILL;
			commitsTableViewerLData.horizontalAlignment = GridData.FILL;
			commitsTableViewerLData.grabExcessVerticalSpace = true;
			commitsTableViewerLData.grabExcessHorizontalSpace = true;

			commitsTableViewer = new TableViewer(commitsGroup, SWT.FULL_SELECTION);
			// Tooltip support must be enabled on the viewer for the label providers'
			// getToolTipText results to be shown at all.
			ColumnViewerToolTipSupport.enableFor(commitsTableViewer);
			commitsTableViewer.getControl().setLayoutData(commitsTableViewerLData);
			commitsTableViewer.getTable().setHeaderVisible(true);
			commitsTableViewer.getTable().setLinesVisible(true);

			// Columns appear in creation order: Time, Name, User, Type. Widths are in pixels.
			timeTableColumn = new TableViewerColumn(commitsTableViewer, SWT.NONE);
			timeTableColumn.getColumn().setText("Time");
			timeTableColumn.getColumn().setWidth(110);
			// Elements that are not log lines get null text and tooltip.
			timeTableColumn.setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(Object element) {
					if (element instanceof IModificationLogLine) {
						IModificationLogLine l = (IModificationLogLine) element;
						DateTime date  = l.getDate();
						if (date != null) {
							// Formats the date as the locale date followed by a period built from
							// its hour and minute, so a line dated at 14:05 shows a 14-hour
							// 5-minute period after the date.
							return MonitoringModel.getCreationDateStringFormat(date);
						} else {
							return  " - ";
						}
					}
					return null;

				}
				@Override
				public String getToolTipText(Object element) {
					if (element instanceof IModificationLogLine) {
						IModificationLogLine l = (IModificationLogLine) element;
						DateTime date  = l.getDate();
						if (date != null) {
							return MonitoringModel.getCreationDateStringFormat(date);
						} else {
							return  " - ";
						}
					}
					return null;
				}
			});

			nameTableColumn = new TableViewerColumn(commitsTableViewer, SWT.NONE);
			nameTableColumn.getColumn().setText("Name");
			nameTableColumn.getColumn().setWidth(150);
			nameTableColumn.setLabelProvider( new ColumnLabelProvider() {
				@Override
				public String getText(Object element) {
					if (element instanceof IModificationLogLine) {
						IModificationLogLine l = (IModificationLogLine) element;
						// May be null for a line whose action was neither a project nor a resource
						// action.
						return l.getDataName();
					}
					return null;
				}

				@Override
				public String getToolTipText(Object element) {
					if (element instanceof IModificationLogLine) {
						IModificationLogLine l = (IModificationLogLine) element;
						// The tooltip comes from a separate getter, not from the name, so it can
						// differ from the cell text.
						return l.getDataNameTooltips();
					}
					return null;
				}
			});

			userTableColumn = new TableViewerColumn(commitsTableViewer, SWT.NONE);
			userTableColumn.getColumn().setText("User");
			userTableColumn.getColumn().setWidth(65);
			userTableColumn.setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(Object element) {
					if (element instanceof IModificationLogLine) {
						IModificationLogLine l = (IModificationLogLine) element;
						// The same login string serves as both the cell text and the tooltip.
						return l.getUserName();
					}
					return null;
				}

				@Override
				public String getToolTipText(Object element) {
					if (element instanceof IModificationLogLine) {
						IModificationLogLine l = (IModificationLogLine) element;
						return l.getUserName();
					}
					return null;
				}
			});


			typeTableColumn = new TableViewerColumn(commitsTableViewer, SWT.NONE);

			typeTableColumn.getColumn().setText("Type");
			typeTableColumn.getColumn().setWidth(65);
			typeTableColumn.setLabelProvider( new ColumnLabelProvider() {
				@Override
				public String getText(Object element) {
					if (element instanceof IModificationLogLine) {
						IModificationLogLine l = (IModificationLogLine) element;
						UserAction a  = l.getAction();
						if (a != null) {
							// Uses the enum constant's toString, which by default is the
							// constant's name.
							return a.toString();
						} else {
							return  " - ";
						}
					}
					return null;

				}
				@Override
				public String getToolTipText(Object element) {
					if (element instanceof IModificationLogLine) {
						IModificationLogLine l = (IModificationLogLine) element;
						UserAction a  = l.getAction();
						if (a != null) {
							return a.toString();
						} else {
							return  " - ";
						}
					}
					return null;
				}
			});


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The controller is created once; later calls reuse it and only pass the new model. The
	 * controller ignores a null model, so the current input stays.
	 */
	public void setModel(HistoryModel model) {
		if (controller == null) {
			controller = new HistoryController(this);
		}
		controller.setModel(model);
	}

	/**
	 * Fill commits table.
	 */
	public void fillLogTable(HistoryModel commitsLogModel) {
		// Setting the model as input makes the viewer ask its content provider for the rows. A
		// null model keeps the previous input.
		if ( commitsTableViewer != null
				&&  commitsLogModel!= null) {
			commitsTableViewer.setInput(commitsLogModel);
		}
	}

	/**
	 * Called from the HistoryController constructor. It must run before fillLogTable, because a
	 * JFace viewer requires a content provider before input is set.
	 */
	public void setContentProvider(HistoryLogContentProvider commitsLogContentProvider) {
		if (commitsTableViewer != null
				&&   commitsLogContentProvider != null) {
			commitsTableViewer.setContentProvider(commitsLogContentProvider);
		}
	}
}
