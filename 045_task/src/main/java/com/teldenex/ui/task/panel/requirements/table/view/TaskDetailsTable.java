/*
 * A composite that builds a tree viewer with four requirement columns and hands them to a
 * controller, which does the rest of the work. The constructor runs initGUI, then
 * createController, which passes in an anonymous view whose getters read this object's fields.
 * refreshUI, setModel and getModel forward to that controller, and disposal, through the override
 * or the dispose listener, unregisters it. showGUI opens the table alone in a shell for debugging.
 */
package com.teldenex.ui.task.panel.requirements.table.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.ui.task.panel.requirements.model.ITaskDetailsModel;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;
import com.teldenex.ui.task.panel.requirements.table.controller.TaskDetailsTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Table for the details of the requirements of a task.
 *
 */
public class TaskDetailsTable extends Composite implements ITaskDetailsTable {

  private static final Logger logger = Logger.getLogger(TaskDetailsTable.class);
  
  private TreeViewer treeViewer;

  private TreeViewerColumn requirementNameColumn;

  private TreeViewerColumn requirementLevelColumn;

  private TreeViewerColumn requirementQuantityColumn;

  private TreeViewerColumn requirementMinQuantityColumn;

  /**
   * Set by createController in the constructor; both disposal paths check it for null before
   * unregistering.
   */
  private ITaskDetailsTableController controller;
  
  private ITaskDetailsTableView createView() {
    return new ITaskDetailsTableView() {
      public TreeViewer getTreeViewer() {
        // Each getter reads the field at call time instead of capturing its value, so the
        // controller sees whatever initGUI assigned.
        return TaskDetailsTable.this.treeViewer;
      }

      public TreeViewerColumn getRequirementNameColumn() {
        return TaskDetailsTable.this.requirementNameColumn;
      }
      
      public TreeViewerColumn getRequirementLevelColumn() {
        return TaskDetailsTable.this.requirementLevelColumn;
      }
      
      public TreeViewerColumn getRequirementQuantityColumn() {
        return TaskDetailsTable.this.requirementQuantityColumn;
      }
      
      public TreeViewerColumn getRequirementMinQuantityColumn() {
        return TaskDetailsTable.this.requirementMinQuantityColumn;
      }
    };
  }
  
  private void createController() {
    logger.info("creates a createController");
    this.controller = new TaskDetailsTableController(createView());
  }
  
  /**
   * Creates the tree viewer and its columns.
   */
  private void initGUI() {
    try {
      logger.info("initGUI");
      // sets the layout
      GridLayout layout = new GridLayout();
      layout.makeColumnsEqualWidth = true;
      // remove margins
      layout.marginHeight = 0;
      layout.marginWidth = 0;
      this.setLayout(layout);
      
      // The fixed 579 by 352 size means showGUI normally takes the computeTrim branch rather than
      // packing.
      this.setSize(579, 352);
      this.setBackgroundMode(SWT.INHERIT_DEFAULT);
      {
        
        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.grabExcessVerticalSpace = true;
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        // SWT.FULL_SELECTION highlights the whole row on selection, not just the first cell.
        treeViewer = new TreeViewer(this, SWT.FULL_SELECTION);
        treeViewer.getControl().setLayoutData(data);
        treeViewer.getTree().setHeaderVisible(true);
        treeViewer.getTree().setLinesVisible(true);
        treeViewer.getTree().setBackground(TColor.WHITE.color());

        // ToolTips
        ColumnViewerToolTipSupport.enableFor(treeViewer);
        
        // Creation order sets the left-to-right column order: name, level, quantity, then minimum
        // quantity.
        requirementNameColumn = new TreeViewerColumn(treeViewer, SWT.NONE);

        requirementLevelColumn = new TreeViewerColumn(treeViewer, SWT.NONE);

        requirementQuantityColumn = new TreeViewerColumn(treeViewer, SWT.NONE);

        requirementMinQuantityColumn = new TreeViewerColumn(treeViewer, SWT.NONE);

      }
      this.layout();
    } catch (Exception e) {
      // Failures are logged and swallowed, so the constructor still goes on to create the
      // controller.
      logger.error("exception error", e);
      e.printStackTrace();
    }
  }
  

  /**
   * Constructor that creates a task details table.
   * 
   * @param parent the parent composite
   * @param style the style of this component
   */
  public TaskDetailsTable(final Composite parent, final int style) {
    super(parent, style);
    logger.info("creates a TaskDetailsTable");
    // initGUI must run first so that the view handed to the controller already returns the viewer
    // and columns rather than null.
    initGUI();
    createController();
    
    // The listener fires on every disposal of this widget, including one started by disposing the
    // parent, which need not go through the dispose override below.
    this.addDisposeListener(new DisposeListener() {
      public void widgetDisposed(final DisposeEvent e) {
        if (TaskDetailsTable.this.controller != null) {
          TaskDetailsTable.this.controller.unregister();
        }
      }
    });
  }

  @Override
  public void dispose() {
    // The isDisposed check stops a second dispose call from unregistering the controller again.
    if (!this.isDisposed() && controller != null) {
      controller.unregister();
    }
    super.dispose();
  }
  

  /**
   * Main method used for debug.
   * 
   * @param args method args
   */
  public static void main(final String[] args) {
    showGUI();
  }

  /**
   * Shows the GUI of the table.
   */
  public static void showGUI() {
    Display display = Display.getDefault();
    final Shell shell = new Shell(display);
    TaskDetailsTable inst = new TaskDetailsTable(shell, SWT.NONE);
    Point size = inst.getSize();
    shell.setLayout(new FillLayout());
    shell.layout();
    // A zero size means none was set, so the table and shell pack to their preferred sizes;
    // otherwise the window trim is added around the set size, for example 579 by 352 plus borders.
    if (size.x == 0 && size.y == 0) {
      inst.pack();
      shell.pack();
    } else {
      Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
      shell.setSize(shellBounds.width, shellBounds.height);
    }
    shell.open();
    // Standard SWT event loop: dispatch pending events and sleep when none are queued, until the
    // shell is closed.
    while (!shell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    shell.dispose();
  }

  /**
   * {@inheritDoc}
   */
  public void refreshUI() {
    // Relies on the controller created in the constructor; this and the two model methods below
    // simply forward to it.
    controller.refreshUI();    
  }

  /**
   * {@inheritDoc}
   */
  public void setModel(ITaskDetailsModel taskDetailsModel) {
    controller.setModel(taskDetailsModel);
  }

  /**
   * {@inheritDoc}
   */
  public ITaskDetailsModel getModel() {
    return controller.getModel();
  }

  /**
   * {@inheritDoc}
   */
  public ITaskDetailsTableController getController() {
    return controller;
  }


}
