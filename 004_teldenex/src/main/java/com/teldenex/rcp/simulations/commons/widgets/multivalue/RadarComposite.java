/*
 * Draws a radar chart on a canvas. Each model entry becomes a spoke, its value sets how far along
 * the spoke the vertex lies, and the vertices are joined into a filled or outlined polygon.
 * setModel turns the model into pixel offsets from the center (currSource) and builds concentric
 * scale rings (multiScale), both sized to the smaller canvas side. The paint listener then draws
 * the rings, dotted spokes with short-name labels, the value polygon, and small child canvases
 * that carry tooltips. Resizing and every property setter call setModel again, and it disposes
 * those child canvases so the next paint recreates them at the new positions.
 */
package com.teldenex.rcp.simulations.commons.widgets.multivalue;

import com.teldenex.rcp.simulations.commons.colors.TColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * This composite allows the display of a diagram in the shape of a Radar.
 * The diagram contains a number of vertexes ( Measures ) and each vertex 
 * is a line that goes from the center of the diagram to the edge.
 *
 * @see IRadarModel
 */
public class RadarComposite extends Composite {

	/**
	 * getScales builds ring levels 0 through this value, so there are six rings from the center
	 * point out to the edge.
	 */
	private static final int MAX_SCALE_LEVELS = 5;
	/**
	 * Fraction of the smaller canvas side used as the chart diameter. A 300x200 canvas gives a
	 * radius of (int)(200*0.8/2)=80 pixels.
	 */
	private static final double RADAR_AREA = 0.8;
	private Canvas canvasRadar;
	private IRadarModel model;
	/**
	 * Value points stored as pixel offsets from the center. It stays null until a model with at
	 * least three variables is set, and while it is null the paint shows only the background.
	 */
	private IRadarSource currSource;
	/**
	 * Scale rings, innermost first. The paint listener uses the last ring as the outer edge for
	 * spokes and labels.
	 */
	private List<IRadarSource> multiScale;

	private Color scaleColor;
	private Color envelopeColor;
	private Color magnitudeColor;
	private Color valueColor;
	private Color backgroundColor;

	private Boolean useMagnitudes;
	private Boolean allowRedraw;
	private Boolean displayEnvelopeArea;

	/**
	 * Degrees for the first spoke; later spokes advance by 360 / variables. With the negated
	 * offsets, 90 puts the first spoke straight up and the spokes go clockwise.
	 */
	private int initialAngle;
	/**
	 * When true, a value of 0 is drawn at 0.2 of the radius instead of at the center.
	 */
	private boolean useNonZeroCenter;
	
	
	
	public RadarComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();

