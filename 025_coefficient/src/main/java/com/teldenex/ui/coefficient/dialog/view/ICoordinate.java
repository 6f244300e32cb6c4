/*
 * A plotted point: its position and drawn size as SWT Points, and the double value it represents.
 */
package com.teldenex.ui.coefficient.dialog.view;

import org.eclipse.swt.graphics.Point;

public interface ICoordinate {

	public Point getPoint();

	public Point getPointSize();

	public double getValue();

	
}
