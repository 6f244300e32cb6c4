/*
 * Builds a level set table widget. initGUI creates a full-row-selection JFace table with a visible
 * header, grid lines and one name column. A LevelSetTableController is then made from a view
 * wrapper over those widgets and a model, which is an empty model when none is given. Model
 * access, selection removal and every listener registration are forwarded to that controller, so
 * the composite holds no table logic itself. The controller is unregistered on disposal, and main
 * and showGUI open the widget alone in a shell.
 */
package com.teldenex.ui.skill.levelset.explorer.table.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.ui.skill.levelset.explorer.model.EmptyLevelSetExplorerModel;
import com.teldenex.ui.skill.levelset.explorer.model.ILevelSetExplorerModel;
import com.teldenex.ui.skill.levelset.explorer.table.controller.ILevelSetTableController;
import com.teldenex.ui.skill.levelset.explorer.table.controller.LevelSetTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class LevelSetTable extends Composite implements ILevelSetTable {
	private static final Logger logger = Logger.getLogger(LevelSetTable.class);

	private TableViewer tableViewer;
	private TableViewerColumn nameTableViewerColumn;
	/**
	 * Set once in the constructor after initGUI; every forwarding method below dereferences it.
	 */
	private ILevelSetTableController controller;

	/**
	 * The getters read the fields each time they are called, not when the wrapper is made. They
	 * therefore return what initGUI assigned, or null if initGUI failed before creating them.
	 */
	private ILevelSetTableView createView() {
		return new ILevelSetTableView() {

			@Override
			public TableViewer getTableViewer() {
				return tableViewer;
			}

			@Override
			public TableViewerColumn getNameColumn() {
				return nameTableViewerColumn;
			}
		};
	}

	/**
	 * creates the controller
	 * 
	 * @param model
	 */
	private void createController(final ILevelSetExplorerModel model) {
		// Runs after initGUI in the constructor, so the wrapper passed here already refers to the
		// created viewer and column.
		controller = new LevelSetTableController(createView(), model);
	}

	/**
	 * Initializes the GUI.
	 */
	private void initGUI() {
		// An exception here is shown in a dialog, logged and printed, then swallowed. The
		// constructor carries on, and fields meant to be set after the failing step stay null.
		try {
			logger.info("initGUI");
			
			GridLayout layout = new GridLayout();
			layout.makeColumnsEqualWidth = true;
			layout.marginWidth = 0;
			layout.marginHeight = 0;
			setLayout(layout);
			// The initial size is 277 by 446. Because it is not 0 by 0, showGUI sizes the shell
			// around it instead of packing.
			setSize(277, 446);

			// Fill plus grab in both directions lets the table take all the space the parent gives
			// this composite.
			GridData data = new GridData();
			data.verticalAlignment = GridData.FILL;
			data.horizontalAlignment = GridData.FILL;
			data.grabExcessVerticalSpace = true;
			data.grabExcessHorizontalSpace = true;

			// FULL_SELECTION highlights the whole row rather than only the first cell.
			tableViewer = new TableViewer(this, SWT.FULL_SELECTION);
			tableViewer.getControl().setLayoutData(data);
			tableViewer.getTable().setHeaderVisible(true);
			tableViewer.getTable().setLinesVisible(true);
			tableViewer.getTable().setBackground(TColor.WHITE.color());

			nameTableViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
			nameTableViewerColumn.getColumn().setText(LevelManagerDic.LEVEL_SET_EXPLORER_TABLE_NAME);
			nameTableViewerColumn.getColumn().setToolTipText(LevelManagerDic.LEVEL_SET_EXPLORER_TABLE_NAME_TOOLTIPTEXT);
			// The column gets a fixed width of 150 pixels and is not stretched to the table width
			// here.
			nameTableViewerColumn.getColumn().setWidth(150);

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
	public LevelSetTable(final Composite parent, final int style) {
		// Without a caller model, the table starts on an EmptyLevelSetExplorerModel, so this
		// constructor never hands the controller a null model.
		this(parent, style, new EmptyLevelSetExplorerModel());
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 * @param model
	 */
	public LevelSetTable(final Composite parent, final int style, final ILevelSetExplorerModel model) {
		super(parent, style);
		logger.info("creates a LevelSetTable");
		// The order matters: widgets come first, then the controller over them, then the dispose
		// hook that uses the controller.
		initGUI();
		createController(model);
		// The listener runs however the widget is disposed, including when its parent is disposed,
		// which does not go through the dispose override below.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(final DisposeEvent e) {
				if (controller != null) {
					controller.unregister();
				}
			}
		});
	}

	@Override
	public void dispose() {
		// Unregistering is skipped if the widget is already disposed; super.dispose then fires the
		// dispose listener above, which also calls unregister.
		if (!isDisposed() && controller != null) {
			controller.unregister();
		}
		super.dispose();
	}

	/**
	 * main function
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
		// Creates the widget in a new shell and runs the SWT event loop until the shell closes,
		// then disposes the display.
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		LevelSetTable inst = new LevelSetTable(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// The pack branch runs only if the widget is still 0 by 0, as when initGUI failed before
		// setSize. Otherwise computeTrim adds the shell borders so that the client area matches
		// the widget, for example 277 by 446.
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
	 * The controller holds the model; this composite keeps no copy, so getModel reads it back from
	 * the controller.
	 */
	public void setModel(ILevelSetExplorerModel model) {
		controller.setModel(model);
	}

	public boolean removeCurrentSelection() throws ModelException {
		return controller.removeCurrentSelection();
	}

	public ILevelSetExplorerModel getModel() {
		return controller.getModel();
	}

	public ILevelSetTableController getController() {
		return controller;
	}

	/**
	 * These listener methods only forward to the controller; the composite keeps no listener list
	 * of its own.
	 */
	public void addSelectionChangedListener(ISelectionChangedListener selectionListener) {
		controller.addSelectionChangedListener(selectionListener);
	}

	public void addSelectionListener(SelectionListener selectionListener) {
		controller.addSelectionListener(selectionListener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener selectionListener) {
		controller.removeSelectionChangedListener(selectionListener);
	}

	public void removeSelectionListener(SelectionListener selectionListener) {
		controller.removeSelectionListener(selectionListener);
	}

	public void addTableFocusListener(FocusListener focusListener) {
		controller.addTableFocusListener(focusListener);

	}

	public void removeTableFocusListener(FocusListener focusListener) {
		controller.removeTableFocusListener(focusListener);
	}

}
