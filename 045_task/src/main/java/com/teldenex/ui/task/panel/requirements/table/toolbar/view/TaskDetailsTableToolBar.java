/*
 * Builds a row of task details widgets on a six-column grid: a current-task label, a read-only
 * text, a switch label, a toolbar with create, clone, delete, refresh and help items, and a help
 * video button. The constructor lays out the widgets first. It then creates a
 * TaskDetailsTableToolBarController over an anonymous view that reads these fields, because the
 * controller wires the items as soon as it is built. Each public ITaskDetailsTableToolBar call is
 * forwarded to that controller, and disposing the composite unregisters it. main and showGUI open
 * the composite on its own in a shell.
 */
package com.teldenex.ui.task.panel.requirements.table.toolbar.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;
import com.teldenex.ui.task.panel.requirements.table.toolbar.controller.ITaskDetailsTableToolBarController;
import com.teldenex.ui.task.panel.requirements.table.toolbar.controller.TaskDetailsTableToolBarController;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class TaskDetailsTableToolBar extends Composite implements ITaskDetailsTableToolBar {

	private static final Logger logger = Logger.getLogger(TaskDetailsTableToolBar.class);

	private ToolBar toolBar;
	private Label switchLabel;

	private ToolItem createResourceToolItem;
	private ToolItem cloneToolItem;
	private ToolItem deleteToolItem;
	private ToolItem refreshToolItem;
	private ToolItem helpToolItem;

	private Label currentTaskLabel;
	private Text currentTaskText;

	/**
	 * Created once in the constructor and used by every public method; the dispose listener
	 * unregisters it.
	 */
	private ITaskDetailsTableToolBarController controller;
	private HelpVideoSWTButton helpVideoButton;

	/**
	 * The getters read the fields on each call, so the controller sees whichever widgets exist
	 * when it asks.
	 */
	private ITaskDetailsTableToolBarView createView() {

		return new ITaskDetailsTableToolBarView() {

			public ToolItem getHelpToolItem() {
				return helpToolItem;
			}

			public Label getCurrentTaskLabel() {
				return currentTaskLabel;
			}

			public Label getSwitchLabel() {
				return switchLabel;
			}

			public ToolItem getRefreshToolItem() {
				return refreshToolItem;
			}

			public ToolItem getCloneToolItem() {
				return cloneToolItem;
			}

			public ToolItem getDeleteToolItem() {
				return deleteToolItem;
			}

			public Text getCurrentTaskText() {
				return currentTaskText;
			}

			public ToolItem getCreateResourceToolItem() {
				return createResourceToolItem;
			}

		};

	}

	private void createController() {
		logger.info("creates the controller");
		controller = new TaskDetailsTableToolBarController(createView());
	}

	/**
	 * A failure in any step is logged and shown in a dialog; widgets not yet created stay null,
	 * and the controller then skips its setup.
	 */
	private void initGUI() {

		try {

			logger.info("initGUI");

			GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			// Children fill the grid cells left to right in the order they are created below.
			thisLayout.numColumns = 6;
			this.setLayout(thisLayout);

			// showGUI uses this non-zero size to size its shell.
			this.setSize(489, 287);

            GridData currentTaskTextLData = new GridData();
			currentTaskTextLData.horizontalAlignment = GridData.CENTER;
            currentTaskLabel = new Label(this, SWT.NONE);
			currentTaskLabel.setText(TaskDetailsDic.TASK_CURRENT_LABEL);


			currentTaskText = new Text(this, SWT.BORDER);
			GridData currentTaskTextLayoutData = new GridData();
			currentTaskTextLayoutData.horizontalAlignment = GridData.CENTER;
			currentTaskTextLayoutData.widthHint = 150;
			currentTaskTextLayoutData.heightHint = 13;
			currentTaskText.setLayoutData(currentTaskTextLayoutData);
			// Read-only, because the controller writes the task name here.
			currentTaskText.setEditable(false);
			// Starts at NO_SELECTION, which stays until a table controller with a task is
			// attached.
			currentTaskText.setText(TaskDetailsDic.NO_SELECTION);
			currentTaskText.setToolTipText(TaskDetailsDic.NO_SELECTION);
			currentTaskText.setBackground(TColor.ACTIVITIES_SELECTION_THEME.color());

			switchLabel = new Label(this, SWT.NONE);
			GridData loadLData = new GridData();
			loadLData.horizontalAlignment = GridData.FILL;

			// Item order on the toolbar: separator, create, separator, clone, delete, refresh,
			// separator, help.
			toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);

			new ToolItem(toolBar, SWT.SEPARATOR);

			createResourceToolItem = new ToolItem(toolBar, SWT.NONE);
			new ToolItem(toolBar, SWT.SEPARATOR);

			cloneToolItem = new ToolItem(toolBar, SWT.NONE);

			deleteToolItem = new ToolItem(toolBar, SWT.NONE);

			refreshToolItem = new ToolItem(toolBar, SWT.NONE);

			new ToolItem(toolBar, SWT.SEPARATOR);

			helpToolItem = new ToolItem(toolBar, SWT.NONE);

			String videoUrl = "http://www.video-help.example/videosoft/show.php?id="
					+ "Task_detail_role_potential_tasks";

			// Takes the next grid cell after the toolbar.
			helpVideoButton = new HelpVideoSWTButton(this, SWT.NONE, videoUrl);

			this.layout();

		} catch (Exception e) {

			logger.error("exception error", e);

			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());

		}

	}

	public TaskDetailsTableToolBar(final Composite parent, final int style) {

		super(parent, style);

		logger.info("creates a TaskDetailsTableToolBar");

		initGUI();

		// The controller is built after the widgets, since its constructor checks and wires them
		// at once.
		createController();

		// Disposing the composite detaches the controller from the table controller and disposes
		// its action factory.
		addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {

				// Cast to the concrete class because unregister is not part of the controller
				// interface.
				TaskDetailsTableToolBarController tdtbc = (TaskDetailsTableToolBarController) controller;

				if (tdtbc != null) {
					tdtbc.unregister();
				}

			}

		});

	}

	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Simple function that shows the GUI Allows to be sure that the GUI is OK when other are not available
	 * */
	public static void showGUI() {

		// Runs with no table controller attached, so the text keeps NO_SELECTION.
		final Display display = Display.getDefault();
		final Shell shell = new Shell(display);

		final TaskDetailsTableToolBar view = new TaskDetailsTableToolBar(shell, SWT.NULL);

		Point size = view.getSize();

		shell.setLayout(new FillLayout());
		shell.layout();

		// A zero size means initGUI did not reach setSize, so packing picks a size; otherwise
		// computeTrim adds the shell's borders so the client area is 489 by 287.
		if (size.x == 0 && size.y == 0) {
			view.pack();
			shell.pack();
		} else {
			Rectangle trim = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(trim.width, trim.height);
		}

		shell.open();

		// Standard SWT event loop; it returns when the shell is closed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		shell.dispose();

	}

	/* ****************************************** CONTROLLER *************************************** */

	public void setController(ITaskDetailsTableController controller) {
		// All four toolbar operations and refreshUI forward to the controller created in the
		// constructor.
		this.controller.setController(controller);
	}

	public void setHelpAction(Action action) {
		this.controller.setHelpAction(action);
	}

	public ITaskDetailsTableController getController() {
		return controller.getController();
	}

	public Action getHelpAction() {
		return controller.getHelpAction();
	}

	/* ****************************************** UI *************************************** */

	public void refreshUI() {
		// will delegate to the controller
		controller.refreshUI();
	}

}
