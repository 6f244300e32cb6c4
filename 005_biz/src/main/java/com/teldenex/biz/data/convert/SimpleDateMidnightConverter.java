/*
 * Converts dates to and from year-month-day text such as "2010-01-31", with empty text and null
 * standing for each other.
 */
package com.teldenex.biz.data.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.DateMidnight;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SimpleDateMidnightConverter implements
                BidiConvertor<DateMidnight, String> {

	/**
	 * Package-visible so other converters in this package can try this layout as a fallback.
	 */
	static final DateTimeFormatter DF = DateTimeFormat.forPattern( "YYYY-MM-dd" );

	@Override
	public DateMidnight backTo(final String text) {
		if ( text.isEmpty() ) {
			return null;
		}
		return SimpleDateMidnightConverter.DF.parseDateTime( text ).toDateMidnight();
	}

	@Override
	public String to(DateMidnight date) {
		if ( date == null ) {
			return "";
		}
		return SimpleDateMidnightConverter.DF.print( date );
	}

}
