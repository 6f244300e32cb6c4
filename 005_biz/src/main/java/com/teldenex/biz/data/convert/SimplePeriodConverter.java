/*
 * Converts periods to and from ISO-8601 text such as "P1Y2M" using Joda's standard ISO formatter;
 * empty text reads as null and null writes as empty text.
 */
package com.teldenex.biz.data.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

public class SimplePeriodConverter implements BidiConvertor<Period, String> {

    private final static PeriodFormatter PF = ISOPeriodFormat.standard();

	@Override
	public Period backTo(final String period) {
        if ( period.isEmpty() ) {
            return null;
        }

        // Malformed text throws IllegalArgumentException.
        return PF.parsePeriod(period);
    }
        
	@Override
	public String to(final Period period) {
        if(period == null) {
            return "";
        }

		return PF.print(period);
	}
}
