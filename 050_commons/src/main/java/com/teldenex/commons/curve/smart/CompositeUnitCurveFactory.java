package com.teldenex.commons.curve.smart;

public class CompositeUnitCurveFactory {

	/**
	 * @return the two curves (on the same profile) read together
	 */
	public static <V1, C1 extends SimpleCurve<V1>, V2, C2 extends SimpleCurve<V2>> CompositeUnitCurve<V1, C1, V2, C2> createCompositeUnitCurve(
			C1 masterCurve, C2 slaveCurve) {
		return new CompositeUnitCurve<V1, C1, V2, C2>(masterCurve, slaveCurve);
	}
}
