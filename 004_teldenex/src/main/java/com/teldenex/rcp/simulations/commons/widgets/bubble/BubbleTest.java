/*
 * Standalone demo window for BubbleChart. main opens a shell holding this composite, which lays
 * out one chart and gives it a fixed model of three colored points. The model is set only after
 * initGUI, because initGUI creates the chart.
 */
package com.teldenex.rcp.simulations.commons.widgets.bubble;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class BubbleTest extends Composite {

	/**
	 * Starts the test window */
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Displays this Composite inside a new Shell.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		BubbleTest inst = new BubbleTest(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A composite with no size packs to preferred sizes; otherwise computeTrim adds the shell
		// border around the composite's 886×458 size.
		if(size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Runs the event loop until the shell is closed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}

	private BubbleChart bubbleChart1;

	public BubbleTest(Composite parent, int style) {
		super(parent, style);
		initGUI();
		
		final List<IBubbleData> data = new ArrayList<IBubbleData>();
		
		// With these points setModel computes scaleX = scaleY = 10*1.25 = 12.5 and scaleRatio 5.0,
		// so the first bubble gets the full 30-pixel radius.
		data.add(new BubbeDataImpl(getDisplay().getSystemColor(SWT.COLOR_BLUE), 5.0, 10.0, 10.0,"First Point!"));
		data.add(new BubbeDataImpl(getDisplay().getSystemColor(SWT.COLOR_RED), 3.2, 5.0, 5.0, "Second Point!"));
		data.add(new BubbeDataImpl(getDisplay().getSystemColor(SWT.COLOR_GREEN), 2.2, 4.0, 4.0, "Third Point!"));
		
		bubbleChart1.setModel(new IBubbleChartModel() {
			
			public String getYAxisTitle() {
				return "Y Axis Title";
			}
			
			public String getXAxisTitle() {
				return "X Axis Title";
			}
			
			public Color getTickColor() {
				return getDisplay().getSystemColor(SWT.COLOR_GRAY);
			}
			
			public List<IBubbleData> getPoints() {
				return data;
			}
			
			public String getMainTitle() {
				return "Test Title";
			}
			
			public Color getForeColor() {
				return getDisplay().getSystemColor(SWT.COLOR_BLACK);
			}
			
			public Color getBackColor() {
				return getDisplay().getSystemColor(SWT.COLOR_WHITE);
			}

			public int getMaxRadius() {
				return 30;
			}			
		});
	}

	/**
	 * Initializes the GUI.
	 */
	private void initGUI() {
		try {
			FormLayout thisLayout = new FormLayout();
			this.setLayout(thisLayout);
			this.setSize(886, 458);
			bubbleChart1 = new BubbleChart(this, SWT.NONE);

			FormData bubbleChart1LData = new FormData();
			bubbleChart1LData.width = 622;
			bubbleChart1LData.height = 403;
			// Offsets the chart 29 pixels from the left edge and 15 pixels below the top.
			bubbleChart1LData.left =  new FormAttachment(0, 1000, 29);
			bubbleChart1LData.top =  new FormAttachment(0, 1000, 15);
			bubbleChart1.setLayoutData(bubbleChart1LData);
			// Laying out now gives the chart its 622×403 bounds before setModel, whose pixel
			// mapping reads getSize.
			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
