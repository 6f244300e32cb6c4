/*
 * Shows a label and a bordered text field on one row for entering a level set name, and hands the
 * text field to a LevelSetTextController. The constructor builds the widgets first, then creates
 * the controller with a view adapter that returns the field. Every public method delegates to that
 * controller, so the controller holds the model and the current name.
 */
package com.teldenex.ui.skill.levelset.form.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.ui.skill.levelset.form.controller.ILevelSetTextController;
import com.teldenex.ui.skill.levelset.form.controller.LevelSetTextController;
import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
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

public class LevelSetText extends Composite implements ILevelSetText {
	private static final Logger logger = Logger.getLogger(LevelSetText.class);
	
	
	/** 
	 * A Text object.
	 */
	private Text nameText;
	private Label nameLabel;
	
	/**
	 * The controller of this component.
	 */
	private ILevelSetTextController controller;
	
	/**
	 * Creates the view of this component.
	 * @return The view
	 */
	private ILevelSetTextView createView() {
		// Returns a new adapter on each call. Its getter reads nameText when called, so it gives
		// null if initGUI failed before creating the field.
		return new ILevelSetTextView() {
			
			public Text getText() {
				return nameText;
			}
		};
	}
	
	/**
	 * Creates the controller
	 */
	private void createController() {
		logger.info("creates a createController");
		
		// Must run after initGUI so the adapter already returns the built Text.
		controller = new LevelSetTextController(createView());
	}

	/**
	 * Initiates this Text Composite
	 */
	private void initGUI() {
		// Exceptions while building are logged, printed and shown in a dialog rather than thrown,
		// so construction continues to createController.
		try {
			logger.info("initGUI");
			
			GridLayout composite1Layout = new GridLayout();
			composite1Layout.marginHeight = 0;
			composite1Layout.marginWidth = 0;
			// Two columns put the label on the left and the text field to its right.
			composite1Layout.numColumns = 2;
			this.setLayout(composite1Layout);
			// This non-zero size makes showGUI size the shell with computeTrim instead of packing
			// it.
			this.setSize(451, 100);
			{
				nameLabel = new Label(this, SWT.NONE);
				nameLabel.setText(LevelManagerDic.LEVEL_SET_FORM_NAME);
			}
			{
				GridData nameTextLData = new GridData();
				// Fixed size hints keep the field at 188 by 13 pixels whatever the width of the
				// row.
				nameTextLData.widthHint = 188;
				nameTextLData.heightHint = 13;
				nameText = new Text(this, SWT.BORDER);
				nameText.setLayoutData(nameTextLData);
				nameText.setToolTipText(LevelManagerDic.LEVEL_SET_FORM_TEXT_TOOLTIPTEXT);
				// An explicit background keeps the field white even when a parent forces its own
				// background onto children.
				nameText.setBackground(TColor.WHITE.color());
			}
			layout();
		} catch (Exception e) {
			logger.error("exception error", e);
			
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Creates this LevelSetText
	 * @param parent The parent Composite
	 * @param style The style of this Composite
	 */
	public LevelSetText(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a LevelSetText");
		
		initGUI();
		createController();
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		showGUI();
	}
	
	/**
	 * With the 451 by 100 size from initGUI, the else branch sizes the shell so its client area is
	 * exactly 451 by 100.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell     = new Shell(display);
		LevelSetText inst = new LevelSetText(shell, SWT.NULL);
		Point size      = inst.getSize();
		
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
		
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}
	
	/**
	 * The widget keeps no name or model of its own; this call and the ones below depend on the
	 * controller created in the constructor.
	 */
	public void selectAll() {
		controller.selectAll();
	}
	
	public void setModel(ILevelManagerModel model) {
		controller.setModel(model);
	}
	
	public String getCurrentName() {
		return controller.getCurrentName();
	}
	
	public ILevelManagerModel getModel() {
		return controller.getModel();
	}
}
