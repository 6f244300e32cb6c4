/*
 * SWT composite that holds one simulation tab manager filling its whole area. Its model and view
 * methods are passed on to a controller. The constructor builds the widgets first and then the
 * controller. The controller's view adapter reads this page's tab manager field on every call. A
 * Context given to the three-argument constructor goes through the controller to the tab manager,
 * and a static main shows the page alone in a shell for testing.
 */
package com.teldenex.rcp.simulations.ui.editors.simulation.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.simulation.controller.ISimulationManagerPageController;
import com.teldenex.rcp.simulations.ui.editors.simulation.controller.SimulationManagerPageController;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.simulation.SimulationTabManager;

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

public class SimulationManagerPage extends Composite implements ISimulationManagerPage {

	private static final Logger logger = Logger.getLogger(SimulationManagerPage.class);

	private SimulationTabManager simulationTabManager;

	private ISimulationManagerPageController controller;

	//
	// View instantiation & initialization
	//
	private ISimulationManagerPageView createView()
	{
		return new ISimulationManagerPageView() {

			public SimulationTabManager getSimulationTabManager() {
				// The field is read on each call rather than captured, so the controller sees
				// whatever tab manager initGUI left, including null if it failed.
				return SimulationManagerPage.this.simulationTabManager;
			}
		};
	}

	private void createController()
	{
		logger.info("creates the controller");

		controller = new SimulationManagerPageController(createView());
	}

	public SimulationManagerPage(final Composite composite, final int style)
	{
		super(composite, style);

		logger.info("creates a SimulationManagerPage");

		initGUI();
		createController();
	}

	private void initGUI()
	{
		try 
		{
			logger.info("initGUI");

			/*
			 * Layout composite
			 */
			GridLayout compositeLayout = new GridLayout();
			compositeLayout.makeColumnsEqualWidth = true;
			compositeLayout.marginHeight = 0;
			compositeLayout.marginWidth = 0;
			this.setLayout(compositeLayout);
			// Gives the page a preferred size of 624 by 470 pixels, which showGUI uses to size the
			// test shell.
			this.setSize(624, 470);

			/*
			 * Composite layout data
			 */
			GridData compositeLayoutData = new GridData();
			compositeLayoutData.verticalAlignment = GridData.FILL;
			compositeLayoutData.horizontalAlignment = GridData.FILL;
			compositeLayoutData.grabExcessVerticalSpace = true;
			compositeLayoutData.grabExcessHorizontalSpace = true;

			/*
			 * Simulation tab manager
			 */
			this.simulationTabManager = new SimulationTabManager(this, SWT.NONE, null);
			// Fill alignment plus grabbing the extra space makes the tab manager take up the whole
			// single cell of the grid.
			this.simulationTabManager.setLayoutData(compositeLayoutData);

			this.layout();

		} catch (Exception e) {
			// Failures while building widgets are logged and shown in a dialog instead of being
			// thrown, so construction still completes.
			logger.error("exception error", e);

			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	public SimulationManagerPage(final Composite composite, final int style, final Context context)
	{
		this(composite, style);

		// This runs after the two-argument constructor, so the controller already exists; the
		// controller logs and ignores a null context.
		setModel(context);
	}

	//
	// Test SimulationManagerPage
	//
	public static void main(String[] args)
	{
		showGUI();
	}

	public static void showGUI() 
	{
		Display display = Display.getDefault();
		Shell shell = new Shell(display);

		SimulationManagerPage page = new SimulationManagerPage(shell, SWT.NONE);
		Point size = page.getSize();

		shell.setLayout(new FillLayout());
		shell.layout();

		// Packing is only a fallback for a zero size; with the 624 by 470 size set in initGUI, the
		// else branch runs.
		if(size.x == 0 && size.y == 0) {
			page.pack();
			shell.pack();
		} else {
			// computeTrim adds the shell's borders and title bar, so the client area stays 624 by
			// 470.
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}

		shell.open();
		while (!shell.isDisposed()) 
			if (!display.readAndDispatch())
				display.sleep();

		shell.dispose();
	}
	//
	// Controller dispatch
	//
	/**
	 * {@inheritDoc}
	 */
	public void setModel(final Context context)
	{
		controller.setModel(context);
	}

	/**
	 * {@inheritDoc}
	 */
	public Context getModel()
	{
		return controller.getModel();
	}

	/**
	 * {@inheritDoc}
	 */
	public ISimulationManagerPageView getView()
	{
		return controller.getView();
	}
}
