/*
 * Precomputes sine and cosine for each whole degree from 0 to 359 into two 360-entry tables, so
 * the radar code can look up trigonometry by integer angle. One lazily created instance is shared
 * by the callers.
 */
package com.teldenex.rcp.simulations.commons.widgets.multivalue;

public class AngleCalculator {

	private double [] sines;
	private double [] cosines;

	private static AngleCalculator instance;

	public static AngleCalculator getInstance() {
		if(instance == null)
			instance = new AngleCalculator();
		return instance;
	}

	private double[] calculateCosines() {
		double [] res = new double[360];

		for(int i=0; i < 360; i++)
			res[i] = Math.cos(Math.toRadians(i));

		return res;
	}

	private double [] calculateSines() {
		double [] res = new double[360];

		for(int i=0; i < 360; i++)
			res[i] = Math.sin(Math.toRadians(i));

		return res;
	}

	public AngleCalculator() {
		sines = calculateSines();
		cosines = calculateCosines();
	}

	public double sin(int angle) {
		// Angles of 360 or more wrap by remainder, so 450 reads the entry for 90.
		if(angle >= 360)
			angle = angle % 360;
		return sines[angle];
	}
	
	public double cos(int angle) {
		if(angle >= 360)
			angle =  angle % 360;
		return cosines[angle];
	}
}
