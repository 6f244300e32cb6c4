/*
 * Draws a chart scale with a GC at a given origin and size.
 */
package com.teldenex.ui.coefficient.dialog.view;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

public interface IScaleRender {

	void drawScale(GC gc, Point scaleOrigin, Point scaleSize);
	
}
