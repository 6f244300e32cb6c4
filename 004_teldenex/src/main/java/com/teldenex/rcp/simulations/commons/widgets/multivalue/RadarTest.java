/*
 * Standalone demo that opens a window with a slider, a radar chart and a date chooser. It loads a
 * fixed model into the chart and runs the SWT event loop until the window is closed. Moving the
 * slider rotates the chart by setting its initial angle.
 */
package com.teldenex.rcp.simulations.commons.widgets.multivalue;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.nebula.widgets.datechooser.DateChooser;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Slider;

public class RadarTest extends Composite {
	private Slider slider1;
	private RadarComposite radarComposite1;
	private DateChooser dateChooser1;

	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Displays this 
	 * org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		RadarTest inst = new RadarTest(shell, SWT.NULL);
		// The model is set before the shell is laid out. The chart's resize listener rebuilds the
		// geometry whenever the canvas size changes later.
		inst.getRadar().setModel(createDummy(8));
		
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A zero size means no size was set, so the composite and shell are packed. Otherwise the
		// shell is sized to fit the composite plus the window trim.
		if(size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Standard SWT loop: dispatch pending events and sleep when idle, until the shell is
		// disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}

	/**
	 * Builds a model of four fixed entries, A to D. getNumberOfVariables follows the map size, so
	 * the chart shows four spokes 90 degrees apart.
	 */
	private static IRadarModel createDummy(int length) {
		final Map<String, IRadarValue> values = new HashMap<String, IRadarValue>();

		values.put("A", new RadarValueImpl("Long A Description", 1.0));
		values.put("B", new RadarValueImpl("Long B Description", 0.3));
		values.put("C", new RadarValueImpl("Long C Description", 0.7));
		values.put("D", new RadarValueImpl("Long D Description", 0.2));

		return new IRadarModel() {

			@Override
			public Map<String, IRadarValue> getValues() {
				return values;
			}

			@Override
			public int getNumberOfVariables() {
				return values.size();
			}

			public String getName() {
				return null;
			}
		};
	}
	
	private RadarComposite getRadar() {
		return radarComposite1;
	}

	/**
	 * Constructor for standalone usage 
	 * @param parent
	 * @param style
	 */
	public RadarTest(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	/**
	 * Initializes the GUI.
	 */
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			this.setLayout(thisLayout);
			this.setSize(458, 165);
			{
				GridData slider1LData = new GridData();
				slider1LData.horizontalAlignment = GridData.FILL;
				slider1LData.grabExcessHorizontalSpace = true;
				slider1 = new Slider(this, SWT.NONE);
				slider1.setLayoutData(slider1LData);
				slider1.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent evt) {
						slider1WidgetSelected(evt);
					}
				});
			}
			{
				GridData radarComposite1LData = new GridData();
				radarComposite1LData.grabExcessHorizontalSpace = true;
				radarComposite1LData.grabExcessVerticalSpace = true;
				radarComposite1LData.verticalAlignment = GridData.FILL;
				radarComposite1LData.horizontalAlignment = GridData.FILL;
				radarComposite1 = new RadarComposite(this, SWT.NONE);
				radarComposite1.setLayoutData(radarComposite1LData);
			}
			{
				dateChooser1 = new DateChooser(this, SWT.MULTI);
				// Created with SWT.MULTI and binary selection enabled.
				dateChooser1.setUseBinarySelection(true);
			}
			this.layout();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

	private void slider1WidgetSelected(SelectionEvent evt) {
		// The slider selection is read as a percentage of a full turn, so 25 gives 90 degrees.
		radarComposite1.setInitialAngle((int)(360* (slider1.getSelection() / 100.0)));
	}

}
