/*
 * Builds a panel of two side-by-side groups, predecessors and successors, each holding a toolbar
 * with add and delete buttons above a multi-selection table with ID, name, type and lag columns.
 * The widgets are created once in the constructor and handed out through getters, so a controller
 * can attach content, listeners and the ID label providers afterwards. The four buttons start
 * disabled and are switched together by setEnabled. A failure while building is shown in a dialog
 * instead of leaving the constructor as an exception.
 */
package com.teldenex.ui.task.panel.links.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.behaviours.ResizeColumnControlListener;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.panel.links.model.IDLabelProvider;
import com.teldenex.ui.task.panel.links.model.LagLabelProvider;
import com.teldenex.ui.task.panel.links.model.NameLabelProvider;
import com.teldenex.ui.task.panel.links.model.TaskLinks;
import com.teldenex.ui.task.panel.links.model.TypeLabelProvider;
import com.teldenex.ui.task.panel.links.res.Tasklinks;

import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The Class TaskLinksView.
 */
public class TaskLinksView extends Composite
{

    /** The Constant ID. */
    public final static String ID = "com.teldenex.ui.task.panel.links";

    /** The task links ID column width. */
    private static int WIDTH_ID = 60;

    /** The task links NAME column width. */
    private static int WIDTH_NAME = 105;

    /** The task links TYPE column width. */
    private static int WIDTH_TYPE = 90;

    /** The task links LAG column width. */
    private static int WIDTH_LAG = 85;

    /**
     * Fields prefixed "before" belong to the predecessors group, fields prefixed "after" to the
     * successors group.
     */
    private TableViewer beforeTable;

    /**
     * The ID columns get their label providers only through setBeforeIDLabelProvider and
     * setAfterIDLabelProvider; name, type and lag get theirs in initGUI.
     */
    private TableViewerColumn beforeId;
    private TableViewerColumn afterLag;
    private TableViewerColumn afterType;
    private TableViewerColumn afterName;
    private TableViewerColumn afterId;

    private TableViewerColumn beforeLag;
    private TableViewerColumn beforeType;
    private TableViewerColumn beforeName;
    private ToolBar afterToolbar;
    private Group beforeComposite;
    private ToolBar beforeToolbar;
    private Group afterComposite;
    private TableViewer afterTable;

    private ToolItem afterDelete;
    private ToolItem beforeDelete;

    private ToolItem afterAdd;
    private ToolItem beforeAdd;

