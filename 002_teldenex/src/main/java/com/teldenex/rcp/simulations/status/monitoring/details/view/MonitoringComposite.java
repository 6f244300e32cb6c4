/*
 * Builds the monitoring panel: a group with the current user's login, role and locked simulations,
 * a table of the other connected users, two date pickers with Generate buttons that open a history
 * dialog, and a last-update line with a refresh button. The constructor builds every widget first
 * and only then wires the listeners, because each listener reads widgets created during layout.
 * Refresh runs inside a job dialog, builds a MonitoringModel from the connected users and hands it
 * to setModel. setModel passes the model on to a MonitoringController that it creates once, with
 * this composite. setCurrentUserModel, setOtherUsersModel, setUpdateAreaModel, setCommitModel and
 * setAchievedModel each update one area of the panel and do nothing for a null model.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.view;

import com.teldenex.commons.enums.user.ActionType;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.factory.UserFactory;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.actions.OpenConflictsDialogAction;
import com.teldenex.rcp.simulations.status.monitoring.details.controller.MonitoringController;
import com.teldenex.rcp.simulations.status.monitoring.details.controller.monitoringContentProvider;
import com.teldenex.rcp.simulations.status.monitoring.details.history.actions.OpenHistoryDialogAction;
import com.teldenex.rcp.simulations.status.monitoring.details.model.IMonitoringUserLine;
import com.teldenex.rcp.simulations.status.monitoring.details.model.MonitoringModel;
import com.teldenex.rcp.simulations.status.monitoring.details.model.MonitoringOthersUserLine;
import com.teldenex.rcp.simulations.status.monitoring.details.model.MonitoringOthersUserMainLine;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.job.SWTJob;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class MonitoringComposite extends Composite {

	/** Logger for this class */
	private static final Logger logger = Logger.getLogger(MonitoringComposite.class);

	/**
	 * Width of the locked-simulations column when it is created, and of the locking-time column
	 * whenever setOtherUsersModel shows it; both columns use 115 pixels.
	 */
	private static final int LOCKING_TIME_COLUMN_SIZE = 115;
	/**
	 * Widths restored to the detail and conflict columns when a current user is connected;
	 * otherwise setColumnVisible shrinks both columns to zero.
	 */
	private static final int DETAILS_COLUMN_SIZE = 60;
	private static final int ISSUES_COLUMN_SIZE = 60;

	private Group globalInfoComposite;
	private Text lastTimeRefreshText;
	private TableViewer userTableViewer;
	private Text blockedText;
	private Label BlockedLabel;
	private Text roleText;
	private Label currentRoleLabel;
	private Text currentUserText;
	private Label currentUserLabel;
	private Group userTableComposite;
	private Button refreshButton;
	private Group tableComposite;
	private TableViewerColumn nameTableColumn;
	private Button commitGenerateButton;
	private DateTimeCombo commitDateTime;
	private Label commitDateLabel;
	private Group achievementGroup;
	private Group commitGroup;
	private TableViewerColumn roleTableColumn;
	private TableViewerColumn lockedSimTableColumn;
	private TableViewerColumn detailTableColumn;
	/**
	 * Created on the first setModel call and reused afterwards, so every later model goes to the
	 * same controller.
	 */
	private MonitoringController controller;
	private TableViewerColumn lockingTimeTableColumn;
	private TableViewerColumn issuesTableColumn;
	/**
	 * Both dialog actions are created on first use and then kept; the history action is shared by
	 * the two Generate buttons, which reset its time and action type before each run.
	 */
	private OpenConflictsDialogAction openConflictsDialogAction;
	private OpenHistoryDialogAction openHistoryDialogAction;
	private Label achievementDateLabel;
	private DateTimeCombo achievementDateTime;
	private Button achievementGenerateButton;

	public MonitoringComposite(Composite parent, int style) {
		super(parent, style);
		// initGUI must run first, because every listener added by addListeners reads a widget
		// field that initGUI assigns.
		initGUI();
		addListeners();
	}

	private void addListeners() {
		refreshButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				// The job body runs in the UI thread and passes a fresh model of the connected
				// users to setModel; if the manager singleton or its user factory is null, the
				// displayed model stays as it was.
				SWTJob job = new SWTJob(Messages.MonitoringComposite_refresh_dialog_title, getShell()) {
					@Override
					protected void runInUI() {
						ModelManager inst = ModelManager.getInstance();
						if (inst != null) {
							UserFactory uf = inst.getUserFactory();
							if (uf != null) {
								setModel(new MonitoringModel(uf.getConnectedUsers()));
							}
						}
					}
				};
				// The single job is wrapped in a folder with the refresh message and run by a job
				// dialog on this shell.
				JobFolder<Boolean> folder = new JobFolder<Boolean>(Messages.MonitoringComposite_refresh_dialog_msg, new Job[] {job});
				JobDialog dialog = new JobDialog(getShell());
				dialog.run(folder);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// A default selection, such as pressing Enter on the focused button, behaves like
				// a click.
				widgetSelected(e);
			}
		});

		commitGenerateButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				if (openHistoryDialogAction == null) {
					openHistoryDialogAction = new OpenHistoryDialogAction();
				}
				// The action is reconfigured on every click because the achievement button uses
				// the same instance with its own date and ActionType.ACHIEVED.
				openHistoryDialogAction.setTime(commitDateTime.getDateTime(), ActionType.TRANSFER);
				openHistoryDialogAction.run();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		achievementGenerateButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				if (openHistoryDialogAction == null) {
					openHistoryDialogAction = new OpenHistoryDialogAction();
				}
				// Same shared action as the change-history button, now given the achievement date
				// and ActionType.ACHIEVED before it runs.
				openHistoryDialogAction.setTime(achievementDateTime.getDateTime(), ActionType.ACHIEVED);
				openHistoryDialogAction.run();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		// A raw SWT listener is used here because the reaction depends on which cell was hit, not
		// only on which row.
		userTableViewer.getTable().addListener(SWT.MouseDoubleClick, new Listener() {

			public void handleEvent(Event event) {
				final Table table = userTableViewer.getTable();
				// Maps the click position to a row; a click below the last row gives null.
				TableItem item = table.getItem(new Point(event.x, event.y));
				// initGUI creates six columns in the order name, role, locked simulations, locking
				// time, conflict and detail, so the index 5 used below is the detail column.
				if (item == null || table.getColumnCount() == 0) {
					return;
				}
				// only react on the "Detail" column
				if (!item.getBounds(5).contains(event.x, event.y)) {
					return;
				}

				Object data = item.getData();
				// Only other-user lines with a conflict open the conflicts dialog; a double-click
				// on any other row type, or on a conflict-free line, does nothing.
				if (data instanceof MonitoringOthersUserLine) {
					MonitoringOthersUserLine line = (MonitoringOthersUserLine) data;
					if (line != null && line.hasConflict()) {
						if (openConflictsDialogAction == null) {
							openConflictsDialogAction = new OpenConflictsDialogAction();
						}
						// The single conflicts action is pointed at the clicked line before each
						// run.
						openConflictsDialogAction.setLine(line);
						openConflictsDialogAction.run();
					}

				}
			}
		});
	}

	private void initGUI() {
		try {
			// The outer layout has one column, so the five groups stack from top to bottom, 20
			// pixels apart. Only the other-users group grabs extra vertical space, so resizing the
			// panel stretches the table.
			GridLayout thisLayout = new GridLayout();
			thisLayout.verticalSpacing = 20;
			setLayout(thisLayout);
			{
				GridData globalInfoCompositeLData = new GridData();
				globalInfoCompositeLData.grabExcessHorizontalSpace = true;
				globalInfoCompositeLData.verticalAlignment = GridData.BEGINNING;
				globalInfoCompositeLData.horizontalAlignment = GridData.FILL;
				globalInfoComposite = new Group(this, SWT.NONE);
				GridLayout globalInfoCompositeLayout = new GridLayout();
				// Two columns pair each right-aligned caption with its read-only text, which gives
				// three rows: user, role and locked simulations.
				globalInfoCompositeLayout.numColumns = 2;
				globalInfoCompositeLayout.marginLeft = 10;
				globalInfoCompositeLayout.marginHeight = 8;
				globalInfoCompositeLayout.marginRight = 10;
				globalInfoCompositeLayout.marginTop = 4;
				globalInfoCompositeLayout.marginWidth = 10;
				globalInfoCompositeLayout.marginBottom = 8;
				globalInfoComposite.setLayout(globalInfoCompositeLayout);
				globalInfoComposite.setLayoutData(globalInfoCompositeLData);
				globalInfoComposite.setText(Messages.MonitoringComposite_group_current_user_title);
				{
					currentUserLabel = new Label(globalInfoComposite, SWT.NONE);
					GridData currentUserLabelLData = new GridData();
					currentUserLabelLData.horizontalAlignment = GridData.END;
					currentUserLabel.setLayoutData(currentUserLabelLData);
					currentUserLabel.setText(Messages.MonitoringComposite_current_user + " : "); //$NON-NLS-1$
				}
				{
					GridData currentUserTextLData = new GridData();
					currentUserTextLData.widthHint = 150;
					currentUserTextLData.heightHint = 15;
					currentUserText = new Text(globalInfoComposite, SWT.NONE);
					currentUserText.setLayoutData(currentUserTextLData);
					currentUserText.setEditable(false);
				}
				{
					GridData currentRoleLabelLData = new GridData();
					currentRoleLabelLData.horizontalAlignment = GridData.END;
					currentRoleLabel = new Label(globalInfoComposite, SWT.NONE);
					currentRoleLabel.setLayoutData(currentRoleLabelLData);
					currentRoleLabel.setText(Messages.MonitoringComposite_current_user_role + " : "); //$NON-NLS-1$
				}
				{
					GridData roleTextLData = new GridData();
					roleTextLData.widthHint = 150;
					roleTextLData.heightHint = 15;
					roleText = new Text(globalInfoComposite, SWT.NONE);
					roleText.setLayoutData(roleTextLData);
					roleText.setEditable(false);
				}
				{
					BlockedLabel = new Label(globalInfoComposite, SWT.NONE);
					GridData BlockedLabelLData = new GridData();
					BlockedLabelLData.horizontalAlignment = GridData.END;
					BlockedLabel.setLayoutData(BlockedLabelLData);
					BlockedLabel.setText(Messages.MonitoringComposite_current_lock_simu + " : "); //$NON-NLS-1$
				}
				{
					GridData blockedTextLData = new GridData();
					blockedTextLData.widthHint = 150;
					blockedTextLData.heightHint = 15;
					blockedText = new Text(globalInfoComposite, SWT.NONE);
					blockedText.setLayoutData(blockedTextLData);
					blockedText.setEditable(false);
				}
			}
			{
				GridData userTableCompositeLData = new GridData();
				userTableCompositeLData.horizontalAlignment = GridData.FILL;
				userTableCompositeLData.verticalAlignment = GridData.FILL;
				userTableCompositeLData.grabExcessHorizontalSpace = true;
				userTableCompositeLData.grabExcessVerticalSpace = true;
				userTableComposite = new Group(this, SWT.NONE);
				GridLayout userTableCompositeLayout = new GridLayout();
				userTableCompositeLayout.makeColumnsEqualWidth = true;
				userTableCompositeLayout.marginTop = 8;
				userTableComposite.setLayout(userTableCompositeLayout);
				userTableComposite.setLayoutData(userTableCompositeLData);
				userTableComposite.setText(Messages.MonitoringComposite_group_other_users_title);
				{
					GridData userTableViewerLData = new GridData();
					userTableViewerLData.verticalAlignment = GridData.FILL;
					userTableViewerLData.grabExcessVerticalSpace = true;
					userTableViewerLData.horizontalAlignment = GridData.FILL;
					userTableViewerLData.grabExcessHorizontalSpace = true;
					// FULL_SELECTION highlights the whole row; the viewer gets its content
					// provider only through addContentProvider.
					userTableViewer = new TableViewer(userTableComposite, SWT.FULL_SELECTION);
					userTableViewer.getControl().setLayoutData(userTableViewerLData);
					userTableViewer.getTable().setLinesVisible(true);
					userTableViewer.getTable().setHeaderVisible(true);
				}
				{
					nameTableColumn = new TableViewerColumn(userTableViewer, SWT.NONE);
					nameTableColumn.getColumn().setText(Messages.MonitoringComposite_name_header);
					nameTableColumn.getColumn().setWidth(200);
					// Shows "login (name)": for example, login abc and name Abc give "abc (Abc)".
					// An empty login makes getText return null.
					nameTableColumn.setLabelProvider(new ColumnLabelProvider() {
						@Override
						public String getText(Object element) {
							if (element instanceof IMonitoringUserLine) {
								IMonitoringUserLine usr = (IMonitoringUserLine) element;
								if (!usr.getLogin().isEmpty())
									return usr.getLogin() + " (" + usr.getName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
							}
							return null;
						}

						// The tooltip shows only the name, without the login.
						@Override
						public String getToolTipText(Object element) {
							if (element instanceof IMonitoringUserLine) {
								IMonitoringUserLine usr = (IMonitoringUserLine) element;
								return usr.getName();
							}
							return null;
						}

					});
				}
				{
					roleTableColumn = new TableViewerColumn(userTableViewer, SWT.NONE);
					roleTableColumn.getColumn().setText(Messages.MonitoringComposite_role_header);
					roleTableColumn.getColumn().setWidth(50);
					roleTableColumn.setLabelProvider(new ColumnLabelProvider() {
						@Override
						public String getText(Object element) {
							if (element instanceof IMonitoringUserLine) {
								IMonitoringUserLine usr = (IMonitoringUserLine) element;
								return usr.getRoleName();
							}
							return null;
						}

						@Override
						public String getToolTipText(Object element) {
							if (element instanceof IMonitoringUserLine) {
								IMonitoringUserLine usr = (IMonitoringUserLine) element;
								return usr.getRoleName();
							}
							return null;
						}

					});
				}
				{
					lockedSimTableColumn = new TableViewerColumn(userTableViewer, SWT.NONE);
					lockedSimTableColumn.getColumn().setText(Messages.MonitoringComposite_lock_simulations_header);
					// This column reuses the locking-time width constant, so it starts 115 pixels
					// wide.
					lockedSimTableColumn.getColumn().setWidth(LOCKING_TIME_COLUMN_SIZE);
					lockedSimTableColumn.setLabelProvider(new ColumnLabelProvider() {
						@Override
						public String getText(Object element) {
							if (element instanceof IMonitoringUserLine) {
								IMonitoringUserLine usr = (IMonitoringUserLine) element;
								return usr.getLockedSimulationsName();
							}
							return null;
						}

						@Override
						public String getToolTipText(Object element) {
							if (element instanceof IMonitoringUserLine) {
								IMonitoringUserLine usr = (IMonitoringUserLine) element;
								return usr.getLockedSimulationsName();
							}
							return null;
						}
					});
				}
				{
					// No width is set here; setOtherUsersModel sizes this column and the two
					// columns after it.
					lockingTimeTableColumn = new TableViewerColumn(userTableViewer, SWT.NONE);
					lockingTimeTableColumn.getColumn().setText("Locking time"); //$NON-NLS-1$
					lockingTimeTableColumn.setLabelProvider(new ColumnLabelProvider() {
						@Override
						public String getText(Object element) {
							if (element instanceof IMonitoringUserLine) {
								IMonitoringUserLine usr = (IMonitoringUserLine) element;
								return usr.getLockDatetime();
							}
							return null;
						}

						@Override
						public String getToolTipText(Object element) {
							if (element instanceof IMonitoringUserLine) {
								IMonitoringUserLine usr = (IMonitoringUserLine) element;
								return usr.getLockDatetime();
							}
							return null;
						}
					});
				}
				{
					issuesTableColumn = new TableViewerColumn(userTableViewer, SWT.NONE);
					issuesTableColumn.getColumn().setText("Conflict"); //$NON-NLS-1$
					// Draws one of two radio icons centered in the cell, the checked one for a
					// line with a conflict; elements that are not user lines draw nothing.
					issuesTableColumn.setLabelProvider(new CenterImageLabelProvider() {
						@Override
						protected Image getImage(Object element) {
							if (element instanceof IMonitoringUserLine) {
								IMonitoringUserLine usr = (IMonitoringUserLine) element;
								if (usr.hasConflict()) {
									return TIcon.RADIO_CHECKED.image();
								}
								return TIcon.RADIO_EMPTY.image();
							}
							return null;
						}
					});
				}
				{
					detailTableColumn = new TableViewerColumn(userTableViewer, SWT.CENTER);
					detailTableColumn.getColumn().setText("Detail"); //$NON-NLS-1$
					// An icon appears only for lines with a conflict, which is the same condition
					// under which the double-click listener opens the conflicts dialog.
					detailTableColumn.setLabelProvider(new CenterImageLabelProvider() {
						@Override
						protected Image getImage(Object element) {
							if (element instanceof IMonitoringUserLine) {
								IMonitoringUserLine usr = (IMonitoringUserLine) element;
								if (usr.hasConflict()) {
									return TIcon.MONITORING_CONFLICT_DETAIL.image();
								}
							}
							return null;
						}
					});
					// With no editing support, a click in this column never starts a cell editor
					// and is left to the double-click listener.
					detailTableColumn.setEditingSupport(null);
				}
			}
			{
				commitGroup = new Group(this, SWT.NONE);
				GridLayout commitGroupLayout = new GridLayout();
				// Three columns keep the caption, the date picker and the Generate button on one
				// row; END alignment pushes the button to the right edge.
				commitGroupLayout.numColumns = 3;
				commitGroupLayout.marginRight = 6;
				commitGroupLayout.marginLeft = 10;
				commitGroupLayout.marginTop = -1;
				commitGroupLayout.marginBottom = 3;
				commitGroup.setLayout(commitGroupLayout);
				GridData commitGroupLData = new GridData();
				commitGroupLData.verticalAlignment = GridData.BEGINNING;
				commitGroupLData.horizontalAlignment = GridData.FILL;
				commitGroup.setLayoutData(commitGroupLData);
				commitGroup.setText("Change history"); //$NON-NLS-1$

				commitDateLabel = new Label(commitGroup, SWT.NONE);
				{
					GridData commitDateLData = new GridData();
					commitDateLabel.setLayoutData(commitDateLData);
					commitDateLabel.setText("From : "); //$NON-NLS-1$
				}
				{
					commitDateTime = new DateTimeCombo(commitGroup, SWT.BORDER);
					GridData datetimeLData = new GridData();
					datetimeLData.grabExcessHorizontalSpace = true;
					datetimeLData.heightHint = 16;
					datetimeLData.widthHint = 98;
					commitDateTime.setLayoutData(datetimeLData);

				}
				{
					commitGenerateButton = new Button(commitGroup, SWT.PUSH | SWT.CENTER);
					GridData commitGenerateButtonLData = new GridData();
					commitGenerateButtonLData.grabExcessHorizontalSpace = true;
					commitGenerateButtonLData.horizontalAlignment = GridData.END;
					commitGenerateButtonLData.widthHint = 74;
					commitGenerateButtonLData.heightHint = 21;
					commitGenerateButton.setLayoutData(commitGenerateButtonLData);
					commitGenerateButton.setText("Generate"); //$NON-NLS-1$
				}
			}
			{
				// Same layout as the change-history group, but its button opens the history for
				// ActionType.ACHIEVED.
				achievementGroup = new Group(this, SWT.NONE);
				GridLayout achievementGroupLayout = new GridLayout();
				achievementGroupLayout.numColumns = 3;
				achievementGroupLayout.marginRight = 6;
				achievementGroupLayout.marginLeft = 10;
				achievementGroupLayout.marginTop = -1;
				achievementGroupLayout.marginBottom = 3;
				achievementGroup.setLayout(achievementGroupLayout);
				GridData achievementGroupLData = new GridData();
				achievementGroupLData.verticalAlignment = GridData.BEGINNING;
				achievementGroupLData.horizontalAlignment = GridData.FILL;
				achievementGroup.setLayoutData(achievementGroupLData);
				achievementGroup.setText("Achievement history"); //$NON-NLS-1$
				{
					achievementDateLabel = new Label(achievementGroup, SWT.NONE);
					GridData dateLabelLData = new GridData();
					achievementDateLabel.setLayoutData(dateLabelLData);
					achievementDateLabel.setText("From : "); //$NON-NLS-1$
				}
				{
					achievementDateTime = new DateTimeCombo(achievementGroup, SWT.BORDER);
					GridData datetimeLData = new GridData();
					datetimeLData.grabExcessHorizontalSpace = true;
					datetimeLData.heightHint = 16;
					datetimeLData.widthHint = 98;
					achievementDateTime.setLayoutData(datetimeLData);
				}
				{
					achievementGenerateButton = new Button(achievementGroup, SWT.PUSH | SWT.CENTER);
					GridData generatebuttonLData = new GridData();
					generatebuttonLData.grabExcessHorizontalSpace = true;
					generatebuttonLData.horizontalAlignment = GridData.END;
					generatebuttonLData.widthHint = 74;
					generatebuttonLData.heightHint = 21;
					achievementGenerateButton.setLayoutData(generatebuttonLData);
					achievementGenerateButton.setText("Generate"); //$NON-NLS-1$
				}
			}
			{
				GridData tableCompositeLData = new GridData();
				tableCompositeLData.verticalAlignment = GridData.BEGINNING;
				// Right-aligned group holding the last refresh time next to the refresh button.
				tableCompositeLData.horizontalAlignment = GridData.END;
				tableComposite = new Group(this, SWT.NONE);
				GridLayout tableCompositeLayout = new GridLayout();
				tableCompositeLayout.numColumns = 2;
				tableCompositeLayout.marginHeight = 0;
				tableCompositeLayout.marginWidth = 0;
				tableCompositeLayout.marginLeft = 10;
				tableCompositeLayout.marginRight = 10;
				tableCompositeLayout.marginTop = -1;
				tableCompositeLayout.marginBottom = 3;
				tableComposite.setLayout(tableCompositeLayout);
				tableComposite.setLayoutData(tableCompositeLData);
				tableComposite.setText(Messages.MonitoringComposite_group_last_update_title);
				{
					GridData lastTimeRefreshTextLData = new GridData();
					lastTimeRefreshTextLData.horizontalAlignment = GridData.END;
					lastTimeRefreshTextLData.widthHint = 100;
					lastTimeRefreshText = new Text(tableComposite, SWT.NONE);
					lastTimeRefreshText.setLayoutData(lastTimeRefreshTextLData);
					// setUpdateAreaModel replaces this text with the model's creation date.
					lastTimeRefreshText.setText("00-00-000   00:00"); //$NON-NLS-1$
					lastTimeRefreshText.setEditable(false);
				}
				{
					GridData refreshButtonLData = new GridData();
					refreshButtonLData.horizontalAlignment = GridData.END;
					refreshButtonLData.widthHint = 74;
					refreshButtonLData.horizontalIndent = 5;
					refreshButtonLData.heightHint = 21;
					refreshButtonLData.verticalAlignment = GridData.BEGINNING;
					refreshButton = new Button(tableComposite, SWT.PUSH | SWT.CENTER);
					refreshButton.setLayoutData(refreshButtonLData);
					refreshButton.setText(Messages.MonitoringComposite_update_button);
					refreshButton.setImage(TIcon.REFRESH.image());
				}
			}
			// Lays out and packs the composite to its preferred size once all the children exist.
			this.layout();
			setFocus();
			this.pack();
		} catch (Exception e) {
			logger.error("Error " + e); //$NON-NLS-1$
		}
	}

	/**
	 * Owner-drawn label provider used by the conflict and detail columns. Subclasses supply only
	 * the image, and paint centers it in the cell.
	 */
	private abstract class CenterImageLabelProvider extends OwnerDrawLabelProvider {

		/**
		 * An empty measure leaves the size computed by the table unchanged.
		 */
		protected void measure(Event event, Object element) {
			// no custom measurement
		}

		protected void paint(Event event, Object element) {
			Image img = getImage(element);
			if (img == null)
				return;

			// Worked example: with a cell at x 100, y 20, width 60, height 18 and a 16x16 image,
			// the width becomes 30 - 8 = 22 and the height 9 - 8 = 1, so the image is drawn at
			// (122, 21).
			Rectangle bounds = ((TableItem) event.item).getBounds(event.index);
			Rectangle imgBounds = img.getBounds();
			bounds.width /= 2;
			bounds.width -= imgBounds.width / 2;
			bounds.height /= 2;
			bounds.height -= imgBounds.height / 2;
			// If the cell is narrower or shorter than the image, the offset is not positive, so
			// the image starts at the cell's left or top edge instead.
			int x = (bounds.width > 0) ? bounds.x + bounds.width : bounds.x;
			int y = (bounds.height > 0) ? bounds.y + bounds.height : bounds.y;
			event.gc.drawImage(img, x, y);

		}

		protected abstract Image getImage(Object element);
	}

	/**
	 * Creates the controller on first use, handing it this composite, and forwards every model to
	 * it; a null model is passed on without a check.
	 */
	public void setModel(MonitoringModel monitoringModel) {
		if (controller == null) {
			controller = new MonitoringController(this);
		}
		controller.setModel(monitoringModel);
	}

	/**
	 * Fills the three read-only fields from the model's current user: "login (name)", the role and
	 * the locked simulations. When there is no current user, an empty main line built with null
	 * arguments supplies the three values instead.
	 */
	public void setCurrentUserModel(MonitoringModel model) {
		if (model != null) {
			IMonitoringUserLine user = model.getCurrentMonitoringUser();
			if (user != null) {
				setCurrentUserName(user.getLogin() + " (" + user.getName() + ")");//$NON-NLS-1$//$NON-NLS-2$
				setCurrentRole(user.getRoleName());
				setLockedSimulations(user.getLockedSimulationsName());
			} else {
				MonitoringOthersUserMainLine userEmpty = new MonitoringOthersUserMainLine(null, null);
				setCurrentUserName(userEmpty.getName());
				setCurrentRole(userEmpty.getRoleName());
				setLockedSimulations(userEmpty.getLockedSimulationsName());
			}
		}

	}

	/**
	 * Each of these three setters writes its argument straight into one read-only text field of
	 * the current-user group.
	 */
	private void setLockedSimulations(String lockedSimulationsName) {
		if (lockedSimTableColumn != null) {
			blockedText.setText(lockedSimulationsName);
		}
	}

	private void setCurrentRole(String roleName) {
		if (roleText != null) {
			roleText.setText(roleName);
		}
	}

	private void setCurrentUserName(String name) {
		if (currentUserText != null) {
			currentUserText.setText(name);
		}
	}

	/**
	 * JFace's setInput requires a content provider, so addContentProvider must be called before
	 * the first model arrives. The locking-time, conflict and detail columns get their fixed
	 * widths only when the model reports a connected current user, and zero width otherwise; the
	 * first three columns keep their widths.
	 */
	public void setOtherUsersModel(MonitoringModel model) {
		if (userTableViewer != null && model != null) {

			userTableViewer.setInput(model);
			boolean isVisible = model.HasCurrentUserConnected();
			setColumnVisible(lockingTimeTableColumn, isVisible, LOCKING_TIME_COLUMN_SIZE);
			setColumnVisible(issuesTableColumn, isVisible, ISSUES_COLUMN_SIZE);
			setColumnVisible(detailTableColumn, isVisible, DETAILS_COLUMN_SIZE);
			this.update();
		}
	}

	/**
	 * A zero width hides the column but keeps its index, so the double-click check on index 5
	 * still targets the detail column.
	 */
	private void setColumnVisible(TableViewerColumn column, boolean isVisible, int size) {
		if (!isVisible)
			column.getColumn().setWidth(0);
		else
			column.getColumn().setWidth(size);
	}

	public void addContentProvider(monitoringContentProvider monitoringContentProvider) {
		userTableViewer.setContentProvider(monitoringContentProvider);

	}

	/**
	 * Shows the model's creation date in the last-update field.
	 */
	public void setUpdateAreaModel(MonitoringModel model) {
		if (model != null) {
			lastTimeRefreshText.setText(model.getCreationDateStringFormat());
		}

	}

	/**
	 * The picker and button are enabled only when the model has history, but the picker's date is
	 * set from the model either way.
	 */
	public void setCommitModel(MonitoringModel model) {
		if (model != null) {
			boolean hasHistory = model.hasHistory();

			commitGenerateButton.setEnabled(hasHistory);
			commitDateTime.setEnabled(hasHistory);

			commitDateTime.setDateTime(model.getDateTime());
		}
	}

	/**
	 * Same rules as setCommitModel, applied to the achievement picker and button.
	 */
	public void setAchievedModel(MonitoringModel model) {
		if (model != null) {
			boolean hasHistory = model.hasHistory();

			achievementGenerateButton.setEnabled(hasHistory);
			achievementDateTime.setEnabled(hasHistory);

			achievementDateTime.setDateTime(model.getDateTime());
		}
	}
}
