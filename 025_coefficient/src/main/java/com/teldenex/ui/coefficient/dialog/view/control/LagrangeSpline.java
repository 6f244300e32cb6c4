/*
 * Interpolates an ordered list of SplinePoints with a single Lagrange polynomial. The knots are
 * spread evenly over 0 to 1. Each call sums every point times its basis weight at t.
 */
package com.teldenex.ui.coefficient.dialog.view.control;

import java.util.List;

public class LagrangeSpline extends Spline {
	
	public LagrangeSpline(List<SplinePoint> points) {
		super(points);
		knots = new double[points.size()];
		for (int i = 0; i < points.size(); i++) {
			// With 5 points the knots are 0, 0.25, 0.5, 0.75 and 1.
			this.knots[i] = (1.0 / (points.size() - 1)) * i;
		}
	}

	@Override
	public SplinePoint interpolate(double t) {
		collector.setX(0);
		collector.setY(0);
		
		for (int i = 0; i < points.size(); i++) {
			double Li = L(i, t);
			SplinePoint p = points.get(i);
			collector.setX(collector.getX() + (p.getX() * Li));
			collector.setY(collector.getY() + (p.getY() * Li));
		}
		
		return collector;
	}
	
	/**
	 * Multiplies (t - knots[j]) / (knots[i] - knots[j]) over every j other than i. At t = knots[k]
	 * the weight is 1 for k and 0 for every other point.
	 */
	private double L(int i, double t) {
		double Li = 1;
		
		for (int j = 0; j < getDegree(); j++) {
			if (i != j) Li *= ((t - knots[j]) / (knots[i] - knots[j]));
		}
		
		return Li;
	}
	
	public int getDegree() {
		return knots == null ? 0 : this.knots.length;
	}
}
