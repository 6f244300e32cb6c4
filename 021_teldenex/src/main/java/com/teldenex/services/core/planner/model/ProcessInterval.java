package com.teldenex.services.core.planner.model;

import com.teldenex.commons.range.Range;
import com.teldenex.processes.facade.interval.IInterval;

/** Adapter class providing the usable methods by the BusinessProcesses layer.
 * 
 */
class ProcessInterval implements IInterval
    {
    /**
     * begin and end are offsets in the unit used by the scheduler; they are not dates.
     */
    long begin;
    long end;
    double capacity;
    int dynamicIndex;
    
    /** Create a new empty interval.
     */
    ProcessInterval()
	{
	}
	
    /**
     * Create an Interval from a Range containg start an end Dates and a millisecond unit
     * @param range
     * @param unit
     */
    ProcessInterval(Range<Double> range, long unit)
	{
	// Range bounds are scaled by unit and then cut toward zero by the cast. For example, 1.5 with
	// a unit of 3600000 gives 5400000.
	begin = (long) (range.from()*unit);
	end = (long) (range.to()*unit);
	}
	
    /**
     * Capacity and position coefficient start at zero and are never set by this class.
     */
    ProcessInterval(long begin, long end)
        {
        this.begin = begin;
        this.end = end;
        dynamicIndex = 0;
        capacity = 0;
        }
    
    /** Gets the begin offset of this interval. 
     * @return the begin offset
     */
    public long getBegin() { return begin; }
 
    /** Get the capacity coefficient, in percentage, of this interval.
     * <p>
     * The capacity coefficient is the percentage of resource capacity allocated to the planned process, within this interval.
     * @return a coefficient included between 0 and 1. 
     */
    public double getCapacity() { return capacity; }
 
    /** Gets the end offset of this interval. 
     * @return the end offset
     */
    public long getEnd() { return end; }
 
    /** Get the position coefficient of this interval.
     * @return the position coefficient
     */
    public int getPositionCoefficient() { return dynamicIndex; }
 
	@Override
	public String toString()
		{
		return "II : " + begin + " -> " + end; 
		}

	@Override
	public int hashCode()
		{
		// Only begin and end are hashed, so equal intervals always get equal hashes. The product
		// may overflow and is narrowed to int.
		return (int)(begin*end);
		}

	@Override
	public boolean equals(Object o)
		{
		if (!(o instanceof ProcessInterval))
			return false;
		ProcessInterval pi = (ProcessInterval) o;
		// Intervals with the same bounds but a different capacity or position coefficient are not
		// equal.
		if (pi.begin != begin
				|| pi.end != end
				|| pi.capacity != capacity
				|| pi.dynamicIndex != dynamicIndex)
			return false;
		return true;
		}
    
    }
