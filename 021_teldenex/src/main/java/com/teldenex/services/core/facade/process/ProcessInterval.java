/*
 * Mutable interval record handed to the process library. It holds long begin and end values, a
 * capacity, and an index into a coefficient catalog, and code in the same package sets these
 * fields directly.
 */
package com.teldenex.services.core.facade.process;

import com.teldenex.commons.range.Range;
import com.teldenex.processes.facade.interval.IInterval;

class ProcessInterval implements IInterval {
	long begin;
	double capacity;
	long end;
	int dynamicIndex;
	
	ProcessInterval() {
		
	}
	
	/**
	 * Scales a double range to longs, truncating toward zero: a from of 1.5 with factor 1000 gives
	 * begin 1500. Capacity and index stay zero.
	 */
	ProcessInterval(Range<Double> range, long factor) {
		begin = (long)(range.from() * factor);
		end = (long)(range.to() * factor);
	}
	
	ProcessInterval(long b, long e) {
		begin = b;
		end = e;
		dynamicIndex = 0;
		capacity = 0;
	}
	
	@Override
	public long getBegin() {
		return begin;
	}
	@Override
	public double getCapacity() {
		return capacity;
	}
	@Override
	public long getEnd() {
		return end;
	}
	
	@Override
	public int getPositionCoefficient() {
		return dynamicIndex;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("II : ").append(begin).append(" -> ").append(end).toString();
	}
	
	@Override
	public int hashCode() {
		return (int) (begin * end);
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof ProcessInterval == false) return false;
		ProcessInterval pi = (ProcessInterval)o;
		if(pi.begin == begin
		&& pi.end == end
		&& pi.capacity == capacity
		&& pi.dynamicIndex == dynamicIndex)
			return true;
		
		return false;
	}
}
