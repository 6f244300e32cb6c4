/*
 * Draws a list of coordinates onto an SWT image as a polyline, a spline, a stepped line or bars,
 * chosen by the RenderOption fixed at construction. renderValues first copies a scale background
 * over the image and then draws the data over it. The background is drawn by an IScaleRender into
 * an offscreen image of the same bounds and kept in imageScaleCache until newScale asks for a new
 * one. paintSingleControl later copies one column of that cached scale, or of a given internal
 * image, into a paint event and draws one bar, so for bar kinds it depends on renderValues having
 * built the cache. needsGlobalPaint tells callers whether the kind draws connected points or
 * separate bars.
 */
package com.teldenex.ui.coefficient.dialog.view.control;

import com.teldenex.rcp.simulations.commons.colors.IColorPalette;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.ui.coefficient.dialog.view.ICoordinate;
import com.teldenex.ui.coefficient.dialog.view.IMultiPointRender;
import com.teldenex.ui.coefficient.dialog.view.IScaleRender;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;

public class MultiPointRenderImpl implements IMultiPointRender {

	private static final Logger logger = Logger
			.getLogger(MultiPointRenderImpl.class);

	/**
	 * Offset added to every drawn y coordinate; margins.y also shortens bar heights twice. Starts
	 * at (0,0) and can be replaced through setMargins; renderValues draws nothing while it is
	 * null.
	 */
	private Point margins;
	private IColorPalette palette;
	private RenderOption renderOption;
	/**
	 * Offscreen scale background owned by this object: disposed before being replaced, and read by
	 * both renderValues and paintSingleControl.
	 */
	private Image imageScaleCache;
	
	
	
	/**
	 * Returns the cached scale image, rebuilding it when there is none or newScale is set. A
	 * rebuild allocates an image with the parent's bounds and lets the scale render into it
	 * through its own GC. Only that GC is disposed, so the image stays usable for later calls.
	 */
	private Image getCacheScaleImage(Image parentImage, boolean newScale, Point size, Point margins, IScaleRender scale) {
		if ( (imageScaleCache == null) || newScale ) {
			// The old image must be disposed before its reference is dropped, since SWT images
			// hold native resources.
			if ( (imageScaleCache != null) && ( !imageScaleCache.isDisposed())  ) {
				imageScaleCache.dispose();
				imageScaleCache = null;
			}
			
			if ( (parentImage == null) || (size == null) || (margins == null) || (scale == null)) {
				if ( imageScaleCache != null) {
					logger.debug("Returnning cached image");
					return imageScaleCache;
				}
			}
			
			
			logger.debug(""+new StringBuilder().append("Asking for drawing a scale for ").append(parentImage.getBounds()));
			imageScaleCache = new Image(parentImage.getDevice(), parentImage.getBounds());
			GC gc = new GC(imageScaleCache);
			scale.drawScale(gc, size, margins);
			logger.debug("--> Drawing Scale <--");
			gc.dispose();
		}
		
		return imageScaleCache;
	}
	

	/**
	 * Drawing kind; Custom has no case in renderValues, so for it only the scale is drawn.
	 */
	public static enum RenderOption {
		Line, Spline, HistogramLine, Histogram, Histogram3D, HistogramWithLevels, CatmullRom, Custom
	};
	
	
	/**
	 * Histogram3D uses fixed theme colors; every other kind reads the palette entries for
	 * histogram foreground and background.
	 */
	private void configHistogramColors(RenderOption currentRenderOption, GC gc) {
		if ( currentRenderOption == RenderOption.Histogram3D) {
			gc.setBackground(TColor.COEFFICIENT_HISTOGRAM_3D_BACKGROUND_COLOR.color());
			gc.setForeground(TColor.COEFFICIENT_HISTOGRAM_3D_FOREGROUND_COLOR.color());
		}
		else {
			gc.setForeground(palette.getColor("histogram fg"));
			gc.setBackground(palette.getColor("histogram bg"));
		}
	}
	
	
	
