package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.Load;

public class CapacityCurveFactory {

	/**
	 * @return a curve of null capacity on the profile
	 */
	public CapacityCurve createCapacityCurve(CurveProfile profile) {
		return createCapacityCurve(profile, new Load(0L));
	}

	/**
	 * @return a curve of the same load on every period of the profile
	 */
	public CapacityCurve createCapacityCurve(CurveProfile profile, Load load) {
		return new CapacityCurve(profile, load);
	}

	/**
	 * @return the capacity of the working ratios: the ratio of each period times its length
	 */
	public CapacityCurve createCapacityCurve(QuantityCurve curve) {
		CapacityCurve capacity = createCapacityCurve(curve.getProfile());
		for (SimpleCurve.Entry<Quantity> e : curve) {
			capacity.setValueAt(e.getIndex(), new Load(Math.round(e.getValue().getValue()
					* e.getInterval().toDurationMillis())));
		}
		return capacity;
	}

	/**
	 * @return the full capacity: each period of the profile worked all along
	 */
	public CapacityCurve createDefaultCapacityCurve(CurveProfile profile) {
		CapacityCurve capacity = createCapacityCurve(profile);
		for (int i = 0; i < profile.size(); i++) {
			capacity.setValueAt(i, new Load(profile.getIntervalAt(i).toDurationMillis()));
		}
		return capacity;
	}
}
