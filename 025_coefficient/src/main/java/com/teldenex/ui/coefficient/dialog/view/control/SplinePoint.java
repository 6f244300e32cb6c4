package com.teldenex.ui.coefficient.dialog.view.control;

/**
 * A point of a spline, in drawing coordinates.
 */
public class SplinePoint {

	private double x;
	private double y;

	public SplinePoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}
}
