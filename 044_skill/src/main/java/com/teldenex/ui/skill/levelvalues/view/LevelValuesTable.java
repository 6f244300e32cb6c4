/*
 * Builds a bordered, full-row-selection table with count, value, efficiency and description
 * columns. It pairs the table with a LevelValuesTableController, which receives the columns
 * through a view object along with the level manager model. Every model and listener method here
 * passes straight through to that controller. The controller is unregistered when the widget is
 * disposed, and main and showGUI open the table alone in a shell for manual viewing.
 */
package com.teldenex.ui.skill.levelvalues.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.ui.skill.levelset.form.model.EmptyLevelManagerModel;
import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;
import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController;
import com.teldenex.ui.skill.levelvalues.controller.LevelValuesTableController;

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

/**
 * Level values table - MVC Model : ILevelManagerModel View :
 * ILevelValuesTableView Controller : LevelValuesTableController
 */
public class LevelValuesTable extends Composite implements ILevelValuesTable {

	private TableViewerColumn cntTableViewerColumn;

	private TableViewerColumn descriptionTableViewerColumn;
	private TableViewerColumn valueTableViewerColumn;

	private TableViewerColumn efficiencyTableViewerColumn;

	private TableViewer tableViewer;

	/**
	 * Created in the constructor after initGUI, even if initGUI failed, so the delegating methods
	 * below can use it without a null check once construction completes.
	 */
	private ILevelValuesTableController controller;

	private final static Logger logger = Logger
			.getLogger(LevelValuesTable.class);

	/**
	 * Like the right panel's view, this reads the fields on each call, so the controller sees the
	 * viewer and columns that initGUI built.
	 */
	private ILevelValuesTableView createView() {
		return new ILevelValuesTableView() {

			@Override
			public TableViewerColumn getValueTableViewerColumn() {
				return valueTableViewerColumn;
			}

			@Override
			public TableViewer getTableViewer() {
				return tableViewer;
			}

			@Override
			public TableViewerColumn getDescriptionTableViewerColumn() {
				return descriptionTableViewerColumn;
			}

			@Override
			public TableViewerColumn getCntTableViewerColumn() {
				return cntTableViewerColumn;
			}

			@Override
			public TableViewerColumn getEfficiencyTableViewerColumn() {
				return efficiencyTableViewerColumn;
			}

		};
	}

	private void createController(ILevelManagerModel model) {
		logger.info("creates the controller");
		controller = new LevelValuesTableController(createView(), model);
	}

	/**
	 * Builds the table viewer and its columns.
	 */
	private void initGUI() {

		try {
			logger.info("initGUI");

			GridLayout gridLayout4 = new GridLayout();
			gridLayout4.makeColumnsEqualWidth = true;
			gridLayout4.marginHeight = 0;
			gridLayout4.marginWidth = 0;

			this.setLayout(gridLayout4);
			// Fixed initial size of 533 by 386 pixels; showGUI relies on it being nonzero to size
			// the shell from it instead of packing.
			this.setSize(new Point(533, 386));
			// FILL in both directions, with grabbing of excess space, makes the table take all of
			// the composite's area.
			GridData gridData15 = new GridData();
			gridData15.verticalAlignment = GridData.FILL;
			gridData15.horizontalAlignment = GridData.FILL;
			gridData15.grabExcessVerticalSpace = true;
			gridData15.grabExcessHorizontalSpace = true;

			tableViewer = new TableViewer(this, SWT.FULL_SELECTION | SWT.BORDER);
			tableViewer.getControl().setLayoutData(gridData15);
			tableViewer.getTable().setHeaderVisible(true);
			tableViewer.getTable().setLinesVisible(true);
			tableViewer.getTable().setBackground(TColor.WHITE.color());

			// column on number of levels
			cntTableViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
			cntTableViewerColumn.getColumn().setText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_NUMBER);
			cntTableViewerColumn.getColumn().setToolTipText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_NUMBER_TOOLTIPTEXT);
			// Width 35 of the 360 pixels the four columns take (35, 90, 65, 170), less than the
			// composite's 533. Columns show in creation order (count, value, efficiency,
			// description), not in the field order above.
			cntTableViewerColumn.getColumn().setWidth(35);

