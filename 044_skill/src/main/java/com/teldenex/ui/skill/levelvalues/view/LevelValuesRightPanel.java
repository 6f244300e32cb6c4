/*
 * Builds a one-column panel of four equal-width push buttons (add, remove, up and down) and hands
 * them to a LevelValuesRightPanelController through a view object. The panel itself only lays out
 * widgets. refreshUI, setController and getController all pass through to that controller, and
 * setController forwards the level-values table controller it receives. main and showGUI open the
 * panel alone in a shell for manual viewing.
 */
package com.teldenex.ui.skill.levelvalues.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesRightPanelController;
import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController;
import com.teldenex.ui.skill.levelvalues.controller.LevelValuesRightPanelController;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class LevelValuesRightPanel extends Composite implements
		ILevelValuesRightPanel, IUpdatable {

	final static private Logger logger = Logger
			.getLogger(LevelValuesRightPanel.class);

	private Button addButton;

	private Button removeButton;

	private Button upButton;

	private Button downButton;

	/**
	 * The right-panel controller, created in the constructor; the table controller passed to
	 * setController is stored inside it, not here.
	 */
	private ILevelValuesRightPanelController controller;

	/**
	 * The returned view reads the button fields on every call rather than copying them, so it
	 * reports what the fields hold at that moment.
	 */
	private ILevelValuesRightPanelView createView() {
		return new ILevelValuesRightPanelView() {
			@Override
			public Button getAddButton() {
				return addButton;
			}

			@Override
			public Button getRemoveButton() {
				return removeButton;
			}

			@Override
			public Button getUpButton() {
				return upButton;
			}

			@Override
			public Button getDownButton() {
				return downButton;
			}
		};
	}

	private void createController() {
		logger.info("creates the controller");
		controller = new LevelValuesRightPanelController(createView());
	}

	/**
	 * Builds the panel's buttons.
	 */
	private void initGUI() {

		// Any exception while building is logged, printed and shown in a dialog instead of thrown.
		// The constructor then still goes on to create the controller, and any button not yet
		// built stays null.
		try {
			logger.info("initGUI");
			GridLayout gridLayout8 = new GridLayout();
			// A GridLayout defaults to one column, so the four buttons stack vertically; FILL plus
			// grabbing horizontal space makes each as wide as the panel.
			gridLayout8.makeColumnsEqualWidth = true;
			gridLayout8.marginHeight = 0;
			gridLayout8.marginWidth = 0;
			this.setLayout(gridLayout8);

			this.addButton = new Button(this, SWT.PUSH | SWT.CENTER);
			GridData gridData9 = new GridData();
			gridData9.horizontalAlignment = GridData.FILL;
			gridData9.grabExcessHorizontalSpace = true;
			this.addButton.setLayoutData(gridData9);
			this.addButton.setText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_ACTION_ADD);
			this.addButton.setToolTipText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_ACTION_ADD_TOOLTIPTEXT);
			
			this.removeButton = new Button(this, SWT.PUSH | SWT.CENTER);
			GridData gridData10 = new GridData();
			gridData10.horizontalAlignment = GridData.FILL;
			gridData10.grabExcessHorizontalSpace = true;
			this.removeButton.setLayoutData(gridData10);
			this.removeButton.setText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_ACTION_REMOVE);
			this.removeButton.setToolTipText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_ACTION_REMOVE_TOOLTIPTEXT);
			
			this.upButton = new Button(this, SWT.PUSH | SWT.CENTER);
			GridData gridData11 = new GridData();
			gridData11.horizontalAlignment = GridData.FILL;
			gridData11.grabExcessHorizontalSpace = true;
			this.upButton.setLayoutData(gridData11);
			this.upButton.setText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_ACTION_UP);
			this.upButton.setToolTipText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_ACTION_UP_TOOLTIPTEXT);
			
			this.downButton = new Button(this, SWT.PUSH | SWT.CENTER);
			GridData gridData12 = new GridData();
			gridData12.horizontalAlignment = GridData.FILL;
			gridData12.grabExcessHorizontalSpace = true;
			this.downButton.setLayoutData(gridData12);
			this.downButton.setText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_ACTION_DOWN);
			this.downButton.setToolTipText(LevelManagerDic.LEVEL_SET_VALUES_TABLE_ACTION_DOWN_TOOLTIPTEXT);

			this.layout();
		} catch (Exception e) {
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}

	}

	/**
	 * initGUI runs before createController so the buttons exist when the controller is built over
	 * the view.
	 */
	public LevelValuesRightPanel(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a LevelValuesRightPanel");
		initGUI();
		createController();
	}

	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * The panel sets no size of its own, so its size is normally 0 by 0 and the shell is packed to
	 * the buttons' preferred sizes. A nonzero size would instead be grown by the shell's trim.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		LevelValuesRightPanel inst = new LevelValuesRightPanel(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Standard SWT event loop: dispatch pending events, and sleep when none are queued, until
		// the shell is closed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	@Override
	public void refreshUI() {
		if (controller != null) {
			controller.refreshUI();
		}
	}

	@Override
	public void setController(ILevelValuesTableController controller) {
		this.controller.setController(controller);
	}

	@Override
	public ILevelValuesTableController getController() {
		return controller.getController();
	}

}
