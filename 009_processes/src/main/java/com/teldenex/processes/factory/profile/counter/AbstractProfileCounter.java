/*
 * Abstract contract for a profile counter: read capacity and density limits, consume capacity,
 * reset to stored values, and flag when extra capacity is being drawn.
 */
package com.teldenex.processes.factory.profile.counter;

public abstract class AbstractProfileCounter {

	//----------------------- update the profile available
	public abstract void restoreValue();

	public abstract double getMaxCapacity();
	public abstract double getMaxDensity();
	public abstract void updateMaxCapacity(double qtyUsed,double remainQty);

	public abstract boolean isRequiredExtraCapacity();

	public abstract void setRequiredExtraCapacity(boolean requiredExtraCapacity) ;


}
