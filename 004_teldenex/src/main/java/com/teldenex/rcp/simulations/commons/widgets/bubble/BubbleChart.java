/*
 * Draws a bubble chart on an SWT composite and shows a tooltip for each bubble. setModel copies
 * colors, titles and the maximum radius from an IBubbleChartModel. It sets the axis scales to 125%
 * of the largest x and y, and converts every point into a pixel square kept in bubbles. A resize
 * repeats this, because the mapping reads the current size. The paint listener passes the fields
 * to drawChart, which paints the background, titles, gridlines, tick labels, axes and translucent
 * ovals, while the mouse listeners look up the square under the pointer for the tooltip.
 */
package com.teldenex.rcp.simulations.commons.widgets.bubble;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * 
 * Bubble chart we can create diagram using model IBubbleChartModel
 * 
 */

public class BubbleChart extends Composite {

	Color backColor;
	Color foreColor;
	Color tickColor;
	int maxRadius;

	/**
	 * Axis maxima in data units, plus the largest ratio, which maps to maxRadius pixels.
	 */
	Double scaleX, scaleY, scaleRatio;
	/**
	 * Pixel margins: the plot area starts 2*margin from the left and bottom and ends one margin
	 * from the right and top.
	 */
	Point margins;
	int ticksX, ticksY;

	String labelX, labelY, labelTitle;

	IBubbleChartModel model;

	/**
	 * Pixel squares in model order, rebuilt by every setModel call; painted and hit-tested in that
	 * order.
	 */
	List<IBubbleRectangle> bubbles;

	public BubbleChart(Composite parent, int style) {
		super(parent, SWT.NONE);
		init();
	}

	/**
	 * Defaults used until setModel is called: white background, 100-unit scales, 10 ticks per axis
	 * and 30-pixel margins.
	 */
	private void init() {
		backColor = getDisplay().getSystemColor(SWT.COLOR_WHITE);
		foreColor = getDisplay().getSystemColor(SWT.COLOR_BLACK);
		tickColor = getDisplay().getSystemColor(SWT.COLOR_GRAY);
		scaleX = 100.0;
		scaleY = 100.0;
		scaleRatio = 0.0;
		ticksX = 10;
		ticksY = 10;

		margins = new Point(30, 30);
		bubbles = new ArrayList<IBubbleRectangle>();
		labelX = "X Scale";
		labelY = "Y Scale";
		labelTitle = "Title";
		maxRadius = 30;

		addPaintListener(createPaintListener());
		addMouseTrackListener(createMouseListener());
		addControlListener(createControlListener());
		addMouseMoveListener(createMouseMoveListener());
	}

	private MouseMoveListener createMouseMoveListener() {
		return new MouseMoveListener() {

			// Hover and move both show the tooltip of the bubble under the pointer; enter and exit
			// clear it.
			public void mouseMove(MouseEvent event) {
				BubbleChart.this.setToolTipText(getToolTip(new Point(event.x, event.y)));
			}
		};
	}

	private ControlListener createControlListener() {
		return new ControlListener() {

			public void controlResized(ControlEvent event) {
				// Pixel positions depend on getSize, so a resize rebuilds the bubbles from the
				// stored model.
				if (model != null)
					setModel(model);
			}

			public void controlMoved(ControlEvent event) {

			}
		};
	}

	private MouseTrackListener createMouseListener() {
		return new MouseTrackListener() {

			public void mouseHover(MouseEvent event) {
				BubbleChart.this.setToolTipText(getToolTip(new Point(event.x, event.y)));
			}

			public void mouseExit(MouseEvent event) {
				BubbleChart.this.setToolTipText(null);
			}

			public void mouseEnter(MouseEvent event) {
				BubbleChart.this.setToolTipText(null);
			}
		};
	}

	private PaintListener createPaintListener() {
		return new PaintListener() {

			public void paintControl(PaintEvent event) {

				GC gc = event.gc;
				drawChart(gc, getSize(), scaleX, scaleY, margins, 
						new Point(ticksX, ticksY), bubbles, labelX, labelY,
						labelTitle);
			}
		};
	}

