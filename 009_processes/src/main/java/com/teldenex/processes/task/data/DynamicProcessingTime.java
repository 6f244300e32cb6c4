/*
 * Processing time whose reported value is a length derived from a consumable surface. The surface
 * is divided by the height inherited from AbstractProcessingTime.
 */
package com.teldenex.processes.task.data;

public class DynamicProcessingTime extends AbstractProcessingTime{
	
	private long dynamicLength = 0;
	private double dynamicSurface = 0;
	
	
	public DynamicProcessingTime(long pt) {
		super();
		this.setValue(pt);
	}


	@Override
	public long getValue() {
		return dynamicLength;
	}

	/**
	 * Consumes surface and recomputes the length. Dropping from 300 to 200 at height 100 changes
	 * the value from 3 to 2.
	 */
	public void decreaseSurface(double s) {
		
		dynamicSurface -= s;
		updateDynamicLength();

	}

	
	/**
	 * updateDynamicLength => DynamicSurface => DynamicLength
	 */
	private void updateDynamicLength() {
		if (height != 0) {
			// Truncates toward zero, so a surface of 250 at height 100 gives 2. A zero height
			// gives 0 instead of dividing by zero.
			dynamicLength = (long) (dynamicSurface / height);
		} else {
			dynamicLength = 0;
		}
	}	

	

	@Override
	public void setSurface(double s) {
		super.setSurface(s);
		dynamicSurface = surface;
	}

	public void initialization() {
		// Resyncs from the base fields and then recomputes, so the copied length is replaced by
		// surface/height.
		dynamicSurface = surface;
		dynamicLength = length;
		updateDynamicLength();
	}

	@Override
	public void setValue(long v, double s) {
		super.setValue(v,s);
		// Copies after super.setValue so the dynamic pair mirrors the newly stored base values.
		dynamicLength = length;
		dynamicSurface = surface;
	}

	
	
	

	
}
