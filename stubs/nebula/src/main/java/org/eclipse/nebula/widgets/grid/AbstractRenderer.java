/*
 * Stand-in for the Nebula Grid's AbstractRenderer, an outside library that no Maven registry
 * serves. Written for this project from the calls its code makes.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Paints one part of a grid inside its bounds. The grid sets the bounds before each paint.
 */
public abstract class AbstractRenderer {

	private final Rectangle bounds = new Rectangle(0, 0, 0, 0);

	/**
	 * @param value the thing painted, for a cell its GridItem
	 */
	public abstract void paint(GC gc, Object value);

	public abstract Point computeSize(GC gc, int wHint, int hHint, Object value);

	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(int x, int y, int width, int height) {
		bounds.x = x;
		bounds.y = y;
		bounds.width = width;
		bounds.height = height;
	}

	public Point getSize() {
		return new Point(bounds.width, bounds.height);
	}

	public void setSize(int width, int height) {
		bounds.width = width;
		bounds.height = height;
	}
}
