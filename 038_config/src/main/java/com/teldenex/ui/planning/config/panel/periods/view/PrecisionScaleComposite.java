/*
 * Draws a horizontal bar showing how many months of a horizon use each display precision: quarter
 * days, then days, then weeks, with months filling the rest. setModel copies the four counts from
 * a PeriodsScaleModel and asks for a redraw. The paint listener does all drawing and paints
 * nothing while no model is set. Bands are filled from widest to narrowest, each starting at x =
 * 0, so every narrower fill overwrites the left part of the one before. showGUI shows the
 * composite alone in a shell.
 */
package com.teldenex.ui.planning.config.panel.periods.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.ui.planning.config.panel.periods.model.PeriodsScaleModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class PrecisionScaleComposite extends Composite {
	private Canvas periodsCanvas;

	private Color quarterDayColor;
	private Color daysColor;
	private Color weeksColor;
	private Color monthsColor;
	private Color scaleColor;

	private int totalMonths;
	private int quarterDayMonths;
	private int daysMonths;
	private int weeksMonths;

	private PeriodsScaleModel model;


	public PrecisionScaleComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
		// Must come after initGUI, because the canvas is created there.
		periodsCanvas.addPaintListener(createPaintListener());
		quarterDayColor = TColor.SCHEDULING_QUARTER_DAY.color();
		daysColor = TColor.SCHEDULING_DAYS.color();
		weeksColor = TColor.SCHEDULING_WEEKS.color();
		monthsColor = TColor.SCHEDULING_MONTHS.color();
		scaleColor = TColor.BLACK.color();
		totalMonths = 24;
		quarterDayMonths = 3;
		daysMonths = 12;
		weeksMonths = 5;
	}

	/**
	 * A null model stops drawing but leaves the previous counts in the fields. The redraw is
	 * skipped once the canvas is disposed, because SWT rejects calls on disposed widgets.
	 */
	public void setModel(PeriodsScaleModel m) {
		model = m;
		if (m != null) {
			totalMonths = m.getNbMonths();
			quarterDayMonths = m.getMQuarterDay();
			daysMonths = m.getMDays();
			weeksMonths = m.getMWeeks();
		}
		if (!periodsCanvas.isDisposed())
			periodsCanvas.redraw();
	}

	/** Initializes the GUI. */
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);
			this.setSize(232, 25);
			{
				periodsCanvas = new Canvas(this, SWT.NONE);
				GridData periodsCanvasLData = new GridData();
				periodsCanvasLData.verticalAlignment = GridData.FILL;
				periodsCanvasLData.horizontalAlignment = GridData.FILL;
				periodsCanvasLData.grabExcessHorizontalSpace = true;
				periodsCanvasLData.grabExcessVerticalSpace = true;
				periodsCanvas.setLayoutData(periodsCanvasLData);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private PaintListener createPaintListener() {
		return new PaintListener() {
			public void paintControl(PaintEvent e) {
				if (model != null) {
					Rectangle canvasArea = new Rectangle(0, 0, periodsCanvas.getSize().x, periodsCanvas.getSize().y);
					e.gc.setBackground(monthsColor);
					e.gc.setForeground(monthsColor);
					e.gc.fillRectangle(canvasArea);
					// Integer division: a 250-pixel canvas over 24 months gives 10 pixels per
					// month, and the 10 leftover pixels at the right stay in the months colour.
					int pixelsPerUnit = canvasArea.width / totalMonths;

					if (totalMonths - daysMonths > 0) {
						// Cumulative width: with counts 3, 12 and 6 at 10 pixels per month, the
						// weeks band spans 210 pixels. The day and quarter-day bands are painted
						// over its left part next.
						Rectangle weeksArea = new Rectangle(0, 0, (quarterDayMonths + daysMonths + weeksMonths) * pixelsPerUnit, periodsCanvas.getSize().y);
						e.gc.setBackground(weeksColor);
						e.gc.setForeground(weeksColor);
						e.gc.fillRectangle(weeksArea);
					}

					// Painted after the weeks band, so it overwrites that band's first (3 + 12) *
					// 10 = 150 pixels in the example.
					Rectangle daysArea = new Rectangle(0, 0, (quarterDayMonths + daysMonths) * pixelsPerUnit, periodsCanvas.getSize().y);
					e.gc.setBackground(daysColor);
					e.gc.setForeground(daysColor);
					e.gc.fillRectangle(daysArea);

					Rectangle quarterDaysArea = new Rectangle(0, 0, quarterDayMonths * pixelsPerUnit, periodsCanvas
							.getSize().y);
					e.gc.setBackground(quarterDayColor);
					e.gc.setForeground(quarterDayColor);
					e.gc.fillRectangle(quarterDaysArea);
					{
						// draw scale
						Rectangle scaleBase = new Rectangle(0, periodsCanvas.getSize().y - 2, periodsCanvas
								.getSize().x, 2);
						e.gc.setBackground(scaleColor);
						e.gc.setForeground(scaleColor);
						e.gc.fillRectangle(scaleBase);
					}

					// draw scale ticks
					for (int i = pixelsPerUnit - 2; pixelsPerUnit > 0 && i < periodsCanvas.getSize().x - 2; i += pixelsPerUnit) {
						// draw tick
						Rectangle tick = new Rectangle(i, periodsCanvas.getSize().y - 4, 2, 2);
						// Each tick is a 2-by-2 square sitting just above the 2-pixel base line, 2
						// pixels left of a month boundary. At 10 pixels per month, ticks fall at x
						// = 8, 18, 28 and so on while x stays below the width minus 2. The
						// pixelsPerUnit > 0 test in the loop condition prevents an endless loop
						// when the canvas is narrower than the month count.
						e.gc.setBackground(scaleColor);
						e.gc.setForeground(scaleColor);
						e.gc.fillRectangle(tick);
					}
				}
			}

		};
	}

	/**
	 * Displays this composite inside a new Shell.
	 */
	public static void main(String[] args) {
		showGUI();
	}

	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		PrecisionScaleComposite inst = new PrecisionScaleComposite(shell, SWT.NULL);
		// Sample counts: 3 quarter-day, 12 day and 6 week months out of 24, which leaves 3 months
		// in the months colour.
		inst.setModel(new PeriodsScaleModel(24, 3, 12, 6));
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// initGUI already set the size to 232 by 25, so the else branch normally runs and fits the
		// shell's trim around that size.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		}
		else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}

}
