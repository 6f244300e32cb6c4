/*
 * Collects profile allocations into a valid list and a rest list and builds load curves from them
 * on demand. Two curve kinds are cached: one time curve per list, and simple load curves per list
 * keyed by curve profile and allocation nature. Each getter builds its curve on the first request,
 * keeps it, and hands out a clone, so a caller's edits never reach the cached copy.
 * removeAllocations drops every cached curve, so the next request rebuilds from the allocations
 * that remain.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.collection.DoubleKeyMap;
import com.teldenex.commons.curve.AllocationCurve;
import com.teldenex.commons.curve.AllocationCurveFactory;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.allocation.ProfileAllocation;

import java.util.LinkedList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Internal class used by ObjectFilter when an instance is needed by two or more objects of the filter.
 * A simple cache for allocationCurve.
 */
class ObjectFilterCache {

	public static final Logger logger = Logger.getLogger( ObjectFilterCache.class );

	/**
	 * Time curves for the valid and rest lists; null means the curve has not been built yet.
	 */
	private AllocationCurve allocationCurve = null;
    private AllocationCurve restAllocationCurve = null;
    /**
     * Simple load curves keyed by (profile, nature), with one map for each list.
     */
    private final DoubleKeyMap<CurveProfile, AllocationNature, com.teldenex.commons.curve.smart.AllocationCurve> simpleAllocationCurves = new DoubleKeyMap<CurveProfile, AllocationNature, com.teldenex.commons.curve.smart.AllocationCurve>();
    private final DoubleKeyMap<CurveProfile, AllocationNature, com.teldenex.commons.curve.smart.AllocationCurve> simpleRestAllocationCurves = new DoubleKeyMap<CurveProfile, AllocationNature, com.teldenex.commons.curve.smart.AllocationCurve>();
	private final TimeUnit unit;
    private final List<ProfileAllocation> validAllocations;
    private final List<ProfileAllocation> restAllocations;


	ObjectFilterCache( TimeUnit unit ) {
		this.unit = unit;
        this.validAllocations = new LinkedList<ProfileAllocation>();
        this.restAllocations = new LinkedList<ProfileAllocation>();
	}

    void addAllocation( ProfileAllocation pa ) {
        // A profile index of -1 sends the allocation to the rest list; any other index sends it to
        // the valid list.
        if ( pa.getProfileIndex() != -1 )
            this.validAllocations.add( pa );
        else this.restAllocations.add( pa );
    }

    void addAllocation( ProfileAllocation pa, boolean rest, boolean ideal ) {
		// Here the caller picks the list through the rest flag instead of the profile index.
		if ( rest ) {
			this.restAllocations.add( pa );
		}
        else {
            this.validAllocations.add( pa );
        }
	}

	/**
	 * Drops the allocations and the curves built from them.
	 */
	void removeAllocations( Collection<ProfileAllocation> pas ) {
		// removeAll drops every matching element from both lists, so an allocation is removed
		// whichever list holds it; the caches are reset even when nothing matched.
		this.validAllocations.removeAll( pas );
		this.restAllocations.removeAll( pas );
		this.allocationCurve = null;
		this.restAllocationCurve = null;
		this.simpleAllocationCurves.clear();
		this.simpleRestAllocationCurves.clear();
	}

	AllocationCurve getAllocationCurve( boolean rest ) {
		if ( rest ) {
			if ( this.restAllocationCurve == null ) {
				this.restAllocationCurve = this.createAllocationCurveV2( this.restAllocations );
			}
			// A clone is returned so callers can modify their curve without changing the cached
			// one.
			return this.restAllocationCurve.clone();
		}
		if ( this.allocationCurve == null )
			this.allocationCurve = this.createAllocationCurveV2( this.validAllocations );
		return this.allocationCurve.clone();
	}

	private AllocationCurve createAllocationCurveV2( List<ProfileAllocation> list ) {
		// An empty list yields an empty curve in the cache's unit rather than a curve with no
		// bounds.
		if ( list.isEmpty() )
			return ( new AllocationCurveFactory() ).createEmptyAllocationCurve( this.unit );
		DateTime min = null, max = null;
		// The curve spans from the earliest start to the latest end among the allocations.
		for( ProfileAllocation pa : list ) {
			min = ToolKit.min( min, pa.getStartDate() );
			max = ToolKit.max( max, pa.getEndDate() );
		}
        CurveData cd = new CurveData( min, max, this.unit );
		AllocationCurve ac = (new AllocationCurveFactory()).createAllocationCurve( cd.getUnitInterval(), this.unit );
		for( ProfileAllocation pa : list ) {
			long qtt = pa.getQuantity();
			List<Interval> intervals = this.unit.getIntervals( pa.getInterval() );
			// A zero quantity still marks each covered period with 1, so the allocation shows as
			// present.
			if ( qtt == 0 )
				qtt = 1;
			else {
				double ratio = (double)pa.getInterval().toDurationMillis() / unit.length();
				// A nonzero quantity is split evenly over the unit periods the allocation covers
				// and then truncated; for example, 10 over 3 day periods gives 10 / 3 = 3.33,
				// stored as 3 in each period.
				qtt = (long) ( ( qtt / 1.0 ) / intervals.size() );
			}
			for( Interval interval : intervals ) {
				// Amounts are added at the start of each period, so allocations that cover the
				// same period sum in one entry.
				DateTime date = this.unit.getStartOfPeriod( interval.getStart() );
				Long entry = ac.getEntry( date );
				ac.set( date, entry + qtt );
			}
		}
		return ac;
	}

            
    List<ProfileAllocation> getAllocations( ) {
        // Returns the live list, not a copy.
        return this.validAllocations;
    }

    List<ProfileAllocation> getRestAllocations( ) {
        return this.restAllocations;
    }

    boolean isEmpty( ) {
        // Only the valid list counts, so a cache that holds only rest allocations reports empty.
        return this.validAllocations.isEmpty();
    }

    com.teldenex.commons.curve.smart.AllocationCurve getAllocationCurve( AllocationNature type, boolean rest, CurveProfile profile ) {
        if ( rest ) {
			// Each (profile, nature) pair is built once and then served as clones.
			if ( !this.simpleRestAllocationCurves.containsKey( profile, type ) )
                this.simpleRestAllocationCurves.put( profile, type, this.createAllocationCurve( type, this.restAllocations, profile ) );
			return this.simpleRestAllocationCurves.get( profile, type ).clone();
		}
		if ( !this.simpleAllocationCurves.containsKey( profile, type ) )
            this.simpleAllocationCurves.put( profile, type, this.createAllocationCurve( type, this.validAllocations, profile ) );
		return this.simpleAllocationCurves.get( profile, type ).clone();
    }

    private com.teldenex.commons.curve.smart.AllocationCurve createAllocationCurve( AllocationNature type, List<ProfileAllocation> list, CurveProfile profile ) {
        com.teldenex.commons.curve.smart.AllocationCurve sac = ( new com.teldenex.commons.curve.smart.AllocationCurveFactory() ).createEmptySimpleLoadCurve( profile );
        for( ProfileAllocation pa : list ) {
            long qtt = pa.getQuantity( type );
            // As in the time curve, a zero quantity counts as 1; the amount is added at the
            // allocation's profile index.
            if ( qtt == 0 )
                qtt = 1;
            sac.plus( pa.getProfileIndex(), qtt );
        }
        return sac;
    }
}
