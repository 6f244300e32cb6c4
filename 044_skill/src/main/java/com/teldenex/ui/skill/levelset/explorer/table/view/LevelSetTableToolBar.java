/*
 * Builds a horizontal toolbar with three tool items in a fixed order: add level set, delete
 * selection and help. It hands those items to a LevelSetTableToolBarController through a view
 * wrapper. The items get no text, image or listener in this class. The link to a level set table
 * is held by the toolbar controller, and setController and getController only forward to it.
 */
package com.teldenex.ui.skill.levelset.explorer.table.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.skill.levelset.explorer.table.controller.ILevelSetTableController;
import com.teldenex.ui.skill.levelset.explorer.table.controller.ILevelSetTableToolBarController;
import com.teldenex.ui.skill.levelset.explorer.table.controller.LevelSetTableToolBarController;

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

public class LevelSetTableToolBar extends Composite implements ILevelSetTableToolBar {
	private static final Logger logger = Logger.getLogger(LevelSetTableToolBar.class);

	private ILevelSetTableToolBarController controller;
	private ToolBar toolBar;
	private ToolItem addLevelSetToolItem;
	private ToolItem helpToolItem;
	private ToolItem deleteSelectionToolItem;

	/**
	 * The getters read the item fields at call time, so they return the items made in initGUI, or
	 * null if initGUI failed before creating them.
	 */
	private ILevelSetTableToolBarView createView() {
		return new ILevelSetTableToolBarView() {

			@Override
			public ToolItem getHelpToolItem() {
				return helpToolItem;
			}

			@Override
			public ToolItem getDeleteSelectionToolItem() {
				return deleteSelectionToolItem;
			}

			@Override
			public ToolItem getAddLevelSetToolItem() {
				return addLevelSetToolItem;
			}
		};
	}

	private void createController() {
		logger.info("creates the controller");
		// Called after initGUI, so the wrapper already exposes the created items.
		controller = new LevelSetTableToolBarController(createView());
	}

	/**
	 * Initializes the GUI.
	 */
	private void initGUI() {
		// Exceptions are shown in a dialog, logged and printed, then swallowed; the constructor
		// still goes on to create the controller.
		try {
			logger.info("initGUI");
			GridLayout layout = new GridLayout();
			layout.makeColumnsEqualWidth = true;
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			setLayout(layout);
			setSize(465, 99);
			// Child controls take this composite's background unless they set their own.
			setBackgroundMode(SWT.INHERIT_DEFAULT);

			// With horizontal fill only, the toolbar spans the full width but keeps its natural
			// height.
			GridData data = new GridData();
			data.horizontalAlignment = GridData.FILL;
			data.grabExcessHorizontalSpace = true;

			toolBar = new ToolBar(this, SWT.NONE);
			toolBar.setLayoutData(data);

			addLevelSetToolItem = new ToolItem(toolBar, SWT.NONE);
			deleteSelectionToolItem = new ToolItem(toolBar, SWT.NONE);
			helpToolItem = new ToolItem(toolBar, SWT.NONE);
			layout();
		} catch (Exception e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("exception error", e);
			e.printStackTrace();
		}
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public LevelSetTableToolBar(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a LevelSetTableToolBar");
		initGUI();
		createController();
	}

	/**
	 * main method
	 * 
	 * @param args
	 */
	public static void main(final String[] args) {
		showGUI();
	}

	/**
	 * shows the GUI
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		LevelSetTableToolBar inst = new LevelSetTableToolBar(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// This branch is taken only at 0 by 0, as when initGUI failed before setSize; otherwise
		// the shell fits a 465 by 99 client area.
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

	/**
	 * The table controller is stored by the toolbar controller, not here, and getController
	 * returns whatever that controller reports.
	 */
	public void setController(ILevelSetTableController controller) {
		this.controller.setController(controller);
	}

	public ILevelSetTableController getController() {
		return this.controller.getController();
	}
}