		canvasRadar.addPaintListener(createPaintListener());
		// Every offset depends on the canvas size, so a resize rebuilds the geometry.
		canvasRadar.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				if (model != null)
					setModel(model);
			}
		});

		this.scaleColor = getDisplay().getSystemColor(SWT.COLOR_GRAY);
		this.envelopeColor = TColor.RADAR_OUTLINE.color();
		this.magnitudeColor = getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY);
		this.valueColor = TColor.RADAR_VALUE.color();
		this.backgroundColor =  getDisplay().getSystemColor(SWT.COLOR_WHITE);

		this.useMagnitudes = true;
		this.displayEnvelopeArea = false;
		this.allowRedraw = true;
		this.initialAngle = 90;
		this.useNonZeroCenter = false;
	}
	
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);
			this.setSize(124,87);
			{
				// Double buffering keeps the repeated full redraws from flickering.
				canvasRadar = new Canvas(this, SWT.DOUBLE_BUFFERED);
				FormLayout canvasRadarLayout = new FormLayout();
				GridData canvasRadarLData = new GridData();
				canvasRadarLData.grabExcessVerticalSpace = true;
				canvasRadarLData.verticalAlignment = GridData.FILL;
				canvasRadarLData.horizontalAlignment = GridData.FILL;
				canvasRadarLData.grabExcessHorizontalSpace = true;
				canvasRadar.setLayoutData(canvasRadarLData);
				canvasRadar.setLayout(canvasRadarLayout);
			}
			this.layout();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Sets the model. 
	 * 
	 * The model used to display the values. Has an arbitrary number of Values
	 * each one mapped to a vertex in the Radar.
	 * 
	 * @see IRadarModel
	 */
	public void setModel(IRadarModel model) {
		this.model = model;
		// With fewer than three variables there is no polygon, so the previous geometry and points
		// are left as they are.
		if (model != null && model.getNumberOfVariables() >= 3) {
			// The radius comes from the smaller canvas side so the chart fits both ways.
			int maxDim = (int)(canvasRadar.getSize().y * RADAR_AREA / 2 ) ;
			if ( canvasRadar.getSize().y > canvasRadar.getSize().x)
				maxDim = (int)(canvasRadar.getSize().x * RADAR_AREA / 2 ) ;
				
			currSource = calculateSource(model, maxDim);
			multiScale = getScales(model.getNumberOfVariables(), MAX_SCALE_LEVELS, maxDim);
			// Old tooltip points are disposed because the paint listener creates points only when
			// the canvas has no children, so the next paint rebuilds them at the new positions.
			for (Control c : canvasRadar.getChildren())
				c.dispose();
			allowRedraw = true;
			canvasRadar.redraw();
		}
	}
	
	@Override
	public void redraw() {
		// Geometry is rebuilt first, so setter changes such as initialAngle or useNonZeroCenter
		// show in this paint.
		if (model != null)
			setModel(model);
		super.redraw();
		canvasRadar.layout();
	}

	private IRadarSource calculateSource(IRadarModel model, int maxDim) {

		// This is integer division: 7 variables give steps of 51 degrees, which leaves a final gap
		// of 54.
		int angleDif = 360 / model.getNumberOfVariables();
		int startAngle = initialAngle;
		double value = 0.0, factor = 1;
		
		AngleCalculator sh = AngleCalculator.getInstance();
		List<String> names = new ArrayList<String>(model.getValues().keySet());
		final List<IRadarSourceValue> values = new ArrayList<IRadarSourceValue>();

		// Sorting the keys fixes the spoke order regardless of the map's iteration order; the
		// paint listener matches labels to spokes by this order.
		Collections.sort(names);

		// A value v maps to 0.2 + 0.8v, so 0 lands at a fifth of the radius and 1 still reaches
		// the edge.
		if (this.useNonZeroCenter) {
			value = 0.2;
			factor = 0.8;
		}

		
		for (int i = 0; i < names.size(); i++) {
			String k = names.get(i);
		
			IRadarValue v = model.getValues().get(k);
			// The tooltip later shows this scaled value, so with a non-zero center a raw 0.5 reads
			// 60.00%.
			double pointValue = value + (v.getValue() * factor);
			// With maxDim 80, value 0.5 and angle 90, the offset is (0,-40), 40 pixels above
			// center. A y offset below zero is upward in SWT.
			Point p = new Point((int)(-maxDim * pointValue * sh.cos(startAngle)), (int)(-maxDim * pointValue * sh.sin(startAngle)));
			values.add(new RadarSourceValueImpl(v.getLongName(), k, pointValue, p));

			// Angles past 360 are wrapped inside AngleCalculator.
			startAngle = startAngle + angleDif;
		}

		// The anonymous source captures this list, so the points stay fixed until the next
		// setModel.
		return new IRadarSource() {

			public List<IRadarSourceValue> getRadarValues() {
				return values;
			}
		};
	}
	
	private List<IRadarSource> getScales(int numVariables, int levels, int maxDim) {
		List<IRadarSource> result = new ArrayList<IRadarSource>();
		AngleCalculator sh = AngleCalculator.getInstance();

		// The inclusive bound gives levels+1 rings, and ring 0 collapses to the center point.
		for (int i = 0; i <= levels; i++) {

			int angleDif = 360 / numVariables;
			int startAngle = initialAngle;
			final List<IRadarSourceValue> values = new ArrayList<IRadarSourceValue>();

			for (int j = 0; j < model.getNumberOfVariables(); j++) {
				// Ring i sits at i/levels of the radius: 0.0, 0.2, 0.4 and so on up to 1.0 for
				// five levels. The rings are not shifted by useNonZeroCenter.
				double value = i / (double)levels;

				Point p = new Point((int)(-maxDim * value * sh.cos(startAngle)), (int)(-maxDim * value * sh.sin(startAngle)));

				startAngle = startAngle + angleDif;
				if (startAngle > 360)
					startAngle = startAngle % 360;

				// Ring vertices need only a position; the drawing code reads no name or value from
				// rings.
				values.add(new RadarSourceValueImpl(null,null,null,p));
			}

			result.add(new IRadarSource() {

				public List<IRadarSourceValue> getRadarValues() {
					return values;
				}
			});
		}

		return result;
	}

	private PaintListener createPaintListener() {
		return new PaintListener() {

			public void paintControl(PaintEvent arg0) {
				// The center is half of the canvas's size.
				Point center = new Point(canvasRadar.getSize().x / 2, canvasRadar.getSize().y / 2);

				// The whole area is filled first so old drawing is cleared even when there is
				// nothing to plot.
				arg0.gc.setBackground(backgroundColor);
				arg0.gc.setForeground(backgroundColor);
				arg0.gc.fillRectangle(0,0,getSize().x,getSize().y);

				if (currSource == null)
					return;

				arg0.gc.setAntialias(SWT.ON);

				List<Point> values = toPoints(currSource.getRadarValues());
				// The value polygon is computed before the rings are drawn but painted after them,
				// so it lies on top.
				int[] stats = calculatePolygon(values,	center);

				arg0.gc.setLineWidth(0);

				//Draw axis
				drawScales(arg0.gc, multiScale, center);
				arg0.gc.setForeground(scaleColor);

				int position = 0;
				// Spokes run to the outermost ring. Labels are taken by index from currSource, so
				// both lists must have the same length and order.
				for (Point point : toPoints(multiScale
						.get(multiScale.size() - 1).getRadarValues())) {

					Point p = new Point(center.x + point.x, center.y + point.y);
					arg0.gc.setLineStyle(SWT.LINE_DOT);
					arg0.gc.drawLine(center.x, center.y, p.x, p.y);

					// A label starts 10 pixels right of the spoke tip. It moves 10 left for tips
					// left of center and 10 up for tips above center.
					Point textPoint = new Point(p.x + 10, p.y);

					if (p.x < center.x)
						textPoint.x = p.x - 10; // FIXME: Cannot use the
												// measure of the text
					if (p.x == center.x) {
						if (p.y < center.y)
							textPoint.y = p.y - 10;
						else
							textPoint.y = p.y;
					}

					if (p.y < center.y)
						textPoint.y = p.y - 10; // FIXME: Cannot use the measure
												// of the text

					arg0.gc.setForeground(scaleColor);
					arg0.gc.setBackground(backgroundColor);
					arg0.gc.drawText(currSource.getRadarValues().get(position).getShortName(), textPoint.x, textPoint.y);
					position++;
				}

				//Draw lines and values.
				arg0.gc.setLineStyle(SWT.LINE_SOLID);
				arg0.gc.setLineWidth(2);
				arg0.gc.setForeground(envelopeColor);

				// When displayEnvelopeArea is true only the outline is drawn. Otherwise a
				// translucent fill (alpha 50 of 255) is drawn first, with the opaque outline over
				// it.
				if (displayEnvelopeArea)
					arg0.gc.drawPolygon(stats);
				else {
					arg0.gc.setBackground(envelopeColor);
					arg0.gc.setAlpha(50);
					arg0.gc.fillPolygon(stats);
					// Alpha is reset so the outline and everything drawn later are opaque.
					arg0.gc.setAlpha(255);
					arg0.gc.drawPolygon(stats);

				}

				arg0.gc.setLineWidth(0);
				position = 0;
				// Points are created only on the first paint after setModel cleared the children;
				// later paints reuse them.
				boolean createPoints = canvasRadar.getChildren().length == 0;

				for (Point point : values) {
					// Go from center till point.x,point.y
					Point p = new Point(center.x + point.x, center.y + point.y);

					if (!useMagnitudes) {
						arg0.gc.setForeground(magnitudeColor);
						arg0.gc.drawLine(center.x, center.y, p.x, p.y);
					}
					
					arg0.gc.setForeground(valueColor);
					arg0.gc.setBackground(valueColor);
					IRadarSourceValue value = currSource.getRadarValues().get(position++);
					// The value is shown as a percentage with two decimals: 0.7 becomes 70.00%.
					String data = String.format("%.2f", 100 * value.getValue());

					// The 6x6 point is shifted by 3 on each axis so it is centered on the vertex.
					if (createPoints)
						createControlPoint(p.x - 3, p.y - 3, 6, 6, value.getLongName() + ": " + data + "%");
				}

			}
		};
	}

	protected List<Point> toPoints(List<IRadarSourceValue> values) {
		List<Point> result = new ArrayList<Point>();
		
		for(IRadarSourceValue v : values)
			result.add( v.getPoint());
		
		return result;
	}

	/**
	 * Creates a Canvas on a point to represent a value.
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param tooltip
	 */
	protected void createControlPoint(int x, int y, int w, int h, String tooltip) {
		Canvas point = new Canvas(canvasRadar, SWT.NONE);
		FormData pointLData = new FormData(0,0);

		// Negative coordinates are clamped so a point near the top or left edge stays inside the
		// canvas.
		if (x < 0)
			x = 0;
		if (y < 0)
			y = 0;

		point.setBounds(x, y, w, h);
		point.setLayoutData(pointLData);
		point.setBackground(valueColor);
		point.setToolTipText(tooltip);
		point.setCursor(getDisplay().getSystemCursor(SWT.CURSOR_CROSS));
	}
	
	/**
	 * Draws the scale lines.
	 * 
	 * @param gc
	 * @param values
	 * @param center
	 */
	protected void drawScales(GC gc, List<IRadarSource> values, Point center) {
		gc.setLineStyle(SWT.LINE_DOT);
		gc.setForeground(scaleColor);

		// Each ring is drawn as a closed dotted polygon, using the offset points of the polygon
		// passed in.
		for (IRadarSource source : values)
			gc.drawPolygon(calculatePolygon(toPoints(source.getRadarValues()), center));
	
		gc.setLineStyle(SWT.LINE_SOLID);
	}
	
	/**
	 * Calculates an array that represents the points that make the last point 
	 * meet the first one. 
	 * 
	 * @See GC.drawPolygon
	 * @param source
	 * @param origin
	 * @return
	 */
	protected int[] calculatePolygon(List<Point> source, Point origin) {
		// One extra pair repeats the first vertex to close the shape, so 4 points give 10 ints.
		int[] stats = new int[(source.size() + 1) * 2];
		int pos = 0;
	
		for (Point d : source) {
			stats[pos] = origin.x + d.x;
			stats[pos + 1] = origin.y + d.y;
			pos = pos + 2;
		}
	
		// The source must not be empty, because get(0) is read here.
		stats[pos] = origin.x + source.get(0).x;
		stats[pos + 1] = origin.y + source.get(0).y;
		return stats;
	}

	public Color getScaleColor() {
		return scaleColor;
	}

	/**
	 * Each setter calls redraw, which rebuilds the geometry and repaints right away.
	 */
	public void setScaleColor(Color scaleColor) {
		this.scaleColor = scaleColor;
		redraw();
	}

	public Color getEnvelopeColor() {
		return envelopeColor;
	}

	public void setEnvelopeColor(Color envelopeColor) {
		this.envelopeColor = envelopeColor;
		redraw();
	}

	public Color getMagnitudeColor() {
		return magnitudeColor;
	}

	public void setMagnitudeColor(Color magnitudeColor) {
		this.magnitudeColor = magnitudeColor;
		redraw();
	}

	public Color getValueColor() {
		return valueColor;
	}

	public void setValueColor(Color valueColor) {
		this.valueColor = valueColor;
		redraw();
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
		redraw();
	}

	public Boolean getUseMagnitudes() {
		return useMagnitudes;
	}

	public void setUseMagnitudes(Boolean useMagnitudes) {
		this.useMagnitudes = useMagnitudes;
		redraw();
	}

	public Boolean getAllowRedraw() {
		return allowRedraw;
	}

	public void setAllowRedraw(Boolean allowRedraw) {
		this.allowRedraw = allowRedraw;
		redraw();
	}

	public Boolean getDisplayEnvelopeContents() {
		return displayEnvelopeArea;
	}
	/**
	 * If true this command draws just the lines, if false draw the 
	 * area with filling.
	 * @param displayEnvelopeArea
	 */
	public void setDisplayEnvelopeContents(Boolean displayEnvelopeArea) {
		this.displayEnvelopeArea = displayEnvelopeArea;
		redraw();
	}

	public int getInitialAngle() {
		return initialAngle;
	}

	/**
	 * Initial Angle in degrees. It is recommended to be in 
	 * [ 1 , 360 ) 
	 * 
	 * @param initialAngle
	 */
	public void setInitialAngle(int initialAngle) {
		// The assertion is checked only when assertions are enabled, for example with -ea.
		assert(initialAngle > 0 && initialAngle < 360);
		this.initialAngle = initialAngle;
		redraw();
	}

	public boolean isUseNonZeroCenter() {
		return useNonZeroCenter;
	}

	/**
	 * Makes the zone 0 == 0.2
	 * 
	 * @param useNonZeroCenter
	 */
	public void setUseNonZeroCenter(boolean useNonZeroCenter) {
		this.useNonZeroCenter = useNonZeroCenter;
		redraw();
	}
}
