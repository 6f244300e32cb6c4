/*
 * Tests the pie chart with stub series and models from the two helpers below. The first test
 * checks that PieChartInternalModel sorts the slices and merges the ones under the threshold into
 * one slice at the end. The second checks that the BIRT inner chart shows those same slices as
 * labels. The next two check that an all-zero pie fails in the internal model and shows as an
 * empty canvas. The last sends a paint event onto an image GC and counts red pixels. Each test
 * that makes a shell disposes it in a finally block.
 */
package com.teldenex.rcp.simulations.ui.chart.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.ui.chart.ChartFactory;
import com.teldenex.rcp.simulations.ui.chart.model.PieChartModel;
import com.teldenex.rcp.simulations.ui.chart.serie.PieSerie;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.birt.chart.model.ChartWithoutAxes;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class PieChartTest {

	/**
	 * Builds an anonymous series with a fixed "days" unit; the tests pass a null color where only
	 * order, grouping or labels are checked.
	 */
	private static PieSerie serie(final String text, final double value, final Color color) {
		return new PieSerie() {
			public double getValue() { return value; }
			public String getText() { return text; }
			public Color getColor() { return color; }
			public String getUnit() { return "days"; }
		};
	}

	/**
	 * Builds a model with no title, a visible legend, thickness 10, no explosion and ordering on;
	 * groupBelow and background go straight to groupWhenLowerThan and getBackgroundColor.
	 */
	private static PieChartModel model(final Double groupBelow, final Color background, final PieSerie... series) {
		return new PieChartModel() {
			public String getTitle() { return null; }
			public boolean isLegendVisible() { return true; }
			public Collection<PieSerie> getPieSeries() { return Arrays.asList(series); }
			public Color getBackgroundColor() { return background; }
			public int getThickness() { return 10; }
			public int getExplosion() { return 0; }
			public Double groupWhenLowerThan() { return groupBelow; }
			public boolean isOrdered() { return true; }
		};
	}

	@Test
	public void seriesAreOrderedAndTheSmallOnesGroupedLast() {
		// Values 3, 50, 2 and 45 with a threshold of 5: 50 and 45 stay as "a" then "b", while 3
		// and 2 are both below 5 and become one slice.
		final List<PieSerie> series = new PieChartInternalModel(model(5d, null, serie("c", 3, null), serie("a", 50, null),
				serie("d", 2, null), serie("b", 45, null))).getPieSeries();
		assertEquals(3, series.size());
		assertEquals("a", series.get(0).getText());
		assertEquals("b", series.get(1).getText());
		// The grouped slice holds the sum of the small values, 3 + 2 = 5.
		assertEquals(5d, series.get(2).getValue(), 0d);
	}

	/** The drawn slices follow the internal model: ordered, with the small ones grouped last. */
	@Test
	public void thePieDrawsTheOrderedAndGroupedSlices() {
		final Shell shell = new Shell(Display.getDefault());
		try {
			final PieChartImpl pie = (PieChartImpl) ChartFactory.createPieChart(shell, model(5d, shell.getBackground(),
					serie("c", 3, null), serie("a", 50, null), serie("d", 2, null), serie("b", 45, null)));
			// The first data set of the first series definition holds the slice labels, each
			// formatted as the text followed by the value in parentheses.
			final Object[] labels = (Object[]) ((ChartWithoutAxes) pie.getInnerChart()).getSeriesDefinitions().get(0)
					.getSeries().get(0).getDataSet().getValues();
			// The drawn chart has the same three slices as the internal model: two kept and one
			// grouped.
			assertEquals(3, labels.length);
			assertEquals("a (50)", labels[0]);
			assertEquals("b (45)", labels[1]);
		}
		finally {
			shell.dispose();
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void aPieOfZeroValuesIsRejected() {
		// Both values are 0, so the model has no total to divide, and the constructor throws.
		new PieChartInternalModel(model(null, null, serie("a", 0, null), serie("b", 0, null)));
	}

	/** The zero pie is rejected, so the canvas has no internal model; it reads as empty when painted. */
	@Test
	public void aRejectedPieCanvasIsEmpty() {
		final Shell shell = new Shell(Display.getDefault());
		try {
			// The canvas takes the rejected model without failing and reports itself as empty.
			assertTrue(new PieChartWI(shell, SWT.NONE, model(null, null, serie("a", 0, null))).isEmpty());
		}
		finally {
			shell.dispose();
		}
	}

	/** The chart is built with BIRT and painted on the canvas's GC through the "dv.SWT" device. */
	@Test
	public void thePieIsPaintedOnTheCanvas() {
		final Display display = Display.getDefault();
		final Shell shell = new Shell(display);
		// The image below uses the canvas size, and an SWT Image needs a positive width and
		// height.
		shell.setSize(400, 300);
		final Color red = new Color(display, 255, 0, 0);
		final Color white = new Color(display, 255, 255, 255);
		ChartFactory.createPieChart(shell, model(null, white, serie("a", 2, red), serie("b", 1, white)));
		// The chart factory's canvas is read as the shell's first child.
		final Control canvas = shell.getChildren()[0];
		final Image image = new Image(display, canvas.getSize().x, canvas.getSize().y);
		final GC gc = new GC(image);
		try {
			// The event's gc points at the image, so the canvas's paint listeners draw into the
			// image and not onto the screen.
			final Event paint = new Event();
			paint.gc = gc;
			canvas.notifyListeners(SWT.Paint, paint);
			final ImageData data = image.getImageData();
			int redPixels = 0;
			for (int x = 0; x < data.width; x++) {
				for (int y = 0; y < data.height; y++) {
					// The palette turns each pixel into an RGB value, whether the image data is
					// direct or indexed.
					final RGB rgb = data.palette.getRGB(data.getPixel(x, y));
					// Near-red pixels count, not only exact 255,0,0, so blended edge pixels are
					// included too.
					if (rgb.red > 200 && rgb.green < 60 && rgb.blue < 60) {
						redPixels++;
					}
				}
			}
			// Slice "a" is 2 of a total of 3, so red should cover about two thirds of the pie,
			// well over 1000 pixels.
			assertTrue("the red slice is painted", redPixels > 1000);
		}
		finally {
			// The GC is disposed before the image it draws on.
			gc.dispose();
			image.dispose();
			shell.dispose();
		}
	}
}
