/*
 * Builds an SWT composite with the toolbar in the top row and the level set table filling the
 * rest, then hands both widgets to a controller. The constructor must run initGUI before
 * createController, because the controller receives a view object whose getters return the widget
 * fields. The controller starts on an EmptyLevelSetExplorerModel, and setModel and getModel only
 * delegate to it. showGUI runs the composite alone in its own shell with an event loop.
 */
package com.teldenex.ui.skill.levelset.explorer.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.skill.levelset.explorer.controller.ILevelSetExplorerController;
import com.teldenex.ui.skill.levelset.explorer.controller.LevelSetExplorerController;
import com.teldenex.ui.skill.levelset.explorer.model.EmptyLevelSetExplorerModel;
import com.teldenex.ui.skill.levelset.explorer.model.ILevelSetExplorerModel;
import com.teldenex.ui.skill.levelset.explorer.table.view.LevelSetTable;
import com.teldenex.ui.skill.levelset.explorer.table.view.LevelSetTableToolBar;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * This composite shows a toolbar above a table of skill level sets.
 */
public class LevelSetExplorer extends Composite implements ILevelSetExplorer {

	private static final Logger logger = Logger.getLogger(LevelSetExplorer.class);

	/**
	 * Both widgets stay null until initGUI creates them, and stay null if initGUI fails before
	 * reaching them.
	 */
	private LevelSetTable levelSetTable;
	private LevelSetTableToolBar levelSetTableToolBar;

	/**
	 * Assigned at the end of the constructor; setModel and getModel dereference it, so they need a
	 * fully constructed explorer.
	 */
	private ILevelSetExplorerController controller;

	/**
	 * The anonymous view reads the fields on each call rather than capturing them, so the
	 * controller sees whatever widgets the fields hold at that moment.
	 */
	private ILevelSetExplorerView createView() {
		return new ILevelSetExplorerView() {

			@Override
			public LevelSetTableToolBar getToolBar() {
				return levelSetTableToolBar;
			}

			@Override
			public LevelSetTable getTable() {
				return levelSetTable;
			}
		};
	}

	private void createController() {
		logger.info("creates the controller");
		// The controller begins with an empty model, so getModel returns a non-null model before
		// any setModel call.
		final EmptyLevelSetExplorerModel model = new EmptyLevelSetExplorerModel();
		controller = new LevelSetExplorerController(createView(), model);
	}

	/**
	 * This method initializes this with a grid layout
	 */
	private void initGUI() {
		// On any exception the error is shown in a dialog and logged, and the constructor still
		// goes on to create the controller, with any widget not yet built left null.
		try {
			logger.info("initGUI");
			GridLayout composite1Layout = new GridLayout();
			// GridLayout defaults to one column, so each child gets its own row; zero margins make
			// the children reach the composite's edges.
			composite1Layout.makeColumnsEqualWidth = true;
			composite1Layout.marginHeight = 0;
			composite1Layout.marginWidth = 0;

			this.setLayout(composite1Layout);

			// showGUI reads this size: 253 by 402 is non-zero, so the shell is sized to fit it
			// rather than packed.
			this.setSize(253, 402);
			final GridData gridData = new GridData();
			// The toolbar stretches to the full width but keeps its preferred height.
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			// Creation order sets the grid rows: the toolbar is the first child (row 1) and the
			// table is the second (row 2).
			levelSetTableToolBar = new LevelSetTableToolBar(this, SWT.NONE);
			levelSetTableToolBar.setLayoutData(gridData);

			final GridData tableGridData = new GridData();
			tableGridData.horizontalAlignment = GridData.FILL;
			levelSetTable = new LevelSetTable(this, SWT.NONE);

			final GridData beginningGreySpaceGridData = new GridData();
			beginningGreySpaceGridData.verticalAlignment = GridData.FILL;

			final GridData centralGreySpaceGridData = new GridData();
			centralGreySpaceGridData.verticalAlignment = GridData.FILL;

			final GridData endingGreySpaceGridData = new GridData();
			endingGreySpaceGridData.verticalAlignment = GridData.FILL;

			// The table fills and grabs excess space in both directions, so it takes all the room
			// the toolbar leaves.
			final GridData tableAreaData = new GridData();
			tableAreaData.horizontalAlignment = GridData.FILL;
			tableAreaData.verticalAlignment = GridData.FILL;
			tableAreaData.grabExcessVerticalSpace = true;
			tableAreaData.grabExcessHorizontalSpace = true;
			levelSetTable.setLayoutData(tableAreaData);
			layout();
		} catch (final Exception e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("exception error", e);
			e.printStackTrace();
		}
	}

	/**
	 * This is the default constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public LevelSetExplorer(final Composite parent, final int style) {
		// The superclass constructor must run first so that the widgets can use this composite as
		// their parent.
		super(parent, style);
		logger.info("creates a LevelSetExplorer");
		initGUI();
		createController();
	}

	/**
	 * Main method to display this org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void main(final String[] args) {
		showGUI();
	}

	/**
	 * Builds a shell with a FillLayout around a new explorer, opens it, and dispatches events
	 * until the shell is closed, then disposes the display.
	 */
	public static void showGUI() {
		final Display display = Display.getDefault();
		final Shell shell = new Shell(display);
		final LevelSetExplorer inst = new LevelSetExplorer(shell, SWT.NULL);
		final Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// This branch runs only when no size was set; both are then packed to their preferred
		// sizes.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			// computeTrim adds the shell's borders and title bar, so the client area is exactly
			// the explorer's 253 by 402.
			final Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		display.dispose();
	}

	@Override
	public void setModel(final ILevelSetExplorerModel model) {
		controller.setModel(model);
	}

	@Override
	public ILevelSetExplorerModel getModel() {
		return controller.getModel();
	}
}
