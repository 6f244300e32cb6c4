/*
 * Tracks a periodic capacity cap for a work profile and the density derived from it by dividing by
 * the interval length. Consuming capacity lowers the periodic cap and recomputes the density from
 * the smaller of the cap and the shared IntervalCounter's total. It then forwards the usage to
 * that counter while the extra-capacity flag is held true. restoreValue resets both quantities,
 * the flag and the counter together.
 */
package com.teldenex.processes.factory.profile.counter;

import com.teldenex.processes.data.Quantity;
import com.teldenex.processes.interval.IntervalCounter;
import com.teldenex.processes.interval.IntervalWorkProfile;

public class PeriodicalIntensity extends AbstractProfileCounter {

	private IntervalWorkProfile intrvlSource = null;

	private IntervalCounter intervalCounter = null;

	private Quantity maxCapacityPeriodical = null;

	//max density available, computed from the max capacity and the interval length
	private Quantity maxDensityPeriodical = null ;

	private boolean requiredExtraCapacity = false;

	//---------------------------------------------------------------------------------------------

	public PeriodicalIntensity(IntervalCounter intervalCounter,double maxCapacityPeriodical,
			IntervalWorkProfile intrvlProfile){

		this.intervalCounter = intervalCounter;

		this.maxCapacityPeriodical = new Quantity(maxCapacityPeriodical);

		//init max density available with 0
		this.maxDensityPeriodical = new Quantity(0.0d);

		// Must be assigned before updateDensity below, which divides by this profile's length.
		this.intrvlSource = intrvlProfile;

		//update the max density available from the total capacity
		updateDensity(maxCapacityPeriodical);

	}

	//---------------------------------------------------------------------------------------------

	private void updateDensity(double capacity){

		//update wit the max total capacity

		if(capacity==0.0d){

			this.maxDensityPeriodical.setValue(0.0d);

		}else{

			// Density is capacity per unit of interval length, e.g. capacity 40 over a length of 5
			// gives 8. The zero branch above returns 0 directly, so a zero capacity never yields
			// NaN from a zero length.
			double capacityPerDay = capacity / intrvlSource.getLength() ;

			this.maxDensityPeriodical.setValue(capacityPerDay);

		}

	}

	//------------------------------ update the profile available ----------------------------------

	@Override
	public double getMaxCapacity(){

		// Available capacity is bounded by both the periodic cap and the interval counter's total,
		// e.g. a cap of 30 with a counter of 20 gives 20.
		double result = 0.0d ;

		//get the minimum of capacity
		result = Math.min(maxCapacityPeriodical.getValue(),intervalCounter.getTotalCapacity());

		return result ;

	}

	@Override
	public void updateMaxCapacity(double qtyUsed,double remainQty){

		// No lower bound is applied. For example, a cap of 10 with qtyUsed 4 leaves 6, and the
		// density is then taken from min(6, counter total).
		maxCapacityPeriodical.setValue(maxCapacityPeriodical.getValue()-qtyUsed);

		//update the max density from the new max capacity
		updateDensity(getMaxCapacity());

		// The flag is true only while useCapacity runs, so anything that queries
		// isRequiredExtraCapacity during that call sees true.
		requiredExtraCapacity = true ;

		intervalCounter.useCapacity(qtyUsed, remainQty);

		requiredExtraCapacity = false ;

	}

	//-------------------------------------------------------------------------------------------------

	@Override
	public boolean isRequiredExtraCapacity() {
		return requiredExtraCapacity;
	}

	@Override
	public void setRequiredExtraCapacity(boolean requiredExtraCapacity) {
		this.requiredExtraCapacity = requiredExtraCapacity;
	}

	//-------------------------------------------------------------------------------------------------

	@Override
	public double getMaxDensity() {

		return maxDensityPeriodical.getValue();
	}

	@Override
	public void restoreValue() {

		this.maxCapacityPeriodical.restoreValue();
		this.maxDensityPeriodical.restoreValue();

		requiredExtraCapacity = false ;

		// The interval counter is reverted along with the local quantities, so both sides of the
		// capacity bound roll back together.
		intervalCounter.restoreValue();

	}
}
