/*
 * Checks the two interpolating splines of the chart controls on small point sets. CatmullRomSpline
 * is sampled at whole indices, where it has to return the control points. LagrangeSpline is
 * sampled at t = i / (n - 1) on a 0 to 1 scale. Each test also checks one point between the
 * samples against the line or parabola the points lie on.
 */
package com.teldenex.ui.coefficient.dialog.view.control;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SplineTest {

	private static final double EPS = 1e-9;

	/**
	 * A new list is built on each call, so the tests compare against fresh points.
	 */
	private static List<SplinePoint> points() {
		return Arrays.asList(new SplinePoint(0, 0), new SplinePoint(10, 5), new SplinePoint(20, 20),
				new SplinePoint(30, 0));
	}

	@Test
	public void catmullRomPassesThroughEachPointAtItsIndex() {
		Spline spline = new CatmullRomSpline(points());
		for (int i = 0; i < 4; i++) {
			SplinePoint p = spline.interpolate(i);
			assertEquals(points().get(i).getX(), p.getX(), EPS);
			assertEquals(points().get(i).getY(), p.getY(), EPS);
		}
		// Collinear neighbours: the middle of a segment is the middle of the line.
		Spline line = new CatmullRomSpline(Arrays.asList(new SplinePoint(0, 0), new SplinePoint(2, 2),
				new SplinePoint(4, 4), new SplinePoint(6, 6)));
		// t = 1.5 is halfway between (2,2) and (4,4), so the result is (3,3).
		assertEquals(3, line.interpolate(1.5).getX(), EPS);
		assertEquals(3, line.interpolate(1.5).getY(), EPS);
	}

	@Test
	public void lagrangePassesThroughPointsAndFitsAPolynomial() {
		Spline spline = new LagrangeSpline(points());
		for (int i = 0; i < 4; i++) {
			// With four points, index i maps to t = i / 3: 0, 1/3, 2/3 and 1.
			SplinePoint p = spline.interpolate(i / 3.0);
			assertEquals(points().get(i).getY(), p.getY(), EPS);
		}
		// Three points of y = x * x at t = 0, 0.5, 1 give the parabola back in between.
		Spline parabola = new LagrangeSpline(Arrays.asList(new SplinePoint(0, 0), new SplinePoint(1, 1),
				new SplinePoint(2, 4)));
		// t = 0.75 of the 0 to 2 range gives x = 1.5, and y = 1.5 * 1.5 = 2.25.
		SplinePoint p = parabola.interpolate(0.75);
		assertEquals(1.5, p.getX(), EPS);
		assertEquals(2.25, p.getY(), EPS);
	}
}
