/*
 * Parses a period from either ISO-8601 text or four dash-separated integers. Writing a period as
 * text is not supported.
 */
package com.teldenex.biz.data.convert;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

public class PeriodConverter implements BidiConvertor<Period, String> {


	private final static String DELIMITER = "-";
	private final static PeriodFormatter PF = ISOPeriodFormat.standard();

	@Override
	public Period backTo(final String period) {
		if ( period.isEmpty() ) {
			return null;
		}
		
		final String[] tab = period.split( DELIMITER );
        
		// Text without a dash, such as "P1M", goes to the ISO parser.
		if(tab.length == 1 ) {
            return PF.parsePeriod(period);
        }
        
        /* assumption here that there are 4 fields is made */
		Assert.length( tab, 4, "Period format error" );
		return new Period( Integer.parseInt( tab[ 0 ] ), Integer.parseInt( tab[ 1 ] ),
		                Integer.parseInt( tab[ 2 ] ), Integer.parseInt( tab[ 3 ] ), 0, 0, 0,
		                0 );
	}

	@Override
	public String to(final Period period) {
        throw new IllegalStateException("Not supposed to be called");
	}
}