    /**
     * Inits the gui.
     */
    private void initGUI()
    {
	// An exception part-way through stops the creation of the remaining widgets and is handled by
	// the catch at the end.
	try
	{
	    GridLayout thisLayout = new GridLayout();
	    // Three grid columns but only two groups are added, so the groups fill the first two cells
	    // of one row and the third stays empty.
	    thisLayout.numColumns = 3;
	    thisLayout.marginWidth = 0;
	    thisLayout.marginHeight = 0;
	    this.setLayout(thisLayout);
	    // Gives an initial 767x284 size; a layout of the parent can still resize the composite.
	    this.setSize(767, 284);
	    beforeComposite = new Group(this, SWT.NONE);
	    beforeComposite.setText(Tasklinks.PREDECESSORS_GROUP_NAME);
	    GridLayout beforeCompositeLayout = new GridLayout();
	    beforeCompositeLayout.makeColumnsEqualWidth = true;
	    GridData beforeCompositeLData = new GridData();
	    // Filling and grabbing in both directions lets the two groups share all extra space of the
	    // panel.
	    beforeCompositeLData.verticalAlignment = GridData.FILL;
	    beforeCompositeLData.grabExcessVerticalSpace = true;
	    beforeCompositeLData.horizontalAlignment = GridData.FILL;
	    beforeCompositeLData.grabExcessHorizontalSpace = true;
	    beforeComposite.setLayoutData(beforeCompositeLData);
	    beforeComposite.setLayout(beforeCompositeLayout);
	    // The toolbar is the group's first child and the table its second, so with the group's
	    // one-column grid the toolbar sits above the table.
	    beforeToolbar = new ToolBar(beforeComposite, SWT.FLAT);
	    beforeAdd = new ToolItem(beforeToolbar, SWT.NONE);
	    beforeAdd.setImage(TIcon.PREDECESSOR_LINK_ADD.image());
	    beforeAdd.setToolTipText(Tasklinks.ACTION_CREATE_PREDECESSOR_LINK);
	    // Buttons start disabled; setEnabled(true) turns on all four at once.
	    beforeAdd.setEnabled(false);
	    beforeDelete = new ToolItem(beforeToolbar, SWT.NONE);
	    beforeDelete.setImage(TIcon.DELETE.image());
	    beforeDelete.setToolTipText(Tasklinks.ACTION_DELETE);
	    beforeDelete.setEnabled(false);
	    GridData beforeTableLData = new GridData();
	    beforeTableLData.horizontalAlignment = GridData.FILL;
	    beforeTableLData.grabExcessHorizontalSpace = true;
	    beforeTableLData.verticalAlignment = GridData.FILL;
	    beforeTableLData.grabExcessVerticalSpace = true;
	    beforeTable = new TableViewer(beforeComposite, SWT.FULL_SELECTION
		    | SWT.BORDER | SWT.MULTI);
	    // Registers the table's measure, erase and paint listeners so any column label provider
	    // that extends OwnerDrawLabelProvider can draw its own cells.
	    OwnerDrawLabelProvider.setUpOwnerDraw(beforeTable);
	    beforeTable.getTable().setLayoutData(beforeTableLData);
	    beforeTable.getTable().setLinesVisible(true);
	    beforeTable.getTable().setHeaderVisible(true);
	    beforeTable.getTable().setBackground(TColor.WHITE.color());
	    // Columns are created in the order ID, name, type, lag, the same order as the
	    // TaskLinksColumn indexes 0 to 3; setMoveable lets the user drag them, which changes only
	    // the display order.
	    beforeId = new TableViewerColumn(beforeTable, SWT.NONE);
	    TableColumn beIdColumn = beforeId.getColumn();
	    beIdColumn.setText(Tasklinks.ID_COLUMN_NAME);
	    beIdColumn.setToolTipText(Tasklinks.ID_COLUMN_TOOLTIPTEXT);
	    beIdColumn.setWidth(WIDTH_ID);
	    beIdColumn.setMoveable(true);
	    beIdColumn.setResizable(true);
	    beIdColumn.addControlListener(new ResizeColumnControlListener());

	    beforeName = new TableViewerColumn(beforeTable, SWT.NONE);
	    TableColumn beNameColumn = beforeName.getColumn();
	    // The name provider is told which side it serves, PREDECESSORS here and SUCCESSORS in the
	    // other table; the type and lag providers take no side.
	    beforeName.setLabelProvider(new NameLabelProvider(
		    TaskLinks.PREDECESSORS));
	    beNameColumn.setText(Tasklinks.TASK_NAME_COLUMN_NAME);
	    beNameColumn
		    .setToolTipText(Tasklinks.PREDECESSOR_TASK_NAME_COLUMN_TOOLTIPTEXT);
	    beNameColumn.setWidth(WIDTH_NAME);
	    beNameColumn.setMoveable(true);
	    beNameColumn.setResizable(true);
	    beNameColumn.addControlListener(new ResizeColumnControlListener());

	    beforeType = new TableViewerColumn(beforeTable, SWT.NONE);
	    TableColumn beTypeColumn = beforeType.getColumn();
	    beforeType.setLabelProvider(new TypeLabelProvider());
	    beTypeColumn.setText(Tasklinks.TYPE_COLUMN_NAME);
	    beTypeColumn.setToolTipText(Tasklinks.TYPE_COLUMN_TOOLTIPTEXT);
	    beTypeColumn.setWidth(WIDTH_TYPE);
	    beTypeColumn.setMoveable(true);
	    beTypeColumn.setResizable(true);
	    beTypeColumn.addControlListener(new ResizeColumnControlListener());

	    beforeLag = new TableViewerColumn(beforeTable, SWT.NONE);
	    TableColumn beLagColumn = beforeLag.getColumn();
	    beforeLag.setLabelProvider(new LagLabelProvider());
	    beLagColumn.setText(Tasklinks.LAG_COLUMN_NAME);
	    beLagColumn.setToolTipText(Tasklinks.LAG_COLUMN_TOOLTIPTEXT);
	    beLagColumn.setWidth(WIDTH_LAG);
	    beLagColumn.setMoveable(true);
	    beLagColumn.setResizable(true);
	    beLagColumn.addControlListener(new ResizeColumnControlListener());

	    // The successors group mirrors the predecessors group; only the title, the add icon and
	    // tooltip, the name tooltip and the TaskLinks side passed to the name provider differ.
	    afterComposite = new Group(this, SWT.NONE);
	    afterComposite.setText(Tasklinks.SUCCESSORS_GROUP_NAME);
	    GridLayout afterCompositeLayout = new GridLayout();
	    afterCompositeLayout.makeColumnsEqualWidth = true;
	    GridData afterCompositeLData = new GridData();
	    afterCompositeLData.verticalAlignment = GridData.FILL;
	    afterCompositeLData.grabExcessVerticalSpace = true;
	    afterCompositeLData.horizontalAlignment = GridData.FILL;
	    afterCompositeLData.grabExcessHorizontalSpace = true;
	    afterComposite.setLayoutData(afterCompositeLData);
	    afterComposite.setLayout(afterCompositeLayout);
	    afterToolbar = new ToolBar(afterComposite, SWT.FLAT);
	    afterAdd = new ToolItem(afterToolbar, SWT.NONE);
	    afterAdd.setImage(TIcon.SUCCESSOR_LINK_ADD.image());
	    afterAdd.setToolTipText(Tasklinks.ACTION_CREATE_SUCCESSOR_LINK);
	    afterAdd.setEnabled(false);
	    afterDelete = new ToolItem(afterToolbar, SWT.NONE);
	    afterDelete.setImage(TIcon.DELETE.image());
	    afterDelete.setToolTipText(Tasklinks.ACTION_DELETE);
	    afterDelete.setEnabled(false);
	    GridData afterTableLData = new GridData();
	    afterTableLData.verticalAlignment = GridData.FILL;
	    afterTableLData.grabExcessVerticalSpace = true;
	    afterTableLData.horizontalAlignment = GridData.FILL;
	    afterTableLData.grabExcessHorizontalSpace = true;
	    afterTable = new TableViewer(afterComposite, SWT.FULL_SELECTION
		    | SWT.BORDER | SWT.MULTI);
	    OwnerDrawLabelProvider.setUpOwnerDraw(afterTable);
	    afterTable.getTable().setLayoutData(afterTableLData);
	    afterTable.getTable().setHeaderVisible(true);
	    afterTable.getTable().setLinesVisible(true);
	    afterTable.getTable().setBackground(TColor.WHITE.color());

	    afterId = new TableViewerColumn(afterTable, SWT.NONE);
	    TableColumn afIdColumn = afterId.getColumn();
	    afIdColumn.setText(Tasklinks.ID_COLUMN_NAME);
	    afIdColumn.setToolTipText(Tasklinks.ID_COLUMN_TOOLTIPTEXT);
	    afIdColumn.setWidth(WIDTH_ID);
	    afIdColumn.setMoveable(true);
	    afIdColumn.setResizable(true);
	    afIdColumn.addControlListener(new ResizeColumnControlListener());

	    afterName = new TableViewerColumn(afterTable, SWT.NONE);
	    TableColumn afNameColumn = afterName.getColumn();
	    afterName
		    .setLabelProvider(new NameLabelProvider(TaskLinks.SUCCESSORS));
	    afNameColumn.setText(Tasklinks.TASK_NAME_COLUMN_NAME);
	    afNameColumn
		    .setToolTipText(Tasklinks.SUCCESSOR_TASK_NAME_COLUMN_TOOLTIPTEXT);
	    afNameColumn.setWidth(WIDTH_NAME);
	    afNameColumn.setMoveable(true);
	    afNameColumn.setResizable(true);
	    afNameColumn.addControlListener(new ResizeColumnControlListener());

	    afterType = new TableViewerColumn(afterTable, SWT.NONE);
	    TableColumn afTypeColumn = afterType.getColumn();
	    afterType.setLabelProvider(new TypeLabelProvider());
	    afTypeColumn.setText(Tasklinks.TYPE_COLUMN_NAME);
	    afTypeColumn.setToolTipText(Tasklinks.TYPE_COLUMN_TOOLTIPTEXT);
	    afTypeColumn.setWidth(WIDTH_TYPE);
	    afTypeColumn.setMoveable(true);
	    afTypeColumn.setResizable(true);
	    afTypeColumn.addControlListener(new ResizeColumnControlListener());

	    afterLag = new TableViewerColumn(afterTable, SWT.NONE);
	    TableColumn afLagColumn = afterLag.getColumn();
	    afterLag.setLabelProvider(new LagLabelProvider());
	    afLagColumn.setText(Tasklinks.LAG_COLUMN_NAME);
	    afLagColumn.setToolTipText(Tasklinks.LAG_COLUMN_TOOLTIPTEXT);
	    afLagColumn.setWidth(WIDTH_LAG);
	    afLagColumn.setMoveable(true);
	    afLagColumn.setResizable(true);
	    afLagColumn.addControlListener(new ResizeColumnControlListener());

	    // Lays out the children once all of them exist, so the initial sizes account for the new
	    // widgets.
	    this.layout();
	}
	catch (Exception e)
	{
	    // The trace goes to standard error and the same exception is shown to the user in a
	    // dialog; the constructor then returns normally with whatever widgets were built.
	    e.printStackTrace();

	    ExceptionHandler.showDialog(e, e.getMessage());
	}
    }

