/*
 * Builds an SWT composite with a max-quantity check box, its text field, a period label and a
 * read-only period combo. It hands these widgets to a controller through an anonymous view. The
 * constructor runs initGUI before createController because the controller receives a view whose
 * getters return the widget fields. setModel and getModel only forward to that controller. showGUI
 * opens the composite alone in a shell and runs the event loop until the shell is disposed.
 */
package com.teldenex.ui.resource.panel.details.maxintensity.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.resource.panel.details.maxintensity.controller.IResourceMaxIntensityController;
import com.teldenex.ui.resource.panel.details.maxintensity.controller.ResourceMaxIntensityController;
import com.teldenex.ui.resource.panel.details.model.IResourceDetailsModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ResourceMaxIntensity extends Composite implements IResourceMaxIntensity {
	
	private static final Logger logger = Logger.getLogger(ResourceMaxIntensity.class);

	private Button maxQtyButton;
	private Label periodLabel;
	private ComboViewer periodCombo;
	private Text maxQtyText;

	private IResourceMaxIntensityController controller;

	/**
	 * The anonymous view reads the outer fields on each call instead of copying them. It returns
	 * whatever widgets initGUI assigned, or null for any widget not yet created.
	 */
	private IResourceMaxIntensityView createView() {
		return new IResourceMaxIntensityView() {

			@Override
			public ComboViewer getPeriodCombo() {
				return periodCombo;
			}

			@Override
			public Text getMaxQtyText() {
				return maxQtyText;
			}

			@Override
			public Label getPeriodLabel() {
				return periodLabel;
			}

			@Override
			public Button getMaxQtyButton() {
				return maxQtyButton;
			}

		};
	}

	private void createController() {
		logger.info("creates the controller");
		controller = new ResourceMaxIntensityController(createView());
	}

	/**
	 * initialise les composants graphiques de la vue
	 * 
	 */
	private void initGUI() {
		try {
			logger.info("initGUI");
			GridLayout thisLayout = new GridLayout();
			// Five columns for four widgets keep all of them on a single row, with one cell left
			// over.
			thisLayout.numColumns = 5;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			this.setLayout(thisLayout);
			// showGUI sees this fixed size as non-zero, so it sizes the shell with computeTrim
			// instead of packing.
			this.setSize(551, 131);
			{
				maxQtyButton = new Button(this, SWT.CHECK | SWT.RIGHT);
				maxQtyButton.setText(Messages.ResourceMaxIntensity_max_q);
			}
			{
				GridData maxQtyTextLData = new GridData();
				maxQtyTextLData.widthHint = 28;
				maxQtyTextLData.heightHint = 13;
				maxQtyText = new Text(this, SWT.BORDER);
				maxQtyText.setLayoutData(maxQtyTextLData);
			}
			{
				periodLabel = new Label(this, SWT.NONE);
				GridData periodLabelLData = new GridData();
				periodLabelLData.horizontalIndent = 10;
				periodLabel.setLayoutData(periodLabelLData);
				periodLabel.setText(Messages.ResourceMaxIntensity_by);
			}
			{
				periodCombo = new ComboViewer(this, SWT.READ_ONLY);
			}
			this.layout();
		} catch (Exception e) {
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	public static void main(String[] args) {
		showGUI();
	}

	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		ResourceMaxIntensity inst = new ResourceMaxIntensity(shell, SWT.NONE);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A zero size means no explicit size was set, so pack computes a preferred size. Otherwise
		// computeTrim adds the shell decorations around the 551 by 131 client area.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Dispatches pending events and sleeps when none are queued, until the user closes the
		// shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	/**
	 * constructeur
	 * 
	 */
	public ResourceMaxIntensity(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a ResourceMaxIntensity");
		initGUI();
		createController();
	}

	@Override
	public void setModel(IResourceDetailsModel model) {
		controller.setModel(model);
	}

	@Override
	public IResourceDetailsModel getModel() {
		return controller.getModel();
	}

}