	/**
	 * drawing bubble chart
	 * @param gc Graphic context of widget
	 * @param size Size
	 * @param scaleX maximum unit for X axis 
	 * @param scaleY maximum unit for Y axis 
	 * @param margins margins
	 * @param ticks number of ticks by X and Y axis
	 * @param bubbleList List of bubbles
	 * @param labelX label of X axis
	 * @param labelY label of Y axis
	 * @param labelTitle Title
	 */
	protected void drawChart(GC gc, Point size, Double scaleX, Double scaleY,
			Point margins, Point ticks, List<IBubbleRectangle> bubbleList, String labelX,
			String labelY, String labelTitle) {

		// Pixel gap between ticks is the plot span (size minus three margins) divided by the tick
		// count, at least 1; e.g. width 622 with 30-pixel margins gives (622-90)/10 = 53.
		Point tickSpacing = new Point(Math.max((size.x - 3 * margins.x) / ticksX, 1), 
									  Math.max((size.y - 3 * margins.y) / ticksY, 1));

		// Fonts are created on each paint and disposed at the end; the label font height is
		// margins.y/2.2, which is 13 for a 30-pixel margin.
		Font tickFont = new Font(gc.getDevice(), "Tahoma", 8, 0);
		Font labelFont = new Font(gc.getDevice(), "Tahoma", (int)(margins.y / 2.2), SWT.BOLD);

		gc.setAntialias(SWT.ON);
		gc.setBackground(backColor);
		gc.fillRectangle(0, 0, size.x, size.y);
		gc.setForeground(foreColor);

		gc.setFont(labelFont);

		gc.drawText(labelTitle, (size.x - gc.textExtent(labelTitle).x) / 2, 2);
		gc.drawText(labelX, (size.x - gc.textExtent(labelX).x) / 2, size.y - margins.x);

		// The Y label is drawn into an image turned a quarter turn, and that image is disposed
		// right after drawing.
		Image rotatedText = createRotatedText(Display.getCurrent(), gc, labelY, labelFont, foreColor, backColor);
		gc.drawImage(rotatedText, 2, (size.y - rotatedText.getBounds().height) / 2);
		rotatedText.dispose();

		gc.setFont(tickFont);

		Double currentTick = (Double) 0.0;

		// Data units per tick, e.g. a scale of 12.5 over 10 ticks gives 1.25 per line.
		Double scaleYUnit = scaleY / ticksY;
		Double scaleXUnit = scaleX / ticksX;

		int yTicksStart = 2 * margins.y, xTicksEnd = size.x - margins.x;

		// Draws ticks.y-1 gray gridlines above the X axis, each labelled with its cumulative value
		// to one decimal, left of the Y axis.
		for (int i = 0; i < ticks.y - 1; i++) {
			currentTick += scaleYUnit;
			gc.setForeground(tickColor);
			int y = size.y - yTicksStart - tickSpacing.y * (i + 1);
			gc.drawLine(2 * margins.x - 2, y, xTicksEnd, y);
			gc.setForeground(foreColor);

			gc
					.drawText(String.format("%.1f", currentTick), 
											(int) (margins.x * 1.2),
											y  - margins.y / 2);
		}

		currentTick = 0.0;

		// Short vertical marks reaching 2 pixels either side of the X axis, labelled just below
		// it.
		for (int j = 0; j < ticks.x - 1; j++) {
			currentTick += scaleXUnit;
			gc.setForeground(tickColor);
			int x = 2 * margins.x + tickSpacing.x * (j + 1);
			gc.drawLine(x, size.y - yTicksStart - 2, x, size.y - yTicksStart
					+ 2);

			gc.setForeground(foreColor);

			gc.drawText(String.format("%.1f", currentTick), x, size.y	- yTicksStart + 2);
		}

		// Y axis runs from the top margin down to 2*margins.y above the bottom; the X axis runs
		// from there to one margin from the right.
		gc.drawLine(2 * margins.x, margins.y, 2 * margins.x, size.y - 2	* margins.y);
		gc.drawLine(2 * margins.x - 2, size.y - 2 * margins.y, size.x - margins.x, size.y - 2 * margins.y);

		// Alpha 90 of 255 keeps overlapping bubbles visible through each other.
		gc.setAlpha(90);
		if (bubbleList != null) {
			for (IBubbleRectangle b : bubbleList) {
				Rectangle r = b.getRect();
				gc.setBackground(b.getColor());
				gc.fillOval(r.x, r.y, r.width, r.height);
			}
		}

		tickFont.dispose();
		labelFont.dispose();
	}

	/**
	 * Replaces the model and rebuilds all pixel bubbles from the current size; positions computed
	 * before the widget is sized are redone by the resize listener.
	 */
	public void setModel(IBubbleChartModel model) {

		this.model = model;
		bubbles.clear();
		// Scales must be set before translation, which divides by them.
		updateScales(model.getPoints());

		backColor = model.getBackColor();
		foreColor = model.getForeColor();
		tickColor = model.getTickColor();
		maxRadius = model.getMaxRadius();
		labelTitle = model.getMainTitle();
		labelX = model.getXAxisTitle();
		labelY = model.getYAxisTitle();

		for (IBubbleData d : model.getPoints()) {
			addBubblePoint(translateX(d.getX()), translateY(d.getY()),
							translateRatio(d.getRatio()), d.getToolTip(), d
									.getColor());
		}

		redraw();
	}