    /**
     * The Constructor.
     * 
     * @param parent
     *            the parent
     * @param style
     *            the style
     */
    public TaskLinksView(Composite parent, int style)
    {
	super(parent, style);

	// Runs after super because every widget created in initGUI uses this composite as its parent.
	initGUI();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
	// SWT throws when a disposed widget is touched, so calls that arrive after disposal do
	// nothing.
	if (!super.isDisposed())
	{
	    // Tool items keep their own enabled flag, so each of the four is set explicitly alongside
	    // the composite.
	    super.setEnabled(enabled);
	    beforeAdd.setEnabled(enabled);
	    beforeDelete.setEnabled(enabled);
	    afterAdd.setEnabled(enabled);
	    afterDelete.setEnabled(enabled);
	}
    }

    /**
     * Getters return the live widgets, so callers set content providers, input, selection
     * listeners and button handlers directly on them.
     */
    public TableViewer getPredecessorsView()
    {
	return beforeTable;
    }

    public TableViewer getSuccessorsView()
    {
	return afterTable;
    }

    public ToolItem getAddPredecessor()
    {
	return beforeAdd;
    }

    public ToolItem getAddSuccessor()
    {
	return afterAdd;
    }

    public ToolItem getDeletePredecessor()
    {
	return beforeDelete;
    }

    public ToolItem getDeleteSuccessor()
    {
	return afterDelete;
    }

    /**
     * Sets the label provider of the predecessors ID column, for which initGUI sets none.
     */
    public void setBeforeIDLabelProvider(IDLabelProvider labelProvider)
    {
	beforeId.setLabelProvider(labelProvider);
    }

    public void setAfterIDLabelProvider(IDLabelProvider labelProvider)
    {
	// Same as setBeforeIDLabelProvider, for the ID column of the successors table.
	afterId.setLabelProvider(labelProvider);
    }
}
