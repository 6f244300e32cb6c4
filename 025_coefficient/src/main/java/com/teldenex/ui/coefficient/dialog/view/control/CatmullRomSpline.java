/*
 * Computes points on a Catmull-Rom curve through an ordered list of SplinePoints. Each integer
 * knot sits on one input point. Each call uses the point at the position's integer part, the one
 * before it and the two after it, then blends them with the cubic weights of the fractional part.
 * At the ends, a missing neighbour is replaced by that integer-part point.
 */
package com.teldenex.ui.coefficient.dialog.view.control;

import java.util.List;

/** The CatmullRomspline is an interpolating spline.
 * Knots are placed at the point indices, so the interpolation
 * position runs from 0 to the number of points minus one.
 *
 */
public class CatmullRomSpline extends Spline {
	
	public CatmullRomSpline(List<SplinePoint> points) {
		super(points);
		knots = new double[points.size()];
		for (int i = 0; i < points.size(); i++) {
			this.knots[i] = i;
		}
	
	}
	
	@Override
	public SplinePoint interpolate(double position) {
		
		collector.setX(0);
		collector.setY(0);
		
		// The cast truncates toward zero, so 2.25 selects fp = 2. A negative fp, or one past the
		// last index, makes points.get throw.
		int fp = (int)position;
		
		SplinePoint p0 = points.get(fp);
		SplinePoint pm1 = fp - 1 >= 0 ? points.get(fp - 1) : p0;
		SplinePoint p1 = fp + 1 < points.size() ? points.get(fp + 1) : p0;
		SplinePoint p2 = fp + 2 < points.size() ? points.get(fp + 2) : p0;
		
		// From here position is the local parameter in [0, 1). For 2.25 it is 0.25, with pm1 =
		// points[1], p0 = points[2], p1 = points[3] and p2 = points[4].
		position = position-fp;
		
		
		// At local 0 the formula reduces to p0 and at local 1 to p1, so the curve passes through
		// every input point.
		collector.setX(0.5 * (      (2.0 * p0.getX())
	            +  (-pm1.getX() + p1.getX())*position
	            +  (2.0 * pm1.getX() - 5.0 * p0.getX() + 4 * p1.getX() - p2.getX()) * position * position
	            +  (-pm1.getX() + 3.0 * p0.getX() - 3.0 * p1.getX() + p2.getX()) * position * position * position
	             ));
		
		collector.setY(0.5 * (      (2.0 * p0.getY())
                +  (-pm1.getY() + p1.getY())*position
                +  (2.0 * pm1.getY() - 5.0 * p0.getY() + 4 * p1.getY() - p2.getY()) * position * position
                +  (-pm1.getY() + 3.0 * p0.getY() - 3.0 * p1.getY() + p2.getY()) * position * position * position
                ));
			
		// The same inherited collector object comes back on every call, so the next call
		// overwrites coordinates a caller still holds.
		return collector;
	}
	
}
