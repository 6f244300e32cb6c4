/*
 * Builds the task manager panel: a toolbar above a multi-column tree, plus an optional details
 * strip with a show/hide toggle for a bottom sash form. The tree's columns come from the
 * ColumnManager passed to the constructor, and each column gets its label provider and editing
 * support from its own column manager. The controller is not created with the widget: the first
 * setModel call builds a TasksView around this composite and creates a TasksController, which also
 * goes to the toolbar. Until then, refreshUI does nothing and the selection setters only log an
 * error. Disposal releases the controller before the widgets.
 */
package com.teldenex.ui.task.panel.manager.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.behaviours.ResizeColumnControlListener;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.commons.jface.viewers.CustomTreeviewer;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.TreeViewerSupport;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.rcp.simulations.ui.ressources.SashFormHideItemsDic;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.commons.rcp.columns.Column;
import com.teldenex.ui.commons.rcp.columns.ColumnGroup;
import com.teldenex.ui.commons.rcp.columns.ColumnManager;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model.ITableTreeModel;
import com.teldenex.ui.commons.rcp.panel.RCPPanelFactory;
import com.teldenex.ui.commons.resources.Icons;
import com.teldenex.ui.commons.swt.sashform.model.DefaultSashFormHideItemModel;
import com.teldenex.ui.commons.swt.sashform.view.SashFormHideBottomPanelItem;
import com.teldenex.ui.task.panel.manager.controller.TasksController;
import com.teldenex.ui.task.panel.manager.model.TasksModel;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public class TasksComposite extends Composite implements ITaskManager, IUpdatable
{
	private static final Logger		logger								= Logger.getLogger(TasksComposite.class);

	/**
	 * Null until the first setModel call, and null again after dispose; every method that uses it
	 * checks for null first.
	 */
	private TasksController controller;

	private CustomTreeviewer taskTreeViewer;

	private Composite composite;

	private SashFormHideBottomPanelItem sashFormHideBottomPanelItem;

	private TasksToolBar taskToolBar;
	/**
	 * Final and assigned before initGUI runs, because initGUI reads its column groups to create
	 * the tree columns.
	 */
	private final ColumnManager columnManager;

	/**
	 * Init gui and places every composant
	 * 
	 */
	private void initGUI()
	{
		// Any exception while building the widgets is shown in a dialog rather than thrown, so the
		// constructor still finishes even with partly built widgets.
		try
		{
			logger.info("initGUI"); //$NON-NLS-1$
			// The grid uses its default single column, so the toolbar, the tree and the optional
			// details composite stack vertically in creation order.
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.horizontalSpacing = 0;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			thisLayout.verticalSpacing = 0;
			this.setLayout(thisLayout);
			// Only the initial size; the layout data below decides how the children share the
			// space the parent gives.
			this.setSize(796, 231);
			{
				GridData treeComposite2LData = new GridData();
				treeComposite2LData.horizontalAlignment = GridData.FILL;
				treeComposite2LData.grabExcessHorizontalSpace = true;
				taskToolBar = new TasksToolBar(this, SWT.NONE);
				taskToolBar.setLayoutData(treeComposite2LData);
			}
			{
				taskTreeViewer = new CustomTreeviewer(this, SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
				// Hash lookup lets the viewer find tree items by element quickly, which relies on
				// the model elements' equals and hashCode.
				taskTreeViewer.setUseHashlookup(true);
				
				// Enables the tooltip support for the tableviewer
				ColumnViewerToolTipSupport.enableFor(taskTreeViewer);
				// Let this program manage the DrawItem event for the window
				OwnerDrawLabelProvider.setUpOwnerDraw(taskTreeViewer);

				// Sets up how cell editors are activated, for the editing support attached to each
				// column below.
				TreeViewerSupport.setupActivationStrategyFor(taskTreeViewer);

				Tree treeTable = taskTreeViewer.getTree();
				treeTable.setHeaderVisible(true);
				treeTable.setLinesVisible(true);
				treeTable.setBackground(TColor.WHITE.color());

				GridData treeData = new GridData();
				treeData.verticalAlignment = GridData.FILL;
				treeData.grabExcessVerticalSpace = true;
				treeData.horizontalAlignment = GridData.FILL;
				treeData.grabExcessHorizontalSpace = true;
				taskTreeViewer.getControl().setLayoutData(treeData);

				// The column index runs across all groups, not per group: for groups of 2 and 3
				// columns the indices are 0 to 4 in iteration order.
				int i = 0;
				for (ColumnGroup groups : columnManager.getGroups())
				{
					for (Column column : groups.getColumnsList())
					{
						TreeViewerColumn viewerColumn = new TreeViewerColumn(taskTreeViewer, SWT.NONE, i++);
						TreeColumn treeColumn = viewerColumn.getColumn();
						treeColumn.setText(column.getTitle());
						treeColumn.setToolTipText(column.getToolTip());
						treeColumn.setWidth(column.getWidth());
						treeColumn.setMoveable(true);
						treeColumn.setResizable(true);
						treeColumn.addControlListener(new ResizeColumnControlListener());

						// This local variable hides the columnManager field inside the loop; the
						// field is still used in the outer loop header.
						AbstractColumnManager columnManager = column.getColumnManager(taskTreeViewer);
						// The index was already incremented when the column was created, so i-1 is
						// the position of the column just added.
						columnManager.setIndex(i-1);

						viewerColumn.setLabelProvider(columnManager.getLabelProvider());
						viewerColumn.setEditingSupport(columnManager.getEditingSupport());
					}
				}
			}
			// The details strip exists only when this tab item is contributed; otherwise composite
			// and sashFormHideBottomPanelItem stay null, which setDiagnosticSashForm checks for.
			if (RCPPanelFactory.isContributedTabItem("com.teldenex.ui.task", "manager.details")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				composite = new Composite(this, SWT.NONE);
				{
					GridLayout layout = new GridLayout();
					layout.makeColumnsEqualWidth = true;
					layout.marginHeight = 0;
					layout.marginWidth = 0;
					layout.verticalSpacing = 0;
					layout.horizontalSpacing = 0;
					GridData gridData = new GridData();
					gridData.horizontalAlignment = GridData.FILL;
					gridData.grabExcessHorizontalSpace = true;
					composite.setLayoutData(gridData);
					composite.setLayout(layout);
					composite.setBackgroundMode(SWT.NONE);
					composite.setBackground(TColor.WHITE.color());
				}
				{
					GridData bottomSashFormHideLData = new GridData();
					bottomSashFormHideLData.horizontalAlignment = GridData.END;
					bottomSashFormHideLData.grabExcessHorizontalSpace = true;
					sashFormHideBottomPanelItem = new SashFormHideBottomPanelItem(
							composite, SWT.NONE);
					sashFormHideBottomPanelItem.setLayoutData(bottomSashFormHideLData);
					// This corresponds to the model
					DefaultSashFormHideItemModel model = new DefaultSashFormHideItemModel();
					// The before state shows the down icon and the hide text, and the after state
					// shows the up icon and the show-details text, so the item switches between
					// hiding and showing the details panel.
					model.setAfterIcon(Icons.UP_PNG);
					model.setAfterMessage(SashFormHideItemsDic.SHOW_DETAILS);
					model.setBeforeIcon(Icons.DOWN_PNG);
					model.setBeforeMessage(General.HIDE);
					sashFormHideBottomPanelItem.setModel(model);
				}
			}
			// Lays out the children again so that the added widgets get their sizes at once.
			this.layout();

		}
		catch (Exception e)
		{
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}



	/**
	 * Creates a controller that works with the given view and this composite's column manager, and
	 * gives it to the toolbar so the toolbar actions reach the same controller.
	 */
	private TasksController getController(TasksView view)
	{
		TasksController controller = new TasksController(view,columnManager);

		this.taskToolBar.setController(controller);

		return controller;
	}

	/**
	 * Creates a new {@link TasksComposite}
	 * 
	 * @param parent
	 * @param style
	 */
	public TasksComposite(Composite parent, int style,ColumnManager columnManager)
	{
		super(parent, style);
		this.columnManager = columnManager;
		logger.info("creates a TasksComposite"); //$NON-NLS-1$

		// initGUI must run before anything else uses taskToolBar or taskTreeViewer, since both are
		// created there.
		this.initGUI();

		// SWT sends a Dispose event to child widgets when their parent is disposed, without
		// calling their overridden dispose method, so this listener makes sure the controller is
		// released in that case too.
		this.addDisposeListener(new DisposeListener()
		{
			@Override
			public void widgetDisposed(DisposeEvent e)
			{
				// calls the dispose method
				TasksComposite.this.dispose();
			}
		});
	}



	@Override
	public void dispose()
	{
		// First dispose the tree of the controller
		if (controller != null)
		{
			// The controller is disposed and cleared before the widgets, and clearing it means a
			// second dispose call skips this step.
			controller.dispose();
			controller = null;
		}
		super.dispose();

	}

	@Override
	public void refreshUI()
	{
		// Before setModel has created a controller there is nothing to refresh, so the call does
		// nothing.
		if (controller != null)
		{
			controller.updateView();
		}		
	}

	public void setProjectsManagerSashForm(SashForm sashForm)
	{
		// A null sash form is only logged and does not reach the toolbar.
		if (sashForm != null)
		{
			taskToolBar.setProjectsManagerSashForm(sashForm);
		}
		else
		{
			logger.error("sashForm == null"); //$NON-NLS-1$
		}
	}
	/**
	 * Hide sash form for profile filter
	 * @param profilesFilterSashForm
	 */
	public void setProfilesFilterSashForm(SashForm profilesFilterSashForm)
	{
		if (profilesFilterSashForm != null)
		{
			taskToolBar.setProfilesFilterSashForm(profilesFilterSashForm);
		}
		else
		{
			logger.error("sashForm == null"); //$NON-NLS-1$
		}
	}
	/**
	 * Sets the sash form hidden by the bottom panel item.
	 * 
	 * @param sashForm
	 */
	public void setDiagnosticSashForm(SashForm sashForm)
	{
		// Does nothing if the details strip was not created, that is, when the tab item was not
		// contributed.
		if ((sashForm != null) && (sashFormHideBottomPanelItem != null))
		{
			this.sashFormHideBottomPanelItem.setSashForm(sashForm);
		}
	}



	public void setSelectedCapacities(List<Calendar> capacities, List<Coefficient> selectedCapacities)
	{
		// Calls made before the first setModel only log an error, so the selection is lost;
		// callers must set the model first.
		if (controller != null)
		{
			controller.setSelectedCapacities(capacities, selectedCapacities);
		}
		else
		{
			logger.error("controller == null");
		}	
	}

	public void setSelectedCategories(List<AbstractCategory> categories)
	{
		if (controller != null)
		{
			controller.setSelectedCategories(categories);
		}
		else
		{
			logger.error("controller == null");
		}	
	}
	public void setSelectedRoles(List<SimpleSkill> skills)
	{
		if (controller != null)
		{
			controller.setSelectedRoles(skills);
		}
		else
		{
			logger.error("controller == null");
		}		
	}
	/**
	 * @param TasksModel
	 */
	public void setModel(TasksModel TasksModel)
	{
		logger.info("setModel : " + TasksModel); //$NON-NLS-1$

		// On the first call, creates the view on this composite's tree viewer with a white tree
		// background, then the controller; later calls reuse the same controller.
		if (controller == null)
		{
			TasksView view = new TasksView(this);
			view.getTreeViewer().getTree().setBackground(TColor.WHITE.color());
			controller = getController(view);
		}
		if (controller != null)
		{
			controller.setModel(TasksModel);
		}

	}
	public TasksModel getModel()
	{
		TasksModel m = null;
		// Returns null when there is no controller yet or when the controller's model is not a
		// TasksModel.
		if (controller != null)
		{
			ITableTreeModel model = controller.getModel();
			if ((model != null) && (model instanceof TasksModel))
			{
				m = (TasksModel) model;
			}
		}
		return m;
	}


	public TasksToolBar getTaskToolBar()
	{
		return taskToolBar;
	}

	public TreeViewer getTaskTreeViewer()
	{
		return taskTreeViewer;
	}

}