	/**
	 * Draws one bar in rectToDraw. Plain Histogram fills with the current background and outlines
	 * with the foreground. The other kinds fill with a top-to-bottom gradient from foreground to
	 * background.
	 */
	private void drawHistogram(Point margins, RenderOption renderOption, GC gc, int pointMed, Rectangle rectToDraw, double value ) {
		if ( renderOption == RenderOption.Histogram) {
			gc.fillRectangle(rectToDraw.x, rectToDraw.y, rectToDraw.width,rectToDraw.height);
			gc.drawRectangle(rectToDraw.x, rectToDraw.y, rectToDraw.width,rectToDraw.height);
		}
		else {
			// Picks the gradient's end color from the value in steps of 0.2, so 0.5 gives brown
			// and 0.9 gives red; negative values also fall through to red.
			if ( renderOption == RenderOption.HistogramWithLevels) {
				
				if ( (value >= 0)&&( value < 0.2)) {
					gc.setBackground(TColor.COEFFICIENT_LEVEL_GREEN.color());
				}
				else
					if ( (value >= 0.2)&&( value < 0.4)) {
						gc.setBackground(TColor.COEFFICIENT_LEVEL_GREEN_BROWN.color());
					}
				else
					if ( (value >= 0.4)&&( value < 0.6)) {
						gc.setBackground(TColor.COEFFICIENT_LEVEL_BROWN.color());
					}
				else
					if ( (value >= 0.6)&&( value < 0.8)) {
						gc.setBackground(TColor.COEFFICIENT_LEVEL_BROWN_RED.color());
					}
				else
					gc.setBackground(TColor.COEFFICIENT_LEVEL_RED.color());
					
					
			}
				
			gc.fillGradientRectangle(rectToDraw.x, rectToDraw.y, rectToDraw.width,rectToDraw.height, true);
			gc.drawRectangle(rectToDraw.x, rectToDraw.y, rectToDraw.width,rectToDraw.height);
		}
	}

	
	
	
	/**
	 * Kinds that join the points into one line; all others draw separate bars.
	 */
	protected boolean isConnectedRender(RenderOption renderOption) {
		if ((renderOption == RenderOption.CatmullRom)
		|| (renderOption == RenderOption.Line)
		|| (renderOption == RenderOption.Spline)
		|| (renderOption == RenderOption.HistogramLine)
		)
		return true;
		else
		return false;
	}

	public MultiPointRenderImpl(final RenderOption renderOption,
			IColorPalette palette) {
		this.palette = palette;
		this.renderOption = renderOption;
		logger.debug(""+new StringBuilder().append("Render Option is == ").append(renderOption));
		margins = new Point(0, 0);
	}

	public RenderOption getRenderOption() {
		return renderOption;
	}


	/**
	 * Scales the whole image into a new image of the given size through a GC transform, e.g.
	 * 200x100 into 50x50 uses factors 0.25 and 0.5. The returned image is new and must be disposed
	 * by the caller.
	 */
	public static final Image getThumb(final Image image, final Point size) {
		Image thumb = new Image(image.getDevice(), size.x, size.y);
		GC gc = new GC(thumb);
		Transform transform = new Transform(gc.getDevice());
		transform.scale((float) size.x / image.getBounds().width,
				(float) size.y / image.getBounds().height);
		gc.setInterpolation(SWT.HIGH);
		gc.setTransform(transform);
		gc.drawImage(image, 0, 0);
		gc.dispose();
		transform.dispose();
		return thumb;
	}
	
	
	

