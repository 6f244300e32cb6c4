/*
 * Draws chart coordinates into an SWT image, either all at once through renderValues or per
 * control inside a paint event through paintSingleControl. Both work within margins that can be
 * set and read back.
 */
package com.teldenex.ui.coefficient.dialog.view;

import java.util.List;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public interface IMultiPointRender {

	public void renderValues(List<ICoordinate> coordinates, Image image, boolean singleColumn, boolean autoSize, IScaleRender scaleRender, ICoordinate current);

	public void paintSingleControl(PaintEvent arg0, Point margin, double baseOffsetTop, boolean enabled, Image image, int index);
	
	public void setMargins(Point extraMargin);

	public Point getMargins();

	public boolean needsGlobalPaint();

}
