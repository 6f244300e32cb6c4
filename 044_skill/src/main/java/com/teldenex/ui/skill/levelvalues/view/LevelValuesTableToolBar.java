/*
 * An SWT composite holding a flat horizontal toolbar with two items, add value and delete
 * selection, whose behaviour is left to a toolbar controller built over an anonymous view of those
 * items. The constructor builds the widgets before the controller, so the view the controller
 * receives returns real tool items. Refresh and the get/set of the table controller are delegated
 * to that toolbar controller. A static entry point opens the composite alone in its own shell with
 * an event loop.
 */
package com.teldenex.ui.skill.levelvalues.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController;
import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableToolBarController;
import com.teldenex.ui.skill.levelvalues.controller.LevelvaluesTableToolBarController;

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
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class LevelValuesTableToolBar extends Composite implements ILevelValuesTableToolBar, IUpdatable {

	private static final Logger logger = Logger.getLogger(LevelValuesTableToolBar.class);

	private ToolBar toolBar;
	private ToolItem addValueToolItem;
	private ToolItem deleteSelectionToolItem;

	private ILevelValuesTableToolBarController controller;

	/**
	 * The anonymous view reads the fields on each call, so it returns whatever items initGUI has
	 * stored, or null if widget creation failed.
	 */
	private ILevelValuesTableToolBarView createView() {
		return new ILevelValuesTableToolBarView() {

			public ToolItem getDeleteSelectionToolItem() {
				return deleteSelectionToolItem;
			}

			public ToolItem getAddValueToolItem() {
				return addValueToolItem;
			}
		};
	}

	private void createController() {
		logger.info("creates the controller");
		controller = new LevelvaluesTableToolBarController(createView());
	}

	/**
	 * A failure while building widgets is shown in a dialog and logged rather than thrown, so
	 * construction continues with the remaining fields null.
	 */
	private void initGUI() {
		try {
			logger.info("initGUI");
			// init GRIDLAYOUT =======
			GridLayout thisGridLayout = new GridLayout();
			thisGridLayout.makeColumnsEqualWidth = true;
			thisGridLayout.marginHeight = 0;
			thisGridLayout.marginWidth = 0;
			this.setLayout(thisGridLayout);
			// Because this size is non-zero, showGUI sizes its shell to it instead of packing.
			this.setSize(407, 119);
			this.setBackgroundMode(SWT.INHERIT_DEFAULT);

			GridData gridData = new GridData();
			// Filling and grabbing the horizontal space stretches the toolbar across the full
			// width of the composite.
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;

			toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
			toolBar.setLayoutData(gridData);

			addValueToolItem = new ToolItem(toolBar, SWT.NONE);
			deleteSelectionToolItem = new ToolItem(toolBar, SWT.NONE);

			layout();
		} catch (Exception e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("exception error", e);
			e.printStackTrace();
		}
	}

	public LevelValuesTableToolBar(Composite parent, int style) {
		super(parent, style);

		logger.info("creates a LevelValuesTableToolBar");
		initGUI();
		createController();
	}

	/**
	 * Displays this org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Displays this org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		LevelValuesTableToolBar thisLevelValuesTableToolBar = new LevelValuesTableToolBar(shell, SWT.NULL);
		Point size = thisLevelValuesTableToolBar.getSize();
		// Resize the shell to the composite size and open it
		shell.setLayout(new FillLayout());
		shell.layout();
		// A zero size means the composite set none, so both are packed to their preferred sizes;
		// otherwise computeTrim adds the shell's borders and title bar so its client area matches
		// the composite.
		if (size.x == 0 && size.y == 0) {
			thisLevelValuesTableToolBar.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Dispatches events until the shell is closed, sleeping whenever the queue is empty.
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
		if (controller != null) {
			controller.refreshUI();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setController(final ILevelValuesTableController controller) {
		// Unlike refreshUI, this does not check for null; it relies on the constructor having
		// created the toolbar controller.
		this.controller.setController(controller);
	}

	/**
	 * {@inheritDoc}
	 */
	public ILevelValuesTableController getController() {
		// Returns whatever table controller the toolbar controller currently holds.
		return controller.getController();
	}
}
