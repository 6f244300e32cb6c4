/*
 * Holds four month counts, a total and three per-precision spans, which PrecisionScaleComposite
 * reads through the getters to size its coloured bands.
 */
package com.teldenex.ui.planning.config.panel.periods.model;

public class PeriodsScaleModel {

	private int nbMonths;
	private int mQuarterDays;
	private int mDays;
	private int mWeeks;

	public PeriodsScaleModel(int nb, int qd, int d, int w) {
		nbMonths = nb;
		mQuarterDays = qd;
		mDays = d;
		mWeeks = w;
	}

	public int getNbMonths() {
		return nbMonths;
	}

	public int getMQuarterDay() {
		return mQuarterDays;
	}

	public int getMDays() {
		return mDays;
	}

	public int getMWeeks() {
		return mWeeks;
	}
}
