package com.teldenex.processes.comparator.interval;

import com.teldenex.processes.interval.IntervalCapacity;

import java.util.Comparator;

/**
 * Orders intervals by begin, then by end. When two unequal intervals share both begin and end,
 * they compare as equal and i2's quantity is added to i1, so compare changes i1.
 */
public class CompIntervalAddCapacity implements Comparator<IntervalCapacity> {

	@Override
	public int compare( IntervalCapacity i1, IntervalCapacity i2 ) {
		int result = 0;
		if ( (i1 != null) && (i2 != null) ) {


			if ( i1.equals (i2) ) result = 0;
			else if ( i1.getBegin() < i2.getBegin()) result = -1;
			else if ( i1.getBegin() > i2.getBegin()) result =  1;
			else if ( i1.getEnd() < i2.getEnd()) result = -1;
			else if ( i1.getEnd() > i2.getEnd()) result =  1;
			else {
				// meme date de début et meme date de fin
				i1.setQuantity( i1.getQuantity() + i2.getQuantity() );
			}

		} // ((i1 != null) && (i2 != null) )
		else
			result = 0;
		return result;
	} // compare()

} // class CompIntervalAddCapacity
