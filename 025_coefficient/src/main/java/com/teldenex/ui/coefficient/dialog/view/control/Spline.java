package com.teldenex.ui.coefficient.dialog.view.control;

import java.util.List;

import org.eclipse.swt.graphics.GC;

/**
 * A curve through the given points. Subclasses set the knots (the parameter of each point, in
 * increasing order) and interpolate the curve at a parameter between the first and last knot.
 */
public abstract class Spline {

	/** Steps per segment between two knots, at normal and at maximum quality. */
	private static final int STEPS = 8;
	private static final int MAX_QUALITY_STEPS = 32;

	protected final List<SplinePoint> points;
	protected double[] knots;
	/** The point returned (and overwritten) by every interpolate call. */
	protected final SplinePoint collector = new SplinePoint(0, 0);

	protected Spline(List<SplinePoint> points) {
		this.points = points;
	}

	public abstract SplinePoint interpolate(double position);

	/**
	 * Draws the curve as a polyline from the first to the last knot; fewer than two points draw
	 * nothing.
	 */
	public void draw(GC gc, boolean maxQuality) {
		if (points == null || points.size() < 2 || knots == null || knots.length < 2) {
			return;
		}
		int count = (points.size() - 1) * (maxQuality ? MAX_QUALITY_STEPS : STEPS);
		double first = knots[0];
		double last = knots[knots.length - 1];
		int[] polyline = new int[(count + 1) * 2];
		for (int i = 0; i <= count; i++) {
			SplinePoint p = interpolate(first + (last - first) * i / count);
			polyline[i * 2] = (int) Math.round(p.getX());
			polyline[i * 2 + 1] = (int) Math.round(p.getY());
		}
		gc.drawPolyline(polyline);
	}
}
