/*
 * Builds the ribbon-style command bar above the task manager tree and binds its buttons to the
 * task controller's actions. The constructor lays out the widgets in initGUI, attaches dispose and
 * sash listeners, and registers with the EventDispatcher under the Gantt manager id. setController
 * must be called afterwards to wire the item actions, fill the column-group options menu, and
 * enable the expand, collapse and details buttons; until then most creation items stay disabled.
 * Show/hide state of the left sash panel is kept in step with other views through global
 * CreationEvents: this bar fires them when its left item is toggled and applies them in
 * objectCreated.
 */
package com.teldenex.ui.task.panel.manager.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.rcp.version.PlatformUtils;
import com.teldenex.rcp.simulations.commons.rcp.version.Version;
import com.teldenex.rcp.simulations.commons.widgets.OptionItem;
import com.teldenex.rcp.simulations.commons.widgets.OptionsToolItem;
import com.teldenex.rcp.simulations.commons.widgets.OptionsToolItemImages;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.rcp.simulations.ui.ressources.SashFormHideItemsDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.tasks.filter.ICategoriesFilterTaskRequest;
import com.teldenex.rcp.simulations.ui.views.tasks.view.DurationMode;
import com.teldenex.ui.commons.rcp.columns.ColumnGroup;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeView;
import com.teldenex.ui.commons.rcp.panel.RCPPanelFactory;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.Icons;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.commons.swt.sashform.model.DefaultSashFormHideItemModel;
import com.teldenex.ui.commons.swt.sashform.model.ISashFormHideItemStatus;
import com.teldenex.ui.commons.swt.sashform.model.SashFormHideItemStatus;
import com.teldenex.ui.commons.swt.sashform.view.SashFormHideLeftPanelItem;
import com.teldenex.ui.commons.swt.sashform.view.SashFormHideRightPanelItem;
import com.teldenex.ui.task.panel.manager.action.EActionsShortCut;
import com.teldenex.ui.task.panel.manager.controller.TasksActionsFactory;
import com.teldenex.ui.task.panel.manager.controller.TasksController;
import com.teldenex.ui.task.panel.manager.res.TasksResources;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class TasksToolBar extends Composite implements GlobalEventListener {

	private static final Logger			logger						= Logger.getLogger(TasksToolBar.class);
	public static final String			ID							= "com.teldenex.rcp.simulations.ui.views.tasks.view.TasksToolBar";

	/**
	 * Main creation toolbar inside compositeA, holding the project, group, task and optional
	 * milestone items plus the details item.
	 */
	private ToolBar						taskToolBar1;
	private ToolItem					newProjectFolderItem;
	private ToolItem					newProjectItem;
	private ToolItem					newTaskItem;
	private ToolItem					newMilestoneItem;

	/**
	 * Right-edge toggle for the profiles filter panel; always created, unlike the left one, which
	 * exists only when a left tab item is contributed.
	 */
	private SashFormHideRightPanelItem	sashFormHideRightPanelItem;
	private SashFormHideLeftPanelItem	sashFormHideLeftPanelItem;

	private ToolItem					newGroupItem;
	/**
	 * Reassigned for each spacer group in initGUI, so it ends up referring to the last spacer item
	 * created.
	 */
	private ToolItem					invisibleItem;
	private Composite					compositeA;
	private Composite					compositeB;
	private Composite					compositeC;
	private Composite					compositeD;
	private Composite					compositeE;
	private Composite					compositeF;
	private Composite					compositeG;
	private Composite					compositeH;
	private Composite					compositeI;
	private ToolItem					deleteItem;
	private ToolItem					calculateDurationsItem;

	private ToolItem					helpItem;

	/**
	 * Drop-down item whose options are the hideable column groups; filled in setController, with
	 * option ids "0", "1", ... in group order.
	 */
	private OptionsToolItem				showDetailsItem;

	private ToolItem					collapseToolItem;
	private ToolItem					expandToolItem;

	private ToolItem					autoLinkItem;
	private ToolItem					autoUnlinkItem;

	private ToolItem					outdentItem;
	private ToolItem					indentItem;
	private ToolItem					upperMuteItem;
	private ToolItem					lowerMuteItem;

	private ToolItem					refreshItem;

	private ToolItem					categoriesFilterItem;

	/**
	 * Check item whose checked state selects DurationMode.EFFORT and unchecked state selects
	 * DurationMode.DURATION on the controller.
	 */
	private ToolItem					encodingModeItem;

	private ToolItem					copyTableItem;
	private ToolItem					copyItem;
	private ToolItem					cutItem;
	private Composite					compositeC1;
	private ToolItem					pasteItem;

	/**
	 * Null until setController receives a non-null controller; the listeners that use it check for
	 * null first.
	 */
	private TasksController				controller;
	/**
	 * Help video buttons are direct children of this composite, so they take two of the grid's
	 * columns.
	 */
	private HelpVideoSWTButton			helpVideoButton;
	private HelpVideoSWTButton			helpVideoButton2;

	/**
	 * Guarded so that a widget which is already disposed does not try to unregister again;
	 * dispose() calls this before super.dispose(), while the widget is still live.
	 */
	protected void unregister() {
		if (false == this.isDisposed())
			EventDispatcher.getInstance().unregisterListener(TasksToolBar.this);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initGUI() {
		try {
			logger.info("initGUI");
			// Fourteen columns keep every direct child on one row: the optional left sash item,
			// compositeA, compositeB, the unnamed spacer composite, compositeC through compositeI,
			// two help video buttons and the right sash item come to 14, or 13 without the left
			// item.
			final GridLayout gridLayout = new GridLayout();
			gridLayout.marginWidth = 0;
			gridLayout.numColumns = 14;
			gridLayout.marginHeight = 0;
			gridLayout.verticalSpacing = 0;
			gridLayout.marginBottom = 0;

			this.setLayout(gridLayout);

			// The left hide/show toggle only exists when a main.left tab item is contributed for
			// the task plugin; every later use of sashFormHideLeftPanelItem checks it for null.
			if (RCPPanelFactory.isContributedTabItem("com.teldenex.ui.task", "main.left")) {
				this.sashFormHideLeftPanelItem = new SashFormHideLeftPanelItem(this, SWT.NONE);

				DefaultSashFormHideItemModel model = new DefaultSashFormHideItemModel();
				model.setAfterIcon(Icons.RIGHT_PNG);
				model.setAfterMessage(SashFormHideItemsDic.SHOW_PROJECTMANAGER);
				model.setBeforeIcon(Icons.LEFT_PNG);
				model.setBeforeMessage(General.HIDE);
				// The model gives the toggle a left arrow and hide message before hiding, and a
				// right arrow with the show-project-manager message after.
				this.sashFormHideLeftPanelItem.setModel(model);
			}

			// compositeA is 64 pixels high, two more than the other group composites, to fit the
			// large 24-pixel icons with their text labels.
			GridData gridData1 = new GridData();

			gridData1.verticalAlignment = GridData.BEGINNING;
			gridData1.heightHint = 64;
			this.compositeA = new Composite(this, SWT.NONE);
			final GridLayout gridLayout1 = new GridLayout();
			gridLayout1.makeColumnsEqualWidth = true;
			gridLayout1.marginHeight = 0;
			gridLayout1.horizontalSpacing = 0;
			gridLayout1.marginWidth = 0;
			gridLayout1.verticalSpacing = 0;
			this.compositeA.setLayout(gridLayout1);
			this.compositeA.setLayoutData(gridData1);
			GridData gridData2 = new GridData();

			this.taskToolBar1 = new ToolBar(this.compositeA, SWT.FLAT | SWT.HORIZONTAL | SWT.DOWN);
			this.taskToolBar1.setLayoutData(gridData2);

			// Creation items start disabled; setAction later sets them from the action's enabled
			// state and keeps them in step with it.
			this.newProjectItem = new ToolItem(this.taskToolBar1, SWT.NONE);
			this.newProjectItem.setImage(TIcon.PROJECT_ADD_24_PNG.image());
			this.newProjectItem.setText(TasksResources.ACTION_CREATE_PROJECT_SHORT);
			// Tooltips append the keyboard shortcut label in brackets, e.g. the create-project
			// text followed by " (" plus the PROJECTS shortcut label and ")".
			this.newProjectItem.setToolTipText(TasksResources.ACTION_CREATE_PROJECT + " (" + EActionsShortCut.PROJECTS.getShortCutLabel()
					+ ")");
			this.newProjectItem.setEnabled(false);

			this.newGroupItem = new ToolItem(this.taskToolBar1, SWT.NONE);
			this.newGroupItem.setImage(TIcon.TASK_GROUP_ADD_24_PNG.image());
			this.newGroupItem.setText(TasksResources.ACTION_CREATE_GROUP_SHORT);
			this.newGroupItem.setToolTipText(TasksResources.ACTION_CREATE_GROUP + " (" + EActionsShortCut.TASKGROUPS.getShortCutLabel() + ")");
			this.newGroupItem.setEnabled(false);

			this.newTaskItem = new ToolItem(this.taskToolBar1, SWT.NONE);
			this.newTaskItem.setImage(TIcon.TASK_ADD_24_PNG.image());
			this.newTaskItem.setText(TasksResources.ACTION_CREATE_TASK_SHORT);
			this.newTaskItem.setToolTipText(TasksResources.ACTION_CREATE_TASK + " (" + EActionsShortCut.TASKS_ENTER.getShortCutLabel() + "/"
					+ EActionsShortCut.TASKS.getShortCutLabel() + ")");
			this.newTaskItem.setEnabled(false);

			// The milestone item is created only when the current version is neither EXPRESS nor
			// BASIC; otherwise the field stays null and setAction skips it.
			if (PlatformUtils.getCurrentVersion() != Version.EXPRESS && PlatformUtils.getCurrentVersion() != Version.BASIC) {

				this.newMilestoneItem = new ToolItem(this.taskToolBar1, SWT.NONE);
				this.newMilestoneItem.setImage(TIcon.MILESTONE_ADD_24_PNG.image());
				this.newMilestoneItem.setText(TasksResources.ACTION_CREATE_MILESTONE_SHORT);
				this.newMilestoneItem.setToolTipText(TasksResources.ACTION_CREATE_MILESTONE + " ("
						+ EActionsShortCut.MILESTONES.getShortCutLabel() + ")");
				this.newMilestoneItem.setEnabled(false);
			}

			new ToolItem(this.taskToolBar1, SWT.SEPARATOR);

			this.showDetailsItem = new OptionsToolItem(this.taskToolBar1);
			// Two images are supplied to the options item, presumably one per state of the item.
			this.showDetailsItem.setImages(new OptionsToolItemImages(TIcon.ATTRIBUTES_24_PNG.image(), TIcon.ATTRIBUTES2_24_PNG.image()));
			this.showDetailsItem.setText(TasksResources.ACTION_SHOWATTRIBUTES_SHORT);
			this.showDetailsItem.setToolTipText(com.teldenex.rcp.simulations.ui.ressources.Messages.TASK_SHOWATTRIBUTES);

			new ToolItem(this.taskToolBar1, SWT.SEPARATOR);

			// compositeB is a two-row group: a 22-pixel toolbar with up/down moves, a second with
			// outdent/indent, and a centred caption label below.
			GridData gridData10 = new GridData();
			gridData10.verticalAlignment = GridData.BEGINNING;
			gridData10.heightHint = 62;
			gridData10.grabExcessVerticalSpace = true;
			gridData10.horizontalAlignment = GridData.FILL;
			this.compositeB = new Composite(this, SWT.NONE);
			final GridLayout gridLayout30 = new GridLayout();
			gridLayout30.marginHeight = 0;
			gridLayout30.horizontalSpacing = 0;
			gridLayout30.marginWidth = 0;
			gridLayout30.verticalSpacing = 0;
			this.compositeB.setLayout(gridLayout30);
			this.compositeB.setLayoutData(gridData10);
			GridData gridData3 = new GridData();
			gridData3.heightHint = 22;
			gridData3.horizontalAlignment = GridData.FILL;
			ToolBar tasksToolBarHeaderB = new ToolBar(this.compositeB, SWT.FLAT | SWT.HORIZONTAL | SWT.DOWN);
			tasksToolBarHeaderB.setLayoutData(gridData3);

			this.upperMuteItem = new ToolItem(tasksToolBarHeaderB, SWT.NONE);
			this.upperMuteItem.setImage(TIcon.ARROW_UP.image());
			this.upperMuteItem.setToolTipText(TasksResources.ACTION_UPPER_MUTE);

			this.lowerMuteItem = new ToolItem(tasksToolBarHeaderB, SWT.NONE);
			this.lowerMuteItem.setImage(TIcon.ARROW_DOWN.image());
			this.lowerMuteItem.setToolTipText(TasksResources.ACTION_LOWER_MUTE);

			GridData gridData4 = new GridData();
			gridData4.heightHint = 22;
			gridData4.horizontalAlignment = GridData.FILL;
			ToolBar tasksToolBarHeaderC = new ToolBar(this.compositeB, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
			tasksToolBarHeaderC.setLayoutData(gridData4);

			this.outdentItem = new ToolItem(tasksToolBarHeaderC, SWT.NONE);
			this.outdentItem.setImage(TIcon.ARROW_LEFT.image());
			this.outdentItem.setToolTipText(TasksResources.ACTION_OUTDENT);

			this.indentItem = new ToolItem(tasksToolBarHeaderC, SWT.NONE);
			this.indentItem.setImage(TIcon.ARROW_RIGHT.image());
			this.indentItem.setToolTipText(TasksResources.ACTION_INDENT);

			Label label12 = new org.eclipse.swt.widgets.Label(this.compositeB, SWT.NONE);
			GridData gridData11 = new GridData();
			gridData11.horizontalAlignment = GridData.CENTER;
			label12.setLayoutData(gridData11);
			label12.setText(TasksResources.ACTION_GROUP_CHANGE);

			GridData gridData1014 = new GridData();
			gridData1014.verticalAlignment = GridData.BEGINNING;
			gridData1014.heightHint = 62;
			gridData1014.grabExcessVerticalSpace = true;
			gridData1014.horizontalAlignment = GridData.FILL;
			// Spacer group: a 10-pixel-wide, 60-pixel-high toolbar with a separator and a blank
			// 34-pixel image item, drawing a vertical divider between button groups.
			final Composite composite = new Composite(this, SWT.NONE);
			final GridLayout gridLayout304 = new GridLayout();
			gridLayout304.marginHeight = 0;
			gridLayout304.horizontalSpacing = 0;
			gridLayout304.marginWidth = 0;
			gridLayout304.verticalSpacing = 0;
			composite.setLayout(gridLayout304);
			composite.setLayoutData(gridData1014);
			GridData gridData1013 = new GridData();
			gridData1013.heightHint = 60;
			gridData1013.widthHint = 10;
			gridData1013.horizontalAlignment = GridData.FILL;
			ToolBar toolBar = new ToolBar(composite, SWT.FLAT | SWT.HORIZONTAL | SWT.DOWN);
			toolBar.setLayoutData(gridData1013);

			new ToolItem(toolBar, SWT.SEPARATOR);

			this.invisibleItem = new ToolItem(toolBar, SWT.NONE);
			this.invisibleItem.setImage(TIcon.EMPTY_SPACE_34_PNG.image());
			// A single space as text, presumably to give the blank item the same text row height
			// as the labelled items.
			this.invisibleItem.setText(" ");

			GridData gridData5 = new GridData();
			gridData5.verticalAlignment = GridData.BEGINNING;
			gridData5.heightHint = 62;
			gridData5.grabExcessVerticalSpace = true;
			gridData5.horizontalAlignment = GridData.FILL;
			// Clipboard group: copy and cut on the first row, paste and delete on the second,
			// caption below.
			this.compositeC = new Composite(this, SWT.NONE);
			final GridLayout gridLayout3 = new GridLayout();
			gridLayout3.marginHeight = 0;
			gridLayout3.horizontalSpacing = 0;
			gridLayout3.marginWidth = 0;
			gridLayout3.verticalSpacing = 0;
			this.compositeC.setLayout(gridLayout3);
			this.compositeC.setLayoutData(gridData5);
			GridData gridData6 = new GridData();
			gridData6.heightHint = 22;
			gridData6.horizontalAlignment = GridData.FILL;

			ToolBar toolBar1 = new ToolBar(this.compositeC, SWT.FLAT | SWT.HORIZONTAL | SWT.DOWN);
			toolBar1.setLayoutData(gridData6);

			this.copyItem = new ToolItem(toolBar1, SWT.NONE);
			this.copyItem.setImage(TIcon.COPY.image());
			this.copyItem.setToolTipText(TasksResources.ACTION_COPY);

			this.cutItem = new ToolItem(toolBar1, SWT.NONE);
			this.cutItem.setImage(TIcon.CUT.image());
			this.cutItem.setToolTipText(TasksResources.ACTION_CUT);

			GridData gridData7 = new GridData();
			gridData7.heightHint = 22;
			gridData7.horizontalAlignment = GridData.FILL;
			ToolBar toolBar11 = new ToolBar(this.compositeC, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
			toolBar11.setLayoutData(gridData7);

			this.pasteItem = new ToolItem(toolBar11, SWT.NONE);
			this.pasteItem.setImage(TIcon.PASTE.image());
			this.pasteItem.setToolTipText(TasksResources.ACTION_PASTE);

			this.deleteItem = new ToolItem(toolBar11, SWT.NONE);
			this.deleteItem.setImage(TIcon.DELETE.image());
			// Only delete in this group advertises its shortcut in the tooltip.
			this.deleteItem.setToolTipText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_TASK_DELETE //
					+ " (" + EActionsShortCut.DELETE.getShortCutLabel() + ")");

			Label label11 = new org.eclipse.swt.widgets.Label(this.compositeC, SWT.NONE);
			GridData gridData8 = new GridData();
			gridData8.horizontalAlignment = GridData.CENTER;
			label11.setLayoutData(gridData8);
			label11.setText(TasksResources.ACTION_GROUP_CLIPBOARD);

			GridData gridData13 = new GridData();
			gridData13.verticalAlignment = GridData.BEGINNING;
			gridData13.heightHint = 62;
			gridData13.grabExcessVerticalSpace = true;
			gridData13.horizontalAlignment = GridData.FILL;
			// Second spacer divider, built like the one after compositeB.
			this.compositeD = new Composite(this, SWT.NONE);
			final GridLayout gridLayout13 = new GridLayout();
			gridLayout13.marginHeight = 0;
			gridLayout13.horizontalSpacing = 0;
			gridLayout13.marginWidth = 0;
			gridLayout13.verticalSpacing = 0;
			this.compositeD.setLayout(gridLayout13);
			this.compositeD.setLayoutData(gridData13);
			GridData gridData12 = new GridData();
			gridData12.heightHint = 60;
			gridData12.widthHint = 10;
			gridData12.horizontalAlignment = GridData.FILL;
			ToolBar tasksToolBarD = new ToolBar(this.compositeD, SWT.FLAT | SWT.HORIZONTAL | SWT.DOWN);
			tasksToolBarD.setLayoutData(gridData12);

			new ToolItem(tasksToolBarD, SWT.SEPARATOR);

			this.invisibleItem = new ToolItem(tasksToolBarD, SWT.NONE);
			this.invisibleItem.setImage(TIcon.EMPTY_SPACE_34_PNG.image());
			this.invisibleItem.setText(" ");

			GridData gridData9 = new GridData();
			gridData9.verticalAlignment = GridData.BEGINNING;
			gridData9.heightHint = 60;
			gridData9.grabExcessVerticalSpace = true;
			gridData9.horizontalAlignment = GridData.FILL;
			// WBS group: link and unlink on the first row, the duration-mode check item and the
			// recalculate item on the second; this group uses a 60-pixel height hint instead of
			// 62.
			this.compositeE = new Composite(this, SWT.NONE);
			final GridLayout gridLayout29 = new GridLayout();
			gridLayout29.marginHeight = 0;
			gridLayout29.horizontalSpacing = 0;
			gridLayout29.marginWidth = 0;
			gridLayout29.verticalSpacing = 0;
			this.compositeE.setLayout(gridLayout29);
			this.compositeE.setLayoutData(gridData9);
			GridData gridData14 = new GridData();
			gridData14.heightHint = 22;
			gridData14.horizontalAlignment = GridData.FILL;

			ToolBar tasksToolBarHeaderE = new ToolBar(this.compositeE, SWT.FLAT | SWT.HORIZONTAL | SWT.DOWN);
			tasksToolBarHeaderE.setLayoutData(gridData14);

			this.autoLinkItem = new ToolItem(tasksToolBarHeaderE, SWT.NONE);
			this.autoLinkItem.setImage(TIcon.LINK.image());
			this.autoLinkItem.setToolTipText(TasksResources.ACTION_LINK);

			this.autoUnlinkItem = new ToolItem(tasksToolBarHeaderE, SWT.NONE);
			this.autoUnlinkItem.setImage(TIcon.UNLINK.image());
			this.autoUnlinkItem.setToolTipText(TasksResources.ACTION_UNLINK);

			GridData gridData15 = new GridData();
			gridData15.heightHint = 22;
			gridData15.horizontalAlignment = GridData.FILL;
			ToolBar tasksToolBarHeaderE1 = new ToolBar(this.compositeE, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
			tasksToolBarHeaderE1.setLayoutData(gridData15);

			// Freeze Load / Freeze Duration
			this.encodingModeItem = new ToolItem(tasksToolBarHeaderE1, SWT.CHECK);
			this.encodingModeItem.setImage(TIcon.MODE_LOAD.image());
			this.encodingModeItem.setToolTipText(TasksResources.MODE_FREEZELOAD);
			// Changing the mode only reaches the controller once setController has run; toggling
			// earlier only changes the check state.
			this.encodingModeItem.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					boolean selection = TasksToolBar.this.encodingModeItem.getSelection();
					if (TasksToolBar.this.controller != null) {
						// Checked maps to EFFORT, unchecked to DURATION, so the initial
						// setSelection(true) in the constructor shows EFFORT as the checked state.
						TasksToolBar.this.controller.setDurationMode(selection ? DurationMode.EFFORT : DurationMode.DURATION);
					}
				}
			});
			// Action binding for recalculation happens in setController through
			// getCalculateDurationsAction.
			this.calculateDurationsItem = new ToolItem(tasksToolBarHeaderE1, SWT.NONE);
			this.calculateDurationsItem.setImage(TIcon.UPDATE_DATA.image());
			this.calculateDurationsItem.setToolTipText(Messages.TasksToolBar_calculate);

			Label label10 = new org.eclipse.swt.widgets.Label(this.compositeE, SWT.NONE);
			GridData gridData110 = new GridData();
			gridData110.horizontalAlignment = GridData.CENTER;
			label10.setLayoutData(gridData110);
			label10.setText(TasksResources.ACTION_GROUP_WBS);

			// Third spacer divider.
			GridData gridData131 = new GridData();
			gridData131.verticalAlignment = GridData.BEGINNING;
			gridData131.heightHint = 62;
			gridData131.grabExcessVerticalSpace = true;
			gridData131.horizontalAlignment = GridData.FILL;
			this.compositeF = new Composite(this, SWT.NONE);
			final GridLayout gridLayout8 = new GridLayout();
			gridLayout8.marginHeight = 0;
			gridLayout8.horizontalSpacing = 0;
			gridLayout8.marginWidth = 0;
			gridLayout8.verticalSpacing = 0;
			this.compositeF.setLayout(gridLayout8);
			this.compositeF.setLayoutData(gridData131);
			GridData gridData132 = new GridData();
			gridData132.heightHint = 60;
			gridData132.widthHint = 10;
			gridData132.horizontalAlignment = GridData.FILL;
			ToolBar toolBarC = new ToolBar(this.compositeF, SWT.FLAT | SWT.HORIZONTAL | SWT.DOWN);
			toolBarC.setLayoutData(gridData132);

			new ToolItem(toolBarC, SWT.SEPARATOR);

			this.invisibleItem = new ToolItem(toolBarC, SWT.NONE);
			this.invisibleItem.setImage(TIcon.EMPTY_SPACE_34_PNG.image());
			this.invisibleItem.setText(" ");

			GridData gridData133 = new GridData();
			gridData133.verticalAlignment = GridData.BEGINNING;
			gridData133.heightHint = 62;
			gridData133.grabExcessVerticalSpace = true;
			gridData133.horizontalAlignment = GridData.FILL;
			// Sort group: expand and collapse on the first row, reload-defaults and the optional
			// categories filter on the second.
			this.compositeG = new Composite(this, SWT.NONE);
			final GridLayout gridLayout12 = new GridLayout();
			gridLayout12.marginHeight = 0;
			gridLayout12.horizontalSpacing = 0;
			gridLayout12.marginWidth = 0;
			gridLayout12.verticalSpacing = 0;
			this.compositeG.setLayout(gridLayout12);
			this.compositeG.setLayoutData(gridData133);
			GridData gridData134 = new GridData();
			gridData134.heightHint = 22;
			gridData134.horizontalAlignment = GridData.FILL;

			ToolBar toolBarG = new ToolBar(this.compositeG, SWT.FLAT | SWT.HORIZONTAL | SWT.DOWN);
			toolBarG.setLayoutData(gridData134);

			this.expandToolItem = new ToolItem(toolBarG, SWT.NONE);
			this.expandToolItem.setImage(TIcon.EXPAND.image());
			this.expandToolItem.setToolTipText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_EXPAND);

			this.collapseToolItem = new ToolItem(toolBarG, SWT.NONE);
			this.collapseToolItem.setImage(TIcon.COLLAPSE.image());
			this.collapseToolItem.setToolTipText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_COLLAPSE);

			GridData gridData135 = new GridData();
			gridData135.heightHint = 22;
			gridData135.horizontalAlignment = GridData.FILL;
			ToolBar toolBarG2 = new ToolBar(this.compositeG, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
			toolBarG2.setLayoutData(gridData135);

			// Despite the field name, this item is bound to the reload-defaults action and uses
			// the column filter icon.
			this.refreshItem = new ToolItem(toolBarG2, SWT.NONE);
			this.refreshItem.setImage(TIcon.COLUMN_FILTER.image());
			this.refreshItem.setToolTipText(TasksResources.ACTION_RELOADDEFAULTS);

			// The categories filter is only available for the Standard version
			if (PlatformUtils.getCurrentVersion().equals(Version.STANDARD)) {
				// Both images and tooltips are captured as finals so the listener can swap them on
				// each toggle.
				final Image filterImageA = TIcon.ROW_FILTER.image();
				final Image filterImageB = TIcon.ROW_FILTERED.image();

				final String filterStringA = com.teldenex.rcp.simulations.ui.ressources.Messages.NOT_FILTERED_ON_CATEGORIES;
				final String filterStringB = com.teldenex.rcp.simulations.ui.ressources.Messages.FILTERED_ON_CATEGORIES;

				this.categoriesFilterItem = new ToolItem(toolBarG2, SWT.CHECK);
				this.categoriesFilterItem.setImage(filterImageA);
				this.categoriesFilterItem.setToolTipText(filterStringA);
				this.categoriesFilterItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						final boolean selection = TasksToolBar.this.categoriesFilterItem.getSelection();
						// The image and tooltip flip even when no controller is set yet; only the
						// event depends on the controller.
						TasksToolBar.this.categoriesFilterItem.setImage(selection ? filterImageB : filterImageA);
						TasksToolBar.this.categoriesFilterItem.setToolTipText(selection ? filterStringB : filterStringA);
						// Fires a CreationEvent with the task manager panel id, the controller's
						// current context and a request object carrying the new check state to
						// listeners of that id.
						if (TasksToolBar.this.controller != null)
							EventDispatcher
									.getInstance()
									.fireGlobalEvent(
											new CreationEvent("com.teldenex.ui.task.panel.manager", TasksToolBar.this.controller.getCurrentContext(),
													new ICategoriesFilterTaskRequest() {

														@Override
														public boolean getSelection() {
															// The selection value is captured when the item is
															// toggled, so each request reports the state at the
															// time it was fired, and logs it when read.
															logger.info(" --- REQUEST (FROM TASK MANAGER) TO CATEGORIES FILTER -> selection : "
																	+ selection);
															return selection;
														}
													}));
					}
				});
			}

			Label label9 = new org.eclipse.swt.widgets.Label(this.compositeG, SWT.NONE);
			GridData gridData136 = new GridData();
			gridData136.horizontalAlignment = GridData.CENTER;
			label9.setLayoutData(gridData136);
			label9.setText(TasksResources.ACTION_GROUP_SORT);

			// composite H
			GridData gridData104 = new GridData();
			gridData104.verticalAlignment = GridData.BEGINNING;
			gridData104.heightHint = 62;
			gridData104.grabExcessVerticalSpace = true;
			gridData104.horizontalAlignment = GridData.FILL;
			// Fourth spacer divider, built like the others.
			this.compositeH = new Composite(this, SWT.NONE);
			final GridLayout gridLayout304aux = new GridLayout();
			gridLayout304aux.marginHeight = 0;
			gridLayout304aux.horizontalSpacing = 0;
			gridLayout304aux.marginWidth = 0;
			gridLayout304aux.verticalSpacing = 0;
			this.compositeH.setLayout(gridLayout304aux);
			this.compositeH.setLayoutData(gridData104);
			GridData gridData1013aux = new GridData();
			gridData1013aux.heightHint = 60;
			gridData1013aux.widthHint = 10;
			gridData1013aux.horizontalAlignment = GridData.FILL;
			ToolBar toolBaraux = new ToolBar(this.compositeH, SWT.FLAT | SWT.HORIZONTAL | SWT.DOWN);
			toolBaraux.setLayoutData(gridData1013aux);

			new ToolItem(toolBaraux, SWT.SEPARATOR);
			this.invisibleItem = new ToolItem(toolBaraux, SWT.NONE);
			this.invisibleItem.setImage(TIcon.EMPTY_SPACE_34_PNG.image());
			this.invisibleItem.setText(" ");

			GridData gridData113 = new GridData();
			gridData113.verticalAlignment = GridData.BEGINNING;
			gridData113.heightHint = 62;
			gridData113.grabExcessVerticalSpace = true;
			gridData113.horizontalAlignment = GridData.FILL;
			// Clipboard-export group: copy-table on the first row and the optional help item on
			// the second.
			this.compositeI = new Composite(this, SWT.NONE);
			final GridLayout gridLayout303 = new GridLayout();
			gridLayout303.marginHeight = 0;
			gridLayout303.horizontalSpacing = 0;
			gridLayout303.marginWidth = 0;
			gridLayout303.verticalSpacing = 0;
			this.compositeI.setLayout(gridLayout303);
			this.compositeI.setLayoutData(gridData113);
			GridData gridData114 = new GridData();
			gridData114.heightHint = 22;
			gridData114.horizontalAlignment = GridData.FILL;

			ToolBar toolBarG3 = new ToolBar(this.compositeI, SWT.FLAT | SWT.HORIZONTAL | SWT.DOWN);
			toolBarG3.setLayoutData(gridData114);

			this.copyTableItem = new ToolItem(toolBarG3, SWT.NONE);
			this.copyTableItem.setImage(TIcon.COPY_CLIPBOARD.image());
			this.copyTableItem.setToolTipText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_COPY_TO_CLIPBOARD);

			GridData gridData164 = new GridData();
			gridData164.heightHint = 22;
			gridData164.horizontalAlignment = GridData.FILL;
			ToolBar toolBarGaux = new ToolBar(this.compositeI, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
			toolBarGaux.setLayoutData(gridData164);

			// The help item exists only when the current product reports help support; otherwise
			// the field stays null and setAction ignores it.
			if (TeldeNex.getCurrentProduct().isHelp()) {

				this.helpItem = new ToolItem(toolBarGaux, SWT.NONE);
				this.helpItem.setImage(TIcon.HELP_PNG.image());
				this.helpItem.setToolTipText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_HELP);
			}
			this.helpVideoButton = new HelpVideoSWTButton(this, SWT.NONE, "http://videos.example/videosoft/show.php?id=Task_Manager",
					Messages.TasksToolBar_video1);
			this.helpVideoButton2 = new HelpVideoSWTButton(this, SWT.NONE, "http://videos.example/videosoft/show.php?id=Task_Manager_2",
					Messages.TasksToolBar_video2);

			// The right toggle carries the inverse icons of the left one: a right arrow before
			// hiding and a left arrow with the show-columns-filters message after.
			this.sashFormHideRightPanelItem = new SashFormHideRightPanelItem(this, SWT.NONE);

			DefaultSashFormHideItemModel model = new DefaultSashFormHideItemModel();
			model.setAfterIcon(Icons.LEFT_PNG);
			model.setAfterMessage(SashFormHideItemsDic.SHOW_COLUMNS_FILTERS);
			model.setBeforeIcon(Icons.RIGHT_PNG);
			model.setBeforeMessage(General.HIDE);

			// END alignment with grabExcessHorizontalSpace pushes the toggle to the far right
			// edge, taking up the remaining width.
			GridData gridData16 = new GridData();
			gridData16.horizontalAlignment = GridData.END;
			gridData16.grabExcessHorizontalSpace = true;
			gridData16.verticalAlignment = GridData.BEGINNING;

			this.sashFormHideRightPanelItem.setLayoutData(gridData16);
			this.sashFormHideRightPanelItem.setModel(model);

			// Layout and pack run last so the computed size reflects every group, including the
			// optional items.
			this.layout();
			this.pack();

		} catch (Exception e) {
			// Any failure during construction is shown in a dialog and swallowed, leaving the
			// toolbar with whatever widgets were built before it.
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Must run after initGUI, since it reads sashFormHideLeftPanelItem, which initGUI creates.
	 */
	private void addListeners() {
		this.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				// The guard lets unregister run only while the widget still reports not disposed.
				if (!TasksToolBar.this.isDisposed())
					unregister();
			}
		});
		if (this.sashFormHideLeftPanelItem != null) {
			// When the left item is toggled, its sash form and hidden state are broadcast so other
			// views sharing the same sash form can mirror the state in their objectCreated
			// handling.
			this.sashFormHideLeftPanelItem.addToolItemSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					logger.info("synchro sash form hide items of project manager");
					SashFormHideItemStatus status = new SashFormHideItemStatus(TasksToolBar.this.sashFormHideLeftPanelItem.getSashForm(),
							TasksToolBar.this.sashFormHideLeftPanelItem.isHidden());
					EventDispatcher.getInstance().fireGlobalEvent(
							new CreationEvent("com.teldenex.ui.task.panel.manager", status));
				}
			});
		}
	}

	/**
	 * Ties a tool item to a JFace action: the item takes the action's current enabled state, runs
	 * the action when selected and follows later enabled changes. A null item or action is
	 * ignored, which covers the optional items (milestone, help) when they were not created.
	 */
	private void setAction(ToolItem item, final Action action) {
		if (item != null && action != null) {
			item.setEnabled(action.isEnabled());
			item.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					action.run();
				}
			});

			// Only the ENABLED property is applied; other property changes such as text or image
			// are not reflected on the item.
			action.addPropertyChangeListener(new IPropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent event) {
					// The disposal check stops updates to an item whose widget is gone when the
					// action outlives the toolbar.
					if (!item.isDisposed() && Action.ENABLED.equals(event.getProperty())) {
						item.setEnabled((Boolean) event.getNewValue());
					}
				}
			});
		}
	}

	/**
	 * Order matters: initGUI creates the widgets, addListeners needs the left sash item, and
	 * registration makes objectCreated receive events filed under the Gantt manager id.
	 */
	public TasksToolBar(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a TasksToolBar");
		this.initGUI();
		this.addListeners();
		EventDispatcher.getInstance().registerListener("com.teldenex.rcp.simulations.ui.editors.gantt.view.IGanttManager", this);
		// Programmatic setSelection does not fire a selection event in SWT, so this only checks
		// the item; the controller's duration mode is not set by this line.
		this.encodingModeItem.setSelection(true);
	}

	/**
	 * Entry point for running the toolbar alone in its own shell.
	 */
	public static void main(String[] args) {
		TasksToolBar.showGUI();
	}

	/**
	 * Shows the GUI
	 */
	public static void showGUI() {
		// Creates a shell holding one toolbar and runs the SWT event loop until the shell closes,
		// then disposes the display.
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		TasksToolBar inst = new TasksToolBar(shell, SWT.NONE);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A zero size means nothing was laid out, so both are packed; otherwise computeTrim adds
		// the window borders so the shell's client area matches the toolbar size.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	@Override
	public void dispose() {
		// Unregistering first ensures the listener is removed while isDisposed still returns
		// false, which unregister requires.
		this.unregister();
		super.dispose();
	}

	/**
	 * @param sashForm
	 *            the sashForm of project manager view
	 */
	public void setProjectsManagerSashForm(SashForm sashForm) {
		// A null sash form is only logged; a non-null one is ignored when the left toggle was not
		// created.
		if (sashForm != null) {
			if (this.sashFormHideLeftPanelItem != null)
				this.sashFormHideLeftPanelItem.setSashForm(sashForm);
		} else {
			logger.error("sashForm == null");
		}
	}

	/**
	 * @param sashForm
	 *            the sashForm of the profiles filter panel
	 */
	public void setProfilesFilterSashForm(SashForm sashForm) {
		// Same rule for the right toggle, which always exists once initGUI completes.
		if (sashForm != null) {
			if (this.sashFormHideRightPanelItem != null)
				this.sashFormHideRightPanelItem.setSashForm(sashForm);
		} else {
			logger.error("sashForm == null");
		}
	}

	/**
	 * Intended to be called once per toolbar: each call adds another set of listeners to the items
	 * and another set of options to the details item, so a second call would run actions twice and
	 * duplicate the menu. A null controller is ignored.
	 */
	public void setController(final TasksController controller) {
		if (controller != null) {
			this.controller = controller;
			TasksActionsFactory factory = controller.getActions();
			if (factory != null) {
				// Items for which no tool item exists (null field) are skipped by setAction, so
				// the factory can be asked for every action unconditionally.
				this.setAction(this.newMilestoneItem, factory.getCreateMilestoneAction());
				this.setAction(this.newProjectFolderItem, factory.getCreateProjectFolderAction());
				this.setAction(this.newProjectItem, factory.getCreateProjectAction());
				this.setAction(this.newGroupItem, factory.getCreateGroupAction());
				this.setAction(this.newTaskItem, factory.getCreateTaskAction());
				this.setAction(this.autoLinkItem, factory.getLinkAction());
				this.setAction(this.autoUnlinkItem, factory.getUnlinkAction());
				this.setAction(this.refreshItem, factory.getReloadDefaultsAction());
				this.setAction(this.calculateDurationsItem, factory.getCalculateDurationsAction());
				this.setAction(this.helpItem, factory.getHelpAction());
				this.setAction(this.outdentItem, factory.getOutdentAction());
				this.setAction(this.lowerMuteItem, factory.getLowerMuteAction());
				this.setAction(this.upperMuteItem, factory.getUpperMuteAction());
				this.setAction(this.indentItem, factory.getIndentAction());

				this.setAction(this.pasteItem, factory.getPasteAction());
				this.setAction(this.cutItem, factory.getCutAction());
				this.setAction(this.copyItem, factory.getCopyAction());
				this.setAction(this.deleteItem, factory.getDeleteAction());
			}

			// Counter assigns ids only to groups that can be hidden; e.g. for groups [A always
			// visible, B, C], B gets "0" and C gets "1".
			int compteur = 0;
			for (ColumnGroup group : controller.getColumnManager().getGroups()) {
				if (!group.isAlwaysVisible()) {
					// Each option starts checked according to the group's isVisibleAtStart flag
					// and shows the group name.
					this.showDetailsItem.addItem(new OptionItem(compteur++ + "", group.getName(), group.isVisibleAtStart()));
				}
			}

			// The expand and collapse listeners look the view and tree viewer up on each click, so
			// they work even if the view is attached after setController.
			if (this.expandToolItem != null) {
				this.expandToolItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						ITableTreeView rccView = controller.getView();
						if (rccView != null) {
							TreeViewer viewer = rccView.getTreeViewer();
							if (viewer != null) {
								try {
									// Redraw is suspended during expansion to avoid repainting per
									// node, and restored in finally so an exception cannot leave
									// the tree frozen.
									viewer.getTree().setRedraw(false);
									// If some nodes are already expanded, each visible expanded
									// element is opened two levels down (itself and its children);
									// with none expanded, the tree is expanded to level 2 from the
									// root.
									Object[] elements = viewer.getVisibleExpandedElements();
									if (elements.length != 0) {
										for (Object element : elements) {
											viewer.expandToLevel(element, 2);
										}
									} else
										viewer.expandToLevel(2);
								} finally {
									viewer.getTree().setRedraw(true);
								}
							}
						}
					}
				});
			}

			if (this.collapseToolItem != null) {
				this.collapseToolItem.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						ITableTreeView rccView = controller.getView();
						if (rccView != null) {
							TreeViewer viewer = rccView.getTreeViewer();
							if (viewer != null) {
								try {
									// Same redraw suspension as expand, restored in finally.
									viewer.getTree().setRedraw(false);
									viewer.collapseAll();
								} finally {
									viewer.getTree().setRedraw(true);
								}
							}
						}
					}
				});
			}

			// Applies the details menu choices to the controller's column groups whenever the item
			// body is clicked.
			this.showDetailsItem.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					// SWT.ARROW in detail means the drop-down arrow was clicked to open the menu,
					// so no groups are changed.
					if (e.detail == SWT.ARROW)
						return;
					// When every option is unchecked, all hideable groups are hidden;
					// always-visible groups are never passed to showGroup.
					if (TasksToolBar.this.showDetailsItem.areAllHidden()) {
						for (ColumnGroup group : controller.getColumnManager().getGroups()) {
							if (!group.isAlwaysVisible()) {
								controller.showGroup(group, false);
							}
						}
					} else {
						// The counter must walk the groups in the same order as in setController
						// so that each id "0", "1", ... maps back to the same group; adding or
						// reordering groups after setController would break that mapping.
						int compteur = 0;
						for (ColumnGroup group : controller.getColumnManager().getGroups()) {
							if (!group.isAlwaysVisible()) {
								// An id with no matching option is passed through isItemSelected
								// unchanged; whatever it returns decides the group's visibility.
								boolean selected = TasksToolBar.this.showDetailsItem.isItemSelected(compteur++ + "");
								controller.showGroup(group, selected);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Applies a left-panel hide status broadcast by another view, but only when the event carries
	 * the Gantt manager id and an ISashFormHideItemStatus for the same sash form this toolbar
	 * controls.
	 */
	@Override
	public void objectCreated(CreationEvent event) {
		if (event != null && "com.teldenex.rcp.simulations.ui.editors.gantt.view.IGanttManager".equals(event.getViewId())) {
			Object target = event.getTarget();
			if (target != null && target instanceof ISashFormHideItemStatus) {
				ISashFormHideItemStatus newStatus = (ISashFormHideItemStatus) target;
				if (this.sashFormHideLeftPanelItem != null) {
					boolean updateStatus = false;
					SashForm newSashForm = newStatus.getSashForm();
					SashForm currentSashForm = this.sashFormHideLeftPanelItem.getSashForm();
					// A toggle with no sash form yet never matches, so events are ignored until
					// setProjectsManagerSashForm has been called.
					if (currentSashForm != null && currentSashForm.equals(newSashForm)) {
						updateStatus = true;
					}
					if (updateStatus) {
						boolean newStatusHidden = newStatus.isHidden();
						boolean currentStatusHidden = this.sashFormHideLeftPanelItem.isHidden();
						logger.info("newStatus : " + newStatusHidden);
						logger.info("currentStatus : " + currentStatusHidden);
						// Setting only on a real change avoids redundant updates when the event
						// echoes the state this toggle already has.
						if (currentStatusHidden != newStatusHidden) {
							// new status received by event
							this.sashFormHideLeftPanelItem.setHiddenStatus(newStatusHidden);
						}
					}
				}
			}
		}
	}

	/**
	 * Deletion, selection, update and replacement events are received through the same
	 * registration but have no effect on the toolbar.
	 */
	@Override
	public void objectDeleted(DeletionEvent event) {
	}

	@Override
	public void objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent event) {
	}

	@Override
	public void objectUpdated(PropertyUpdateEvent event) {
	}

	/**
	 * Returns the copy-to-clipboard table item (copyTableItem), not the clipboard copy item in the
	 * clipboard group.
	 */
	public ToolItem getCopyItem() {
		return this.copyTableItem;
	}

	/**
	 * Replacement events are ignored, like the other non-creation events.
	 */
	@Override
	public void objectReplaced(ReplacementEvent event) {

	}
}
