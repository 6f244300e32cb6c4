/*
 * Builds a tree viewer with four role columns (name, level, efficiency and quantity) that fills
 * the composite, and hands it to a ResourceDetailsTableController through an anonymous view.
 * Widgets are created in initGUI before the controller exists, and the view's getters read the
 * fields at call time. Model access and refreshes forward to the controller, and disposal makes
 * the controller unregister. A main method shows the table alone in a shell.
 */
package com.teldenex.ui.resource.panel.details.table.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.resource.panel.details.model.IResourceDetailsModel;
import com.teldenex.ui.resource.panel.details.table.controller.IResourceDetailsTableController;
import com.teldenex.ui.resource.panel.details.table.controller.ResourceDetailsTableController;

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

public class ResourceDetailsTable extends Composite implements IResourceDetailsTable {
	
	// -------- Log4j -------
	
	private final static Logger logger = Logger.getLogger(ResourceDetailsTable.class);
	
	// ------------- UI components ----------------
	
	private TreeViewer tableViewer;

	private TreeViewerColumn roleNameColumn;

	private TreeViewerColumn roleLevelColumn;

	private TreeViewerColumn roleEfficiencyColumn;

	private TreeViewerColumn roleQuantityColumn;

	// ------------ Controller -------------------
	
	private IResourceDetailsTableController controller;

	// ------------------ UI Components ----------------------------
	
	private IResourceDetailsTableView createView() {
		
		// Getters return the live fields, so the controller sees null for any widget initGUI did
		// not reach.
		IResourceDetailsTableView view = new IResourceDetailsTableView() {

			@Override
			public TreeViewer getTreeViewer() {
				return tableViewer;
			}

			@Override
			public TreeViewerColumn getRoleNameColumn() {
				return roleNameColumn;
			}

			@Override
			public TreeViewerColumn getRoleLevelColumn() {
				return roleLevelColumn;
			}

			@Override
			public TreeViewerColumn getRoleEfficiencyColumn() {
				return roleEfficiencyColumn;
			}

			@Override
			public TreeViewerColumn getRoleQuantityColumn() {
				return roleQuantityColumn;
			}

		};
		return view;
	}
	
	private void createController() {
		logger.info("creates the controller");
		this.controller = new ResourceDetailsTableController(createView());
	}
	
	private void initGUI() {
		try {			
			
			logger.info("initGUI");
			
			GridLayout gridLayout = new GridLayout();
			gridLayout.makeColumnsEqualWidth = true;
			gridLayout.marginHeight = 0;
			// The default single column puts the tree in one cell, and zero margins let it reach
			// the composite's edges.
			gridLayout.marginWidth = 0;      
			this.setLayout(gridLayout);
			this.setSize(651, 413);
			
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessVerticalSpace = true;
			// FILL in both directions with grabbing makes the tree take all the space the parent
			// gives this composite.
			gridData.grabExcessHorizontalSpace = true;
			
			// FULL_SELECTION highlights the whole row instead of only the first cell.
			this.tableViewer = new TreeViewer(this, SWT.FULL_SELECTION);
			this.tableViewer.getControl().setLayoutData(gridData);
			this.tableViewer.getTree().setHeaderVisible(true);
			this.tableViewer.getTree().setLinesVisible(true);
			this.tableViewer.getTree().setBackground(TColor.WHITE.color());
			// Enables per-cell tooltips supplied by the columns' label providers; without this
			// call those tooltips are not shown.
			ColumnViewerToolTipSupport.enableFor(this.tableViewer);
			
			// Create columns
			this.roleNameColumn = new TreeViewerColumn(this.tableViewer, SWT.NONE);
			// Together with the name column above, columns appear in creation order: name, level,
			// efficiency, quantity; none gets a title or width here.
			this.roleLevelColumn = new TreeViewerColumn(this.tableViewer, SWT.NONE);
			this.roleEfficiencyColumn = new TreeViewerColumn(this.tableViewer, SWT.NONE);
			this.roleQuantityColumn = new TreeViewerColumn(this.tableViewer, SWT.NONE);
			
            this.layout();
            
 		} catch (Exception e) {
			// A failure is logged, printed and shown in a dialog, and the constructor still
			// creates the controller.
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}
	
	public ResourceDetailsTable(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a ResourceDetailsTable");
		this.initGUI();
		this.createController();
		
		// The listener covers disposal that does not pass through dispose() below, such as
		// disposing the parent, since SWT then releases children without calling their dispose
		// method.
		this.addDisposeListener(new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent e) {
				if(controller != null) {
					controller.unregister();
				}
			}
		});
	}
	
	@Override
	public void dispose() {
		// The isDisposed check skips an already disposed table; on a direct call, super.dispose()
		// then fires the listener above, so unregister runs twice on that path.
		if((this.isDisposed() == false) && controller != null) {
			controller.unregister();
		}
		super.dispose();
	}

	public static void main(String[] args) {
		showGUI();
	}
	
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		ResourceDetailsTable resourceDetailsTable = new ResourceDetailsTable(shell, SWT.NULL);
		
		Point size = resourceDetailsTable.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// initGUI presets 651 by 413, so the else branch sizes the shell to that client area plus
		// its trim; packing happens only when no size was set.
		if(size.x == 0 && size.y == 0) {
			resourceDetailsTable.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		shell.dispose();
	}
	
	// ------------- IUpdatable Interface -----------------------
	
	@Override
	public void refreshUI() {
		this.controller.refreshUI();
	}

	// --------------- IResourceDetails Interface ------------------
	
	@Override
	public void setModel(IResourceDetailsModel model) {
		// The model is held by the controller; getModel below returns whatever the controller
		// holds.
		this.controller.setModel(model);
	}
	
	// --------------- IResourceDetailsTable Interface ---------------
	
	@Override
	public IResourceDetailsTableController getController() {
		// Returns the table's own controller directly, whereas the toolbar forwards getController
		// to its controller.
		return this.controller;
	}
	
	// ----------------- IResourceDetails Model Interface -------------------
	
	@Override
	public IResourceDetailsModel getModel() {
		return this.controller.getModel();
	}
}