	/**
	 * find max value in set of points
	 * @param list List of points
	 */
	private void updateScales(List<IBubbleData> list) {

		// Maxima start at 0, so negative values never lower a scale, and an empty list leaves all
		// scales at 0; a null x, y or ratio throws on unboxing.
		Double maxX = (double) 0, maxY = (double) 0, maxRatio = (double) 0;

		for (IBubbleData bubble : list) {

			maxX = bubble.getX() > maxX ? bubble.getX() : maxX;
			maxY = bubble.getY() > maxY ? bubble.getY() : maxY;
			maxRatio = bubble.getRatio() > maxRatio ? bubble.getRatio()
					: maxRatio;
		}

		// scales adding 25%
		scaleX = maxX * 1.25;
		scaleY = maxY * 1.25;
		scaleRatio = maxRatio * 1.0;

	}

	/**
	 * The largest ratio maps to maxRadius; e.g. 3.2 with scaleRatio 5.0 and radius 30 gives
	 * (int)19.2 = 19.
	 */
	private int translateRatio(Double ratio) {
		return (int) ((ratio / scaleRatio) * maxRadius);
	}

	/**
	 * Maps x linearly onto the span from 2*margins.x to size.x-margins.x; for width 622 and scaleX
	 * 12.5, x=10 gives 60+(int)(0.8*532) = 485.
	 */
	private int translateX(Double x) {
		int kX = (getSize().x - 3 * margins.x);

		return 2 * margins.x + (int) (x / scaleX * kX);
	}

	/**
	 * Y grows upward, with y=0 at size.y-2*margins.y; for height 403 and scaleY 12.5, y=10 gives
	 * 343-(int)(0.8*313) = 93.
	 */
	private int translateY(Double y) {
		int kY = (getSize().y - 3 * margins.y);

		return getSize().y - 2 * margins.y - (int) (y / scaleY * kY);
	}

	/**
	 * Stores the square of side 2*width centered on (x, y), so width acts as the radius.
	 */
	private void addBubblePoint(int x, int y, int width, String toolTip,
			Color color) {

		bubbles.add(new BubbleRectangleImpl(color,
				new Rectangle(x - width, y - width, width * 2, width * 2),
				toolTip));

	}

	/**
	 * Returns the tooltip of the first bubble, in list order, whose bounding square holds p
	 * (corners included), or null when none does, which clears the tooltip.
	 */
	public String getToolTip(Point p) {
		for (IBubbleRectangle r : bubbles)
			if (r.getRect().contains(p))
				return r.getToolTip();

		return null;
	}

	/**
	 * Draws the text at its measured extent into an offscreen image with the given ink and paper,
	 * then returns a rotated copy. The temporary GC and image are disposed here; the caller must
	 * dispose the returned image.
	 */
	private Image createRotatedText(Display display, GC gc, String text, Font font, Color ink, Color paper) {

		gc.setFont(font);
		gc.getFontMetrics();
		Point e = gc.textExtent(text);
		Image image = new Image(display, e.x, e.y);
		GC tmp = new GC(image);
		tmp.setFont(font);
		tmp.setForeground(ink);
		tmp.setBackground(paper);
		tmp.drawText(text, 0, 0);

		Image rotated = createRotatedImage(display, image);

		tmp.dispose();
		image.dispose();

		return rotated;
	}

	/**
	 * Builds image data with width and height swapped and moves each pixel (x, y) to (y,
	 * width-1-x). Here row walks x and col walks y, and rotate90 selects this branch, a
	 * counterclockwise quarter turn so text reads bottom to top. A null display raises SWT's
	 * invalid thread access error.
	 */
	private Image createRotatedImage(Display display, Image image) {

		if (display == null)
			SWT.error(SWT.ERROR_THREAD_INVALID_ACCESS);

		boolean rotate90 = true;

		ImageData data = image.getImageData();
		ImageData mData = new ImageData(data.height, data.width, data.depth,	data.palette);
		for (int row = 0; row < data.width; row++) {
			for (int col = 0; col < data.height; col++) {
				int row2 = rotate90 ? col : data.height - col - 1;
				int col2 = rotate90 ? data.width - row - 1 : row;
				int pixel = data.getPixel(row, col);
				mData.setPixel(row2, col2, pixel);
			}
		}

		image = new Image(display, mData);
		return image;
	}
}
