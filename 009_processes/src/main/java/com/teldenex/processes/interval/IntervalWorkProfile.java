/*
 * Work interval whose quantity can be driven by a profile counter: with no counter attached it
 * behaves exactly like IntervalWork, and once setCounterPeriodicalIntensity is called, getQuantity
 * and getDensity read the counter's max capacity while the inherited quantity stays available as
 * the real quantity. Subtractions then touch both, the base taking what it can and the counter
 * receiving the full request plus the part the base could not absorb.
 */
package com.teldenex.processes.interval;

import com.teldenex.processes.factory.profile.counter.AbstractProfileCounter;

public class IntervalWorkProfile extends IntervalWork {

	private AbstractProfileCounter counterPeriodicalIntensity=null;
	
	public IntervalWorkProfile(long begin, long end, double quantity) {
		super(begin, end, quantity);
	}
	
	public AbstractProfileCounter getCounterPeriodicalIntensity() {
		return counterPeriodicalIntensity;
	}
	
	public void setCounterPeriodicalIntensity(AbstractProfileCounter counterPeriodicalIntensity) {
		this.counterPeriodicalIntensity = counterPeriodicalIntensity;
	}

	public void substractQuantity(double substractQty) {

		if (counterPeriodicalIntensity==null) super.substractQuantity(substractQty);
		else
		{
			double realQty=0;
			double remainQty=0;
			realQty=getRealQuantity();	
			// Example: real quantity 5 and request 8 give remainQty 3, so the base loses 5 and the
			// counter gets updateMaxCapacity(8, 3); a request of 4 gives remainQty 0.
			if (substractQty > realQty) remainQty = substractQty-realQty;
			super.substractQuantity(Math.min(substractQty, realQty));
			counterPeriodicalIntensity.updateMaxCapacity(substractQty,remainQty);
		}
	}
	/**
	 * Bypasses the counter and subtracts straight from the inherited quantity.
	 */
	public void substractRealQuantity(double substractQty)
	{
		super.substractQuantity(substractQty);
	}

	public double getQuantity()
	{
		double qty=0;
		if (counterPeriodicalIntensity==null) 
			qty = super.getQuantity();
		else
		{
			qty = counterPeriodicalIntensity.getMaxCapacity();
		}
		return qty;
	}
	
	public double getDensity() {
		double density=0;
		if (counterPeriodicalIntensity==null) 
			density = super.getDensity();
		else
		{
			density = counterPeriodicalIntensity.getMaxCapacity();
		}
		return density;
	}
	
	public double getQuantityRemain() {
		// Same value as getQuantity().
		return getQuantity();
	}
	
	public double getRatio() {
		// The first call with nothing reserved stores the current quantity, so the ratio starts at
		// 1 and is capped at 1; if both are zero the division yields NaN.
		if (qtyReserved<=0)
			qtyReserved=getQuantity();
		return Math.min(1,(getQuantity()/qtyReserved));
	}
	
	public double getRealQuantity()
	{
		return super.getQuantity();
	}

	/**
	 * Restores the counter as well, so both quantities roll back together.
	 */
	public void restoreValue()
	{		
		super.restoreValue();
		if (counterPeriodicalIntensity!=null)
			counterPeriodicalIntensity.restoreValue();
	}	
}