	/**
	 * Draws the scale and then the data onto image. For the bar kinds, a non-null modification
	 * draws just that one bar over what the image already holds, instead of all bars. A missing
	 * scale is only logged, and the data is still drawn without a background.
	 */
	public void renderValues(List<ICoordinate> coordinates, Image image,
			boolean iGotMaxQuality, boolean newScale, IScaleRender scale,ICoordinate modification) {
		
		if (renderOption == null) {logger.debug("renderOption == null");return;}
		if (coordinates == null) {logger.debug("coordinates == null");return;}
		if (coordinates.isEmpty()) {logger.debug("coordinates == empty");return;}
		 
		ICoordinate firstCoordinate = coordinates.get(0);
		if (firstCoordinate == null) {logger.debug("firstCoordinate == null");return;}
		if (margins == null) {logger.debug("Oops margins == null");return;}
		if (image == null) {logger.debug("Oops target == null");return;}
		if (scale == null) logger.debug("Oops scalerender == null");
		
		// This GC is disposed in the finally block at the end, even when a drawing call throws.
		GC gc = new GC(image);

		// Half the first point's height, used as the vertical offset to the centre of every point;
		// for an 8-pixel point it is 4.
		final int pointMed = firstCoordinate.getPointSize().y / 2;

		final Rectangle r = image.getBounds();

		
		// Plain Histogram keeps the GC's default antialias setting.
		if (renderOption != RenderOption.Histogram)
			gc.setAntialias(iGotMaxQuality ? SWT.ON : SWT.OFF);


		logger.debug("Rendering points...");

		if (scale != null) {
			try {
				Point scaleSize = new Point(r.width, r.height);
				// The scale receives the point width as its horizontal margin and the same
				// vertical offset the data points use.
				Point pmargins = new Point(
						firstCoordinate.getPointSize().x , margins.y
								+ pointMed);
				Image scaleImage = getCacheScaleImage(image,newScale,scaleSize, pmargins, scale);
				if ( scaleImage != null) {
					logger.debug(new StringBuilder().append("Drawing the scale with image == ").append(scaleImage.getBounds()).toString());
					gc.drawImage(scaleImage, 0, 0);
				}
				else {
					logger.debug("Scale image is null!!");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				logger.warn("Error in cache image", ex);

			}
		}

		gc.setForeground(TColor.COEFFICIENT_LINE_COLOR.color());

		gc.setLineStyle(SWT.LINE_SOLID);
		gc.setLineWidth(iGotMaxQuality ? 2 : 1);

		int i = 0;
		try {

			switch (renderOption) {

			case Line: {
					// Two ints per coordinate, x then y. A point at (10,20) with size (8,8) and
					// margins.y 0 becomes the vertex (14,24), the centre of the point.
					int[] polyLines = new int[coordinates.size() * 2];
					int sizePL = polyLines.length;
					for (final ICoordinate p : coordinates) {
						if (p != null) 

							if ( (i >= 0) && (i < sizePL) ) {
								polyLines[i] = p.getPoint().x
									+ (p.getPointSize().x / 2);
								polyLines[i + 1] = p.getPoint().y
									+ margins.y + pointMed;
							}
						i += 2;
					}
					gc.drawPolyline(polyLines);
				}
				break;

			case Spline:
			case CatmullRom: {
					gc.setLineStyle(SWT.LINE_SOLID);

					// Null coordinates are skipped; each point is the centre of its coordinate, as
					// in Line.
					final List<SplinePoint> points = new ArrayList<SplinePoint>();
					for (final ICoordinate p : coordinates) {
						if (p != null) {
							points.add(new SplinePoint(p.getPoint().x
									+ p.getPointSize().x / 2, p.getPoint().y
									+ margins.y + pointMed));
						}
					}

					Spline spline;

					if (renderOption == RenderOption.CatmullRom)
						spline = new CatmullRomSpline(points);
					else
						spline = new LagrangeSpline(points);

					spline.draw(gc, iGotMaxQuality);

				}
				break;

			case HistogramLine: {

					// Starts at the right edge of the first coordinate, so the first pass only
					// draws that coordinate's flat top.
					Point oldPoint = new Point(firstCoordinate.getPoint().x
							+ firstCoordinate.getPointSize().x,
							firstCoordinate.getPoint().y + margins.y + pointMed);

					for (final ICoordinate current : coordinates) {
						if (current != null) {
							Point initCurrent = current.getPoint();
							// Each coordinate adds a connector from the previous right edge to its
							// own left edge, then a flat segment across its width.
							gc
									.drawLine(oldPoint.x, oldPoint.y,
											initCurrent.x,
											current.getPoint().y + margins.y + pointMed);
							gc
									.drawLine(
											initCurrent.x,
											current.getPoint().y + margins.y + pointMed,
											initCurrent.x
													+ current.getPointSize().x,
											current.getPoint().y + margins.y + pointMed);
							oldPoint = new Point(
									current.getPoint().x
											+ current.getPointSize().x,
									current.getPoint().y + margins.y + pointMed);
						}
					}

				}

				break;
			case Histogram3D:
			case HistogramWithLevels:
			case Histogram: {
				
				configHistogramColors(renderOption, gc);
				
				if (modification == null) {
					for (ICoordinate current : coordinates) {
						if (current == null) continue;

						// Bar from the point's centre line down toward the bottom margin, inset 2
						// pixels on the left. With image height 100, margins.y 0, point y 30 and
						// point height 8, it starts at y 34 with height 100 - 8 + 1 - 30 = 63.
						final Rectangle rectToDraw = new Rectangle(current
								.getPoint().x + 2, current.getPoint().y
								+ margins.y + pointMed, current.getPointSize().x - 2, r.height - 2
								* margins.y
								- current.getPointSize().y
								+ 1
								- current.getPoint().y);

						drawHistogram(margins, renderOption, gc, pointMed, rectToDraw, current.getValue());
					}
				}
				
				// Only the modified bar is drawn; the rest stays as already painted on the image.
				if( modification != null) {
					
					
					
					final Rectangle rectToDraw = new Rectangle(modification
							.getPoint().x + 2, modification.getPoint().y
							+ margins.y + pointMed, modification.getPointSize().x - 2, r.height - 2
							* margins.y
							- modification.getPointSize().y
							+ 1
							- modification.getPoint().y);

						drawHistogram(margins, renderOption, gc, pointMed, rectToDraw, modification.getValue());
					
					
				}

				}
				break;

			default: ;
			 

			}
		} finally {

			if (gc != null && !gc.isDisposed())
				gc.dispose();

		}

	}
	
	
	/**
	 * Paints one bar control from its own value, copying the column at offsetX * size.x of the
	 * shared image as background. For the bar kinds, the scale cache must already exist from a
	 * renderValues call with a scale.
	 */
	public void paintSingleControl(PaintEvent e, Point size, double value,
			boolean isEdited, Image internalImage, int offsetX) {
		
		int whereX = offsetX * size.x;
		
		
		switch (renderOption) {
		
		case Histogram3D:
		case HistogramWithLevels:
		case Histogram: {
				
				configHistogramColors(renderOption, e.gc);
				
			

					
					// Fixed offset here. With size.y 100, margins.y 0 and value 0.5, sizeY is
					// (int)(0.5 * 92) = 46 and the bar's top is 100 - 4 - 46 = 50.
					int pointMed = 4;

					final int sizeY  = (int)(value * (size.y - 2 * (pointMed+margins.y)));
					

					final Rectangle rectToDraw = new Rectangle(2, size.y-(pointMed+margins.y) - (sizeY), size.x - 2, sizeY);

					e.gc.drawImage(imageScaleCache,whereX,0,size.x, size.y,0,0,size.x,size.y);
						
					drawHistogram(margins, renderOption, e.gc, pointMed, rectToDraw, value );
				}
				break;

		// Other kinds copy the same column from internalImage.
		default: e.gc.drawImage(internalImage, whereX, 0, size.x, size.y, 0, 0,
				size.x, size.y);

		}
	}

	public Point getMargins() {
		return margins;
	}

	public void setMargins(Point margins) {
		this.margins = margins;
	}

	/**
	 * True for every kind not drawn as one connected line, namely the histogram kinds and Custom.
	 */
	public boolean needsGlobalPaint() {
		return !isConnectedRender(renderOption);
	}

}