			// column on levels value
			valueTableViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
			valueTableViewerColumn.getColumn().setText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_VALUE);
			valueTableViewerColumn.getColumn().setToolTipText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_VALUE_TOOLTIPTEXT);
			valueTableViewerColumn.getColumn().setWidth(90);

			// column on levels efficiency
			efficiencyTableViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
			efficiencyTableViewerColumn.getColumn().setText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_EFFICIENCY);
			efficiencyTableViewerColumn.getColumn().setToolTipText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_EFFICIENCY_TOOLTIPTEXT);
			efficiencyTableViewerColumn.getColumn().setWidth(65);

			// column on level definition
			descriptionTableViewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
			descriptionTableViewerColumn.getColumn().setText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_DESCRIPTION);
			descriptionTableViewerColumn.getColumn().setToolTipText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_DESCRIPTION_TOOLTIPTEXT);
			descriptionTableViewerColumn.getColumn().setWidth(170);
			
			this.layout();
		} catch (Exception e) {
			// Build failures are shown in a dialog and logged rather than thrown, so construction
			// continues to createController.
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("exception error", e);
			e.printStackTrace();
		}
		
	}

	/**
	 * Build a level set table
	 * 
	 * @param parent
	 *            Composite parent
	 * @param style
	 *            int SWT style
	 */
	public LevelValuesTable(Composite parent, int style) {
		// Passes a new EmptyLevelManagerModel, so the controller gets a model object even when the
		// caller supplies none.
		this(parent, style, new EmptyLevelManagerModel());
	}

	/**
	 * Build a level set table
	 * 
	 * @param parent
	 *            Composite parent of table
	 * @param style
	 *            int SWT style
	 * @param model
	 *            ILevelManagerModel the model linked to this table (MVC
	 *            pattern)
	 */
	public LevelValuesTable(Composite parent, int style,
			ILevelManagerModel model) {
		super(parent, style);
		logger.info("creates a LevelValuesTable");
		// initGUI runs first so the widgets exist before the controller receives the view.
		initGUI();
		createController(model);
		// Unregisters the controller whenever the widget is disposed. This includes disposal by a
		// parent, which in SWT does not call this class's dispose method.
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (controller != null) {
					controller.unregister();
				}
			}
		});
	}

	@Override
	public void dispose() {
		if (!this.isDisposed()) {
			if (controller != null) {
				controller.unregister();
			}
		}
		super.dispose();
	}

	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Used only for TEST.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		LevelValuesTable inst = new LevelValuesTable(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// The fixed size from initGUI is nonzero, so the else branch runs: computeTrim grows 533
		// by 386 by the shell's borders and title bar.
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
		shell.dispose();
	}

	@Override
	public void setModel(ILevelManagerModel model) {
		// Replaces the model held by the controller; the table itself stores none.
		controller.setModel(model);
	}

	@Override
	public ILevelManagerModel getModel() {
		return controller.getModel();
	}

	@Override
	public ILevelValuesTableController getController() {
		return controller;
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// Listeners are registered through the controller, not on the viewer here, so removal must
		// also go through the controller, as the remove methods below do.
		controller.addSelectionChangedListener(listener);
	}

	@Override
	public void addSelectionListener(SelectionListener listener) {
		controller.addSelectionListener(listener);
	}

	@Override
	public void addTableFocusListener(FocusListener listener) {
		controller.addTableFocusListener(listener);
	}

	@Override
	public void removeSelectionChangedListener(
			ISelectionChangedListener listener) {
		controller.removeSelectionChangedListener(listener);
	}

	@Override
	public void removeSelectionListener(SelectionListener listener) {
		controller.removeSelectionListener(listener);
	}

	@Override
	public void removeTableFocusListener(FocusListener listener) {
		controller.removeTableFocusListener(listener);
	}

}
